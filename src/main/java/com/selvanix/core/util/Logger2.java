/*
 * Sends each message to android.util.Log at the matching level, all under one fixed tag.
 */
package com.selvanix.core.util;

import android.util.Log;

public class Logger2 {
    private static final String TAG = "selvanix";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
