/*
 * Reports whether the active network is a connected Wi-Fi link. No connectivity service, no active
 * network, a disconnected network or any other type, such as mobile, gives TYPE_MOBILE_OR_NONE.
 */
package com.ralviria.media.widget.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	public static final int TYPE_MOBILE_OR_NONE = 0;
	public static final int TYPE_WIFI = 1;

	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI
				? TYPE_WIFI : TYPE_MOBILE_OR_NONE;
	}
}
