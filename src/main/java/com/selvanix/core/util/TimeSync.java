package com.selvanix.core.util;

public class TimeSync {
    /**
     * The clock the token expiry is compared with.
     */
    public static long getCurrentSyncMills() {
        return System.currentTimeMillis();
    }
}
