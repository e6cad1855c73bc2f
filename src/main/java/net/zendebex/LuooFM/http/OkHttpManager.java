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
    static List<String> noAuthPaths = new ArrayList<>();
    private static String[] noAuthPathArray = {
        "/v1/user/token", "/v1/user"
    };
    private static String defaultUserAgent = null;
    private static String cachedUserAgent = null;

    static {
        Collections.addAll(noAuthPaths, noAuthPathArray);
    }

    public static OkHttpClient buildClient(final Context context) {
        Interceptor defaultInterceptor = chain -> {
            Request originalRequest = chain.a();
            Response response;
            if (!"api.tunecast.example".equalsIgnoreCase(originalRequest.a().g())) {
                response = chain.a(originalRequest);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                HttpUrl httpUrl = originalRequest.a();
                String url = httpUrl.toString();
                Request.Builder builder1 = originalRequest.e();
                Set<String> params = httpUrl.n();
                if (params != null && !params.isEmpty()) {
                    List<String> keysList = new ArrayList<>();
                    keysList.addAll(params);
                    Collections.sort(keysList);
                    for (String key : keysList) {
                        String value = httpUrl.c(key);
                        if (value != null) {
                            stringBuilder.append(key).append("=").append(value).append("&");
                        }
                    }
                }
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
                String timestamp = System.currentTimeMillis() / 1000L + "";
                stringBuilder.append(timestamp).append("&").append(nonce)
                        .append("&")
                        .append(Constants.SIGN_KEY);
                builder1.b("X-Platform", "Android");
                builder1.b("X-Version", Configs.VERSION + "");
                builder1.b("X-App", "tunecast");
                builder1.b("Host", "api.tunecast.example");
                builder1.b("Timestamp", timestamp);
                builder1.b("Nonce", nonce);
                builder1.b("Signature", HttpUtils.sha1Hash(stringBuilder.toString()));
                if (Constants.EXTRA_HEADERS != null && Constants.EXTRA_HEADERS.length() > 0) {
                    Iterator<String> iterator = Constants.EXTRA_HEADERS.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        try {
                            builder1.b(key, Constants.EXTRA_HEADERS.getString(key));
                        } catch (JSONException e) {
                            //ignore
                        }
                    }
                }
                builder1.b("User-Agent");
                builder1.b("User-Agent", buildUserAgent(context));
                builder1.b("X-Language", LuooApplication.getInstance().getSetting().getLanguage() == 0 ? "cn" : "en");
                Token token = UserUtils.getToken(context);
                String path = originalRequest.a().a().getFile();
                if (!(originalRequest.b().equalsIgnoreCase("post")
                    && noAuthPaths.contains(path))) {
                    if (token != null && !TextUtils.isEmpty(token.getToken())) {
                        builder1.b("Authorization", "Bearer " + token.getToken());
                    }
                }
                String cacheControl = originalRequest.a("Cache-Control");
                if (cacheControl != null && cacheControl.contains("only-if-cached")) {
                    builder1.a(CacheControl.b);
                } else {
                    builder1.a(CacheControl.a);
                }

                response = chain.a(builder1.a(url).b());
            }
            return response;
        };
        Interceptor cacheInterceptor = cacheHeaderInterceptor();
        Cache cache = new Cache(new File(FileUtils.getDiskCacheDir(context), "okhttpV3"),
                31457280L);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .a(cache)
                .a(defaultInterceptor)
                .b(cacheInterceptor)
                .a(10L, TimeUnit.SECONDS);
        configureBuilder(builder);
        configurePrivateBuilder(builder);
        return builder.a();
    }

    @NonNull
    private static Interceptor cacheHeaderInterceptor() {
        return chain -> {
            Request request = chain.a();
            Response response = chain.a(request);
            String cacheControl = String.format("max-age=%d", Long.valueOf(86400L));
            return response.i()
                    .b("Pragma")
                    .a("Cache-Control", cacheControl)
                    .a();
        };
    }

    public static OkHttpClient buildNormalClient(final Context context) {
        Cache cache = new Cache(new File(FileUtils.getDiskCacheDir(context), "okhttpV3Normal"),
                31457280L);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .a(cache)
                .a(10L, TimeUnit.SECONDS);
        configurePrivateBuilder(builder);
        return builder.a();
    }

    public static OkHttpClient buildWebViewClient(final Context context) {
        Cache cache = new Cache(new File(FileUtils.getDiskCacheDir(context), "okhttpV3WebView"),
                31457280L);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .a(cache)
                .a(10L, TimeUnit.SECONDS);
        builder.a(chain -> {
            Request originalRequest = chain.a();
            Response response;
            String host = originalRequest.a().g();
            if (host != null && !(host.equalsIgnoreCase("tunecast.example")
                    || host.toLowerCase(java.util.Locale.US).endsWith(".tunecast.example"))) {
                response = chain.a(originalRequest);
            } else {
                String url = originalRequest.a().toString();
                Request.Builder builder1 = originalRequest.e();
                builder1.b("X-Platform", "Android");
                builder1.b("X-Version", Configs.VERSION + "");
                builder1.b("X-App", "tunecast");
                builder1.b("X-InsideClient", "1");
                builder1.b("User-Agent", buildUserAgent(context));
                Token token = UserUtils.getToken(context);
                if (token != null && !TextUtils.isEmpty(token.getToken())) {
                    builder1.b("Authorization", "Bearer " + token.getToken());
                }
                String cacheControl = originalRequest.a("Cache-Control");
                if (cacheControl != null && cacheControl.contains("only-if-cached")) {
                    builder1.a(CacheControl.b);
                } else {
                    builder1.a(CacheControl.a);
                }

                response = chain.a(builder1.a(url).b());
            }
            return response;
        });
        builder.b(cacheHeaderInterceptor());
        configureBuilder(builder);
        configurePrivateBuilder(builder);
        return builder.a();
    }

    public static OkHttpClient buildCachedClient(File cacheDirectory, long cacheSize) {
        Cache cache = new Cache(cacheDirectory, cacheSize);
        OkHttpClient.Builder builder = new OkHttpClient.Builder().a(cache);
        configureBuilder(builder);
        configurePrivateBuilder(builder);
        return builder.a();
    }

    private static void configurePrivateBuilder(OkHttpClient.Builder builder) {
    }

    public static void configureBuilder(OkHttpClient.Builder builder) {
    }

    private static String readRequestBody(Request request) {
        try {
            final Request copy = request.e().b();
            final Buffer buffer = new Buffer();
            RequestBody body = copy.d();
            if (body != null) {
                body.a(buffer);
            }
            return buffer.t();
        } catch (final IOException ignored) {
            // fall through and return null
        }
        return null;
    }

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
        if (!TextUtils.isEmpty(cachedUserAgent)) {
            return cachedUserAgent;
        }
        String deviceId = ACache.get(context).getAsString("luoo_deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            // Append four characters derived from the first four of the UUID
            if (deviceId.length() >= 4) {
                char ch0 = deviceId.charAt(0), ch1 = deviceId.charAt(1), ch2 = deviceId.charAt(2), ch3 = deviceId.charAt(3);
                char[] chars = new char[]{(char) (ch2 + 1), (char) (ch1 + ch3), (char) (ch3 + 4), (char) (ch0 + ch2)};
                deviceId += String.valueOf(chars);
            }
        }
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
