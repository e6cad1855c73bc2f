/*
 * Builds the app's OkHttp clients. For requests to the API host, buildClient and
 * buildWebViewClient use an application interceptor to add app headers and the stored bearer
 * token. In buildClient that interceptor also adds a SHA-1 signature. A network interceptor in
 * both clients then rewrites response caching headers. The User-Agent they send comes from
 * buildUserAgent. It is built once per process from the platform default agent and a device id
 * persisted in ACache, and kept in a static field. Requests to any other host pass through
 * unchanged.
 */
package net.zendebex.LuooFM.http;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.config.Constants;
import net.zendebex.LuooFM.config.Urls;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.FileUtils;
import net.zendebex.LuooFM.utils.RandomStringUtils;
import net.zendebex.LuooFM.utils.UserUtils;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;

public class OkHttpManager {
    /**
     * Paths whose POST requests go out without an Authorization header, filled from
     * noAuthPathArray in the static block. Matching uses the URL's getFile() value, which includes
     * the query string, so a request only matches with the exact path and no query.
     */
    static List<String> noAuthPaths = new ArrayList<>();
    private static String[] noAuthPathArray = {
        "/v1/user/token", "/v1/user"
    };
    /**
     * Per-process caches for getDefaultUserAgent and buildUserAgent; a null or empty value makes
     * the next call compute it again.
     */
    private static String defaultUserAgent = null;
    private static String cachedUserAgent = null;

    static {
        Collections.addAll(noAuthPaths, noAuthPathArray);
    }

    public static OkHttpClient buildClient(final Context context) {
        // Application interceptor: only requests whose host equals the API host, compared
        // case-insensitively, get the signature, headers, token and cache choice.
        Interceptor defaultInterceptor = chain -> {
            Request originalRequest = chain.request();
            Response response;
            if (!Urls.getApiHost().equalsIgnoreCase(originalRequest.url().host())) {
                response = chain.proceed(originalRequest);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                HttpUrl httpUrl = originalRequest.url();
                String url = httpUrl.toString();
                Request.Builder builder1 = originalRequest.newBuilder();
                Set<String> params = httpUrl.queryParameterNames();
                // Query keys are sorted so the signed text does not depend on parameter order in
                // the URL. A bare key such as ?flag has a null value and is left out.
                if (params != null && !params.isEmpty()) {
                    List<String> keysList = new ArrayList<>();
                    keysList.addAll(params);
                    Collections.sort(keysList);
                    for (String key : keysList) {
                        String value = httpUrl.queryParameter(key);
                        if (value != null) {
                            stringBuilder.append(key).append("=").append(value).append("&");
                        }
                    }
                }
                // The body text is parsed as a JSON object. Its keys are sorted on their own and
                // appended after all query pairs, not merged with them, and keys with empty values
                // are skipped. Example: query b=2&a=1 with body {"c":"x"} gives a=1&b=2&c=x&
                // before the timestamp part.
                String body = readRequestBody(originalRequest);
                if (!TextUtils.isEmpty(body)) {
                    JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(body);
                    Set<String> sets = jsonObject.keySet();
                    if (sets != null && !sets.isEmpty()) {
                        List<String> jKeys = new ArrayList<>();
                        jKeys.addAll(sets);
                        Collections.sort(jKeys);
                        for (String key : jKeys) {
                            body = jsonObject.getString(key);
                            if (!TextUtils.isEmpty(body)) {
                                stringBuilder.append(key).append("=").append(body).append("&");
                            }
                        }
                    }
                }
                // Signed text: sorted query and body parameters, then timestamp, nonce and key
                String nonce = RandomStringUtils.random(32);
                // Seconds since the epoch; the same timestamp and nonce go into the headers and
                // the signed text.
                String timestamp = System.currentTimeMillis() / 1000L + "";
                stringBuilder.append(timestamp).append("&").append(nonce)
                        .append("&")
                        .append(Constants.SIGN_KEY);
                builder1.addHeader("X-Platform", "Android");
                builder1.addHeader("X-Version", Configs.VERSION + "");
                builder1.addHeader("X-App", "tunecast");
                builder1.addHeader("Host", Urls.getApiHost());
                builder1.addHeader("Timestamp", timestamp);
                builder1.addHeader("Nonce", nonce);
                // The hash covers Constants.SIGN_KEY, but the key itself is never sent as a
                // header.
                builder1.addHeader("Signature", HttpUtils.sha1Hash(stringBuilder.toString()));
                // Any key whose value getString cannot return is skipped, and the remaining extra
                // headers are still added.
                if (Constants.EXTRA_HEADERS != null && Constants.EXTRA_HEADERS.length() > 0) {
                    Iterator<String> iterator = Constants.EXTRA_HEADERS.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        try {
                            builder1.addHeader(key, Constants.EXTRA_HEADERS.getString(key));
                        } catch (JSONException e) {
                            //ignore
                        }
                    }
                }
                // Removing first leaves exactly one User-Agent, replacing any value the caller
                // set.
                builder1.removeHeader("User-Agent");
                builder1.addHeader("User-Agent", buildUserAgent(context));
                // Language setting 0 is sent as cn; any other value is sent as en.
                builder1.addHeader("X-Language", LuooApplication.getInstance().getSetting().getLanguage() == 0 ? "cn" : "en");
                Token token = UserUtils.getToken(context);
                String path = originalRequest.url().url().getFile();
                // The token is omitted only for a POST to a noAuthPaths entry, so a GET to the
                // same path still carries it. It is also omitted when no non-empty token is
                // stored.
                if (!(originalRequest.method().equalsIgnoreCase("post")
                    && noAuthPaths.contains(path))) {
                    if (token != null && !TextUtils.isEmpty(token.getToken())) {
                        builder1.addHeader("Authorization", "Bearer " + token.getToken());
                    }
                }
                // Only a caller-supplied only-if-cached directive reads from the cache; every
                // other API request forces the network. Responses are still stored, because the
                // network interceptor marks them fresh for a day, so a later only-if-cached
                // request can be served without a connection.
                String cacheControl = originalRequest.header("Cache-Control");
                if (cacheControl != null && cacheControl.contains("only-if-cached")) {
                    builder1.cacheControl(CacheControl.FORCE_CACHE);
                } else {
                    builder1.cacheControl(CacheControl.FORCE_NETWORK);
                }

                // The URL is set back to its original string, so only headers and cache control
                // differ from the incoming request.
                response = chain.proceed(builder1.url(url).build());
            }
            return response;
        };
        Interceptor cacheInterceptor = cacheHeaderInterceptor();
        // 31457280 bytes is 30 × 1024 × 1024, a 30 MiB cache.
        Cache cache = new Cache(new File(FileUtils.getDiskCacheDir(context), "okhttpV3"),
                31457280L);
        // The application interceptor runs once per call, ahead of the cache. The network
        // interceptor sees only responses fetched from the network, and the cache stores the
        // headers it rewrote.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(defaultInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .connectTimeout(10L, TimeUnit.SECONDS);
        configureBuilder(builder);
        configurePrivateBuilder(builder);
        return builder.build();
    }

    @NonNull
    private static Interceptor cacheHeaderInterceptor() {
        return chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);
            String cacheControl = String.format("max-age=%d", Long.valueOf(86400L));
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", cacheControl)
                    .build();
        };
    }

    /**
     * Has its own 30 MiB cache folder and a 10 second connect timeout, with no headers, signature
     * or header rewriting; configureBuilder is not applied here.
     */
    public static OkHttpClient buildNormalClient(final Context context) {
        Cache cache = new Cache(new File(FileUtils.getDiskCacheDir(context), "okhttpV3Normal"),
                31457280L);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(10L, TimeUnit.SECONDS);
        configurePrivateBuilder(builder);
        return builder.build();
    }

    /**
     * For WebView traffic, with its own cache folder. API-host requests get the app headers,
     * X-InsideClient: 1 and the bearer token, but no signature, extra headers or language header,
     * and no noAuthPaths exception.
     */
    public static OkHttpClient buildWebViewClient(final Context context) {
        Cache cache = new Cache(new File(FileUtils.getDiskCacheDir(context), "okhttpV3WebView"),
                31457280L);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(10L, TimeUnit.SECONDS);
        builder.addInterceptor(chain -> {
            Request originalRequest = chain.request();
            Response response;
            String host = originalRequest.url().host();
            if (host != null && !host.equalsIgnoreCase(Urls.getApiHost())) {
                response = chain.proceed(originalRequest);
            } else {
                String url = originalRequest.url().toString();
                Request.Builder builder1 = originalRequest.newBuilder();
                builder1.addHeader("X-Platform", "Android");
                builder1.addHeader("X-Version", Configs.VERSION + "");
                builder1.addHeader("X-App", "tunecast");
                builder1.addHeader("X-InsideClient", "1");
                // Unlike buildClient, an existing User-Agent is not removed first, so a request
                // that already has one carries both values.
                builder1.addHeader("User-Agent", buildUserAgent(context));
                Token token = UserUtils.getToken(context);
                if (token != null && !TextUtils.isEmpty(token.getToken())) {
                    builder1.addHeader("Authorization", "Bearer " + token.getToken());
                }
                String cacheControl = originalRequest.header("Cache-Control");
                if (cacheControl != null && cacheControl.contains("only-if-cached")) {
                    builder1.cacheControl(CacheControl.FORCE_CACHE);
                } else {
                    builder1.cacheControl(CacheControl.FORCE_NETWORK);
                }

                response = chain.proceed(builder1.url(url).build());
            }
            return response;
        });
        builder.addNetworkInterceptor(cacheHeaderInterceptor());
        configureBuilder(builder);
        configurePrivateBuilder(builder);
        return builder.build();
    }

    /**
     * Uses the caller's cache directory and size, adds no interceptors and keeps OkHttp's default
     * connect timeout.
     */
    public static OkHttpClient buildCachedClient(File cacheDirectory, long cacheSize) {
        Cache cache = new Cache(cacheDirectory, cacheSize);
        OkHttpClient.Builder builder = new OkHttpClient.Builder().cache(cache);
        configureBuilder(builder);
        configurePrivateBuilder(builder);
        return builder.build();
    }

    private static void configurePrivateBuilder(OkHttpClient.Builder builder) {
    }

    public static void configureBuilder(OkHttpClient.Builder builder) {
    }

    /**
     * Writes the body of a copy of the request into a buffer and decodes it as UTF-8. It returns
     * an empty string when there is no body and null when writing throws; TextUtils.isEmpty treats
     * both as no body.
     */
    private static String readRequestBody(Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            RequestBody body = copy.body();
            if (body != null) {
                body.writeTo(buffer);
            }
            return buffer.readUtf8();
        } catch (final IOException ignored) {
            // fall through and return null
        }
        return null;
    }

    /**
     * Newlines are removed. If any other char at or below 0x1F, or any char from 0x7F up, remains,
     * the whole string is URL-encoded as UTF-8, which also turns spaces into +. Example: "A\nB"
     * becomes "AB", and "A é" becomes "A+%C3%A9". A null input becomes the text null.
     */
    private static String sanitizeHeaderValue(String value) throws UnsupportedEncodingException {
        if (value != null) {
            value = value.replace("\n", "");
            int length = value.length();
            for (int i = 0; i < length; i++) {
                char c = value.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    return URLEncoder.encode(value, "UTF-8");
                }
            }

            return value;
        } else {
            return "null";
        }
    }

    /**
     * On API 17 and later the agent comes from WebSettings, with the http.agent system property as
     * the fallback when that throws; older versions use the property directly. If encoding fails,
     * the unsanitized value is kept.
     */
    public static String getDefaultUserAgent(Context context) {
        if (!TextUtils.isEmpty(defaultUserAgent)) {
            return defaultUserAgent;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                defaultUserAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                defaultUserAgent = System.getProperty("http.agent");
            }
        } else {
            defaultUserAgent = System.getProperty("http.agent");
        }
        try {
            defaultUserAgent = sanitizeHeaderValue(defaultUserAgent);
        } catch (UnsupportedEncodingException e) {
            // abandon
        }
        return defaultUserAgent;
    }

    @DebugLog
    public static String buildUserAgent(Context context) {
        // The appended suffix keeps the result non-empty, so after the first call this early
        // return always applies.
        if (!TextUtils.isEmpty(cachedUserAgent)) {
            return cachedUserAgent;
        }
        // An id already stored under luoo_deviceId is reused; otherwise a new one is made from a
        // random UUID.
        String deviceId = ACache.get(context).getAsString("luoo_deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            // Append four characters derived from the first four of the UUID
            if (deviceId.length() >= 4) {
                char ch0 = deviceId.charAt(0), ch1 = deviceId.charAt(1), ch2 = deviceId.charAt(2), ch3 = deviceId.charAt(3);
                // Example: a UUID starting 1a2b yields '2'+1 = '3', 'a'+'b' = 195 ('Ã'), 'b'+4 =
                // 'f' and '1'+'2' = 99 ('c'), so "3Ãfc" is appended. Two lowercase hex chars sum
                // to 96–204, so the id often holds chars at or above 0x7F, and sanitizeHeaderValue
                // then URL-encodes the whole agent.
                char[] chars = new char[]{(char) (ch2 + 1), (char) (ch1 + ch3), (char) (ch3 + 4), (char) (ch0 + ch2)};
                deviceId += String.valueOf(chars);
            }
        }
        // Storing the id means a newly made one is reused after restarts; an id read from ACache
        // is written back unchanged.
        ACache.get(context).put("luoo_deviceId", deviceId);
        cachedUserAgent = getDefaultUserAgent(context);
        if (cachedUserAgent == null) {
            cachedUserAgent = "";
        }
        cachedUserAgent = cachedUserAgent + " tunecast(Android 6.3.2)  deviceId/" + deviceId;
        try {
            cachedUserAgent = sanitizeHeaderValue(cachedUserAgent);
        } catch (UnsupportedEncodingException e) {
            // abandon
        }
        return cachedUserAgent;
    }
}
