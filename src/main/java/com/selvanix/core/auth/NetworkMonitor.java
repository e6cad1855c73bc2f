/*
 * At most once per process, registers a receiver on the application context for connectivity
 * broadcasts and logs whether a connection remains. A null context returns without setting the
 * flag, so a later call can still register.
 */
package com.selvanix.core.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.selvanix.core.util.Logger2;

/**
 * Logs connectivity changes once per process.
 */
public class NetworkMonitor {
    private static boolean started;

    public void initMonitor(Context context) {
        // The flag is tested and set under the class lock, so concurrent first calls register only
        // once; the registration itself runs outside the lock.
        synchronized (NetworkMonitor.class) {
            if (started || context == null) {
                return;
            }
            started = true;
        }
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Logger2.d("network changed, connected: " + !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
