/*
 * Every check reads the active network from ConnectivityManager; isPlayAllowed combines the Wi-Fi
 * check with the Wi-Fi-only setting stored in ACache.
 */
package net.zendebex.LuooFM.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network, e.g. in airplane mode, gives null and so false.
        return info != null && info.isConnected();
    }

    /**
     * True when the active connection is Wi-Fi and connected.
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True on Wi-Fi, or when the Wi-Fi-only setting ("SET_USE_WIFI" = "1") is off.
     */
    public static boolean isPlayAllowed(Context context) {
        // Any stored value other than "1", including none at all, allows playback on mobile data.
        return isWifi(context) || !"1".equals(ACache.get(context).getAsString("SET_USE_WIFI"));
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as having no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
