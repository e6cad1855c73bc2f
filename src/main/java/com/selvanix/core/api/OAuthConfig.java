/*
 * Stores string and long values in a private shared-preferences file and signs request data with
 * the secret given to the constructor. Reads return null or 0 for keys that are missing. Writes
 * use commit, so they finish before returning.
 */
package com.selvanix.core.api;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keeps the current credential values and signs request parameters with the app secret.
 */
public class OAuthConfig {
    private static final String PREFS = "selvanix_oauth";
    private final String appSecret;

    public OAuthConfig(String appSecret) {
        this.appSecret = appSecret;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void putString(ContextWrapper context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public void putLong(ContextWrapper context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public String getString(ContextWrapper context, String key) {
        return prefs(context).getString(key, null);
    }

    public long getLong(ContextWrapper context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    /**
     * Hex MD5 of the data followed by the app secret.
     */
    public String getSignedData(Context context, String data) throws NoSuchAlgorithmException {
        // The secret is appended after the data, not placed before it, and the combined text is
        // encoded as UTF-8 before hashing.
        byte[] digest = MessageDigest.getInstance("MD5").digest((data + appSecret).getBytes(Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff prints a negative byte as two digits, such as -1 as "ff", so 16
            // bytes always give 32 lowercase hex characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
