/*
 * Exercises downloading and the offline cache as alice against the in-process server: songs are
 * queued through the app's own menus, buttons and DownloadHelper, then checked through the app's
 * download database (cached, DBUtils) and by comparing each saved file byte for byte with what the
 * server serves (served, saved). The @Before step mounts storage, grants the storage permissions,
 * logs in and deletes each stored download row, so every test starts with an empty queue and cache
 * even though the storage folder lasts for the JVM. Some tests edit the server's live rows (a
 * song's audio path, the user's cache_size) and undo the edit in finally so later tests see the
 * seeded data. Mobile-network questions are answered inside the polling loop (continueUntil).
 */
package net.zendebex.LuooFM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.zendebex.LuooFM.activity.MainFragmentActivity;
import net.zendebex.LuooFM.activity.download.EditCachedSongsActivity;
import net.zendebex.LuooFM.activity.download.MyCacheActivity;
import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.activity.musician.BuySongActivity;
import net.zendebex.LuooFM.activity.user.MyFavActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.downloadmanager.DownloadTask;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.greendaobean.DownloadDBEntity;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.DBUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Downloads and the offline cache as alice: song menu, vol "cache all", My cache (songs, vols, queue), deletes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    /**
     * Once per JVM, before any application is created, so the app's API client points at the
     * server.
     */
    @BeforeClass
    public static void startServer() {
        AppHarness.server();
    }

    /** alice signed in with storage granted; the storage folder lives as long as the JVM, so nothing cached yet. */
    @Before
    public void logIn() {
        // External storage reports mounted, and the database helper is set up before the loop
        // below reads its DAO session.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DBUtils.init(RuntimeEnvironment.getApplication());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Login comes before the cleanup so the download rows belong to a signed-in app.
        AppHarness.login("alice@example.com", "alice123");
        // Each stored row, finished or queued, is deleted by its download id, so counts in every
        // test start from zero.
        for (DownloadDBEntity row : DBUtils.getDaoSession().getDownloadDao().loadAll()) {
            DownloadHelper.deleteDownload(row.getDownloadId());
        }
    }

    /**
     * The whole body the server sends for a path: the expected bytes of a saved file.
     */
    static byte[] served(String path) throws IOException {
        try (InputStream in = new URL(AppHarness.server().baseUrl() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The server's stored row (tests may change it). */
    static JsonObject live(String kind, String key, long id) {
        // Scans the live table and answers the first row whose key column equals the id; edits to
        // it change what the server answers until they are removed.
        for (JsonElement e : AppHarness.server().liveTable(kind)) {
            if (((JsonObject) e).get(key).getAsLong() == id) return (JsonObject) e;
        }
        return null;
    }

    static <T extends Activity> T launch(Class<T> type) {
        return AppHarness.launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** alice's finished downloads. */
    static List<DownloadDBEntity> cached() {
        // 1 is alice's uid, the same uid live("users", "uid", 1) finds.
        return DownloadHelper.getDownloadedEntities(1);
    }

    static View decor(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /**
     * A row's file is its save folder plus its file name.
     */
    static File file(DownloadDBEntity row) {
        return new File(row.getSaveDirPath(), row.getFileName());
    }

    static byte[] saved(DownloadDBEntity row) throws IOException {
        return Files.readAllBytes(file(row).toPath());
    }

    /** An album's first song: its menu, "download", then (bought: album 3's Lantern Song) the last quality row. */
    static AlbumDetailActivity downloadFromMenu(long album) {
        AlbumDetailActivity screen = AppHarness.launch(AlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("id", album));
        RecyclerView songs = screen.findViewById(R.id.rv_songs_list);
        // Waits for the album's song rows before tapping the first one's more button.
        assertTrue(AppHarness.waitFor(() -> songs.getChildCount() > 0, 5000));
        songs.getChildAt(0).findViewById(R.id.iv_more).performClick();
        AppHarness.idle(300);
        // The song menu; its third row (index 2) is download.
        Dialog menu = ShadowDialog.getLatestDialog();
        ((RecyclerView) menu.findViewById(R.id.rv_menu)).getChildAt(2).performClick();
        AppHarness.idle(300);
        // A second dialog means the quality picker opened: position 3 is scrolled into view first,
        // since findViewHolderForAdapterPosition answers null for a position that has no bound
        // holder.
        if (ShadowDialog.getLatestDialog() != menu) {
            RecyclerView quality = ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu);
            quality.scrollToPosition(3);
            AppHarness.idle(100);
            quality.findViewHolderForAdapterPosition(3).itemView.performClick();
        }
        return screen;
    }

    @Test
    public void downloadsSongFromItsMenu() throws IOException {
        downloadFromMenu(3);
        // Album 3's first song ends up as the one finished row, holding the same bytes the server
        // serves for song 5's audio.
        assertTrue(AppHarness.waitFor(() -> !cached().isEmpty(), 8000));
        assertArrayEquals(served("/audio/5.wav"), saved(cached().get(0)));
    }

    @Test
    public void unpaidSongOpensBuyScreen() {
        // Album 4 sends the download tap to the buy screen instead.
        AlbumDetailActivity album = downloadFromMenu(4);
        assertEquals(BuySongActivity.class.getName(),
                Shadows.shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    /** The song menu's download while the server answers 404 for the audio: the main screen's failure toast. */
    @Test
    public void failedDownloadShowsToast() {
        // Song 5's live row is pointed at an audio path the server answers with 404.
        JsonObject song = live("songs", "id", 5);
        song.addProperty("audio", "/gone/5.wav");
        try {
            // The main screen is started first because the failure toast is shown from it.
            launch(MainFragmentActivity.class);
            downloadFromMenu(3);
            // The toast names the song; the wait is long since the failure only comes after the
            // download attempt.
            assertTrue(AppHarness.waitFor(() -> ShadowToast.showedToast("歌曲Lantern Song  下载失败"), 15000));
            assertTrue(cached().isEmpty());
        } finally {
            // Removing the property brings back the song's seeded audio path.
            song.remove("audio");
        }
    }

    /** Taps "continue" on every mobile-network question showing. */
    static void continueOnMobile() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // On these questions the negative button is the one that lets the download go on;
            // dialogs already closed are passed over.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
        }
    }

    /**
     * Answers any question on every poll, so a download that asks midway still goes on; gives up
     * after eight seconds.
     */
    static boolean continueUntil(BooleanSupplier done) {
        return AppHarness.waitFor(() -> {
            continueOnMobile();
            return done.getAsBoolean();
        }, 8000);
    }

    /** Vol 5 (Winter Lights: Paper Boats, Neon River) cached with its "cache all" button, on mobile data. */
    static List<DownloadDBEntity> cacheVol() {
        return cacheVol(2);
    }

    static List<DownloadDBEntity> cacheVol(int songs) {
        // Opens the vol the way another screen does, through VolDetailActivity.start, then taps
        // "cache all" on its page.
        VolDetailActivity vol = AppHarness.open(a -> VolDetailActivity.start(a, 5));
        VolJobsTest.page(vol, "vol.5").findViewById(R.id.ll_download_all).performClick();
        // Waits until exactly the given number of songs are finished, answering mobile-network
        // questions meanwhile.
        assertTrue(continueUntil(() -> cached().size() == songs));
        return cached();
    }

    @Test
    public void cachesAllSongsOfVol() throws IOException {
        for (DownloadDBEntity row : cacheVol()) {
            // Each cached song of the vol matches the server's /audio/2.wav byte for byte.
            assertArrayEquals(served("/audio/2.wav"), saved(row));
        }
    }

    /** The user's cache quota: with room for one song, "cache all" of a two-song vol caches only the first. */
    @Test
    public void cacheAllStopsAtQuota() {
        // alice's live user row gets a quota of one song; she logs in again so the app reloads her
        // user with it.
        JsonObject alice = live("users", "uid", 1);
        alice.addProperty("cache_size", 1);
        try {
            AppHarness.login("alice@example.com", "alice123");
            assertEquals(1, cacheVol(1).size());
            // After half a second more there is still one row: the second song does not arrive
            // late.
            AppHarness.idle(500);
            assertEquals(1, cached().size());
        } finally {
            alice.remove("cache_size");
        }
    }

    /** A list: My favourites > songs, "batch", select all, download. */
    @Test
    public void downloadsSelectedFavouriteSongs() throws IOException {
        MyFavActivity fav = FavouritesJobsTest.open(1);
        // The songs tab (tab 1) must show "Paper Boats" before the batch buttons are used.
        assertTrue(AppHarness.waitFor(() -> FavouritesJobsTest.shows(fav, 1, "Paper Boats"), 5000));
        View songs = FavouritesJobsTest.tab(fav, 1);
        // Batch mode, select all, then download: both favourite songs are queued.
        songs.findViewById(R.id.tv_dispose).performClick();
        songs.findViewById(R.id.tv_all).performClick();
        songs.findViewById(R.id.ll_download).performClick();
        assertTrue(continueUntil(() -> cached().size() == 2));
        assertArrayEquals(served("/audio/1.wav"), saved(cached().get(0)));
    }

    /** A song saved for download as the song menu does; offline it waits in the queue, else it is fetched. */
    static void save(boolean online, long id) {
        // The active network is noted so it can be put back after an offline save.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the song is saved to the queue but not fetched.
        if (!online) Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // Loads the song through the app's API client and unwraps the result, as the song menu has
        // a SongItem in hand.
        SongItem song = LuooApplicationLike.getInstance().getApiServiceV3().getSongById(id)
                .compose(RxResultHelper.resultTransformer()).toBlocking().first();
        song.setAppId(19);
        DownloadHelper.saveSong(song, 0, 1, null);
        AppHarness.idle(300);
        // The network is restored in both cases, so a later tap on a queued row can fetch it.
        Shadows.shadowOf(cm).setActiveNetworkInfo(network);
        // Online, the call only returns once a finished download exists.
        if (online) assertTrue(AppHarness.waitFor(() -> !cached().isEmpty(), 8000));
    }

    static MyCacheActivity openMyCache(int tab, String shown) {
        // The tab is picked by tapping the parent of the text view that shows the tab's label,
        // then the screen waits for the expected text.
        MyCacheActivity cache = launch(MyCacheActivity.class);
        ((View) text(decor(cache), cache.getString(tab)).getParent()).performClick();
        assertTrue(AppHarness.waitFor(() -> text(decor(cache), shown) != null, 5000));
        return cache;
    }

    /** The shown text view with exactly this text, or null. */
    static TextView text(View view, String text) {
        // Depth first; a hidden view and everything under it are skipped, and only the full text
        // matches.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row that shows this text. */
    static View row(Activity screen, String text) {
        // Climbs from the text view to the view whose parent is the RecyclerView, the row itself.
        View view = text(decor(screen), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    static String progress(Activity screen) {
        return ((TextView) row(screen, "Lantern Song").findViewById(R.id.tv_progress)).getText().toString();
    }

    @Test
    public void playsCachedSongsInOrderOrShuffled() {
        // The player service is bound first so the cached rows can be played.
        PlaybackJobsTest.bindPlayer();
        for (DownloadDBEntity row : cacheVol()) {
            // Robolectric's media player needs info for each path: 120000 ms long, ready with no
            // delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file(row).getPath()), new ShadowMediaPlayer.MediaInfo(120000, 0));
        }
        try {
            // The "2 songs" label is both what the tab waits for and the anchor for finding the
            // song list beside it.
            String count = RuntimeEnvironment.getApplication().getString(R.string.cached_count, 2);
            MyCacheActivity cache = openMyCache(R.string.my_cached_tab_songs, count);
            View first = ((RecyclerView) ((View) text(decor(cache), count).getParent())
                    .findViewById(R.id.my_cached_song_list)).getChildAt(0);
            String name = ((TextView) first.findViewById(R.id.tv_song_title)).getText().toString();
            // Tapping the first row plays it; the check ties the playing song to that row's title.
            first.findViewById(R.id.content).performClick();
            assertTrue(AppHarness.waitFor(() -> MusicPlayer.isPlaying() && name.equals(MusicPlayer.getCurrentSong().getSongName()), 5000));
            // Both cached songs go into the play list, not just the tapped one.
            assertEquals(2, MusicPlayer.getPlayList().size());
            cache.findViewById(R.id.ll_suff_play).performClick();
            // getPlayMode() answers the play mode (1: shuffle).
            assertTrue(AppHarness.waitFor(() -> MusicPlayer.getPlayMode() == 1 && MusicPlayer.getPlayList().size() == 2, 5000));
            // The row's menu button opens a dialog naming the song.
            first.findViewById(R.id.iv_menu_right).performClick();
            assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && AppHarness.dump(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(name), 3000));
        } finally {
            PlaybackJobsTest.stopPlayer();
            // Else its song stays "current" and later vol pages rebind their rows endlessly.
            for (ServiceConnection c : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) c.onServiceDisconnected(null);
        }
    }

    @Test
    public void queueResumesWithStartAllAfterPauseAll() {
        // Saved offline, song 5 sits in the queue without any bytes.
        save(false, 5);
        MyCacheActivity cache = openMyCache(R.string.my_cache_downloading, "Lantern Song");
        // The queue row starts at "0%".
        assertEquals("0%", progress(cache));
        RecyclerView queue = (RecyclerView) row(cache, "Lantern Song").getParent();
        cache.findViewById(R.id.ll_pause).performClick();
        // Pause all leaves the task with status 6.
        assertTrue(AppHarness.waitFor(() -> DownloadHelper.getAllDownloadTasks().get(0).getDownloadStatus() == 6, 3000));
        cache.findViewById(R.id.ll_start).performClick();
        // Finished downloads leave the queue, so an empty adapter means the download ended.
        assertTrue(continueUntil(() -> queue.getAdapter().getItemCount() == 0));
        assertEquals(1, cached().size());
    }

    /** A queued (song-long) download started, paused mid-way and started again by its row: resumed with Range. */
    @Test
    public void queueRowTogglesAndResumesWithRange() throws IOException {
        // Song 5 points at a long audio file so the transfer is still running when the pause tap
        // comes.
        JsonObject song = live("songs", "id", 5);
        song.addProperty("audio", "/audio/long/5.wav");
        try {
            save(false, 5);
            MyCacheActivity cache = openMyCache(R.string.my_cache_downloading, "Lantern Song");
            // The task is held to read its byte count and status during the taps.
            DownloadTask task = DownloadHelper.getAllDownloadTasks().get(0);
            row(cache, "Lantern Song").performClick();
            continueOnMobile();
            // Runs the looper once so the started download gets going.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Spins without running the looper until the first bytes arrive, or five seconds pass,
            // so the pause tap lands mid-transfer.
            for (long end = System.currentTimeMillis() + 5000; task.getCompletedSize() == 0 && System.currentTimeMillis() < end; ) Thread.yield();
            row(cache, "Lantern Song").performClick();
            // The second tap pauses: status 6 and no longer running.
            assertTrue(AppHarness.waitFor(() -> task.getDownloadStatus() == 6 && !task.isRunning(), 3000));
            // The bytes saved before the pause; the resume must ask for the rest from here.
            long part = task.getCompletedSize();
            // The row shows the task's progress as a whole percentage once the looper has run.
            assertTrue(AppHarness.waitFor(() -> progress(cache).equals((int) task.getProgress() + "%"), 3000));
            row(cache, "Lantern Song").performClick();
            assertTrue(continueUntil(() -> cached().size() == 1));
            // The server saw a Range header starting at the saved byte count.
            assertEquals("bytes=" + part + "-", AppHarness.server().range("/audio/long/5.wav"));
            // The joined parts match the server's whole file byte for byte.
            assertArrayEquals(served("/audio/long/5.wav"), saved(cached().get(0)));
        } finally {
            song.remove("audio");
        }
    }

    /** Queued downloads deleted one by one, then all; a song finished in this session stays cached. */
    @Test
    public void deletesOneQueuedSongThenCleansAll() {
        // Song 7 is finished online first; songs 5 and 6 then wait in the queue.
        save(true, 7);
        File done = file(cached().get(0));
        save(false, 5);
        save(false, 6);
        MyCacheActivity cache = openMyCache(R.string.my_cache_downloading, "Lantern Song");
        // The row's right menu button deletes that queued song only.
        row(cache, "Lantern Song").findViewById(R.id.iv_menu_right).performClick();
        assertTrue(AppHarness.waitFor(() -> text(decor(cache), "Quiet Field") != null, 3000));
        assertEquals(null, text(decor(cache), "Lantern Song"));
        // Two rows remain: the finished song 7 and the queued song 6.
        assertEquals(2, DBUtils.getDaoSession().getDownloadDao().loadAll().size());
        cache.findViewById(R.id.ll_clean).performClick();
        // The confirm dialog's right button runs the clean.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(AppHarness.waitFor(() -> cache.getString(R.string.my_caching_clean_all_success).equals(ShadowToast.getTextOfLatestToast()), 3000));
        // Cleaning the queue leaves only the finished row, and its file stays on disk.
        assertEquals(1, DBUtils.getDaoSession().getDownloadDao().loadAll().size());
        assertEquals(1, cached().size());
        assertTrue(done.exists());
    }

    @Test
    public void deletesCachedSong() {
        save(true, 5);
        File file = file(cached().get(0));
        EditCachedSongsActivity edit = launch(EditCachedSongsActivity.class);
        edit.findViewById(R.id.tv_all).performClick();
        edit.findViewById(R.id.btn_delete).performClick();
        // In this confirm dialog the negative button is the one that deletes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppHarness.waitFor(() -> cached().isEmpty(), 3000));
        // Deleting the song also removes its file from storage.
        assertFalse(file.exists());
    }

    @Test
    public void deletesCachedVolByLongPress() {
        // The rows are kept so their files can be checked after the vol is deleted.
        List<DownloadDBEntity> rows = cacheVol();
        MyCacheActivity cache = openMyCache(R.string.my_cached_tab_vols, "Winter Lights");
        row(cache, "Winter Lights").performLongClick();
        // Here the positive button confirms the vol delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.waitFor(() -> cached().isEmpty(), 5000));
        for (DownloadDBEntity row : rows) {
            // Each song file of the vol is gone from storage.
            assertFalse(file(row).exists());
        }
    }
}
