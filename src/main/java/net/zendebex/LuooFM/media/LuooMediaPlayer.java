/*
 * MediaPlayer subclass that keeps a prepared flag. Until the flag is set, getCurrentPosition and
 * getDuration return 0 and seekTo does nothing. The flag is set only inside the wrapper that
 * setOnPreparedListener installs, so a listener must be registered for it ever to become true.
 * reset, stop and release clear it again.
 */
package net.zendebex.LuooFM.media;

import android.media.MediaPlayer;

import com.orhanobut.logger.Logger;

import java.io.IOException;

public class LuooMediaPlayer extends MediaPlayer {

    boolean prepared = false;

    @Override
    public void release() {
        super.release();
        prepared = false;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        // The flag is set before the listener is forwarded to, so inside onPrepared isPrepared()
        // already returns true; the listener must not be null, since it is called directly.
        super.setOnPreparedListener(mp -> {
            prepared = true;
            listener.onPrepared(mp);
        });
    }

    @Override
    public int getCurrentPosition() {
        int position = 0;
        if (prepared) {
            position = super.getCurrentPosition();
        }
        return position;
    }

    @Override
    public int getDuration() {
        int duration = 0;
        if (prepared) {
            duration = super.getDuration();
        }
        return duration;
    }

    @Override
    public void reset() {
        super.reset();
        prepared = false;
    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        prepared = false;
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        if (prepared) {
            super.seekTo(msec);
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPlaying() {
        boolean isPlaying = false;
        // Any exception, such as the one MediaPlayer throws in an invalid state after release, is
        // turned into false.
        try {
            isPlaying = super.isPlaying();
        } catch (Exception ignored) {

        }
        return isPlaying;
    }

    @Override
    public void setDataSource(String path)
          throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        Logger.d((Object) ("mediaPlayer url=" + path));
        super.setDataSource(path);
    }
}
