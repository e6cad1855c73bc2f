/*
 * Robolectric tests that drive the forum screens against the in-process LuooServer that AppHarness
 * starts once for the class: the feed tab, a post's detail screen with its comments, a forum's own
 * post list, the create-post screen and the follower list. Each test logs in where it needs to,
 * taps views as a user would, then polls with AppHarness.waitFor until the screen or the server's
 * tables show the change. The static helpers find rows: feedRow scrolls the feed's RecyclerView,
 * and commentRow builds the post screen's ListView rows straight from its adapter. post4 opens
 * post 4 and waits until its comments are loaded before a test acts on them, and the player is
 * stopped after every test.
 */
package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.zendebex.LuooFM.activity.MainFragmentActivity;
import net.zendebex.LuooFM.activity.forum.ForumAddFollowerActivity;
import net.zendebex.LuooFM.activity.forum.ForumContentDetailActivity;
import net.zendebex.LuooFM.activity.forum.ForumContentListByIdActivity;
import net.zendebex.LuooFM.activity.forum.ForumCreateContentActivity;
import net.zendebex.LuooFM.activity.search.SearchMusicActivity;
import net.zendebex.LuooFM.fragment.forum.ForumMainFragment;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.utils.Utils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;

import luooserver.LuooServer;

@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    /**
     * Shared by every test in the class, so the tests can read the server's tables and users after
     * acting on the screens.
     */
    static LuooServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHarness.server();
        // PlaybackJobsTest's static helpers read this base URL, so it must point at this class's
        // server before any test uses them.
        PlaybackJobsTest.base = server.baseUrl();
    }

    @After
    public void stopPlayer() {
        // Stops playback after each test; postScreenPlaysItsSong starts the player and would
        // otherwise leave it running into the next test.
        PlaybackJobsTest.stopPlayer();
    }

    static View withText(View v, String text) {
        // Searches the whole subtree under v, so callers may pass a row, a list or a window's
        // decor view.
        return StartSteps.findText(v, text);
    }

    /** The main screen on its Forum tab; returns the tab's view once its list shows posts. */
    static View forumTab(MainFragmentActivity main) {
        // Tapping the fourth tab button is what brings in the ForumMainFragment; the fragment and
        // its view appear only later, so the loop below polls for them.
        main.findViewById(R.id.tab_rb_4).performClick();
        // A one-element array lets the lambda store the view it finds, since a lambda can only use
        // effectively final locals.
        View[] tab = new View[1];
        assertTrue(AppHarness.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof ForumMainFragment) tab[0] = f.getView();
            // comm_content exists only once at least one post row is laid out, so this waits for
            // loaded posts and not just for the fragment.
            return tab[0] != null && tab[0].findViewById(R.id.comm_content) != null;
        }, 8000));
        return tab[0];
    }

    /** The list row showing the text, scrolled to as a user would (only rows in view are laid out). */
    static View feedRow(View tab, String text) {
        View v = tab.findViewById(R.id.comm_content);
        while (!(v instanceof RecyclerView)) v = (View) v.getParent();
        RecyclerView list = (RecyclerView) v;
        // Scrolls one position at a time and stops as soon as the text is laid out; with 6 items
        // the loop tries at most positions 0 to 5.
        for (int i = 0; withText(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Gives the list time to lay out the rows scrolled into view before the text is
            // searched again.
            AppHarness.idle(50);
        }
        View shown = withText(list, text);
        // The row is the text view's parent; null means the text was never laid out after
        // scrolling through every item.
        return shown == null ? null : (View) shown.getParent();
    }

    /** Run so the test can end it once done, as the system does. */
    static ActivityController<ForumCreateContentActivity> createScreen(Intent intent) {
        // setup() takes the activity through create, start and resume; returning the controller
        // lets the test call destroy() once the post is submitted.
        return Robolectric.buildActivity(ForumCreateContentActivity.class, intent).setup();
    }

    static MainFragmentActivity main() {
        return AppHarness.launch(MainFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
    }

    @Test
    public void forumFeedShowsLikesAndOpensPosts() {
        AppHarness.login("bob@example.com", "bob12345");
        MainFragmentActivity main = main();
        View row = feedRow(forumTab(main), "Post 4: have a listen.");
        row.findViewById(R.id.ll_fav_tool).performClick();
        // The like is checked in bob's server record, where post 4 must appear as the list [4]
        // under the key "16".
        assertTrue(AppHarness.waitFor(() -> server.user("bob").toString().contains("\"16\":[4]"), 5000));
        row.performClick();
        // The row's tap starts the detail screen; Robolectric records the intent instead of
        // opening it, so the test reads it here.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ForumContentDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extra named forumId carries 4, the id of the tapped post.
        assertEquals(4, next.getLongExtra("forumId", -1));
    }

    @Test
    public void postDetailShowsCommentsAndTakesOne() {
        AppHarness.login("bob@example.com", "bob12345");
        ForumContentDetailActivity post = post4("Nice post.");
        // The post is the list's header (Robolectric's non-touch mode scrolls it off screen).
        ListView list = post.findViewById(R.id.comments_list);
        // Builds the header row from the adapter directly, with no parent view to recycle.
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("Post 4: have a listen.", ((TextView) header.findViewById(R.id.comm_content)).getText().toString());
        send(post, "Bob agrees.");
        // The new comment is confirmed in the server's comments table, not only on screen.
        assertTrue(AppHarness.waitFor(() -> server.table("comments").toString().contains("Bob agrees."), 5000));
    }

    @Test
    public void postCreatedFromAForumLandsInIt() throws Exception {
        AppHarness.login("alice@example.com", "alice123");
        // Opens the post list of forum 2, so the new post should be created in that forum.
        ForumContentListByIdActivity forum = AppHarness.open(a -> ForumContentListByIdActivity.startByForumId(a, 2));
        forum.findViewById(R.id.img_add_forum).performClick();
        // The create screen is built from the intent the add button started, so it receives
        // whatever the list passed it.
        ActivityController<ForumCreateContentActivity> screen = createScreen(Shadows.shadowOf(forum).getNextStartedActivity());
        ForumCreateContentActivity create = screen.get();
        ((EditText) create.findViewById(R.id.et_content)).setText("Alice in Talk.");
        // A picture: the gallery's pick, then the crop screen's file (the host's part).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        create.findViewById(R.id.ll_add_pic).performClick();
        // Lets the picture-source dialog show before its gallery option is looked up.
        AppHarness.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_to_gallery).performClick();
        ShadowActivity shadow = Shadows.shadowOf(create);
        // Answers the gallery request with an image URI; the screen then starts the crop screen
        // for a result, which the next receiveResult answers.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        File cropped = new File(create.getCacheDir(), "crop.png");
        // Writes a 4 by 4 PNG to the cache directory so the crop result points at a real file that
        // the screen can upload.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(cropped));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        create.findViewById(R.id.btn_submit).performClick();
        // Success shows in the forum's own list, which must reload to include the new post; 8000
        // ms allows for the image upload.
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(forum, "Alice in Talk."), 8000));
        screen.destroy();
        // The stored post must belong to forum 2 and have an images list whose first entry starts
        // with http, that is an uploaded picture's URL and not the local file.
        assertTrue(server.table("posts").toString().contains("\"forum_id\":2,\"content\":\"Alice in Talk.\",\"images\":[\"http"));
    }

    @Test
    public void postDetailShowsItsImageAndTakesALike() {
        AppHarness.login("alice@example.com", "alice123");
        ForumContentDetailActivity post = post4("Nice post.");
        ListView list = post.findViewById(R.id.comments_list);
        View header = list.getAdapter().getView(0, null, list);
        View image = header.findViewById(R.id.iv_comm_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        // Tapping the picture starts a screen whose url extra is the picture's address on the
        // server.
        assertEquals(server.baseUrl() + "/img/post/4.png", Shadows.shadowOf(post).getNextStartedActivity().getStringExtra("url"));
        TextView likes = header.findViewById(R.id.zan_count);
        int before = Integer.parseInt(likes.getText().toString()); // the server's count of users liking post 4
        // Splitting on the pattern gives one more piece than there are matches, so length minus 1
        // counts the users whose likes hold 4 under "16"; if two users match, split gives 3 pieces
        // and the count is 2, which the shown figure must equal.
        assertEquals(server.table("users").toString().split("\"likes\":\\{[^}]*\"16\":\\[4").length - 1, before);
        header.findViewById(R.id.zan_tool).performClick();
        // Waits for both the server record and the on-screen count; with before equal to 2, the
        // text must become "3".
        assertTrue(AppHarness.waitFor(() -> server.user("alice").get("likes").toString().contains("\"16\":[4]")
                && likes.getText().toString().equals("" + (before + 1)), 5000));
    }

    @Test
    public void forumListShowsOnlyItsPosts() {
        // No login is needed; handleUri opens the forum from a luoo link, as a tap on such a link
        // in a page would.
        ForumContentListByIdActivity forum = AppHarness.open(a -> Utils.handleUri(a, "luoo://forum/1", null)); // a link in a page
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(forum, "Post 4: have a listen."), 5000));
        // Post 3 belongs to another forum, so its absence shows the list is filtered by forum 1.
        assertFalse(AppHarness.shows(forum, "Post 3: have a listen."));
        assertEquals("Share", ((TextView) forum.findViewById(R.id.tv_above_title)).getText().toString()); // the forum's name
    }

    @Test
    public void pushedTopicOpensItsForum() {
        // Simulates the user opening a push notification for topic 2, named Talk; the broadcast's
        // receiver starts the main screen.
        RuntimeEnvironment.getApplication().sendBroadcast(StartJobsTest.push("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"message\":\"topic\",\"keyID\":\"2\",\"keyName\":\"Talk\"}"));
        // Lets the receiver run before the started activity is read from the application.
        AppHarness.idle(100);
        MainFragmentActivity main = AppHarness.launch(MainFragmentActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The main screen in turn starts the forum list named in the push, so two launches are
        // needed.
        ForumContentListByIdActivity forum = AppHarness.launch(ForumContentListByIdActivity.class, StartSteps.next(main));
        assertTrue(AppHarness.waitFor(() -> forum.findViewById(R.id.comm_content) != null, 5000));
        assertEquals("Talk", ((TextView) forum.findViewById(R.id.tv_above_title)).getText().toString());
        View list = forum.getWindow().getDecorView();
        // Forum 2 holds Post 3 but not Post 4, the reverse of forum 1 in
        // forumListShowsOnlyItsPosts; feedRow can start from the decor view because it finds the
        // list through its first post text.
        assertTrue(feedRow(list, "Post 3: have a listen.") != null && feedRow(list, "Post 4: have a listen.") == null);
    }

    @Test
    public void addFollowerListsUsersAndFollows() {
        AppHarness.login("bob@example.com", "bob12345");
        ForumAddFollowerActivity people = AppHarness.open(ForumAddFollowerActivity::start);
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(people, "alice"), 5000));
        // Bob's follows are saved as text before the tap so any change to them counts as the
        // follow.
        String before = server.user("bob").get("follows").toString();
        // findViewById returns the first follow button in the tree, so this follows the first user
        // the list shows.
        people.findViewById(R.id.tv_follow).performClick();
        assertTrue(AppHarness.waitFor(() -> !server.user("bob").get("follows").toString().equals(before), 5000));
    }

    @Test
    public void feedDeletesOwnPost() {
        AppHarness.login("alice@example.com", "alice123");
        View row = feedRow(forumTab(main()), "Post 2: have a listen.");
        // The list is captured before deleting because the row is detached once the post is gone.
        View list = (View) row.getParent();
        row.findViewById(R.id.comm_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        // Waits for both the feed and the server's posts table to drop the post.
        assertTrue(AppHarness.waitFor(() -> withText(list, "Post 2: have a listen.") == null
                && !server.table("posts").toString().contains("Post 2:"), 5000));
    }

    /** A comment row of the post screen, as its list builds it. */
    static View commentRow(ListView list, String text) {
        // Checking the adapter for null lets this run inside waitFor before the comments have
        // loaded.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only comment rows carry comm_tool, so the header, which may show the same text, is
            // never returned.
            if (row.findViewById(R.id.comm_tool) != null && withText(row, text) != null) return row;
        }
        return null;
    }

    static ForumContentDetailActivity post4(String waitForText) {
        ForumContentDetailActivity post = AppHarness.open(a -> ForumContentDetailActivity.start(a, 4));
        // A built comment row with the text means the comments have loaded, so later taps have
        // rows to act on.
        assertTrue(AppHarness.waitFor(() -> commentRow(post.findViewById(R.id.comments_list), waitForText) != null, 5000));
        return post;
    }

    /** The comment's tool button opens a popup: its star (index 0) and its reply count (index 1). */
    static void tool(ListView list, String comment, int index) {
        commentRow(list, comment).findViewById(R.id.comm_tool).performClick();
        // Popup items are found by their tag, which is the Integer index, so 0 and 1 pick the star
        // and the reply count.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(index).performClick();
    }

    static void send(ForumContentDetailActivity post, String text) {
        ((EditText) post.findViewById(R.id.et_post)).setText(text);
        post.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void commentGetsAReplyAndAVote() {
        AppHarness.login("bob@example.com", "bob12345");
        ForumContentDetailActivity post = post4("Nice post.");
        ListView list = post.findViewById(R.id.comments_list);
        // Index 1 puts the screen in reply mode for "Nice post.", so the next send becomes a reply
        // and not a new comment.
        tool(list, "Nice post.", 1);
        send(post, "Bob replies.");
        // The reply shows inside the replied comment's row as the author's name, " : " and the
        // text.
        assertTrue(AppHarness.waitFor(() -> withText(commentRow(list, "Nice post."), "bob : Bob replies.") != null, 5000));
        // reply_id 1 ties the stored reply to the comment "Nice post.", whose id is 1.
        assertTrue(server.table("comments").toString().contains("\"content\":\"Bob replies.\",\"reply_id\":1,"));
        tool(list, "Nice post.", 0);
        // The vote is confirmed in bob's record, where comment 1 must appear as the list [1] under
        // the key "5".
        assertTrue(AppHarness.waitFor(() -> server.user("bob").toString().contains("\"5\":[1]"), 5000));
    }

    @Test
    public void ownCommentIsDeleted() {
        AppHarness.login("bob@example.com", "bob12345");
        ForumContentDetailActivity post = post4("Nice post.");
        ListView list = post.findViewById(R.id.comments_list);
        // Deletion is offered on the user's own comment, so bob first sends one.
        send(post, "Bob, briefly.");
        assertTrue(AppHarness.waitFor(() -> commentRow(list, "Bob, briefly.") != null, 5000));
        commentRow(list, "Bob, briefly.").findViewById(R.id.comm_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertTrue(AppHarness.waitFor(() -> commentRow(list, "Bob, briefly.") == null, 5000));
        // Checks that the comment is gone from the server too, not only from the list.
        assertFalse(server.table("comments").toString().contains("Bob, briefly."));
    }

    @Test
    public void postScreenPlaysItsSong() {
        // Binds the player service before the tap, so the song can be handed to it.
        PlaybackJobsTest.bindPlayer();
        ForumContentDetailActivity post = post4("Nice post.");
        ListView list = post.findViewById(R.id.comments_list);
        // The song row as the header's song list binds it.
        RecyclerView songs = list.getAdapter().getView(0, null, list).findViewById(R.id.rv_songs);
        // The song list is not laid out in the detached header, so the test creates and binds its
        // first row itself.
        RecyclerView.ViewHolder row = songs.getAdapter().createViewHolder(songs, 0);
        songs.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        // The player takes the post's songs and prepares the tapped one (no further: the looper's clock stands still).
        assertTrue(AppHarness.waitFor(() -> MusicPlayer.getCurrentSong() != null
                && "Slow Train".equals(MusicPlayer.getCurrentSong().getSongName()), 5000));
    }

    @Test
    public void postWithASongFromTheFeedShowsInIt() {
        AppHarness.login("alice@example.com", "alice123");
        MainFragmentActivity main = main();
        View tab = forumTab(main);
        // Counts post rows in the dumped tree: split gives one more piece than there are
        // occurrences, so 3 rows give 4 pieces.
        int shown = AppHarness.dump(tab).split("#comm_content").length;
        ((TabLayout) tab.findViewById(R.id.tab_layout)).getTabAt(2).select();  // "New" shows posts before Alice posts
        // A higher count means the "New" list has loaded its posts on top of those shown before.
        assertTrue(AppHarness.waitFor(() -> AppHarness.dump(tab).split("#comm_content").length > shown, 5000));
        tab.findViewById(R.id.img_add_forum).performClick();
        ActivityController<ForumCreateContentActivity> screen = createScreen(Shadows.shadowOf(main).getNextStartedActivity());
        ForumCreateContentActivity create = screen.get();
        ((EditText) create.findViewById(R.id.et_content)).setText("Alice shares a song.");
        create.findViewById(R.id.ll_add_song).performClick();
        ShadowActivity shadow = Shadows.shadowOf(create);
        // The add-song tap starts the search screen for a result; the intent is kept so the result
        // can be returned to this exact request.
        Intent forSearch = shadow.getNextStartedActivityForResult().intent;
        // The search screen is launched by hand from the recorded intent, since Robolectric does
        // not start it.
        SearchMusicActivity search = AppHarness.launch(SearchMusicActivity.class, forSearch);
        ((EditText) search.findViewById(R.id.edit)).setText("Lantern");
        search.findViewById(R.id.tv_search).performClick();
        View results = search.getWindow().getDecorView();
        assertTrue(AppHarness.waitFor(() -> withText(results, "Lantern Song") != null, 5000));
        ((View) withText(results, "Lantern Song").getParent()).performClick();
        // Hands the search screen's chosen song back to the create screen as the system would
        // after it finishes.
        shadow.receiveResult(forSearch, Shadows.shadowOf(search).getResultCode(), Shadows.shadowOf(search).getResultIntent());
        assertTrue(AppHarness.waitFor(() -> withText(create.getWindow().getDecorView(), "Lantern Song") != null, 3000));
        create.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHarness.waitFor(() -> withText(tab, "Alice shares a song.") != null, 8000));
        screen.destroy();
        // The stored post must have an empty images list and, first in its audios, the song with
        // id 5, which is Lantern Song.
        assertTrue(server.table("posts").toString().contains("song.\",\"images\":[],\"audios\":[{\"id\":5,"));
        AppHarness.idle(500); // the lists sorted by "new" reload once more for the new post
        ((View) withText(tab, "Alice shares a song.").getParent()).performClick(); // a post without pictures opens too
        AppHarness.idle(100);
        // The detail screen is launched from the intent the row's tap recorded on the main screen.
        ListView opened = AppHarness.launch(ForumContentDetailActivity.class, Shadows.shadowOf(main).getNextStartedActivity())
                .findViewById(R.id.comments_list);
        // A header added to the comments list shows the detail screen loaded the post.
        assertTrue(AppHarness.waitFor(() -> opened.getHeaderViewsCount() > 0, 5000));
    }

    @Test
    public void emptyPostIsRefused() {
        AppHarness.login("alice@example.com", "alice123");
        // The intent carries no extras, so the create screen opens without a preset forum.
        ActivityController<ForumCreateContentActivity> screen = createScreen(new Intent(RuntimeEnvironment.getApplication(), ForumCreateContentActivity.class));
        // The post count is taken before submitting so any stored post, even an empty one, would
        // change it.
        int before = server.table("posts").size();
        ((EditText) screen.get().findViewById(R.id.et_content)).setText("   ");
        screen.get().findViewById(R.id.btn_submit).performClick();
        String refused = screen.get().getString(R.string.forum_post_add_empty_error);
        // The refusal shows as a toast with the screen's own empty-post message.
        assertTrue(AppHarness.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals(before, server.table("posts").size());
        screen.destroy();
    }
}
