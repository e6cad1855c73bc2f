/*
 * Persists an OAuth access token, refresh token and expiry for the token flow, in two places. Each
 * value goes to a per-user SharedPreferences file and also under fixed keys in the OAuthConfig
 * storage, which is not keyed by user. On load, any values still in the per-user file are moved
 * into that storage and blanked in the file, and the credential is then read from the storage. A
 * static current user id is set by both store methods and reset to "NONE" by delete; OAuthClient
 * reads it as its default user.
 */
package com.selvanix.core.auth;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialStore;
import com.selvanix.core.api.OAuthConfig;

import java.io.IOException;

public class PrefsCredentialStore implements CredentialStore {
    /**
     * Marks that no user is signed in; loading with this id wipes the stored tokens and reports no
     * credential.
     */
    public final static String USER_ID_NONE = "NONE";
    public final static String USER_THIRD_PARTY = "USER_THIRD_PARTY";
    public final static String KEY_ACCESS_TOKEN = "access_token";
    /**
     * Starts as "NONE" in each process and is not changed by load.
     */
    private static String currentUserId = USER_ID_NONE;

    private Context context;
    private OAuthConfig storage;

    public PrefsCredentialStore(Context context, OAuthConfig storage) {
        this.context = context;
        this.storage = storage;
    }

    private static String prefsName(String userId) {
        // E.g. user "42" uses the preferences file "boas:user_auth:42".
        return "boas:user_auth:" + userId;
    }

    public static String getUserId() {
        return currentUserId;
    }

    @Override
    public void delete(String userId, Credential credential) throws IOException {
        currentUserId = USER_ID_NONE;
        // Clears the user's whole file; the storage keys are cleared whatever the userId, since
        // they are shared by all users.
        String prefsName = prefsName(userId);
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
        storage.putString((ContextWrapper) context, KEY_ACCESS_TOKEN, null);
        storage.putString((ContextWrapper) context, "refresh_token", null);
        storage.putLong((ContextWrapper) context, "expiration_mill", 0L);
    }

    @Override
    public boolean load(String userId, Credential credential) throws IOException {
        String prefsName = prefsName(userId);
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Migration step: each value found is copied into storage and blanked in the file (null or
        // 0), and one commit below applies all of them, so later loads read only from storage.
        String token = prefs.getString(KEY_ACCESS_TOKEN, null);
        if (token != null) {
            storage.putString((ContextWrapper) context, KEY_ACCESS_TOKEN, token);
            editor.putString(KEY_ACCESS_TOKEN, null);
        }
        String refreshToken = prefs.getString("refresh_token", null);
        if (refreshToken != null) {
            storage.putString((ContextWrapper) context, "refresh_token", refreshToken);
            editor.putString("refresh_token", null);
        }
        long expiresAtMillis = prefs.getLong("expiration_mill", 0);
        // An expiry of 0 means none is recorded.
        if (expiresAtMillis != 0) {
            storage.putLong((ContextWrapper) context, "expiration_mill", expiresAtMillis);
            editor.putLong("expiration_mill", 0);
        }
        editor.commit();
        // 如果UserId当前为NONE，清除掉所有记录
        if (USER_ID_NONE.equals(userId)) {
            storage.putString((ContextWrapper) context, KEY_ACCESS_TOKEN, null);
            storage.putString((ContextWrapper) context, "refresh_token", null);
            storage.putLong((ContextWrapper) context, "expiration_mill", 0L);
            return false;
        }
        // Reads from the shared storage, so the values are whatever was last stored or migrated,
        // for any user.
        credential.setAccessToken(storage.getString((ContextWrapper) context, KEY_ACCESS_TOKEN));
        credential.setExpirationTimeMilliseconds(Long.valueOf(storage.getLong((ContextWrapper) context, "expiration_mill")));
        credential.setRefreshToken(storage.getString((ContextWrapper) context, "refresh_token"));
        // Valid only when both tokens are non-empty and the expiry is positive; a credential
        // stored without an expiry is saved as 0 and later fails this check.
        return !TextUtils.isEmpty(credential.getAccessToken()) && !TextUtils.isEmpty(credential.getRefreshToken()) && credential.getExpirationTimeMilliseconds() > 0;
    }

    @Override
    public void store(String userId, Credential credential) throws IOException {
        currentUserId = userId;
        String prefsName = prefsName(userId);
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        long expirationMillis = credential.getExpirationTimeMilliseconds() != null ? credential.getExpirationTimeMilliseconds() : 0L;
        editor.putString(KEY_ACCESS_TOKEN, credential.getAccessToken());
        editor.putString("refresh_token", credential.getRefreshToken());
        editor.putLong("expiration_mill", expirationMillis);
        editor.commit();
        storage.putString((ContextWrapper) context, KEY_ACCESS_TOKEN, credential.getAccessToken());
        storage.putString((ContextWrapper) context, "refresh_token", credential.getRefreshToken());
        storage.putLong((ContextWrapper) context, "expiration_mill", expirationMillis);
    }

    /**
     * Takes a lifetime in seconds rather than an absolute time: 3600 is stored as now plus
     * 3,600,000 ms. The two writes call currentTimeMillis separately, so their expiries can differ
     * by a few milliseconds.
     */
    public void store(String userId, String token, String refreshToken, long expiresAtSeconds) {
        currentUserId = userId;
        String prefsName = prefsName(userId);
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_ACCESS_TOKEN, token);
        editor.putString("refresh_token", refreshToken);
        editor.putLong("expiration_mill", System.currentTimeMillis() + expiresAtSeconds * 1000);
        editor.commit();
        storage.putString((ContextWrapper) context, KEY_ACCESS_TOKEN, token);
        storage.putString((ContextWrapper) context, "refresh_token", refreshToken);
        storage.putLong((ContextWrapper) context, "expiration_mill", System.currentTimeMillis() + expiresAtSeconds * 1000);
    }
}
