/*
 * Drives the comment screens as a user would, against the in-process server that AppHarness
 * starts. Each test logs in when the screen needs a user, launches the screen with the extras it
 * reads, taps its views, then polls with waitFor until the list, a toast or the server's own data
 * shows the effect. The helpers read server JSON over plain HTTP (get) and find comment rows by
 * their content in a ListView's adapter (rowOf, shows), so checks go by adapter data rather than
 * by what is drawn. The server lives for the whole JVM, so a vote or reply one test sends is still
 * there for later tests.
 */
package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.zendebex.LuooFM.activity.common.CollectionCommentActivity;
import net.zendebex.LuooFM.activity.common.CommentShareActivity;
import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.activity.common.RecommendationCommentsActivity;
import net.zendebex.LuooFM.activity.common.ReportActivity;
import net.zendebex.LuooFM.entity.CommentEntity;
import net.zendebex.LuooFM.fragment.user.CommentNewFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    /**
     * Runs before any test's application is created, so the API base property already points at
     * the server when the app builds its client; later calls from other test classes get the same
     * server back.
     */
    @BeforeClass
    public static void startServer() {
        AppHarness.server();
    }

    /**
     * Answers the body of a server path as text; for status 400 or above it reads the error stream
     * instead, which is how the delete check finds "error_code" for a removed comment.
     */
    static String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppHarness.server().baseUrl() + path).openConnection();
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            // The "\A" delimiter makes the whole stream one token; an empty body would make next()
            // throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the adapter's items in order and answers the index of the first CommentEntity whose
     * content equals the text exactly; items of other types are passed over, and a missing adapter
     * or no match gives -1.
     */
    static int rowOf(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object item = a.getItem(i);
            if (item instanceof CommentEntity && text.equals(((CommentEntity) item).getContent())) {
                return i;
            }
        }
        return -1;
    }

    static boolean shows(ListView list, String text) {
        return rowOf(list, text) >= 0;
    }

    /** Vol comments: first page, the second page on pull-up, then a new comment sent and deleted again, from its tab alone. */
    @Test
    public void volCommentsPageAddAndDelete() {
        // The send and delete steps need a saved token and user, so alice logs in before the
        // screen starts.
        AppHarness.login("alice@example.com", "alice123");
        // The same three extras open the same comment list in commentStarAndReply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsNewActivity.class)
                .putExtra("id", 5L).putExtra("tag", 1).putExtra("showId", -1L);
        CommentsNewActivity screen = AppHarness.launch(CommentsNewActivity.class, intent);
        // The first tab's fragment, as the pager's adapter hands it out; its list is read straight
        // from the fragment's view.
        CommentNewFragment page = (CommentNewFragment) ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.comment_pager)).getAdapter()).getItem(0);
        ListView list = page.getView() != null ? (ListView) page.getView().findViewById(R.id.comments_list) : null;
        // The first page holds "Lovely vol." but not "On repeat.", which only arrives with the
        // second page.
        assertTrue(AppHarness.waitFor(() -> shows(list, "Lovely vol."), 5000));
        assertTrue(!shows(list, "On repeat."));
        // The list fills the screen below its header: the page takes the room the other parts leave.
        View pager = screen.findViewById(R.id.comment_pager), content = (View) pager.getParent();
        // The content area is as tall as its parent, and the list as tall as the pager that holds
        // it.
        assertEquals(((View) content.getParent()).getHeight(), content.getHeight());
        assertEquals(pager.getHeight(), list.getHeight());
        // Asks for the next page directly, as a pull-up would.
        page.onLoadMore();
        assertTrue(AppHarness.waitFor(() -> shows(list, "On repeat."), 5000));

        ((EditText) screen.findViewById(R.id.et_comm)).setText("Great picks, T5");
        screen.findViewById(R.id.btn_send).performClick();
        // The sent comment appears in the first tab's list once the server answers.
        assertTrue(AppHarness.waitFor(() -> shows(list, "Great picks, T5"), 5000));
        int row = rowOf(list, "Great picks, T5");
        // The row's comment id lets the test look the comment up on the server.
        long id = ((CommentEntity) list.getAdapter().getItem(row)).getId();
        assertTrue(get("/v1/comments/" + id).contains("Great picks, T5"));

        // The second tab's fragment; its list loads on its own, so the test waits for it before
        // counting.
        CommentNewFragment hot = (CommentNewFragment) ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.comment_pager)).getAdapter()).getItem(1);
        ListView hotList = (ListView) hot.getView().findViewById(R.id.comments_list);
        assertTrue(AppHarness.waitFor(() -> shows(hotList, "Lovely vol."), 5000));
        // Counted before the delete so the last check can show the delete only touched the first
        // tab's rows.
        int hotRows = hotList.getAdapter().getCount();
        // Builds the row's view straight from the adapter, with no recycled view, and taps its
        // more button; the dialog it opens holds the delete button.
        list.getAdapter().getView(row, null, list).findViewById(R.id.comm_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertTrue(AppHarness.waitFor(() -> !shows(list, "Great picks, T5"), 5000));
        // Once deleted, the server answers that comment id with an error body.
        assertTrue(get("/v1/comments/" + id).contains("error_code"));
        assertEquals(hotRows, hotList.getAdapter().getCount()); // the other sort's tab keeps its own rows
    }

    /** The tool popup of bob's comment: the star likes it on the server, the bubble makes the next send a reply. */
    @Test
    public void commentStarAndReply() {
        AppHarness.login("alice@example.com", "alice123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsNewActivity.class)
                .putExtra("id", 5L).putExtra("tag", 1).putExtra("showId", -1L);
        CommentsNewActivity screen = AppHarness.launch(CommentsNewActivity.class, intent);
        CommentNewFragment page = (CommentNewFragment) ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.comment_pager)).getAdapter()).getItem(0);
        ListView list = (ListView) page.getView().findViewById(R.id.comments_list);
        // Waits for bob's comment, then takes its row index for the popup taps below.
        assertTrue(AppHarness.waitFor(() -> shows(list, "Thanks for the picks."), 5000));
        int row = rowOf(list, "Thanks for the picks.");

        // The tool button opens a popup; its first group's child 0 is the star and child 2 the
        // reply bubble.
        list.getAdapter().getView(row, null, list).findViewById(R.id.comm_tool).performClick();
        ((ViewGroup) ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0)).getChildAt(0).performClick();
        // The star raises the adapter item's vote count to one once the server replies.
        assertTrue(AppHarness.waitFor(() -> ((CommentEntity) list.getAdapter().getItem(row)).getVoteCount() == 1, 5000));
        // The server's comment 5 now carries one vote.
        assertTrue(get("/v1/comments/5").contains("\"vote_count\":1"));

        list.getAdapter().getView(row, null, list).findViewById(R.id.comm_tool).performClick();
        ((ViewGroup) ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0)).getChildAt(2).performClick();
        ((EditText) screen.findViewById(R.id.et_comm)).setText("Reply from T5");
        screen.findViewById(R.id.btn_send).performClick();
        // The reply is checked on the server: comment 5's JSON now includes the reply text.
        assertTrue(AppHarness.waitFor(() -> get("/v1/comments/5").contains("Reply from T5"), 5000));
    }

    /** Daily comments: the stack shows the recommended comments, the star likes the top one, share opens the card. */
    @Test
    public void dailyCommentsStarAndShare() {
        // bob logs in so the star is recorded against his user.
        AppHarness.login("bob@example.com", "bob12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendationCommentsActivity.class)
                .putExtra("firstCommentId", 6L);
        RecommendationCommentsActivity screen = AppHarness.launch(RecommendationCommentsActivity.class, intent);
        // The stack starts at comment 6, whose text "Lovely vol." shows once it loads.
        assertTrue(AppHarness.waitFor(() -> AppHarness.dump(screen.getWindow().getDecorView()).contains("Lovely vol."), 5000));
        screen.findViewById(R.id.iv_star).performClick();
        // bob's server record gains the entry "5":[6], comment 6 listed under key 5.
        assertTrue(AppHarness.waitFor(() -> AppHarness.server().user("bob").toString().contains("\"5\":[6]"), 5000));
        screen.findViewById(R.id.iv_share).performClick();
        // The share button starts the card screen rather than sharing directly; the started intent
        // is read from the shadow.
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CommentShareActivity.class.getName(), next.getComponent().getClassName());
        // The card screen gets the same comment id the stack started at.
        assertEquals(6L, next.getLongExtra("commentId", -1));
        // Lets any pending main-looper work finish before the test ends.
        AppHarness.idle(100);
    }

    /** Share a comment as an image: the card shows the comment, share renders it and the stand-in cancels. */
    @Test
    public void commentShareAsImage() {
        // No login here: the card loads comment 6 on its own.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentShareActivity.class).putExtra("commentId", 6L);
        CommentShareActivity screen = AppHarness.launch(CommentShareActivity.class, intent);
        TextView text = screen.findViewById(R.id.tv_comment);
        assertTrue(AppHarness.waitFor(() -> text.getText().toString().contains("Lovely vol."), 5000));
        screen.findViewById(R.id.tv_share).performClick();
        // The share ends with the share_cancle toast, which AppHarness.shareCancelled compares
        // against the latest toast.
        assertTrue(AppHarness.waitFor(() -> AppHarness.shareCancelled(screen), 5000));
    }

    /** Report: "other" with no text is refused; with text the report reaches the server and the screen closes. */
    @Test
    public void reportComment() {
        AppHarness.login("bob@example.com", "bob12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("appId", 5).putExtra("resId", 4L);
        ReportActivity screen = AppHarness.launch(ReportActivity.class, intent);
        ((RadioButton) screen.findViewById(R.id.rb_report_other)).setChecked(true);
        // Submitting "other" with an empty text box is refused with the report_empty_tip toast,
        // and the screen stays open.
        screen.findViewById(R.id.tv_bop_bar_right).performClick();
        assertTrue(AppHarness.waitFor(() -> screen.getString(R.string.report_empty_tip).equals(ShadowToast.getTextOfLatestToast()), 2000));
        ((EditText) screen.findViewById(R.id.et_content)).setText("Spam by T5");
        screen.findViewById(R.id.tv_bop_bar_right).performClick();
        // With text filled in the report is sent and the screen finishes.
        assertTrue(AppHarness.waitFor(screen::isFinishing, 5000));
        // The server's reports table holds the typed text.
        assertTrue(AppHarness.server().table("reports").toString().contains("Spam by T5"));
    }

    /** Collection (vol package) comments list the recommended comments. */
    @Test
    public void collectionComments() {
        // No login: the collection's recommended comments load without a user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionCommentActivity.class)
                .putExtra("volPackagesId", 1L);
        CollectionCommentActivity screen = AppHarness.launch(CollectionCommentActivity.class, intent);
        assertTrue(AppHarness.waitFor(() -> AppHarness.dump(screen.getWindow().getDecorView()).contains("Lovely vol."), 5000));
    }
}
