package com.selvanix.core.auth;

/**
 * The application's key and secret, set when the SDK starts.
 */
public class AppKeys {
    public static String appKey;
    public static String appSecret;
}
