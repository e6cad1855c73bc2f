/*
 * Maps three app-defined action strings to player commands: play or pause toggling, skipping to
 * the next track, and exiting. Any other action falls through with no effect.
 */
package net.zendebex.LuooFM.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hugo.weaving.DebugLog;

import net.zendebex.LuooFM.media.MusicPlayer;

public class PlayerReceiver extends BroadcastReceiver {

    @DebugLog
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "net.zendebex.LuooFM.ACTION_PLAY_OR_PAUSE":
                MusicPlayer.togglePlayPause();
                break;
            case "net.zendebex.LuooFM.ACTION_NEXT":
                MusicPlayer.next();
                break;
            case "net.zendebex.LuooFM.ACTION_EXIT":
                // Exit re-sends the same action as a new broadcast for other listeners, then
                // cancels every notification this app has posted.
                context.sendBroadcast(new Intent("net.zendebex.LuooFM.ACTION_EXIT"));
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                break;
        }
    }
}
