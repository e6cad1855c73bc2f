/*
 * Holds the settings a Builder collects and uses them for token refreshes and credentials.
 * refreshTokenRequest prepares a request to the token server carrying the client authentication
 * and the refresh token. A response to it can go to createAndStoreCredential, which turns it into
 * a credential and saves it under the user id. loadCredential rebuilds a credential from the
 * store. Every credential comes from newCredential, so each shares the access method, transport,
 * JSON factory, token server and client authentication that the requests use.
 */
package com.selvanix.core.auth;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialStore;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

import java.io.IOException;

/**
 * Refreshes tokens at the token server and keeps the resulting credential in the store.
 */
public class OAuthFlow {
    private final Credential.AccessMethod method;
    private final HttpTransport transport;
    private final JsonFactory jsonFactory;
    private final GenericUrl tokenServerUrl;
    private final HttpExecuteInterceptor clientAuthentication;
    private final CredentialStore credentialStore;

    OAuthFlow(Builder builder) {
        method = builder.method;
        transport = builder.transport;
        jsonFactory = builder.jsonFactory;
        tokenServerUrl = builder.tokenServerUrl;
        clientAuthentication = builder.clientAuthentication;
        credentialStore = builder.credentialStore;
    }

    public TokenRequest refreshTokenRequest(String refreshToken) {
        return new TokenRequest(transport, jsonFactory, tokenServerUrl)
                .setClientAuthentication(clientAuthentication)
                .setRefreshToken(refreshToken);
    }

    public Credential createAndStoreCredential(TokenResponse response, String userId) throws IOException {
        Credential credential = newCredential().setFromTokenResponse(response);
        // Without a store the credential is still returned but kept nowhere, and loadCredential
        // then returns null for every user.
        if (credentialStore != null) {
            credentialStore.store(userId, credential);
        }
        return credential;
    }

    /**
     * Null when the store holds no usable credential for the user.
     */
    public Credential loadCredential(String userId) throws IOException {
        if (credentialStore == null) {
            return null;
        }
        // The store fills this blank credential; a false result from load means it held nothing
        // usable for the user.
        Credential credential = newCredential();
        return credentialStore.load(userId, credential) ? credential : null;
    }

    private Credential newCredential() {
        return new Credential.Builder(method)
                .setTransport(transport)
                .setJsonFactory(jsonFactory)
                .setTokenServerUrl(tokenServerUrl)
                .setClientAuthentication(clientAuthentication)
                .build();
    }

    /**
     * Takes every required setting in its constructor; only the credential store is optional and
     * may be left null.
     */
    public static class Builder {
        final Credential.AccessMethod method;
        final HttpTransport transport;
        final JsonFactory jsonFactory;
        final GenericUrl tokenServerUrl;
        final HttpExecuteInterceptor clientAuthentication;
        CredentialStore credentialStore;

        public Builder(Credential.AccessMethod method, HttpTransport transport, JsonFactory jsonFactory,
                       GenericUrl tokenServerUrl, HttpExecuteInterceptor clientAuthentication, String clientId) {
            this.method = method;
            this.transport = transport;
            this.jsonFactory = jsonFactory;
            this.tokenServerUrl = tokenServerUrl;
            this.clientAuthentication = clientAuthentication;
        }

        /**
         * Returns this, so the call chains into build().
         */
        public Builder setCredentialStore(CredentialStore credentialStore) {
            this.credentialStore = credentialStore;
            return this;
        }

        public OAuthFlow build() {
            return new OAuthFlow(this);
        }
    }
}
