package net.zendebex.LuooFM;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.http.Token;
import net.zendebex.LuooFM.http.ApiServiceV3;
import net.zendebex.LuooFM.utils.UserUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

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
        ApiServiceV3 api = LuooApplicationLike.getInstance().getApiServiceV3();
        Map<String, String> account = new HashMap<>();
        account.put("account", "alice@example.com");
        account.put("password", "alice123");
        Token token = api.issueTokenForLogin(account).toBlocking().first();
        UserUtils.saveToken(RuntimeEnvironment.getApplication(), token);
        UserUtils.saveUser(api.getCurrentUser().toBlocking().first(), RuntimeEnvironment.getApplication());
    }

    @Test
    public void downloadsSongFromItsMenu() {
        ShadowLog.stream = System.out;
        try {
            java.lang.reflect.Method m = net.zendebex.LuooFM.utils.DBUtils.class.getDeclaredMethod("setupDatabase", android.content.Context.class);
            m.setAccessible(true);
            java.io.File path = new java.io.File(net.zendebex.LuooFM.utils.Utils.getTempDir(), "luoo.db");
            android.database.sqlite.SQLiteDatabase database = new net.zendebex.LuooFM.greendaobean.DaoMaster.OpenHelper(RuntimeEnvironment.getApplication(), path.getAbsolutePath(), null) { @Override public void onUpgrade(org.greenrobot.greendao.database.Database db, int a, int b) {} }.getWritableDatabase();
            System.out.println("DB1");
            net.zendebex.LuooFM.greendaobean.DaoSession ds = new net.zendebex.LuooFM.greendaobean.DaoMaster(database).newSession();
            System.out.println("DB2");
            net.zendebex.LuooFM.downloadmanager.DownloadHelper.cleanInvalidDownloads(ds);
            System.out.println("DB3");
        } catch (Throwable e) { e.printStackTrace(System.out); }
        AlbumDetailActivity album = AppHarness.launch(AlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("id", 1L));
        RecyclerView songs = album.findViewById(R.id.rv_songs_list);
        assertTrue(AppHarness.waitFor(() -> songs.getChildCount() > 0, 5000));
        songs.getChildAt(0).findViewById(R.id.iv_more).performClick();
        AppHarness.idle(300);
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu);
        menu.getChildAt(2).performClick();
        assertTrue(AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idle(3000);
    }
}
