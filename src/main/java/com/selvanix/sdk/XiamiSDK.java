/*
 * Stores the app key and secret in AppKeys, sends named service methods with parameter maps
 * through an ApiClient, and maps successful replies to models with Gson. call logs IO and
 * authorisation-expiry failures and turns them into a failed ApiResponse, so the Sync methods
 * return null rather than throw on those. They also return null when the service reports a
 * non-zero state. findSongById runs the lookup on a new thread.
 */
package com.selvanix.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.selvanix.core.api.ApiClient;
import com.selvanix.core.api.ApiResponse;
import com.selvanix.core.api.OAuthConfig;
import com.selvanix.core.auth.AppKeys;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.util.JsonUtils;
import com.selvanix.core.util.Logger2;
import com.selvanix.core.util.SystemInfo;
import com.selvanix.sdk.entities.OnlineSong;
import com.selvanix.sdk.entities.SearchSummaryResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Entry point of the second music service: song details and search.
 */
public class XiamiSDK {
    private final ApiClient client;
    private final Gson gson = JsonUtils.createGson();

    public interface OnResponseListener {
        /**
         * code is 0 on success, else the service's state; response is null on failure.
         */
        void onResponse(int code, Object response);
    }

    /**
     * The keys are static, so each new instance overwrites them and AppKeys holds the latest
     * instance's values.
     */
    public XiamiSDK(Context context, String appKey, String appSecret) {
        AppKeys.appKey = appKey;
        AppKeys.appSecret = appSecret;
        client = new ApiClient(appKey, context, SystemInfo.USER_AGENT, new OAuthConfig(appSecret));
    }

    private ApiResponse call(String method, Map<String, Object> params) {
        try {
            return client.getResponse(method, params);
        } catch (IOException | AuthExpiredException e) {
            Logger2.e(method + " failed: " + e);
            return ApiResponse.getFailedResponse(e);
        }
    }

    public OnlineSong findSongByIdSync(long songId, OnlineSong.Quality quality) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("song_id", songId);
        // The quality goes out as its lowercase enum name, so L becomes "l"; Locale.US keeps this
        // the same on any device language.
        params.put("quality", quality.name().toLowerCase(Locale.US));
        ApiResponse response = call("song.detail", params);
        return response.isSuccess() ? gson.fromJson(response.getData(), OnlineSong.class) : null;
    }

    /**
     * Looks the song up on a worker thread and reports to the listener there.
     */
    public void findSongById(final long songId, final OnResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Always asks for quality L. The listener is called on this worker thread, not the
                // caller's, so any UI work has to be posted back.
                OnlineSong song = findSongByIdSync(songId, OnlineSong.Quality.L);
                // Any null result, whatever the cause, is reported as code -1 (STATE_FAILED) with
                // a null response.
                listener.onResponse(song == null ? ApiResponse.STATE_FAILED : 0, song);
            }
        }).start();
    }

    public SearchSummaryResult searchSummarySync(String keyword, int limit) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", keyword);
        params.put("limit", limit);
        ApiResponse response = call("search.summary", params);
        return response.isSuccess() ? gson.fromJson(response.getData(), SearchSummaryResult.class) : null;
    }
}
