/*
 * Robolectric tests that drive the vol screens of the app against the server AppHarness starts
 * once for the class, and every test begins logged out because of loggedOut. A test opens a
 * screen, polls AppHarness.waitFor until expected text shows, then clicks views and checks the
 * next started intent, the adapter's data or the server's JSON as read by get. Text is found by
 * walking the view tree: shows matches a substring of AppHarness's dump, while find and tap need a
 * visible TextView with exactly that text. The playback tests bind the player through player() and
 * stop it in a finally block, so a failed assertion does not leave it running for later tests.
 */
package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.activity.common.ThankGivenActivity;
import net.zendebex.LuooFM.activity.musician.AlbumRecommendListActivity;
import net.zendebex.LuooFM.activity.single.RecommendSongDetailActivity;
import net.zendebex.LuooFM.activity.vol.SpecialTopicDetailActivity;
import net.zendebex.LuooFM.activity.vol.TopicsActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.adapter.VolListAdapter;
import net.zendebex.LuooFM.activity.vol.VolListActivity;
import net.zendebex.LuooFM.activity.vol.VolNewTagsActivity;
import net.zendebex.LuooFM.activity.user.LoginActivity;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.utils.UserUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VolJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHarness.server();
    }

    @Before
    public void loggedOut() {
        // Both the stored user and the token are cleared so a test starts logged out;
        // volDetailFavourites depends on this to meet the login gate before it logs in.
        UserUtils.clearUser(RuntimeEnvironment.getApplication());
        UserUtils.clearToken(RuntimeEnvironment.getApplication());
    }

    /** Lets the app's delayed posts (simulated clock) run. */
    static void later() {
        // The clock is moved on 300 ms and the main looper runs what falls due in that time;
        // called inside waitFor conditions, each poll moves simulated time forward.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static boolean shows(Activity screen, String text) {
        // Starts from the decor view, the window's root, so the whole screen is searched.
        return shows(screen.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        // A substring test on the dump, so a short text such as "vol.5" also matches inside "vol.5
        // Winter Lights"; use find where an exact match matters.
        return AppHarness.dump(view).contains(text);
    }

    /** Logs in as LoginActivity does; gives the token. */
    static String login(String account, String password) {
        AppHarness.login(account, password);
        // The token comes from what UserUtils stored during the harness login, so later requests
        // act as the same user the app sees.
        return UserUtils.getToken(RuntimeEnvironment.getApplication()).getToken();
    }

    static String get(String path, String token) {
        try {
            // The path is appended to the base URL as is, so it must start with "/"; the token
            // goes in a Bearer Authorization header.
            HttpURLConnection c = (HttpURLConnection) new URL(AppHarness.server().baseUrl() + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + token);
            // HttpURLConnection throws IOException from getInputStream on an error status, so a
            // 4xx or 5xx reply ends here as an exception rather than as a body.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Wrapped unchecked so callers, including the conditions given to waitFor, need no
            // throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /** Taps the item that shows the text (the nearest clickable view holding it). */
    static void tap(Activity screen, String text) {
        // find returns the TextView itself, which often has no click listener; the loop climbs to
        // the nearest clickable ancestor, such as a list row.
        View view = find(screen.getWindow().getDecorView(), text);
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        // Fails with "no <text>" when no visible TextView has exactly that text or no ancestor is
        // clickable; performClick is true only when a click listener ran.
        assertTrue("no " + text, view != null && view.performClick());
        // Lets the posts made by the click run before the caller checks its result.
        AppHarness.idle(100);
    }

    static View find(View view, String text) {
        // A hidden or gone view is skipped along with all of its children, so text under it is
        // never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole text, so "vol.5" matches a TextView showing "vol.5" and
        // not one showing "vol.5 Winter Lights" or "vol.55".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child index order; the first match is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The vol list pages on scroll, and a tag of the gallery filters it. */
    @Test
    public void browseVolsByTag() {
        VolListActivity list = AppHarness.open(VolListActivity::start);
        // The first page shows the newest vol, vol 5.
        assertTrue(AppHarness.waitFor(() -> shows(list, "vol.5 Winter Lights"), 5000));
        RecyclerView vols = list.findViewById(R.id.ultimate_list);
        assertTrue(AppHarness.waitFor(() -> {
            // The scroll sits inside the condition, so each poll scrolls to the current last item
            // again and every page that was just appended is scrolled past as well, until vol 1 is
            // reached.
            vols.scrollToPosition(vols.getAdapter().getItemCount() - 1);
            return shows(list, "vol.1 First Steps");
        }, 5000));
        RecyclerView gallery = list.findViewById(R.id.galleryScroll);
        // RecyclerView only creates views near the shown range, so the test waits for at least
        // four items, scrolls to position 3 and lets layout run so the "Electronic" tag exists as
        // a view for tap.
        assertTrue(AppHarness.waitFor(() -> gallery.getAdapter().getItemCount() > 3, 5000));
        gallery.scrollToPosition(3);
        AppHarness.idle(100);
        tap(list, "Electronic");
        // Checks the adapter's list rather than the screen, so the count of one is exact after
        // filtering.
        assertTrue(AppHarness.waitFor(() -> ((VolListAdapter) vols.getAdapter()).getVolList().size() == 1, 5000));
        assertTrue(shows(list, "vol.2 Sea Breeze"));
    }

    /** The sort menu of the vol list and of the singles list opens under its header; a choice closes it; "oldest" lists vol 1 first. */
    @Test
    public void sortMenusOfVolAndSinglesLists() {
        VolListActivity vols = AppHarness.open(VolListActivity::start);
        assertTrue(AppHarness.waitFor(() -> shows(vols, "vol.5 Winter Lights"), 5000));
        // Each call reopens the menu; the "comments" choice is only checked to open and close, and
        // "oldest" is the one whose order is verified.
        sort(vols, R.id.tv_comm);
        sort(vols, R.id.tv_old);
        RecyclerView list = vols.findViewById(R.id.ultimate_list);
        // After "oldest", the first entry's vol id is 1.
        assertTrue(AppHarness.waitFor(() -> ((VolListAdapter) list.getAdapter()).getVolList().get(0).getVolId() == 1, 5000));
        Activity singles = AppHarness.open(a -> AlbumRecommendListActivity.start(a, "recommend"));
        assertTrue(AppHarness.waitFor(() -> shows(singles, "Pick 4"), 5000));
        // For the singles list only the opening and closing of the menu is checked.
        sort(singles, R.id.tv_hot);
    }

    /** Opens the screen's sort menu and picks the entry; then runs the looper, as ButterKnife's click guard needs. */
    static void sort(Activity screen, int entry) {
        // ll_top is the header; clicking it shows the popup, which Robolectric records as the
        // latest popup window.
        screen.findViewById(R.id.ll_top).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(entry).performClick();
        // A choice must close the menu.
        assertTrue(!menu.isShowing());
        AppHarness.idle(100);
    }

    /** The all-tags page (the tag strip's "more") lists every tag under its group; a tag opens its vols. */
    @Test
    public void allTagsPageOpensTagBeyondFirstPage() {
        VolNewTagsActivity tags = AppHarness.open(VolNewTagsActivity::start);
        assertTrue(AppHarness.waitFor(() -> shows(tags, "Jazz"), 5000));
        tap(tags, "Jazz");
        // Robolectric records started activities without running them, so the tag's intent is
        // launched by hand.
        VolListActivity list = AppHarness.launch(VolListActivity.class, Shadows.shadowOf(tags).getNextStartedActivity());
        assertTrue(AppHarness.waitFor(() -> shows(list, "vol.3 City Rain"), 5000));
        // Exactly one vol carries the Jazz tag.
        assertEquals(1, ((VolListAdapter) ((RecyclerView) list.findViewById(R.id.ultimate_list)).getAdapter()).getVolList().size());
    }

    /** A vol's page shows its text and songs, and favourites it behind the login gate. */
    @Test
    public void volDetailFavourites() {
        VolDetailActivity vol = AppHarness.open(a -> VolDetailActivity.start(a, 5));
        View page = page(vol, "vol.5");
        assertTrue(shows(page, "Winter Lights") && shows(page, "# Folk") && shows(page, "Paper Boats"));
        // Logged out, the favourite button starts LoginActivity instead of favouriting.
        vol.findViewById(R.id.ll_fav).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(vol).getNextStartedActivity().getComponent().getClassName());
        AppHarness.idle(100);

        // Logs in outside the login screen and clicks again on the same vol page.
        String token = login("bob@example.com", "bob12345");
        vol.findViewById(R.id.ll_fav).performClick();
        // The server's favourite list for app_id 1 must come to include the vol.
        assertTrue(AppHarness.waitFor(() -> get("/v2/favorites?app_id=1", token).contains("Winter Lights"), 5000));
        // getCreatedFromResId gives the resource the icon was made from, so this waits for the
        // selected icon.
        assertTrue(AppHarness.waitFor(() -> R.drawable.ic_fav_selected == Shadows.shadowOf(
                ((ImageView) vol.findViewById(R.id.ib_fav)).getDrawable()).getCreatedFromResId(), 5000));
        // The locally stored user is updated too.
        assertTrue(UserUtils.getUser(vol).isFavVol(5));
    }

    /** The topic list (as the Discover tab opens it), a vol topic and its vols; an essay topic and its essays. */
    @Test
    public void topicsListVolsAndEssays() {
        TopicsActivity list = AppHarness.open(a -> TopicsActivity.start(a, "vol"));
        // The vol count text is formatted with 2, as the list shows it for topic 4.
        assertTrue(AppHarness.waitFor(() -> shows(list, "Vol topic 4") && shows(list, list.getString(R.string.topic_vol_num, 2)), 5000));
        tap(list, "Vol topic 4");
        SpecialTopicDetailActivity topic = AppHarness.launch(SpecialTopicDetailActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity());
        assertTrue(AppHarness.waitFor(() -> shows(topic, "Vols picked for topic 4.")
                && shows(topic, "vol.4 Open Roads") && shows(topic, "vol.5 Winter Lights"), 5000));
        tap(topic, "vol.4 Open Roads");
        // The default 0 makes a missing volId extra fail the check.
        assertEquals(4L, Shadows.shadowOf(topic).getNextStartedActivity().getLongExtra("volId", 0));

        SpecialTopicDetailActivity essays = AppHarness.open(a -> SpecialTopicDetailActivity.start(a, 4, "essay"));
        assertTrue(AppHarness.waitFor(() -> shows(essays, "Essays on topic 4.") && shows(essays, "Essay 4: quiet records"), 5000));
        tap(essays, "Essay 4: quiet records");
        assertEquals(4L, Shadows.shadowOf(essays).getNextStartedActivity().getLongExtra("essayID", 0));
    }

    /** The host's part of playing: audio info, player bound (AppHarness.launch turns animations off). */
    static void player() {
        // The shared base URL is set before bindPlayer runs.
        PlaybackJobsTest.base = AppHarness.server().baseUrl();
        PlaybackJobsTest.bindPlayer();
    }

    /** Playing that song: the paused clock is moved on so the player's preparation delay passes. */
    static boolean playing(String song) {
        // Each poll moves the clock on, so the player's delayed preparation can complete.
        later();
        return MusicPlayer.isPlaying() && song.equals(MusicPlayer.getCurrentSong().getSongName());
    }

    static List<String> queue() {
        // Song names in play-list order.
        return MusicPlayer.getPlayList().stream().map(song -> song.getSongName()).collect(Collectors.toList());
    }

    /** Play all of a vol: the player gets the vol's songs and goes on to the next when one ends. */
    @Test
    public void playsAllSongsOfVolInOrder() {
        player();
        try {
            VolDetailActivity vol = AppHarness.open(a -> VolDetailActivity.start(a, 5));
            page(vol, "vol.5").findViewById(R.id.fab_play).performClick();
            DownloadJobsTest.continueOnMobile();
            assertTrue(AppHarness.waitFor(() -> playing("Paper Boats"), 5000));
            // The queue holds the vol's two songs in order.
            assertEquals(List.of("Paper Boats", "Neon River"), queue());
            // Moving the clock 121 seconds lets the first song end, so the player can go on to the
            // next.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
            assertTrue(AppHarness.waitFor(() -> playing("Neon River"), 5000));
        } finally {
            // Runs even when an assertion fails.
            PlaybackJobsTest.stopPlayer();
        }
    }

    /** Swiping the vol pager shows the previous vol, and swiping back the next one. */
    @Test
    public void swipesToPreviousAndNextVol() {
        VolDetailActivity vol = AppHarness.open(a -> VolDetailActivity.start(a, 5));
        page(vol, "vol.5");
        android.support.v4.view.ViewPager pager = vol.findViewById(R.id.vp_vol_detail);
        // The previous vol sits one index lower in the pager: from vol 5 this shows vol 4.
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        assertTrue(shows(page(vol, "vol.4"), "Open Roads"));
        // Going one index up again brings back vol 5.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertTrue(shows(page(vol, "vol.5"), "Winter Lights"));
    }

    /** A recommended single as the recommendation list opens it: its page, play, comment, share, favourite. */
    @Test
    public void recommendedSinglePlaysCommentsSharesFavourites() {
        player();
        try {
            RecommendSongDetailActivity single = AppHarness.open(a -> RecommendSongDetailActivity.start(a, 4));
            assertTrue(AppHarness.waitFor(() -> shows(single, "Pick 4") && shows(single, "Why we like song 4."), 5000));
            // Searching from the title's parent picks the ll_more in the same card, where
            // single.findViewById would give the first one in the window.
            View page = find(single.getWindow().getDecorView(), "Pick 4");
            ((View) page.getParent()).findViewById(R.id.ll_more).performClick();
            DownloadJobsTest.continueOnMobile();
            assertTrue(AppHarness.waitFor(() -> playing("Slow Train"), 5000));

            single.findViewById(R.id.ll_comment).performClick();
            Intent comments = Shadows.shadowOf(single).getNextStartedActivity();
            // Only the intent's target is checked here; the comments screen is not launched.
            assertEquals(CommentsNewActivity.class.getName(), comments.getComponent().getClassName());
            shareCancelled(single);

            // The token is not needed; logging in only lets the favourite click pass the gate.
            login("bob@example.com", "bob12345");
            single.findViewById(R.id.ll_fav).performClick();
            assertTrue(AppHarness.waitFor(() -> R.drawable.ic_fav_selected == Shadows.shadowOf(
                    ((ImageView) single.findViewById(R.id.ib_fav)).getDrawable()).getCreatedFromResId(), 5000));
            // Reads the server's own user record: its favorites entry under "19" must be exactly
            // the JSON text [4].
            assertEquals("[4]", AppHarness.server().user("bob@example.com").getAsJsonObject("favorites").get("19").toString());
        } finally {
            PlaybackJobsTest.stopPlayer();
        }
    }

    /** The share sheet (stand-in) opens from the share button and reports the share cancelled. */
    static void shareCancelled(Activity screen) {
        // Clears earlier toasts so one left by a previous step cannot satisfy the check.
        ShadowToast.reset();
        screen.findViewById(R.id.ll_share).performClick();
        assertTrue(AppHarness.waitFor(() -> AppHarness.shareCancelled(screen), 5000));
    }

    /** A vol's comment button shows its comments, thank opens its thanks screen, share the share sheet. */
    @Test
    public void volDetailCommentThankShare() {
        VolDetailActivity vol = AppHarness.open(a -> VolDetailActivity.start(a, 5));
        page(vol, "vol.5");
        vol.findViewById(R.id.ll_comment).performClick();
        // Unlike the single's test, the comments screen is launched and must show the vol's
        // comment.
        Activity comments = AppHarness.launch(CommentsNewActivity.class, Shadows.shadowOf(vol).getNextStartedActivity());
        assertTrue(AppHarness.waitFor(() -> shows(comments, "Lovely vol."), 5000));
        // isShown needs the button and all its ancestors visible; performClick must reach a
        // listener.
        assertTrue(vol.findViewById(R.id.ll_thx).isShown() && vol.findViewById(R.id.ll_thx).performClick());
        Intent thanks = Shadows.shadowOf(vol).getNextStartedActivity();
        // The thanks intent carries the vol id, 5, as resId.
        assertEquals(5L, thanks.getLongExtra("resId", 0));
        assertTrue(shows(AppHarness.launch(ThankGivenActivity.class, thanks), vol.getString(R.string.thank_you)));
        shareCancelled(vol);
    }

    /** A cached song keeps its vol: "cache all" on a vol cached before says all are cached. */
    @Test
    public void cacheAllOnCachedVolSaysAllCached() {
        // Logs in as DownloadJobsTest does and caches the vol before the vol page opens.
        new DownloadJobsTest().logIn();
        DownloadJobsTest.cacheVol();
        VolDetailActivity vol = AppHarness.open(a -> VolDetailActivity.start(a, 5));
        page(vol, "vol.5").findViewById(R.id.ll_download_all).performClick();
        // The latest toast must be the "all cached" message.
        assertTrue(AppHarness.waitFor(() -> vol.getString(R.string.toast_add_song_all_cached)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** The shown page of a vol pager: the one whose number is the given text. */
    static View page(VolDetailActivity screen, String number) {
        ViewGroup pager = screen.findViewById(R.id.vp_vol_detail);
        // A one-element array, since the lambda can only capture effectively final locals.
        View[] found = new View[1];
        assertTrue(AppHarness.waitFor(() -> {
            // Each poll moves the clock so the pager's delayed page setup can run.
            later();
            // Every pager child is scanned, since the pager also holds neighbouring pages; a later
            // match replaces an earlier one, and the exact match of find keeps "vol.5" from
            // matching "vol.55".
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (find(pager.getChildAt(i), number) != null) {
                    found[0] = pager.getChildAt(i);
                }
            }
            return found[0] != null;
        }, 5000));
        return found[0];
    }
}
