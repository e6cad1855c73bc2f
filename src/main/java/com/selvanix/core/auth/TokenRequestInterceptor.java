/*
 * Chains two steps on one HTTP request: the optional interceptor passed in runs first, and then
 * the client authentication of the initializer's token request runs, if that is set. The
 * authentication is looked up when the request runs, not at construction, so later changes to the
 * token request take effect.
 */
package com.selvanix.core.auth;

import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;

import java.io.IOException;

/**
 * Runs the request's own interceptor, then the token request's client authentication.
 */
class TokenRequestInterceptor implements HttpExecuteInterceptor {

    final TokenRequestInitializer initializer;
    final HttpExecuteInterceptor interceptor;

    TokenRequestInterceptor(TokenRequestInitializer initializer, HttpExecuteInterceptor interceptor) {
        this.initializer = initializer;
        this.interceptor = interceptor;
    }

    @Override
    public void intercept(HttpRequest request) throws IOException {
        if (interceptor != null) {
            interceptor.intercept(request);
        }
        if (initializer.tokenRequest.clientAuthentication != null) {
            initializer.tokenRequest.clientAuthentication.intercept(request);
        }
    }
}
