package com.selvanix.core.auth;

import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.repackaged.com.google.common.base.Preconditions;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.selvanix.core.util.SystemInfo;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;

public class TokenRequest extends GenericData {
    HttpRequestInitializer requestInitializer;
    HttpExecuteInterceptor clientAuthentication;
    @Key("refresh_token")
    private String refreshToken;
    @Key("access_token")
    private String accessToken;
    @Key("grant_type")
    private String grantType;
    @Key("username")
    private String username;
    @Key("password")
    private String password;
    private GenericUrl tokenServerUrl;
    private final HttpTransport transport;
    private final JsonFactory jsonFactory;
    private String userAgent = SystemInfo.USER_AGENT;

    public TokenRequest(HttpTransport transport, JsonFactory jsonFactory, GenericUrl tokenServerUrl) {
        this.transport = Preconditions.checkNotNull(transport);
        this.jsonFactory = Preconditions.checkNotNull(jsonFactory);
        this.setTokenServerUrl(tokenServerUrl);
        setGrantType("password");
    }

    /**
     * Executes a request for an access token and parses the response.
     *
     * @return parsed token response
     * @throws IOException Signals that an I/O exception has occurred.
     * @throws TokenResponseException      the token error response exception
     * @throws IllegalArgumentException the illegal argument exception
     */
    public TokenResponse execute() throws IOException, TokenResponseException,
            IllegalArgumentException, EOFException {
        return executeUnparsed().parseAs(TokenResponse.class);
    }

    /**
     * Executes a request for an access token.
     *
     * <p>
     * The access token request involves a HTTP POST to the token servlet. If the token servlet responds with an error code and an appropriate response
     * body, {@link TokenResponseException} will be thrown. Otherwise, exceptions will be handled as a generic {@link IOException}.
     * </p>
     *
     * <p>
     * This method returns an immediate response object, meaning that result parsing has not yet occurred. Callers may use this method when they wish to
     * retrieve the raw result, along with the associated HTTP headers.
     * </p>
     *
     * <p>
     * Callers may alternatively wish to use {@link #execute()}.
     * </p>
     *
     * @return response to retrieve access token
     * @throws IOException                    Signals that an I/O exception has occurred.
     * @throws TokenResponseException the token error response exception
     */
    public final HttpResponse executeUnparsed() throws IOException, TokenResponseException {
        HttpRequestFactory rf = transport.createRequestFactory(new TokenRequestInitializer(this));
        UrlEncodedContent content = new UrlEncodedContent(this);
        HttpRequest hr = rf.buildPostRequest(tokenServerUrl, content);
        hr.setParser(new JsonObjectParser(jsonFactory));
        hr.setSuppressUserAgentSuffix(true);
        HttpHeaders headers = hr.getHeaders();
        headers.setUserAgent(userAgent);
        if (ProxySettings.getInstance().isProxyOpened() && ProxySettings.getInstance().getProxy() != null)
            headers.setBasicAuthentication(AppKeys.appKey, AppKeys.appSecret);

        hr.setThrowExceptionOnExecuteError(false);
        HttpResponse response;
        try {
            response = hr.execute();
        } catch (SocketTimeoutException ste) {
            response = hr.execute();
        }
        if (!response.isSuccessStatusCode()) {
            throw TokenResponseException.from(jsonFactory, response);
        }
        return response;
    }

    /**
     * Returns the client authentication or {@code null} for none.
     */
    public final HttpExecuteInterceptor getClientAuthentication() {
        return clientAuthentication;
    }


    /**
     * Returns the grant type.
     */
    public final String getGrantType() {
        return grantType;
    }

    /**
     * Returns the HTTP JSON factory.
     */
    public final JsonFactory getJsonFactory() {
        return jsonFactory;
    }

    /**
     * Returns the password. Applicable only to the password grant type.
     */
    public String getPassword() {
        return this.password;
    }

    /**
     * Returns the HTTP request initializer or {@code null} for none.
     */
    public final HttpRequestInitializer getRequestInitializer() {
        return requestInitializer;
    }

    /**
     * Returns the URL of the token server.
     */
    public final GenericUrl getTokenServerUrl() {
        return tokenServerUrl;
    }

    /**
     * Returns the transport.
     */
    public final HttpTransport getTransport() {
        return transport;
    }


    /**
     * Returns the username. Applicable only to the password grant type.
     */
    public String getUsername() {
        return this.username;
    }

    public TokenRequest setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        this.grantType = "access_token";
        return this;
    }

    /**
     * Sets the client authentication or {@code null} for none.
     */
    public TokenRequest setClientAuthentication(HttpExecuteInterceptor clientAuthentication) {
        this.clientAuthentication = clientAuthentication;
        return this;
    }

    /**
     * @see #getGrantType()
     */
    public TokenRequest setGrantType(String grantType) {
        this.grantType = Preconditions.checkNotNull(grantType);
        return this;
    }


    public void setPassword(String password) {
        this.password = password;
    }

    public TokenRequest setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        this.grantType = "refresh_token";
        return this;
    }

    public TokenRequest setRequestInitializer(HttpRequestInitializer requestInitializer) {
        this.requestInitializer = requestInitializer;
        return this;
    }


    /**
     * Sets the URL of the token server.
     */
    public TokenRequest setTokenServerUrl(GenericUrl tokenServerUrl) {
        this.tokenServerUrl = tokenServerUrl;
        Preconditions.checkArgument(tokenServerUrl.getFragment() == null);
        return this;
    }

    public TokenRequest setUserAgent(String agent) {
        this.userAgent = agent;
        return this;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public TokenRequest setUsernamePwd(String username, String password) {
        this.username = username;
        this.password = password;
        return this;
    }
}
