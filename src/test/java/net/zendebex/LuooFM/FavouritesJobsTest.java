/*
 * Exercises MyFavActivity's tabbed favourites against the server started once per class, mostly as
 * alice and in one test as bob. open logs in and launches, and open(int) also moves the pager to a
 * tab. tab reaches a page's view through the pager adapter, shows searches that view only while no
 * status view covers it, and favourites reads alice's server favorites for one app number. Changes
 * go through toggleFavor, a row's delete button or batch delete. Each is checked both in the tab
 * and on the server, and tests that drop one of alice's existing favourites add it back before
 * ending.
 */
package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.activity.user.MyFavActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.utils.DBUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My favourites (Mine tab → MyFavActivity) as alice: each tab lists her favourites; a favourite added or removed elsewhere follows. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobsTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is not kept; favourites asks AppHarness.server() again on each call.
        AppHarness.server();
    }

    static MyFavActivity open() {
        // Logging in before the launch means the activity starts with alice's session.
        AppHarness.login("alice@example.com", "alice123");
        return AppHarness.launch(MyFavActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyFavActivity.class));
    }

    static View tab(MyFavActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.fav_pager);
        // The view comes from the fragment getItem returns for that index; when that view is null,
        // shows reports false.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The tab's text, unless its status view (empty/error) covers the list. */
    static boolean shows(MyFavActivity screen, int index, String text) {
        View view = tab(screen, index);
        // A tab with no statusView is searched as it is.
        View status = view == null ? null : view.findViewById(R.id.statusView);
        return view != null && (status == null || status.getVisibility() != View.VISIBLE) && AppHarness.dump(view).contains(text);
    }

    static MyFavActivity open(int tab) {
        // Login and launch happen in the plain open before the pager moves to the tab.
        MyFavActivity screen = open();
        ((ViewPager) screen.findViewById(R.id.fav_pager)).setCurrentItem(tab);
        return screen;
    }

    static String favourites(String app) {
        // String.valueOf turns a missing key into "null", so contains checks on it return false
        // instead of throwing.
        return String.valueOf(AppHarness.server().user("alice").getAsJsonObject("favorites").get(app));
    }

    /** Favourites the item through the app's own toggle (as the detail screens do), checks the tab, then removes it. */
    static void addShowRemove(int tabIndex, int app, long id, String title) {
        // A 1500 wait that must fail shows the item is not listed beforehand. The first toggle
        // adds it and the second removes it, each checked in the tab and in the server's favorites
        // for that app.
        MyFavActivity screen = open(tabIndex);
        assertFalse(AppHarness.waitFor(() -> shows(screen, tabIndex, title), 1500));
        screen.toggleFavor(app, id, 0, 0, (result, favoured) -> { });
        assertTrue(AppHarness.waitFor(() -> shows(screen, tabIndex, title), 5000));
        assertTrue(favourites("" + app).contains("" + id));
        screen.toggleFavor(app, id, 0, 0, (result, favoured) -> { });
        assertTrue(AppHarness.waitFor(() -> !shows(screen, tabIndex, title), 5000));
        assertFalse(favourites("" + app).contains("" + id));
    }

    @Test
    public void volsTabListsOpensAndDrops() {
        MyFavActivity screen = open();
        // Tapping the first row, First Steps, must start VolDetailActivity.
        assertTrue(AppHarness.waitFor(() -> shows(screen, 0, "First Steps"), 5000));
        UserJobsTest.recycler(tab(screen, 0)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(VolDetailActivity.class.getName(), next.getComponent().getClassName());
        // Removal is checked on the raw dump rather than with shows, because !shows would also
        // pass when a status view merely covers the list.
        screen.toggleFavor(1, 1, 0, 0, (result, favoured) -> { });
        assertTrue(AppHarness.waitFor(() -> !AppHarness.dump(tab(screen, 0)).contains("First Steps"), 5000));
        assertFalse(favourites("1").contains("1"));
        // The second toggle puts vol 1 back in app 1, so later tests still find it favourited.
        screen.toggleFavor(1, 1, 0, 0, (result, favoured) -> { });
        assertTrue(AppHarness.waitFor(() -> shows(screen, 0, "First Steps"), 5000));
    }

    @Test
    public void songsTab() {
        MyFavActivity screen = open(1);
        assertTrue(AppHarness.waitFor(() -> shows(screen, 1, "Paper Boats"), 5000));
        android.support.v7.widget.RecyclerView list = UserJobsTest.recycler(tab(screen, 1));
        // alice starts with two favourite songs.
        assertEquals(2, list.getAdapter().getItemCount());
        // The right-hand menu only has to open a dialog; it is dismissed before the row's delete
        // button is used.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_menu_right).performClick();
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        ShadowDialog.getLatestDialog().dismiss();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        // Delete takes the list from 2 rows to 1 and song 2 out of the server's app 3 list; song 2
        // is then favourited again.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertFalse(favourites("3").contains("2"));
        screen.toggleFavor(3, 2, 0, 0, (result, favoured) -> { });
        assertTrue(AppHarness.waitFor(() -> favourites("3").contains("2"), 5000));
    }

    /** "Batch", the first song picked, delete confirmed: the list and the counter lose it, and so does the server. */
    @Test
    public void batchDeleteDropsThePickedSongs() {
        MyFavActivity screen = open(1);
        assertTrue(AppHarness.waitFor(() -> shows(screen, 1, "Paper Boats"), 5000));
        View songs = tab(screen, 1);
        RecyclerView list = UserJobsTest.recycler(songs);
        // tv_dispose starts batch picking; the idle lets the list redraw before the row's content
        // is clicked to pick it.
        songs.findViewById(R.id.tv_dispose).performClick();
        AppHarness.idle(100);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content).performClick();
        songs.findViewById(R.id.ll_delete).performClick();
        // The confirm dialog puts its yes label on BUTTON_NEGATIVE, which the next assert checks
        // before the click.
        Button yes = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(screen.getString(R.string.yes), yes.getText().toString());
        yes.performClick();
        assertTrue(AppHarness.waitFor(() -> !favourites("3").contains("2"), 5000));
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 1, 2000));
        // The counter reads picked/total, so nothing picked out of the one song left gives 0/1首.
        assertEquals("0/1首", ((TextView) songs.findViewById(R.id.tv_num)).getText().toString());
        screen.toggleFavor(3, 2, 0, 0, (result, favoured) -> { });
        assertTrue(AppHarness.waitFor(() -> favourites("3").contains("2"), 5000));
    }

    /** bob favourites a vol's song and an album's song from their song menus: both show in his Songs tab. */
    @Test
    public void songsFavouritedFromSongMenusShowInSongsTab() {
        AppHarness.login("bob@example.com", "bob12345");
        DBUtils.init(RuntimeEnvironment.getApplication());
        VolDetailActivity vol = AppHarness.open(a -> VolDetailActivity.start(a, 4));
        // Vol rows use iv_menu_right as their menu button while album rows use iv_more, hence the
        // different ids.
        favouriteFromMenu(VolJobsTest.page(vol, "vol.4"), "Morning Tide", R.id.iv_menu_right);
        AlbumDetailActivity album = AppHarness.open(a -> AlbumDetailActivity.start(a, 2));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(album, "Slow Train"), 5000));
        favouriteFromMenu(album.getWindow().getDecorView(), "Slow Train", R.id.iv_more);
        // Launched directly rather than through open, so the session stays bob's.
        MyFavActivity screen = AppHarness.launch(MyFavActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyFavActivity.class));
        ((ViewPager) screen.findViewById(R.id.fav_pager)).setCurrentItem(1);
        assertTrue(AppHarness.waitFor(() -> shows(screen, 1, "Slow Train"), 5000));
        // A count of 2 matches the two songs just favourited from the vol and album screens.
        assertEquals(2, UserJobsTest.recycler(tab(screen, 1)).getAdapter().getItemCount());
    }

    /** The first entry (favourite) of the song menu of the row showing the song. */
    static void favouriteFromMenu(View list, String song, int menuButton) {
        // Climbs from the view showing the song's text up to the child that sits directly in the
        // RecyclerView, so the menu button is looked up within that song's row.
        View row = VolJobsTest.find(list, song);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // Reset first, so a toast left by an earlier step cannot satisfy the success check.
        ShadowToast.reset();
        row.findViewById(menuButton).performClick();
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu)).getChildAt(0).performClick();
        // Success is judged only by the latest toast matching fav_add_success from the
        // application's resources.
        assertTrue(AppHarness.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.fav_add_success)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void essaysTab() {
        // Tab index and app number differ: essays are tab 2 with app 2, events tab 3 with app 11,
        // sites tab 4 with app 12, each using id 4.
        addShowRemove(2, 2, 4, "Essay 4: quiet records");
    }

    @Test
    public void eventsTab() {
        addShowRemove(3, 11, 4, "Concert 4");
    }

    @Test
    public void sitesTab() {
        addShowRemove(4, 12, 4, "Livehouse Delta");
    }

    @Test
    public void forumPostsTab() {
        // Post 3 is favourited from a first screen and confirmed on the server before a second
        // screen opens on tab 5, so that tab loads with the favourite already stored.
        MyFavActivity feed = open();
        feed.toggleFavor(16, 3, 0, 0, (result, favoured) -> { });
        assertTrue(AppHarness.waitFor(() -> favourites("16").contains("3"), 5000));
        MyFavActivity screen = open(5);
        assertTrue(AppHarness.waitFor(() -> shows(screen, 5, "Post 3: have a listen."), 5000));
        // Post 4 was never favourited, so only post 3 may appear.
        assertFalse(shows(screen, 5, "Post 4: have a listen."));
        // Toggling again takes post 3 out of app 16.
        screen.toggleFavor(16, 3, 0, 0, (result, favoured) -> { });
        assertTrue(AppHarness.waitFor(() -> !favourites("16").contains("3"), 5000));
    }
}
