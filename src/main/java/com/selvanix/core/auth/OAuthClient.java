/*
 * Sends signed calls to the SDK endpoint and keeps the OAuth credential fresh. request() first
 * runs checkToken(), which refreshes through the flow once the synced clock passes expiry. It then
 * adds the method, platform and check_ip to the params, and buildSignedParams puts them into the
 * URL with device_id, api_key, call_id, api_sig and the access token. The context, API key, signer
 * and user id are static, so every instance and the static getApiSig use whatever the latest
 * updateOAuth call set. The constructors call updateOAuth, which builds the flow and loads the
 * stored credential before any request.
 */
package com.selvanix.core.auth;

import android.content.Context;
import android.util.Pair;

import com.google.api.client.auth.oauth2.BearerToken;
import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenErrorResponse;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.selvanix.core.api.OAuthConfig;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.util.Logger2;
import com.selvanix.core.util.SystemInfo;
import com.selvanix.core.util.TimeSync;

import java.io.IOException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import net.zendebex.LuooFM.config.Urls;

public class OAuthClient {

    public static final String ERR_INVALID_GRANT = "invalid_grant";
    public static final String ERR_TOKEN_NOT_EXIST = "token_not_exist";
    /**
     * Evaluated once when the class loads, so these URLs keep the API base that was current then
     * unless the non-static-final fields are reassigned.
     */
    public static String ENDPOINT = Urls.getApiBase() + "/sdk";
    public static String TOKEN_URL = Urls.getApiBase() + "/api/oauth2/token";
    public static String ACCOUNT_PAGE_URL = ENDPOINT + "/third/account";
    public static String DETAIL_PAGE_BASE_URL = "/third/detail-web";
    public static String DETAIL_PAGE_URL = ENDPOINT + DETAIL_PAGE_BASE_URL;
    /**
     * Sent as check_ip on every request and signed with the rest; static, so changing it affects
     * all clients.
     */
    public static boolean mWhetherCheckIP = true;
    /**
     * Shared by the token flow and by RequestConfigurator's JSON parser.
     */
    static final com.google.api.client.json.gson.GsonFactory httpFactory = new com.google.api.client.json.gson.GsonFactory();
    /**
     * These four statics are overwritten by each updateOAuth call; getApiSig reads signer and
     * appContext from here.
     */
    private static Context appContext;
    private static String apiKey;
    private static OAuthConfig signer;
    private static String userId;
    private final int connectTimeout = 8000;
    private final int readTimeout = 60000;
    /**
     * Sent as the "v" parameter of every request.
     */
    private final String platform = "sdk";
    private OAuthFlow flow;
    private Credential credential = null;
    private int appVersion = 1;
    /**
     * Read by RequestConfigurator when each request is built; rebuilt by updateUserAgent when the
     * version name or code changes.
     */
    String userAgent = SystemInfo.USER_AGENT;
    private String appVersionName;
    private String deviceId;

    public OAuthClient(String appId, Context context, String consumerKey, OAuthConfig signer) {
        // Uses the user id from the last PrefsCredentialStore.store in this process, or "NONE" if
        // nothing was stored or it was deleted.
        this(appId, context, consumerKey, signer, PrefsCredentialStore.getUserId());
    }

    public OAuthClient(String appId, Context context, String apiKey, OAuthConfig signer, String userId) {
        updateOAuth(context, apiKey, signer, userId);
    }

    /**
     * Copies the params into the url, adds device_id, api_key, call_id, api_sig and the access token.
     */
    private GenericUrl buildSignedParams(String url, Map<String, Object> appParams, String deviceID) throws NoSuchAlgorithmException {
        GenericUrl params = new GenericUrl(url);
        Set<Entry<String, Object>> paramSet = appParams.entrySet();
        for (Entry<String, Object> p : paramSet) {
            Object v = p.getValue();
            // A list value must hold Pair elements: each becomes its own query key, e.g.
            // tags=[("a","x"),("b","y")] gives tags[a]=x and tags[b]=y; an empty list is sent as
            // tags="".
            if (v instanceof List) {
                List<?> l = (List<?>) v;
                if (l.isEmpty()) {
                    params.set(p.getKey(), "");
                } else {
                    for (Object o : l) {
                        // Any non-Pair element throws ClassCastException here.
                        Pair<?, ?> pair = (Pair<?, ?>) o;
                        params.set(p.getKey() + "[" + pair.first + "]", pair.second);
                    }
                }
            } else {
                params.set(p.getKey(), v);
            }
        }
        if (deviceID != null) {
            params.set("device_id", deviceID);
            // Also written into the caller's map so that device_id is covered by the signature
            // computed below.
            appParams.put("device_id", deviceID);
        }

        params.set("api_key", apiKey);
        // The millisecond timestamp makes the signed string, and so api_sig, differ between calls
        // with equal params.
        long callId = System.currentTimeMillis();
        params.set("call_id", callId);
        appParams.put("api_key", apiKey);
        appParams.put("call_id", callId);
        // Signed after api_key, call_id and device_id are in the map; access_token is added to the
        // URL afterwards and is not part of the signature.
        String sig = getApiSig(appParams);
        params.set("api_sig", sig);
        if (credential != null) {
            params.set("access_token", credential.getAccessToken());
        }
        return params;
    }

    private static HttpTransport createHttpTransport() {
        // Builds a new transport on each call; the proxy is used only when proxy mode is on and a
        // proxy is set.
        Proxy proxy = ProxySettings.getInstance().getProxy();
        if (ProxySettings.getInstance().isProxyOpened() && ProxySettings.getInstance().getProxy() != null) {
            com.google.api.client.http.javanet.NetHttpTransport.Builder httpTransport = new com.google.api.client.http.javanet.NetHttpTransport.Builder();
            return httpTransport.setProxy(proxy).build();
        }
        return new com.google.api.client.http.javanet.NetHttpTransport.Builder().build();
    }

    private HttpRequestFactory createRequestFactory() {
        HttpTransport transport = createHttpTransport();
        // A new factory per request, so proxy changes and the current userAgent are picked up each
        // time.
        return transport.createRequestFactory(new RequestConfigurator(this));
    }

    private void updateUserAgent() {
        // With name "2.1" and code 5 the agent ends in " 2.1 build5"; before setAppVersionName the
        // name prints as "null".
        userAgent = String.format("%s/Xiami_SDK %s build%d", SystemInfo.USER_AGENT, appVersionName, appVersion);
    }

    /**
     * Concatenates the params sorted by key (list values joined with commas) and signs the result.
     */
    public static String getApiSig(Map<String, Object> params) throws NoSuchAlgorithmException {
        // Entries are ordered by ParamKeyComparator, and each is written as key then value with no
        // separators, e.g. method=x then v=sdk gives "methodxvsdk"; booleans print as "true" or
        // "false".
        TreeMap<String, Object> tm = new TreeMap<String, Object>(
                new ParamKeyComparator());
        tm.putAll(params);
        Set<Entry<String, Object>> paramSet = tm.entrySet();
        Iterator<?> i = paramSet.iterator();
        StringBuilder sb = new StringBuilder();
        while (i.hasNext()) {
            Entry<String, Object> p = (Entry<String, Object>) i.next();
            Object v = p.getValue();
            // A list contributes its key once, then each pair's second value joined by commas;
            // pair.first is left out, so [("a","x"),("b","y")] under tags gives "tagsx,y", and an
            // empty list gives just "tags".
            if (v instanceof List) {
                List<Pair<?, ?>> list = (List<Pair<?, ?>>) v;
                sb.append(p.getKey());
                for (int j = 0, size = list.size(); j < size; j++) {
                    Pair<?, ?> pair = list.get(j);
                    sb.append(pair.second);
                    if (j < size - 1) {
                        sb.append(",");
                    }
                }
            } else {
                sb.append(p.getKey() + p.getValue());
            }
        }
        // Uses the signer and context from the most recent updateOAuth call.
        return signer.getSignedData(appContext, sb.toString());
    }

    /**
     * 按照需要刷新
     *
     * @throws IllegalArgumentException
     * @throws IOException
     * @throws AuthExpiredException
     */
    public void checkToken() throws IllegalArgumentException, IOException, AuthExpiredException {
        // Refreshes only once the synced time reaches the expiry, with no early margin; does
        // nothing when no credential is loaded.
        if (credential != null && TimeSync.getCurrentSyncMills() >= credential.getExpirationTimeMilliseconds()) {
            Logger2.d("old access token expired,refresh ....");
            refreshToken();
        }
    }

    public void refreshToken() throws IllegalArgumentException, IOException, AuthExpiredException {
        try {
            // Needs a loaded credential with a refresh token; the new credential is saved through
            // the flow's store under the static userId and replaces this.credential.
            TokenResponse response = flow.refreshTokenRequest(credential.getRefreshToken()).execute();
            credential = flow.createAndStoreCredential(response, userId);
            Logger2.d("refresh by refresh token successed");
        } catch (TokenResponseException e) {
            e.printStackTrace();
            TokenErrorResponse errorResponse = e.getDetails();
            if (errorResponse != null) {
                String err = errorResponse.getError();
                Logger2.d("token response err:" + err);
                // Both server errors mean the refresh token is unusable, so the caller must
                // authenticate again; other server errors are rethrown.
                if (OAuthClient.ERR_TOKEN_NOT_EXIST.equals(err) || ERR_INVALID_GRANT.equals(err)) {
                    Logger2.d("refresh by refresh token fail.");
                    throw new AuthExpiredException();
                }
                throw e;
            }
        }
    }

    /**
     * @param method     接口方法
     * @param appParams  接口参数
     * @param httpMethod http方法
     * @param rawContent http null content
     * @return HttpResponse
     * @throws NoSuchAlgorithmException
     * @throws AuthExpiredException
     */
    public HttpResponse request(String method, Map<String, Object> appParams, String httpMethod, HttpContent rawContent)
            throws NoSuchAlgorithmException, IOException, AuthExpiredException {
        // AuthExpiredException from checkToken propagates. A token error other than invalid_grant,
        // an IllegalArgumentException or a SecurityException is only logged, and the call goes on
        // with the current credential.
        try {
            this.checkToken();
        } catch (TokenResponseException e) {
            e.printStackTrace();
            TokenErrorResponse errorResponse = e.getDetails();
            String err = errorResponse.getError();
            Logger2.e("error:" + err);
            if (ERR_INVALID_GRANT.equals(err)) {
                throw new AuthExpiredException();
            }
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
            Logger2.e("error:" + ie.getMessage());
        } catch (SecurityException se) {
            se.printStackTrace();
            Logger2.e("error:" + se.getMessage());
        }
        // A caller-supplied map is changed in place: method, v, check_ip and later device_id,
        // api_key and call_id are added to it.
        if (appParams == null) {
            appParams = new HashMap<String, Object>();
        }
        appParams.put("method", method);
        appParams.put("v", platform);
        appParams.put("check_ip", mWhetherCheckIP);
        GenericUrl signedParams = buildSignedParams(ENDPOINT, appParams, deviceId);
        Logger2.d(ENDPOINT + " method=" + method);

        HttpRequestFactory rf = createRequestFactory();
        HttpRequest hr = rf.buildRequest(httpMethod, signedParams, rawContent);

        HttpResponse response = null;
        // A socket timeout is retried once with the same request, and a second timeout propagates.
        // An ArrayIndexOutOfBoundsException is logged and null is returned, so callers must handle
        // a null response.
        try {
            response = hr.execute();
            Logger2.v("resp received.");
        } catch (SocketTimeoutException e1) {
            Logger2.w(method + "\nsocket time out,try again.");
            response = hr.execute();
            Logger2.v("resp received.");
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger2.w(method + "\narray index out of bounds");
        }

        return response;
    }

    /**
     * Both version setters rebuild the user agent, so it always reflects the latest name and code.
     */
    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
        this.updateUserAgent();
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
        this.updateUserAgent();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Besides this instance's flow and credential, it resets the static context, key, signer and
     * user id for every OAuthClient. The flow authenticates with the API key as client id and no
     * secret and persists credentials through PrefsCredentialStore. If loading throws IOException,
     * the previous credential, null on first use, is kept.
     */
    public void updateOAuth(Context context, String consumerKey, OAuthConfig signer, String userId) {
        new NetworkMonitor().initMonitor(context);
        OAuthClient.appContext = context;
        OAuthClient.apiKey = consumerKey;
        OAuthClient.signer = signer;
        OAuthClient.userId = userId;
        flow = new OAuthFlow.Builder(BearerToken.authorizationHeaderAccessMethod(), createHttpTransport(), httpFactory,
                new GenericUrl(TOKEN_URL),
                new ClientParametersAuthentication(apiKey, null),
                apiKey)
                .setCredentialStore(new PrefsCredentialStore(context, signer))
                .build();
        try {
            credential = flow.loadCredential(userId);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
}
