/*
 * Turns hardware media-key events into MusicPlayer calls. It returns early when the intent, its
 * extras or the key event is missing, and acts only on key release. Play/pause, stop, next and
 * previous keys map to the matching player command, and any other key code is ignored.
 */
package net.zendebex.LuooFM.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.orhanobut.logger.Logger;

import hugo.weaving.DebugLog;

import net.zendebex.LuooFM.media.MusicPlayer;

public class RemoteControlReceiver extends BroadcastReceiver{

    private static final String TAG = RemoteControlReceiver.class.getSimpleName();

    @DebugLog
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        KeyEvent keyEvent = extras.getParcelable(Intent.EXTRA_KEY_EVENT);
        if (keyEvent == null) {
            return;
        }
        // Each physical press sends both a down and an up event; reacting only to the up means one
        // command per press.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                Logger.d(this.getClass().getSimpleName() + "   play_pause");
                MusicPlayer.togglePlayPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                Logger.d(this.getClass().getSimpleName() + "   stop");
                // Stop ends the player service instead of just pausing playback.
                MusicPlayer.stopService();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                Logger.d(this.getClass().getSimpleName() + "   next");
                MusicPlayer.next();
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                Logger.d(this.getClass().getSimpleName() + "   prev");
                MusicPlayer.previous();
                break;
            default:
                break;
        }
    }

}
