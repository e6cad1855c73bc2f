/*
 * Prepares each token-server request that TokenRequest creates. It runs the request's own
 * initializer first, if one is set, then wraps whatever interceptor the request has in a
 * TokenRequestInterceptor that also receives this initializer.
 */
package com.selvanix.core.auth;

import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

/**
 * 设置各种配置
 */
class TokenRequestInitializer implements HttpRequestInitializer {

    final TokenRequest tokenRequest;

    TokenRequestInitializer(TokenRequest tokenRequest) {
        this.tokenRequest = tokenRequest;
    }

    @Override
    public void initialize(HttpRequest request) throws IOException {
        if (tokenRequest.requestInitializer != null) {
            tokenRequest.requestInitializer.initialize(request);
        }
        // Read after the delegate initializer runs, so an interceptor it installed is wrapped, not
        // dropped.
        HttpExecuteInterceptor clientAuthentication = request.getInterceptor();
        request.setInterceptor(new TokenRequestInterceptor(this, clientAuthentication));
    }
}
