/*
 * Robolectric tests for the musician, album, song-purchase, supporter and statistics screens, run
 * against the in-process LuooServer that AppHarness starts once for the class. Before each test
 * the song database is opened, and the test waits until its download manager exists. Tests launch
 * a screen with the intent extras it reads, poll until server data shows, and check the outcome
 * either on screen or in the server's orders table through hasOrder. Alipay payments are left
 * unpaid; setOrderStatus alone marks orders paid, and the test that uses it puts them back to
 * unpaid in a finally block.
 */
package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import net.zendebex.LuooFM.activity.common.ThankGivenActivity;
import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.activity.musician.AlbumRecommendListActivity;
import net.zendebex.LuooFM.activity.musician.AllHotSongActivity;
import net.zendebex.LuooFM.activity.musician.BuySongActivity;
import net.zendebex.LuooFM.activity.musician.MusicianDataActivity;
import net.zendebex.LuooFM.activity.musician.MusicianDetailActivity;
import net.zendebex.LuooFM.activity.musician.MusicianSongActivity;
import net.zendebex.LuooFM.activity.musician.PurchasedActivity;
import net.zendebex.LuooFM.activity.musician.SupporterListActivity;
import net.zendebex.LuooFM.utils.DBUtils;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import net.zendebex.LuooFM.http.ApiPostServiceV3;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import luooserver.LuooServer;

@RunWith(RobolectricTestRunner.class)
public class MusicianJobsTest {

    /**
     * Shared by all tests so hasOrder and setOrderStatus can read and change the orders table.
     */
    private static LuooServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHarness.server();
    }

    /** The main screen opens the song database once storage permission is granted. */
    @Before
    public void dataReady() {
        // init does not finish at once, so the test polls until the download manager is set.
        DBUtils.init(RuntimeEnvironment.getApplication());
        assertTrue(AppHarness.waitFor(() -> DBUtils.getDownloadManager() != null, 5000));
    }

    private static Intent intent(Class<?> screen) {
        // An explicit intent for the given screen, to which each test adds the extras that screen
        // reads.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Reads the intent the previous screen started; Robolectric records it without launching,
        // so it is launched here after its target is checked.
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return AppHarness.launch(type, i);
    }

    /**
     * Scans every order and matches all five fields; status 0 is an unpaid order and status 1 a
     * paid one, as setOrderStatus and its callers use them.
     */
    private static boolean hasOrder(String kind, long uid, long app, long res, int status) {
        for (JsonElement e : server.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("kind").getAsString().equals(kind) && o.get("uid").getAsLong() == uid && o.get("app_id").getAsLong() == app
                    && o.get("res_id").getAsLong() == res && o.get("status").getAsInt() == status) return true;
        }
        return false;
    }

    @Test
    public void musicianDetailShowsServerMusicianAndSupportOpensThanks() {
        AppHarness.login("alice@example.com", "alice123");
        // The id extra is a long, so it is given as 1L.
        MusicianDetailActivity a = AppHarness.launch(MusicianDetailActivity.class, intent(MusicianDetailActivity.class).putExtra("id", 1L));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(a, "The Tides") && AppHarness.shows(a, "Quiet Field"), 5000));
        a.findViewById(R.id.ll_user).performClick();
        ThankGivenActivity thanks = next(a, ThankGivenActivity.class);
        RecyclerView givers = thanks.findViewById(R.id.userGridView);
        // Musician 1 has two givers on the server, so the thanks screen's grid must come to 2
        // items.
        assertTrue(AppHarness.waitFor(() -> givers.getAdapter() != null && givers.getAdapter().getItemCount() == 2, 5000));
    }

    @Test
    public void musicianSongsAndHotSongsListServerSongs() {
        Activity songs = AppHarness.launch(MusicianSongActivity.class, intent(MusicianSongActivity.class).putExtra("id", 1L).putExtra("name", "The Tides"));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(songs, "Quiet Field"), 5000));
        // Built through a controller so recreate() can be called on it later.
        ActivityController<AllHotSongActivity> hot = Robolectric.buildActivity(AllHotSongActivity.class, intent(AllHotSongActivity.class)).setup();
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(hot.get(), "Lantern Song"), 5000));
        // the "purchased" tab leads with the paid song, the "played" tab with the song played most
        assertTrue(AppHarness.waitFor(() -> first(hot.get(), 0).equals("Lantern Song") && first(hot.get(), 1).equals("Blue Hour"), 5000));
        // recreate() destroys the activity and builds a new one from its saved state, so first()
        // reads the new pages from hot.get().
        hot.recreate(); // the phone is turned: the pages come back from the saved state, each with its order
        assertTrue(AppHarness.waitFor(() -> first(hot.get(), 0).equals("Lantern Song") && first(hot.get(), 1).equals("Blue Hour"), 5000));
    }

    private static String first(AllHotSongActivity hot, int page) {
        // FragmentPagerAdapter tags each page as android:switcher:, the pager's id and the page
        // position, so this finds the fragment shown at that page.
        Fragment shown = hot.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        View rows = shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.rv_content_main);
        TextView name = rows == null ? null : rows.findViewById(R.id.tv_song_name);
        // Returns an empty string and not null while a page or its rows are missing, so the
        // waitFor condition keeps polling.
        return name == null ? "" : name.getText().toString();
    }

    @Test
    public void songDownloadStaysBehindPurchase() {
        AppHarness.login("bob@example.com", "bob12345");
        Activity hot = AppHarness.launch(AllHotSongActivity.class, intent(AllHotSongActivity.class));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(hot, "Lantern Song"), 5000));
        // findViewById returns the first price button in the tree, which belongs to Lantern Song.
        hot.findViewById(R.id.fl_price).performClick();
        Intent buy = Shadows.shadowOf(hot).getNextStartedActivity();
        assertEquals(BuySongActivity.class.getName(), buy.getComponent().getClassName());
        // Bob has not bought Lantern Song, so its price opens the buy screen with the song's id 5.
        assertEquals(5L, buy.getLongExtra("songId", 0));

        // Logging in as alice, who owns Lantern Song, shows the same tap for an owner.
        AppHarness.login("alice@example.com", "alice123");
        Activity owned = AppHarness.launch(AllHotSongActivity.class, intent(AllHotSongActivity.class));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(owned, "Lantern Song"), 5000));
        owned.findViewById(R.id.fl_price).performClick();
        // For an owner the tap shows a dialog whose text contains SQ and not the buy screen.
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHarness.dump(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("SQ"), 5000));
        // No screen was started, so the owner is not sent to buy again.
        assertTrue(Shadows.shadowOf(owned).getNextStartedActivity() == null);
    }

    @Test
    public void albumListAndAlbumDetailShowServerAlbums() {
        // The from extra set to album makes the list show albums, here including Album 4.
        Activity list = AppHarness.launch(AlbumRecommendListActivity.class, intent(AlbumRecommendListActivity.class).putExtra("from", "album"));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(list, "Album 4"), 5000));
        Activity detail = AppHarness.launch(AlbumDetailActivity.class, intent(AlbumDetailActivity.class).putExtra("id", 1L));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(detail, "Album 1") && AppHarness.shows(detail, "Paper Boats"), 5000));
    }

    @Test
    public void buyingSongThroughAlipayLeavesOrderUnpaid() {
        AppHarness.login("bob@example.com", "bob12345");
        Activity a = AppHarness.launch(BuySongActivity.class, intent(BuySongActivity.class).putExtra("imgUrl", server.baseUrl() + "/img/x.png")
                .putExtra("songName", "Quiet Field").putExtra("musicianName", "The Tides").putExtra("price", 2.0).putExtra("songId", 6L));
        a.findViewById(R.id.bt_buy).performClick();
        AppHarness.idle(100);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu);
        // The second row of the payment dialog's menu is the Alipay choice this test pays with.
        rows.getChildAt(1).performClick();
        assertTrue(AppHarness.waitFor(() -> a.getString(R.string.thank_ali_pay_false).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Bob's order for song 6 in app 19 must exist and be unpaid after the failed Alipay
        // payment.
        assertTrue(hasOrder("order", 2, 19, 6, 0));
        // No paid order exists either, and the buy screen stays open after the failure.
        assertTrue(!hasOrder("order", 2, 19, 6, 1) && !a.isFinishing());
    }

    @Test
    public void purchasedListsEachPaidSongOnce() {
        AppHarness.login("bob@example.com", "bob12345");
        List<Integer> paid = new ArrayList<>();
        for (long song = 4; song <= 7; song++) {
            // Creates one order per song, ids 4 to 7, through the API directly, so four orders
            // exist before the screen opens.
            paid.add(ApiPostServiceV3.createOrder(19, song, 1).toBlocking().first().getOrderId());
        }
        // All four are marked paid, so each song should appear once in the purchased list.
        for (int id : paid) setOrderStatus(id, 1);
        try {
            Activity a = AppHarness.launch(PurchasedActivity.class, intent(PurchasedActivity.class));
            RecyclerView list = a.findViewById(R.id.ultimate_list);
            // The total count may include extra rows, so this only waits for loading to start.
            assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() > 0, 5000));
            // Gives the list time to finish loading before the data rows are counted.
            AppHarness.idle(300);
            // getAdapterItemCount counts data rows only, so 4 means each of the songs 4 to 7 is
            // listed once.
            assertEquals(4, ((UltimateViewAdapter) list.getAdapter()).getAdapterItemCount());
        } finally {
            // Resets the orders to unpaid even when an assertion fails; left paid, the order for
            // song 6 would make buyingSongThroughAlipayLeavesOrderUnpaid see a paid order.
            for (int id : paid) setOrderStatus(id, 0);
        }
    }

    /** The thanks screen's supporters open the list, which loads its next page when scrolled to its end. */
    @Test
    public void supportersListShowsServerSupporters() {
        // The screen is opened with 21 as the supporter figure, the number of supporters the list
        // must reach.
        Activity thanks = AppHarness.open(a -> ThankGivenActivity.launchWithName(a, 2, 17, 21, "Paper Kites"));
        thanks.findViewById(R.id.ll_user).performClick();
        Activity a = next(thanks, SupporterListActivity.class);
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(a, "bob") && AppHarness.shows(a, a.getString(R.string.musician_support, "Paper Kites")), 5000));
        // The inner RecyclerView of the UltimateRecyclerView is the one that scrolls and holds the
        // adapter.
        RecyclerView list = ((UltimateRecyclerView) a.findViewById(R.id.user_recyclerView)).mRecyclerView;
        assertTrue(AppHarness.waitFor(() -> {
            // Each poll scrolls another 2000 pixels, so the list keeps reaching its end and
            // loading its next page until it holds all 21 supporters.
            list.scrollBy(0, 2000);
            return ((UltimateViewAdapter) list.getAdapter()).getAdapterItemCount() == 21;
        }, 5000));
        // Once every page is in, neither the loading view nor the refresh button is left showing.
        assertFalse(a.findViewById(R.id.view_loading).isShown() || a.findViewById(R.id.bn_refresh).isShown());
    }

    @Test
    public void musicianStatisticsShowServerFigures() {
        AppHarness.login("bob@example.com", "bob12345");
        // Uploads one play log first so the statistics have a figure other than 0 to show.
        ApiPostServiceV3.uploadPlayLog(19, 6, 0, 0).toBlocking().first();
        ActivityController<MusicianDataActivity> screen = Robolectric.buildActivity(MusicianDataActivity.class, intent(MusicianDataActivity.class)).setup();
        TextView sum = screen.get().findViewById(R.id.fav_pager).findViewById(R.id.tv_data_sum);
        // Waits for a nonempty figure other than 0, which means the server's numbers arrived.
        assertTrue(AppHarness.waitFor(() -> sum.getText().length() > 0 && !"0".equals(sum.getText().toString()), 5000));
        screen.recreate(); // the phone is turned: the pages come back from the saved state
        TextView again = screen.get().findViewById(R.id.fav_pager).findViewById(R.id.tv_data_sum);
        // After the recreate, the new activity's figure must equal the one shown before.
        assertTrue(AppHarness.waitFor(() -> again.getText().toString().equals(sum.getText().toString()), 5000));
    }

    @Test
    public void thanksGivingThroughAlipayLeavesDonationUnpaid() {
        AppHarness.login("bob@example.com", "bob12345");
        Activity a = AppHarness.launch(ThankGivenActivity.class, intent(ThankGivenActivity.class).putExtra("resId", 2L)
                .putExtra("appId", 17).putExtra("thxNum", 0).putExtra("name", "Paper Kites"));
        // Choosing the second option opens the payment dialog, from which Alipay is picked.
        a.findViewById(R.id.but_choose_two).performClick();
        AppHarness.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.but_ali_pay).performClick();
        // A donation order from bob to resource 2 in app 17 must be stored unpaid.
        assertTrue(AppHarness.waitFor(() -> hasOrder("donate", 2, 17, 2, 0), 5000));
        // Waits a while longer so a later change of the order to paid would have shown up before
        // the check.
        AppHarness.idle(500);
        assertTrue(!hasOrder("donate", 2, 17, 2, 1));
    }

    /** Marks an order as the payment provider's notice would: only this test makes a payment succeed. */
    static void setOrderStatus(int orderId, int status) {
        // Changes the order objects returned by liveTable in place; matching is by order_id, so
        // each order with that id gets the new status.
        for (com.google.gson.JsonElement order : server.liveTable("orders")) {
            if (order.getAsJsonObject().get("order_id").getAsInt() == orderId) {
                order.getAsJsonObject().addProperty("status", status);
            }
        }
    }
}
