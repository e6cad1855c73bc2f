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
        request.c(true);
        HttpHeaders headers = request.f();


        if (ProxySettings.getInstance().isProxyOpened() && ProxySettings.getInstance().getProxy() != null) {
            headers.a(AppKeys.appKey, AppKeys.appSecret);
        }

        headers.g(oauthClient.userAgent);
        request.a(false);
        request.a(8000);
        request.b(60000);
        request.a(new JsonObjectParser(OAuthClient.httpFactory));
    }
}
