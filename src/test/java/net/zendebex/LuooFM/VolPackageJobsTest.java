/*
 * Robolectric tests of vol packages: the package page, subscribing, the package list with its web
 * tabs, the gate that sends non-owners from a package vol to the subscribe screen, trial playback
 * and the owner's subscriptions. They share the server with the other job tests, and use
 * VolJobsTest's login, shows, tap, page and get. Each test begins logged out with the
 * "volPackageKey" cache entry removed, so package data cached by an earlier test is not read.
 * ownerOpensPackageVols makes bob an owner by adding a row to the server's live orders table and
 * removes it in finally; subscribeStaysUnpaid needs bob to own nothing, so the removal must
 * happen.
 */
package net.zendebex.LuooFM;

import static net.zendebex.LuooFM.VolJobsTest.login;
import static net.zendebex.LuooFM.AppHarness.open;
import static net.zendebex.LuooFM.VolJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import net.zendebex.LuooFM.activity.base.AlertDialogActivity;

import net.zendebex.LuooFM.activity.vol.MySubscribedVolPackagesActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageListActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageSubscribeActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageTrialDetailActivity;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VolPackageJobsTest {

    /**
     * Set once per class and used to build the expected web URLs and the trial audio URL.
     */
    static String base;

    @BeforeClass
    public static void startServer() {
        base = AppHarness.server().baseUrl();
        // Also runs PlaybackJobsTest's class setup, since the trial test binds the player.
        PlaybackJobsTest.startServer();
    }

    @Before
    public void loggedOut() {
        Context app = RuntimeEnvironment.getApplication();
        UserUtils.clearUser(app);
        UserUtils.clearToken(app);
        // Removes the app's cached package data under "volPackageKey", so ownership found by an
        // earlier test is not carried over.
        ACache.get(app).remove("volPackageKey");
    }

    /** A package's page shows a non-owner only its trial vols. */
    @Test
    public void browsePackage() {
        VolPackageDetailActivity detail = open(a -> VolPackageDetailActivity.start(a, 1));
        assertTrue(AppHarness.waitFor(() -> shows(detail, "vol.006 Season Opener"), 5000));
        // Late Session, vol 7's song, is not a trial vol and stays hidden from a non-owner.
        assertFalse(shows(detail, "Late Session"));
    }

    /** The subscribe page shows the package; paying through the pay dialog leaves the order unpaid and the package locked. */
    @Test
    public void subscribeStaysUnpaid() {
        String token = login("bob@example.com", "bob12345");
        VolPackageSubscribeActivity sub = open(a -> VolPackageSubscribeActivity.start(a, 1));
        assertTrue(AppHarness.waitFor(() -> shows(sub, "Ten vols a season.") && shows(sub, "12.0 yuan"), 5000));
        View subscribe = sub.findViewById(R.id.tv_subscribe);
        subscribe.performClick();
        // The subscribe click opens a pay dialog; its Alipay button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.but_ali_pay).performClick();
        // Polls the server until an order for package 1 is listed.
        assertTrue(AppHarness.waitFor(() -> VolJobsTest.get("/v1/orders?filter=all", token).contains("\"res_id\":1"), 5000));
        // The subscribe button is enabled again once the pay attempt is over.
        assertTrue(AppHarness.waitFor(subscribe::isEnabled, 5000));
        // The user's package list is still empty, so the order was not paid.
        assertEquals("[]", VolJobsTest.get("/v1/vols/packages?filter=user", token).trim());
        assertFalse(sub.isFinishing());
    }

    /** The gate: a package vol sends a non-owner to subscribe (the owner's side: ownerOpensPackageVols). */
    @Test
    public void packageVolGate() {
        VolDetailActivity vol = open(a -> VolDetailActivity.start(a, 6));
        // Opening vol 6 as a non-owner finishes the vol screen and starts the subscribe screen.
        assertTrue(AppHarness.waitFor(() -> vol.isFinishing(), 5000));
        assertEquals(VolPackageSubscribeActivity.class.getName(),
                Shadows.shadowOf(vol).getNextStartedActivity().getComponent().getClassName());
    }

    /** The package list shows its banner and two web tabs; a package link sends a non-owner to subscribe. */
    @Test
    public void browsePackageList() {
        login("bob@example.com", "bob12345");
        VolPackageListActivity list = open(VolPackageListActivity::start);
        // The banner's first child is its pager; the test waits for two banner pages.
        ViewPager banner = (ViewPager) ((ViewGroup) list.findViewById(R.id.cb_banner)).getChildAt(0);
        assertTrue(AppHarness.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2, 5000));
        assertTrue(shows(list, list.getString(R.string.all)) && shows(list, list.getString(R.string.purchased)));
        WebView all = web(list, 0);
        // String.valueOf turns a null URL into "null", so the condition stays false instead of
        // throwing until the page loads.
        assertTrue(AppHarness.waitFor(() -> String.valueOf(Shadows.shadowOf(all).getLastLoadedUrl()).startsWith(base + "/web/package?height="), 5000));
        assertTrue(AppHarness.waitFor(() -> String.valueOf(Shadows.shadowOf(web(list, 1)).getLastLoadedUrl()).startsWith(base + "/web/package?filter=user&"), 5000));
        // Calls the WebViewClient directly with the package link, as a tap in the page would.
        Shadows.shadowOf(all).getWebViewClient().shouldOverrideUrlLoading(all, "luoo://volpackage/1");
        assertEquals(VolPackageSubscribeActivity.class.getName(), Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    static WebView web(VolPackageListActivity list, int tab) {
        // The tab index is the child index in the list's pager; the WebView is the first child of
        // the page's rl_parent.
        ViewGroup page = (ViewGroup) ((ViewGroup) list.findViewById(R.id.vp_vol_package_list)).getChildAt(tab);
        return (WebView) ((ViewGroup) page.findViewById(R.id.rl_parent)).getChildAt(0);
    }

    /** The gate: an owner made so by a paid order (test code) opens the package from the list, shows it vertically and opens a vol. */
    @Test
    public void ownerOpensPackageVols() {
        DBUtils.init(RuntimeEnvironment.getApplication()); // the main screen opens the song database once storage is granted
        login("bob@example.com", "bob12345");
        JsonObject order = new JsonObject();
        order.addProperty("order_id", 900);
        order.addProperty("uid", 2);
        order.addProperty("kind", "order");
        order.addProperty("app_id", 23);
        order.addProperty("res_id", 1);
        order.addProperty("status", 1);
        // res_id 1 ties the order to package 1; the row goes into the server's live table, so the
        // next requests see it.
        AppHarness.server().liveTable("orders").add(order);
        try {
            VolPackageListActivity list = open(VolPackageListActivity::start);
            // Waits until the app has recorded package 1 as owned.
            assertTrue(AppHarness.waitFor(() -> UserUtils.isInVolPackage(list, 1), 5000));
            WebView all = web(list, 0);
            Shadows.shadowOf(all).getWebViewClient().shouldOverrideUrlLoading(all, "luoo://volpackage/1");
            // For an owner the same link opens the package detail instead of the subscribe screen.
            Intent next = Shadows.shadowOf(list).getNextStartedActivity();
            VolPackageDetailActivity detail = AppHarness.launch(VolPackageDetailActivity.class, next);
            assertTrue(AppHarness.waitFor(() -> shows(detail, "Vol package 1") && shows(detail, "vol.006 Season Opener"), 5000));
            // Switches to the vertical view, where the non-trial vol shows.
            detail.findViewById(R.id.rb_vertical).performClick();
            assertTrue(AppHarness.waitFor(() -> shows(detail.findViewById(R.id.vp_content_vertical), "Late Session"), 5000));
            // tap needs the TextView's whole text, so the label is given exactly as shown.
            VolJobsTest.tap(detail, "vol.007 vol.007 Late Session");
            VolDetailActivity vol = AppHarness.launch(VolDetailActivity.class, Shadows.shadowOf(detail).getNextStartedActivity());
            assertTrue(VolJobsTest.shows(VolJobsTest.page(vol, "vol.7"), "Late Session"));
            // The vol screen stays open, so the gate let the owner through.
            assertFalse(vol.isFinishing());
        } finally {
            // Runs even on failure, so later tests see bob as a non-owner again.
            AppHarness.server().liveTable("orders").remove(order);
        }
    }

    /** The trial page plays only the vol's trial songs; when the trial ends it offers the package. */
    @Test
    public void trialPlaysTrialSongsThenOffersToBuy() {
        PlaybackJobsTest.bindPlayer();
        try {
            // MediaInfo(200, 0) gives the trial audio a 200 ms duration and no preparation delay,
            // so the trial song ends quickly on the simulated clock.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/audio/6.wav"), new ShadowMediaPlayer.MediaInfo(200, 0));
            VolPackageTrialDetailActivity trial = open(a -> VolPackageTrialDetailActivity.start(a, 6, 1));
            View play = trial.findViewById(R.id.fab_play);
            // The play button gets its listener only once the page has loaded, so the test waits
            // for it while moving the clock.
            assertTrue(AppHarness.waitFor(() -> {
                VolJobsTest.later();
                return play.hasOnClickListeners();
            }, 5000));
            play.performClick();
            AppHarness.idle(200);
            // Answers the dialog raised by the play click with its negative button.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Intent[] offer = new Intent[1];
            // Each poll moves the clock until the trial screen starts an activity; the array keeps
            // the first intent, since getNextStartedActivity consumes it.
            assertTrue(AppHarness.waitFor(() -> {
                VolJobsTest.later();
                return offer[0] != null || (offer[0] = Shadows.shadowOf(trial).getNextStartedActivity()) != null;
            }, 15000));
            // Only the vol's one trial song was queued.
            assertEquals(1, MusicPlayer.getPlayList().size());
            assertEquals("Quiet Field", MusicPlayer.getPlayList().get(0).getSongName());
            AlertDialogActivity alert = AppHarness.launch(AlertDialogActivity.class, offer[0]);
            // The launched offer shows its message in a dialog, read from that dialog's window.
            assertTrue(AppHarness.dump(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains(alert.getString(R.string.listening_subscribe_true)));
        } finally {
            // Runs even when an assertion fails, so the player does not carry over.
            PlaybackJobsTest.stopPlayer();
        }
    }

    /** My subscriptions list the owner's packages with their unread counts. */
    @Test
    public void mySubscriptions() {
        // Alice owns package 1.
        login("alice@example.com", "alice123");
        MySubscribedVolPackagesActivity mine = open(a -> IntentUtil.startActivity(a, MySubscribedVolPackagesActivity.class));
        assertTrue(AppHarness.waitFor(() -> shows(mine, "Vol package 1") && shows(mine, "vol.7 Late Session"), 5000));
        // Opening the list also leaves the app recording package 1 as owned.
        assertTrue(UserUtils.isInVolPackage(mine, 1));
    }
}
