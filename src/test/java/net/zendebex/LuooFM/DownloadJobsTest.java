package net.zendebex.LuooFM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.http.Token;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.greendaobean.DownloadDBEntity;
import net.zendebex.LuooFM.http.ApiServiceV3;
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
import org.robolectric.shadows.ShadowLog;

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
        System.out.println("ROOT " + net.zendebex.LuooFM.utils.Utils.getStorageRoot());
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
        ShadowLog.stream = System.out;
        AlbumDetailActivity album = AppHarness.launch(AlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("id", 3L));
        RecyclerView songs = album.findViewById(R.id.rv_songs_list);
        assertTrue(AppHarness.waitFor(() -> songs.getChildCount() > 0, 5000));
        songs.getChildAt(0).findViewById(R.id.iv_more).performClick();
        AppHarness.idle(300);
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu);
        menu.getChildAt(2).performClick();
        AppHarness.idle(1000);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " next " + org.robolectric.Shadows.shadowOf(album).getNextStartedActivity());
        RecyclerView quality = ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu);
        quality.scrollToPosition(3);
        AppHarness.idle(100);
        quality.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(AppHarness.waitFor(() -> !DownloadHelper.getDownloadedEntities(1).isEmpty(), 8000));
        DownloadDBEntity row = DownloadHelper.getDownloadedEntities(1).get(0);
        File file = new File(row.getSaveDirPath(), row.getFileName());
        assertArrayEquals(served("/audio/5.wav"), Files.readAllBytes(file.toPath()));
    }
}
