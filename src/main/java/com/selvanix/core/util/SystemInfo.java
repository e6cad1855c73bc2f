/*
 * Holds a user-agent string built once from the platform release, maker and model.
 */
package com.selvanix.core.util;

import android.os.Build;

public class SystemInfo {
    public static final String USER_AGENT = "Android/" + Build.VERSION.RELEASE + " (" + Build.MANUFACTURER + " " + Build.MODEL + ")";
}
