/*
 * Looks up the connectivity service on every broadcast it receives and reads the mobile, Wi-Fi and
 * currently active network info into local variables. Those three lookups are its whole body; no
 * state is stored, nothing is sent and no other method is called.
 */
package net.zendebex.LuooFM.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatusChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
    }
}
