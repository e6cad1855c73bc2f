package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.service.PlayerService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {

    static String base;

    @BeforeClass
    public static void startServer() {
        base = AppHarness.server().baseUrl();
    }

    /** The host's part: audio info for the served songs, and the player service bound as the system would. */
    @Before
    public void setUp() {
        bindPlayer();
    }

    static PlayerService bindPlayer() {
        String base = AppHarness.server().baseUrl();
        for (int id = 1; id <= 9; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/audio/" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(120000, 10));
        }
        Application app = RuntimeEnvironment.getApplication();
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayerService.class), service.onBind(new Intent()));
        MusicPlayer.service = null;
        return service;
    }

    @Test
    public void playsVolFromItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class)
                .putExtra("id", 1L);
        AlbumDetailActivity vol = AppHarness.launch(AlbumDetailActivity.class, intent);
        assertTrue(AppHarness.waitFor(() -> vol.findViewById(R.id.vol_det_play) != null
                && vol.findViewById(R.id.vol_det_play).hasOnClickListeners(), 5000));
        org.robolectric.shadows.ShadowLog.stream = System.out;
        vol.findViewById(R.id.vol_det_play).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppHarness.waitFor(MusicPlayer::isPlaying, 5000));
        System.out.println("song " + MusicPlayer.getCurrentSong());
    }
}
