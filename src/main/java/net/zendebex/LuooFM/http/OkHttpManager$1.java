/*
 * Answers an authentication challenge by passing a builder of the failed request through
 * IMusicHttpProxy.signRequest and returning the rebuilt request for OkHttp to retry.
 */
package net.zendebex.LuooFM.http;

import hugo.weaving.DebugLog;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

final class OkHttpManager$1 implements Authenticator {

    @Override
    @Nullable
    @DebugLog
    public Request authenticate(Route route, Response response) throws IOException {
        return new IMusicHttpProxy().signRequest(response.request().newBuilder()).build();
    }
}
