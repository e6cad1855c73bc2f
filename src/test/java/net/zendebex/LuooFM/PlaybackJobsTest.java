/*
 * Robolectric tests that drive the app's playback against the harness's test server, checking the
 * result through MusicPlayer's static state, the screens and the server's tables. Before each
 * test, setUp binds a fresh PlayerService, and most tests then start album 1 with playAlbum. They
 * act through screens, receivers, the notification and the fake clock and looper, then poll with
 * AppHarness.waitFor because playback changes arrive asynchronously. The static player controller
 * is shared by bindPlayer, stopPlayer and the tests, and tearDown destroys it. Every served audio
 * file is registered as 120000 ms long, so idling the main looper 121 s runs a song to its end.
 */
package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.Manifest;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import net.zendebex.LuooFM.activity.common.SettingActivity;
import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.activity.MainFragmentActivity;
import net.zendebex.LuooFM.activity.player.LockScreenActivity;
import net.zendebex.LuooFM.activity.player.PlayerSongListActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.activity.search.SearchMusicActivity;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.service.MediaButtonReceiver;
import net.zendebex.LuooFM.service.PlayerReceiver;
import net.zendebex.LuooFM.service.RemoteControlReceiver;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.SongUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {

    /**
     * Base URL of the harness's server, set once per class; every audio URL registered in
     * bindPlayer is built from it, so it must be set before setUp runs.
     */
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

    /**
     * Controller of the current PlayerService; it is null between stopPlayer and the next
     * bindPlayer, and it is static so the static helpers and notificationButtonsAndTap can reach
     * the running service.
     */
    static ServiceController<PlayerService> player;

    /** The service ends with the test, so no song plays on into the next one. */
    @After
    public void tearDown() {
        stopPlayer();
    }

    /**
     * The null check makes a second call a no-op, as when a restart test has already stopped the
     * service before tearDown.
     */
    static void stopPlayer() {
        if (player != null) {
            player.destroy();
            player = null;
        }
    }

    static PlayerService bindPlayer() {
        // ShadowMediaPlayer plays only sources it has info for, so songs 1 to 9 and x1 are each
        // given a 120000 ms duration and a preparation delay of 0.
        for (String id : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "x1"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/audio/" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(120000, 0));
        }
        Application app = RuntimeEnvironment.getApplication();
        for (ServiceConnection bound : Shadows.shadowOf(app).getBoundServiceConnections()) {
            // a binding asked for while the host had no player service got none: it ends, so the app binds anew
            bound.onServiceDisconnected(new ComponentName(app, PlayerService.class));
        }
        // The service is created before its binder is registered, so that bindService calls for
        // the PlayerService component receive the binder of a created service.
        player = Robolectric.buildService(PlayerService.class).create();
        PlayerService service = player.get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayerService.class), service.onBind(new Intent()));
        // The static field is reset so that MusicPlayer carries nothing over from an earlier
        // test's service until the app binds again.
        MusicPlayer.service = null;
        return service;
    }

    /** Album 1 (Morning Tide, Paper Boats) played from its page's play button, past the mobile-network prompt. */
    static void playAlbum() {
        // The id extra 1L selects album 1 on the served data.
        AlbumDetailActivity album = AppHarness.launch(AlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("id", 1L));
        // The play button gets its listener only once the page is ready; clicking it earlier would
        // do nothing.
        assertTrue(AppHarness.waitFor(() -> album.findViewById(R.id.vol_det_play).hasOnClickListeners(), 5000));
        album.findViewById(R.id.vol_det_play).performClick();
        // On the mobile-network prompt, the negative button is the one that goes on to play.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // waitFor returns whether the condition came true within the given milliseconds, so every
        // wait is wrapped in assertTrue.
        assertTrue(AppHarness.waitFor(MusicPlayer::isPlaying, 5000));
    }

    static PlayerViewNewActivity fullPlayer() {
        return AppHarness.launch(PlayerViewNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerViewNewActivity.class));
    }

    /**
     * A null current song yields false rather than an exception, so waitFor can keep polling while
     * nothing is loaded yet.
     */
    static boolean current(String name) {
        SongItem song = MusicPlayer.getCurrentSong();
        return song != null && name.equals(song.getSongName());
    }

    @Test
    public void playsAlbumAndSkipsToNext() {
        playAlbum();
        // Morning Tide is the album's first song, so it is current straight after playAlbum.
        assertEquals("Morning Tide", MusicPlayer.getCurrentSong().getSongName());
        MusicPlayer.next();
        assertTrue(AppHarness.waitFor(() -> "Paper Boats".equals(MusicPlayer.getCurrentSong().getSongName())
                && MusicPlayer.isPlaying(), 5000));
    }

    @Test
    public void fullScreenPlayerShowsAndPauses() {
        playAlbum();
        PlayerViewNewActivity player = fullPlayer();
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(player, "Morning Tide") && AppHarness.shows(player, "Paper Kites"), 5000));
        // While a song plays, the play button pauses it.
        player.findViewById(R.id.btn_play).performClick();
        assertTrue(AppHarness.waitFor(() -> !MusicPlayer.isPlaying(), 3000));
    }

    @Test
    public void queueListsPlayingSongs() {
        playAlbum();
        // Type 1 opens the list of queued songs; type 2 in the tests below opens the play history.
        PlayerSongListActivity queue = AppHarness.launch(PlayerSongListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerSongListActivity.class).putExtra("type", 1));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(queue, "Morning Tide") && AppHarness.shows(queue, "Paper Boats"), 5000));
    }

    @Test
    public void lockScreenShownWhenScreenGoesOff() {
        Application app = RuntimeEnvironment.getApplication();
        // The lock-screen setting is stored before playing, so it is already in place when the
        // screen-off broadcast arrives.
        ACache.get(app).put("SET_SCREEN_LOCK_CONTROL", "1");
        playAlbum();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The idle lets the broadcast be delivered and the resulting activity start be recorded.
        AppHarness.idle(200);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        // The started-activity queue still holds earlier launches, such as the album page, so
        // intents are drained until the lock screen's intent appears or the queue is empty.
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
        // The notification the service last posted while in the foreground; its contentIntent's
        // saved intent is what a tap on it would start.
        Notification shown = Shadows.shadowOf(player.get()).getLastForegroundNotification();
        Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainFragmentActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("service", tap.getStringExtra("keyTag"));
        // The receiver is called directly with the action strings the notification buttons send:
        // the first pauses, the second skips and plays.
        new PlayerReceiver().onReceive(app, new Intent("net.zendebex.LuooFM.ACTION_PLAY_OR_PAUSE"));
        assertTrue(AppHarness.waitFor(() -> !MusicPlayer.isPlaying(), 3000));
        new PlayerReceiver().onReceive(app, new Intent("net.zendebex.LuooFM.ACTION_NEXT"));
        assertTrue(AppHarness.waitFor(() -> "Paper Boats".equals(MusicPlayer.getCurrentSong().getSongName())
                && MusicPlayer.isPlaying(), 5000));
    }

    /** Playing 30 s uploads the play log; the played song is in the history screen, plays from it, its menu shares it. */
    @Test
    public void playLogUploadedAndHistoryPlays() {
        AppHarness.login("alice@example.com", "alice123");
        playAlbum();
        // Moving the clock 31 s passes the 30 s mark after which the play log is uploaded.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        assertTrue(AppHarness.waitFor(() -> {
            for (JsonElement e : AppHarness.server().liveTable("logs")) {
                JsonObject log = e.getAsJsonObject();
                // waitFor polls the server's live logs table until a row with uid 1 and res_id 1
                // appears.
                if (log.get("uid").getAsLong() == 1 && log.get("res_id").getAsLong() == 1) return true;
            }
            return false;
        }, 5000));
        // Skipping first makes Morning Tide no longer current, so playing it from the history row
        // is a visible change.
        MusicPlayer.next();
        assertTrue(AppHarness.waitFor(() -> current("Paper Boats"), 5000));
        PlayerSongListActivity history = AppHarness.launch(PlayerSongListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerSongListActivity.class).putExtra("type", 2));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(history, "Morning Tide"), 5000));
        View row = ((RecyclerView) history.findViewById(R.id.rv_songs)).getChildAt(0);
        row.findViewById(R.id.content).performClick();
        assertTrue(AppHarness.waitFor(() -> current("Morning Tide") && MusicPlayer.isPlaying(), 5000));
        row.findViewById(R.id.iv_menu_right).performClick(); // the song menu: Favourite, Share, Download, ...
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu) != null, 3000));
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu)).getChildAt(1).performClick();
        assertTrue(AppHarness.waitFor(() -> AppHarness.shareCancelled(history), 3000)); // no platform to share to
    }

    /** The mode button: shuffle, then repeat one, where the song starts again when it ends. */
    @Test
    public void modeButtonShufflesThenRepeatsOne() {
        playAlbum();
        PlayerViewNewActivity player = fullPlayer();
        player.findViewById(R.id.btn_player_mode).performClick();
        // One click sets play mode 1 (shuffle) and a second sets mode 2 (repeat one).
        assertTrue(AppHarness.waitFor(() -> MusicPlayer.getPlayMode() == 1, 3000));
        AppHarness.idle(100); // the bound click's debounce clears on the next loop
        player.findViewById(R.id.btn_player_mode).performClick();
        assertTrue(AppHarness.waitFor(() -> MusicPlayer.getPlayMode() == 2, 3000));
        // 121 s of looper time passes the 120000 ms song end; in mode 2, Morning Tide starts again
        // instead of moving on to Paper Boats.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(AppHarness.waitFor(() -> current("Morning Tide") && MusicPlayer.isPlaying(), 3000));
    }

    /** With the Wi-Fi-only setting on, the next song is held back on mobile data; the main screen asks, "Play anyway" plays it. */
    @Test
    public void wifiOnlySettingHoldsBackSongs() {
        // The main screen is started first, because it is the screen that asks before a held-back
        // song plays.
        StartSteps.start(StartSteps.launcher());
        playAlbum();
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = AppHarness.launch(SettingActivity.class, new Intent(app, SettingActivity.class));
        ((CompoundButton) settings.findViewById(R.id.net_checkbox)).setChecked(true);
        // The current dialog is kept so that the wait below can tell a newly shown dialog apart
        // from it.
        Dialog before = ShadowDialog.getLatestDialog();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121)); // Morning Tide ends
        // The next song has become current but does not play, and a new dialog is up.
        assertTrue(AppHarness.waitFor(() -> current("Paper Boats") && !MusicPlayer.isPlaying()
                && ShadowDialog.getLatestDialog() != before, 3000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppHarness.waitFor(() -> current("Paper Boats") && MusicPlayer.isPlaying(), 5000));
    }

    /** Play log: a row swiped open, its Delete takes the song off the list and out of the user's log. */
    @Test
    public void playLogRowDeleted() {
        AppHarness.login("bob@example.com", "bob12345");
        playAlbum();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        // Checks the local play log of user 2 after the 31 s upload mark.
        assertTrue(AppHarness.waitFor(() -> logged(2, "Morning Tide"), 5000));
        // The 2 opens the same history list as type 2 above.
        PlayerSongListActivity history = AppHarness.open(a -> PlayerSongListActivity.start(a, 2));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(history, "Morning Tide"), 5000));
        View row = ((RecyclerView) history.findViewById(R.id.rv_songs)).getChildAt(0);
        // All four events share one timestamp and metaState 0.
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px in from the row's right edge at mid-height, then moves left 100 px
        // and then 600 px before release.
        float x = row.getWidth() - 10, y = row.getHeight() / 2f;
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 100},
                {MotionEvent.ACTION_MOVE, x - 600}, {MotionEvent.ACTION_UP, x - 600}}) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0));
        }
        // The swipe must leave the row scrolled sideways, which is what reveals its Delete button.
        assertTrue(row.getScrollX() > 0); // Delete shown
        row.findViewById(R.id.delete).performClick();
        assertTrue(AppHarness.waitFor(() -> !AppHarness.shows(history, "Morning Tide"), 3000));
        // Checked once, right after the row has left the list, with no further wait.
        assertFalse(logged(2, "Morning Tide"));
    }

    /**
     * Reads the play log from the local database for that user; a null list counts as not logged.
     */
    static boolean logged(long uid, String name) {
        List<SongItem> songs = DBUtils.getPlayLogSongs(uid);
        return songs != null && songs.stream().anyMatch(s -> name.equals(s.getSongName()));
    }

    /** The list played is kept: a new player service starts with it. */
    @Test
    public void playlistKeptAcrossServiceRestart() {
        playAlbum();
        // The restart is simulated in three steps: the service is destroyed, the bound connections
        // are told it is gone, and a new service is bound.
        stopPlayer();
        Application app = RuntimeEnvironment.getApplication();
        for (ServiceConnection bound : Shadows.shadowOf(app).getBoundServiceConnections()) {
            bound.onServiceDisconnected(new ComponentName(app, PlayerService.class)); // as the system tells of a gone service
        }
        bindPlayer();
        // The new service holds the same two songs, with Morning Tide current.
        assertTrue(AppHarness.waitFor(() -> MusicPlayer.getPlayList().size() == 2 && current("Morning Tide"), 3000));
    }

    /** After a service restart, the player page's play button plays the song that was current, not the list's first. */
    @Test
    public void playAfterServiceRestartResumesCurrentSong() {
        playAlbum();
        MusicPlayer.next();
        assertTrue(AppHarness.waitFor(() -> current("Paper Boats") && MusicPlayer.isPlaying(), 5000));
        AppHarness.idle(500); // the service has kept the song change
        stopPlayer();
        Application app = RuntimeEnvironment.getApplication();
        for (ServiceConnection bound : Shadows.shadowOf(app).getBoundServiceConnections()) {
            bound.onServiceDisconnected(new ComponentName(app, PlayerService.class));
        }
        bindPlayer();
        // After the restart, the current song is restored paused.
        assertTrue(AppHarness.waitFor(() -> current("Paper Boats") && !MusicPlayer.isPlaying(), 5000));
        fullPlayer().findViewById(R.id.btn_play).performClick();
        assertTrue(AppHarness.waitFor(() -> MusicPlayer.isPlaying(), 5000));
        assertEquals("Paper Boats", MusicPlayer.getCurrentSong().getSongName());
    }

    /** Full-screen player: the seek bar moves the song on; swiping back a page plays the previous song. */
    @Test
    public void fullScreenPlayerSeeksAndGoesBack() {
        playAlbum();
        MusicPlayer.next();
        assertTrue(AppHarness.waitFor(() -> current("Paper Boats") && MusicPlayer.isPlaying(), 5000));
        PlayerViewNewActivity player = fullPlayer();
        SeekBar bar = player.findViewById(R.id.progressBar);
        // 120001 is one more than the 120000 ms registered for the song in bindPlayer.
        assertTrue(AppHarness.waitFor(() -> bar.getMax() == 120001, 5000)); // the song's length, from the service
        long t = SystemClock.uptimeMillis();
        // The middle of the bar stands for about 60000 ms; the 55000 bound leaves room for the
        // bar's padding.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) { // a tap on its middle
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        }
        assertTrue(AppHarness.waitFor(() -> MusicPlayer.getCurrentPosition() >= 55000, 3000)); // the position, in ms
        ((ViewPager) player.findViewById(R.id.vp_content)).setCurrentItem(0);
        assertTrue(AppHarness.waitFor(() -> current("Morning Tide") && MusicPlayer.isPlaying(), 5000));
    }

    /** Signed in, the player page's favourite is stored by the server, its download caches the song; share. */
    @Test
    public void fullScreenPlayerFavouritesDownloadsShares() {
        Application app = RuntimeEnvironment.getApplication();
        // The storage permissions are granted so that the download is not stopped at a permission
        // request.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppHarness.login("alice@example.com", "alice123");
        playAlbum();
        PlayerViewNewActivity player = fullPlayer();
        View page = ((ViewPager) player.findViewById(R.id.vp_content)).getChildAt(0);
        page.findViewById(R.id.bt_song_fav).performClick(); // Morning Tide is among her favourite songs: it leaves them
        // The favorite is confirmed when the server's favorites entry "3" for her account reads
        // [2].
        assertTrue(AppHarness.waitFor(() -> String.valueOf(AppHarness.server().user("alice")
                .getAsJsonObject("favorites").get("3")).equals("[2]"), 5000));
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.bt_song_download).performClick();
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != before, 3000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // mobile data
        SongItem song = MusicPlayer.getCurrentSong();
        // A cached status of 0 means the song has been downloaded.
        assertTrue(AppHarness.waitFor(() -> SongUtils.getCachedStatus(song) == 0, 5000)); // downloaded
        DownloadHelper.deleteSong(song.getMaxId(), 1); // later tests play the served file again
        player.findViewById(R.id.bt_top_bar_share).performClick();
        assertTrue(AppHarness.waitFor(() -> AppHarness.shareCancelled(player), 3000));
    }

    /** Another app taking audio focus for a while pauses the song; it plays on when focus comes back. */
    @Test
    public void audioFocusLossPausesAndGainResumes() {
        playAlbum();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The listener the app passed with its last focus request; calling it directly plays the
        // part of another app.
        AudioManager.OnAudioFocusChangeListener focus = Shadows.shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(AppHarness.waitFor(() -> !MusicPlayer.isPlaying(), 3000));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(AppHarness.waitFor(MusicPlayer::isPlaying, 3000));
    }

    @Test
    public void fullScreenPlayerShowsLyric() {
        playAlbum();
        PlayerViewNewActivity player = fullPlayer();
        ((ViewPager) player.findViewById(R.id.vp_content)).getChildAt(0).findViewById(R.id.song_image).performClick();
        // Tapping the song image switches the page to the lyric, whose served text contains "first
        // line".
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(player, "first line"), 5000));
    }

    /** Media button: a click toggles play/pause, two clicks within a second skip to the next song. */
    @Test
    public void mediaButtonTogglesAndDoubleClickSkips() {
        playAlbum();
        Application app = RuntimeEnvironment.getApplication();
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // A single play/pause key-up goes straight to RemoteControlReceiver, once to pause and
        // once to resume.
        new RemoteControlReceiver().onReceive(app, key);
        assertTrue(AppHarness.waitFor(() -> !MusicPlayer.isPlaying(), 3000));
        new RemoteControlReceiver().onReceive(app, key);
        assertTrue(AppHarness.waitFor(MusicPlayer::isPlaying, 3000));
        // Naming MediaButtonReceiver as the component makes the broadcast explicit, and the two
        // sends come well within a second of each other.
        key.setComponent(new ComponentName(app, MediaButtonReceiver.class));
        app.sendBroadcast(key);
        app.sendBroadcast(key);
        assertTrue(AppHarness.waitFor(() -> current("Paper Boats") && MusicPlayer.isPlaying(), 4000));
    }

    /** A second-service song found by search has no URL; the service looks it up there and plays it. */
    @Test
    public void secondServiceSongPlaysFromSearch() {
        SearchMusicActivity search = AppHarness.launch(SearchMusicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchMusicActivity.class));
        ((EditText) search.findViewById(R.id.edit)).setText("far away");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView list = search.findViewById(R.id.list);
        assertTrue(AppHarness.waitFor(() -> AppHarness.dump(list).contains("Far Away"), 5000));
        list.getChildAt(0).findViewById(R.id.fl_play).performClick();
        assertTrue(AppHarness.waitFor(() -> current("Far Away") && MusicPlayer.isPlaying(), 5000));
        // The URL looked up for the song is the x1 file registered in bindPlayer.
        assertEquals(base + "/audio/x1.wav", MusicPlayer.getCurrentSong().getSongUrl().getFullPath());
    }
}
