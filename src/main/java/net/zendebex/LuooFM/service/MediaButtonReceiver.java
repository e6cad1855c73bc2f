/*
 * Counts presses of a headset media button to tell single from double clicks. The first key-up
 * starts a one-second timer; a second key-up within that window bumps the count to two, and later
 * ones are ignored. When the timer fires, ClickTask reads and resets the shared count, toggling
 * playback for one press or skipping to the next track for two.
 */
package net.zendebex.LuooFM.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import net.zendebex.LuooFM.media.MusicPlayer;

public class MediaButtonReceiver extends BroadcastReceiver {
    private ClickTask clickTask;
    private Timer timer = new Timer();
    /**
     * Static and guarded by the class lock, so every receiver instance and the timer thread see
     * one shared count.
     */
    private static int clickCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent != null) {
                switch (keyEvent.getAction()) {
                    case KeyEvent.ACTION_UP:
                        synchronized (MediaButtonReceiver.class) {
                            if (clickCount == 0) {
                                clickCount++;
                                clickTask = new ClickTask();
                                timer.schedule(clickTask, 1000);
                            } else if(clickCount == 1){
                                clickCount++;
                            }
                        }
                        // Stops the ordered media-button broadcast from reaching lower-priority
                        // receivers; any key's release is counted, not only play or pause.
                        abortBroadcast();
                        break;
                }
            }
        }
    }

    static class ClickTask extends TimerTask {

        @Override
        public void run() {
            int count;
            synchronized (MediaButtonReceiver.class) {
                // Reading and resetting under the lock lets a press arriving after this point
                // start a fresh one-second window.
                count = clickCount;
                clickCount = 0;
            }
            // Exceptions from the player are swallowed so they cannot escape run, where an
            // uncaught exception would end the Timer's thread.
            try {
                if(count == 1) {
                    Logger.d("singleTap");
                    MusicPlayer.togglePlayPause();
                } else if(count == 2) {
                    Logger.d("double  click");
                    MusicPlayer.next();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
