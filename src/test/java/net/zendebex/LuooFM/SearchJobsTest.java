/*
 * Robolectric tests for the search screens against the harness's LuooServer, checking what is
 * shown, what is opened or returned, and the follows the server records. Each test starts signed
 * out. search types a keyword and presses tv_search; results finds the fragment whose "searchType"
 * argument matches and returns the inner list of its UltimateRecyclerView; row finds a laid-out
 * row by its title text; follows reads an account's follows from the server. The tests cover tab
 * results and paging, following users, picking a song for a post, and the messages shown for an
 * empty keyword.
 */
package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import net.zendebex.LuooFM.activity.forum.ForumAddFollowerActivity;
import net.zendebex.LuooFM.activity.search.SearchMusicActivity;
import net.zendebex.LuooFM.activity.search.SearchNewActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.utils.UserUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import luooserver.LuooServer;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Shared by every test and by follows, set once per class.
     */
    static LuooServer server;
    final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        server = AppHarness.server();
    }

    /**
     * User and token are both cleared, so each test starts signed out; tests that need an account
     * create one through AccountJobsTest.newUser.
     */
    @Before
    public void loggedOut() {
        UserUtils.clearUser(app);
        UserUtils.clearToken(app);
    }

    static void search(Activity screen, int editId, String keyword) {
        ((EditText) screen.findViewById(editId)).setText(keyword);
        screen.findViewById(R.id.tv_search).performClick();
    }

    static RecyclerView results(Activity screen, String type) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped; the match is on the "searchType" argument, not
            // on the tab's position.
            if (f.getView() != null && type.equals(f.getArguments().getString("searchType"))) {
                return ((UltimateRecyclerView) f.getView().findViewById(R.id.rv_list)).mRecyclerView;
            }
        }
        // A missing tab fails the test with the type named.
        throw new AssertionError("no " + type + " tab");
    }

    static View row(RecyclerView list, String title) {
        // Only the children currently laid out are searched, so a row scrolled off screen is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.tv_title);
            if (t != null && t.getText().toString().equals(title)) return row;
        }
        // The failure message includes the list's dump, to show what was there instead.
        throw new AssertionError(title + " not in " + AppHarness.dump(list));
    }

    static JsonArray follows(String account) {
        // Null when the account's record has no follows member, which is why the callers check for
        // null first.
        return server.user(account).getAsJsonArray("follows");
    }

    @Test
    public void searchTabsPageOpenAndFollow() {
        String me = AccountJobsTest.newUser("ivy");
        SearchNewActivity screen = AppHarness.launch(SearchNewActivity.class, new Intent(app, SearchNewActivity.class));
        // The one-letter keyword matches items in several tabs.
        search(screen, R.id.et_search, "e");
        RecyclerView vols = results(screen, "vol");
        assertTrue(AppHarness.waitFor(() -> AppHarness.dump(vols).contains("Vol "), 5000));
        vols.getChildAt(0).performClick();
        // The click is recorded as a started activity, whose volId extra must be positive.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(VolDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getLongExtra("volId", 0) > 0);

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        tabs.getTabAt(4).select();
        RecyclerView videos = results(screen, "video");
        // The first page of the video tab holds at least 40 items.
        assertTrue(AppHarness.waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() >= 40, 5000));
        int firstPage = videos.getAdapter().getItemCount();
        // Scrolling to the last item on every poll asks for the next page until the item count
        // grows.
        assertTrue(AppHarness.waitFor(() -> {
            videos.scrollToPosition(videos.getAdapter().getItemCount() - 1);
            return videos.getAdapter().getItemCount() > firstPage;
        }, 5000));
        tabs.getTabAt(1).select();
        RecyclerView volSongs = results(screen, "vol_single");
        assertTrue(AppHarness.waitFor(() -> volSongs.getChildCount() > 0, 5000));
        tabs.getTabAt(7).select();
        RecyclerView users = results(screen, "user");
        assertTrue(AppHarness.waitFor(() -> users.getChildCount() > 0, 5000));
        View first = users.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.tv_title)).getText().toString();
        first.findViewById(R.id.btn_user_state).performClick();
        // The uid is found on the server by the name shown, and follows must be exactly that uid,
        // so the new account follows no one else.
        String uid = server.user(name).get("uid").getAsString();
        assertTrue(AppHarness.waitFor(() -> follows(me) != null && follows(me).toString().equals("[" + uid + "]"), 5000));
        // After the idle, the row is found again by name rather than reusing first, because the
        // list may have rebound its views.
        AppHarness.idle(700);
        assertEquals(app.getString(R.string.user_already_followed),
                ((TextView) row(users, name).findViewById(R.id.btn_user_state)).getText().toString());
    }

    @Test
    public void findPeopleToFollow() {
        String me = AccountJobsTest.newUser("jack");
        ForumAddFollowerActivity add = AppHarness.launch(ForumAddFollowerActivity.class, new Intent(app, ForumAddFollowerActivity.class));
        add.findViewById(R.id.search_bar).performClick();
        // Gets the activity started by the search bar click.
        Activity screen = AccountJobsTest.next(add);
        search(screen, R.id.edit, "bob");
        RecyclerView users = results(screen, "user");
        assertTrue(AppHarness.waitFor(() -> AppHarness.dump(users).contains("bob"), 5000));
        row(users, "bob").findViewById(R.id.btn_user_state).performClick();
        // bob's uid is 2, as the userId extra of the page opened below also shows.
        assertTrue(AppHarness.waitFor(() -> follows(me) != null && follows(me).toString().equals("[2]"), 5000));
        row(users, "bob").performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2L, open.getLongExtra("userId", 0));
    }

    @Test
    public void pickSongsForAPost() {
        SearchMusicActivity screen = AppHarness.launch(SearchMusicActivity.class, new Intent(app, SearchMusicActivity.class));
        search(screen, R.id.edit, "a");
        RecyclerView list = screen.findViewById(R.id.list);
        // Searching "a" must give 10 rows in total.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 5 + 4 + 1, 5000));
        assertTrue(AppHarness.dump(list).contains("Morning Tide"));
        // Scrolling to position 5 lays out the row for Far Away.
        list.scrollToPosition(5);
        assertTrue(AppHarness.waitFor(() -> AppHarness.dump(list).contains("Far Away"), 2000));
        list.scrollToPosition(0);
        AppHarness.idle(100);
        ((ViewGroup) list.getChildAt(0)).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<Parcelable> songs = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("songs");
        assertEquals(1, songs.size());
    }

    @Test
    public void emptyKeywordsShowTheCodesMessages() {
        SearchNewActivity tabs = AppHarness.launch(SearchNewActivity.class, new Intent(app, SearchNewActivity.class));
        // An empty keyword shows a toast and no results, and each screen uses its own string for
        // it.
        search(tabs, R.id.et_search, "");
        AppHarness.idle(100);
        assertEquals(app.getString(R.string.search_hint_word), ShadowToast.getTextOfLatestToast());
        Activity music = AppHarness.launch(SearchMusicActivity.class, new Intent(app, SearchMusicActivity.class));
        search(music, R.id.edit, "");
        AppHarness.idle(100);
        assertEquals(app.getString(R.string.forum_topic_search_input_empty), ShadowToast.getTextOfLatestToast());
    }
}
