// Stand-in for Umeng's AnalyticsConfig: the app is built with no channel.
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsConfig {

    public static String getChannel(Context context) {
        return null;
    }
}
