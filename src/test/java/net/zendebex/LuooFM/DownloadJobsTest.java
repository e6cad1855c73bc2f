package net.zendebex.LuooFM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import net.zendebex.LuooFM.activity.download.EditCachedSongsActivity;
import net.zendebex.LuooFM.activity.download.MyCacheActivity;
import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.activity.musician.BuySongActivity;
import net.zendebex.LuooFM.http.Token;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.greendaobean.DownloadDBEntity;
import net.zendebex.LuooFM.http.ApiServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.UserUtils;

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
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHarness.server();
    }

    /** Signs alice in as LoginActivity does: token from the server, then the user it names. */
    @Before
    public void logIn() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DBUtils.init(RuntimeEnvironment.getApplication());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ApiServiceV3 api = LuooApplicationLike.getInstance().getApiServiceV3();
        Map<String, String> account = new HashMap<>();
        account.put("account", "alice@example.com");
        account.put("password", "alice123");
        Token token = api.issueTokenForLogin(account).toBlocking().first();
        UserUtils.saveToken(RuntimeEnvironment.getApplication(), token);
        UserUtils.saveUser(api.getCurrentUser().toBlocking().first(), RuntimeEnvironment.getApplication());
    }

    static byte[] served(String path) throws IOException {
        try (InputStream in = new URL(AppHarness.server().baseUrl() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void downloadsSongFromItsMenu() throws IOException {
        AlbumDetailActivity album = AppHarness.launch(AlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("id", 3L));
        RecyclerView songs = album.findViewById(R.id.rv_songs_list);
        assertTrue(AppHarness.waitFor(() -> songs.getChildCount() > 0, 5000));
        songs.getChildAt(0).findViewById(R.id.iv_more).performClick();
        AppHarness.idle(300);
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu);
        menu.getChildAt(2).performClick();
        RecyclerView quality = ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu);
        quality.scrollToPosition(3);
        AppHarness.idle(100);
        quality.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(AppHarness.waitFor(() -> !DownloadHelper.getDownloadedEntities(1).isEmpty(), 8000));
        DownloadDBEntity row = DownloadHelper.getDownloadedEntities(1).get(0);
        File file = new File(row.getSaveDirPath(), row.getFileName());
        assertArrayEquals(served("/audio/5.wav"), Files.readAllBytes(file.toPath()));
    }

    /** A purchased song saved for download as the song menu does, run to its end. */
    static DownloadDBEntity cached() {
        SongItem song = LuooApplicationLike.getInstance().getApiServiceV3().getSongById(5)
                .compose(RxResultHelper.resultTransformer()).toBlocking().first();
        song.setAppId(19);
        DownloadHelper.saveSong(song, 0, 1, null);
        assertTrue(AppHarness.waitFor(() -> !DownloadHelper.getDownloadedEntities(1).isEmpty(), 8000));
        DownloadDBEntity row = DownloadHelper.getDownloadedEntities(1).get(0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(row.getSaveDirPath() + "/" + row.getFileName()),
                new ShadowMediaPlayer.MediaInfo(120000, 10));
        return row;
    }

    @Test
    public void unpaidSongOpensBuyScreen() {
        AlbumDetailActivity album = AppHarness.launch(AlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("id", 1L));
        RecyclerView songs = album.findViewById(R.id.rv_songs_list);
        assertTrue(AppHarness.waitFor(() -> songs.getChildCount() > 0, 5000));
        songs.getChildAt(0).findViewById(R.id.iv_more).performClick();
        AppHarness.idle(300);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu)).getChildAt(2).performClick();
        AppHarness.idle(300);
        assertEquals(BuySongActivity.class.getName(),
                Shadows.shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCacheListsCachedSong() {
        cached();
        MyCacheActivity cache = AppHarness.launch(MyCacheActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCacheActivity.class));
        assertTrue(AppHarness.waitFor(() -> AppHarness.dump(cache.getWindow().getDecorView()).contains("Lantern Song"), 5000));
    }

    @Test
    public void deletesCachedSong() {
        DownloadDBEntity row = cached();
        File file = new File(row.getSaveDirPath(), row.getFileName());
        EditCachedSongsActivity edit = AppHarness.launch(EditCachedSongsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditCachedSongsActivity.class));
        edit.findViewById(R.id.tv_all).performClick();
        edit.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppHarness.waitFor(() -> DownloadHelper.getDownloadedEntities(1).isEmpty(), 3000));
        assertFalse(file.exists());
    }
}
