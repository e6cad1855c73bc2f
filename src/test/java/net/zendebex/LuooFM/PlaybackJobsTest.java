package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.view.WindowManager;

import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.activity.MainFragmentActivity;
import net.zendebex.LuooFM.activity.player.LockScreenActivity;
import net.zendebex.LuooFM.activity.player.PlayerSongListActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.service.PlayerReceiver;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.service.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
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

    static ServiceController<PlayerService> player;

    /** The service ends with the test, so no song plays on into the next one. */
    @After
    public void tearDown() {
        stopPlayer();
    }

    static void stopPlayer() {
        if (player != null) {
            player.destroy();
            player = null;
        }
    }

    static PlayerService bindPlayer() {
        for (int id = 1; id <= 9; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/audio/" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(120000, 10));
        }
        Application app = RuntimeEnvironment.getApplication();
        player = Robolectric.buildService(PlayerService.class).create();
        PlayerService service = player.get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayerService.class), service.onBind(new Intent()));
        MusicPlayer.service = null;
        return service;
    }

    /** Album 1 (Morning Tide, Paper Boats) played from its page's play button, past the mobile-network prompt. */
    static void playAlbum() {
        AlbumDetailActivity album = AppHarness.launch(AlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("id", 1L));
        assertTrue(AppHarness.waitFor(() -> album.findViewById(R.id.vol_det_play).hasOnClickListeners(), 5000));
        album.findViewById(R.id.vol_det_play).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppHarness.waitFor(MusicPlayer::isPlaying, 5000));
    }

    static boolean shows(Activity screen, String text) {
        return AppHarness.dump(screen.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void playsAlbumAndSkipsToNext() {
        playAlbum();
        assertEquals("Morning Tide", MusicPlayer.getCurrentSong().getSongName());
        MusicPlayer.next();
        assertTrue(AppHarness.waitFor(() -> "Paper Boats".equals(MusicPlayer.getCurrentSong().getSongName())
                && MusicPlayer.isPlaying(), 5000));
    }

    @Test
    public void fullScreenPlayerShowsAndPauses() {
        playAlbum();
        PlayerViewNewActivity player = AppHarness.launch(PlayerViewNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerViewNewActivity.class));
        assertTrue(AppHarness.waitFor(() -> shows(player, "Morning Tide") && shows(player, "Paper Kites"), 5000));
        player.findViewById(R.id.btn_play).performClick();
        assertTrue(AppHarness.waitFor(() -> !MusicPlayer.isPlaying(), 3000));
    }

    @Test
    public void queueListsPlayingSongs() {
        playAlbum();
        PlayerSongListActivity queue = AppHarness.launch(PlayerSongListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerSongListActivity.class).putExtra("type", 1));
        assertTrue(AppHarness.waitFor(() -> shows(queue, "Morning Tide") && shows(queue, "Paper Boats"), 5000));
    }

    @Test
    public void lockScreenShownWhenScreenGoesOff() {
        Application app = RuntimeEnvironment.getApplication();
        ACache.get(app).put("SET_SCREEN_LOCK_CONTROL", "1");
        playAlbum();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppHarness.idle(200);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        while (started != null && !LockScreenActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertTrue(started != null);
        LockScreenActivity lock = AppHarness.launch(LockScreenActivity.class, started);
        assertTrue((lock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
    }

    @Test
    public void notificationButtonsAndTap() {
        playAlbum();
        Application app = RuntimeEnvironment.getApplication();
        Notification shown = Shadows.shadowOf(player.get()).getLastForegroundNotification();
        Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainFragmentActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("service", tap.getStringExtra("keyTag"));
        new PlayerReceiver().onReceive(app, new Intent("net.zendebex.LuooFM.ACTION_PLAY_OR_PAUSE"));
        assertTrue(AppHarness.waitFor(() -> !MusicPlayer.isPlaying(), 3000));
        new PlayerReceiver().onReceive(app, new Intent("net.zendebex.LuooFM.ACTION_NEXT"));
        assertTrue(AppHarness.waitFor(() -> "Paper Boats".equals(MusicPlayer.getCurrentSong().getSongName())
                && MusicPlayer.isPlaying(), 5000));
    }
}
