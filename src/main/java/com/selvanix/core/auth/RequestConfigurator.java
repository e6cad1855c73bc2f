/*
 * Applies shared settings to every request OAuthClient builds: no user-agent suffix, basic auth
 * when proxy mode is on with a proxy set, the client's current user agent, logging off, 8 s
 * connect and 60 s read timeouts, and a JSON parser on the shared Gson factory.
 */
package com.selvanix.core.auth;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.JsonObjectParser;

import java.io.IOException;

/**
 * 设置各种配置
 */
class RequestConfigurator implements HttpRequestInitializer {

    final OAuthClient oauthClient;

    RequestConfigurator(OAuthClient oauthClient) {
        this.oauthClient = oauthClient;
    }

    @Override
    public void initialize(HttpRequest request) throws IOException {
        request.setSuppressUserAgentSuffix(true);
        HttpHeaders headers = request.getHeaders();


        if (ProxySettings.getInstance().isProxyOpened() && ProxySettings.getInstance().getProxy() != null) {
            headers.setBasicAuthentication(AppKeys.appKey, AppKeys.appSecret);
        }

        // Read when each request is built, so a version change affects only requests built
        // afterwards.
        headers.setUserAgent(oauthClient.userAgent);
        request.setLoggingEnabled(false);
        request.setConnectTimeout(8000);
        request.setReadTimeout(60000);
        request.setParser(new JsonObjectParser(OAuthClient.httpFactory));
    }
}
