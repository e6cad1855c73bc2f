/*
 * Robolectric tests that drive the user screens (a person's page, the fans list, the mood diary,
 * the message centre with its notices and mail sessions, and the chat) against the shared local
 * server that AppHarness provides. Each test logs in through AppHarness.login, launches a screen
 * with an explicit intent, clicks its views, and then polls with AppHarness.waitFor until the
 * screen's text or the server's tables reflect the action. The helpers recycler and shows find
 * lists and fragment content, and follows reads a user's follow list straight from the server. Two
 * tests change the server's live notices table, and one also changes the static Configs.pageLimit;
 * both put the old values back in finally blocks so that later tests see the original data.
 */
package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.zendebex.LuooFM.activity.user.ChatActivity;
import net.zendebex.LuooFM.activity.user.MessageActivity;
import net.zendebex.LuooFM.activity.user.MoodDiaryActivity;
import net.zendebex.LuooFM.activity.user.NoticeDetailsActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.activity.user.UserListActivity;
import net.zendebex.LuooFM.adapter.MailListAdapter;
import net.zendebex.LuooFM.adapter.NoticeAdapter;
import net.zendebex.LuooFM.http.ApiPostServiceV3;

import com.google.gson.JsonArray;
import java.time.Duration;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.utils.ACache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHarness.server();
    }

    /**
     * Builds an explicit intent on the application context, which AppHarness.launch and the
     * shadows accept without needing an activity.
     */
    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }
    /**
     * Searches depth-first and checks the view itself before its children, so an outer
     * RecyclerView wins over any nested one. It returns null when there is none, and callers
     * dereference the result directly.
     */
    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns false while the fragment is not added or its view is not yet created, so that
     * waitFor keeps polling instead of throwing.
     */
    static boolean shows(MessageActivity centre, String fragment, String text) {
        Fragment f = centre.getSupportFragmentManager().findFragmentByTag(fragment);
        return f != null && f.getView() != null && AppHarness.dump(f.getView()).contains(text);
    }

    /**
     * Reads the server's stored "follows" value for the user as JSON text; the tests check it for
     * an id by substring.
     */
    static String follows(String user) {
        return AppHarness.server().user(user).get("follows").toString();
    }

    /** Alice on bob's page: profile shown, unfollow and follow again on the server, mail opens the chat with bob. */
    @Test
    public void personPageFollowAndMail() {
        AppHarness.login("alice@example.com", "alice123");
        // userId 2 is bob, whose page alice opens.
        PersonActivity screen = AppHarness.launch(PersonActivity.class, intent(PersonActivity.class).putExtra("userId", 2L));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(screen, "Playing live tonight"), 5000));
        TextView follow = screen.findViewById(R.id.tv_to_follow);
        // Bob starts out followed, so the first click unfollows him and the second follows him
        // again.
        assertEquals(screen.getString(R.string.user_already_followed), follow.getText().toString());
        follow.performClick();
        assertTrue(AppHarness.waitFor(() -> follow.getText().toString().equals(screen.getString(R.string.user_can_follow)), 5000));
        assertFalse(follows("alice").contains("2"));
        follow.performClick();
        assertTrue(AppHarness.waitFor(() -> follows("alice").contains("2"), 5000));
        screen.findViewById(R.id.ll_write).performClick();
        // Reads the recorded start without waiting, so the mail button must start ChatActivity
        // synchronously inside the click.
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("toUid", -1));
    }

    /** Bob's fans list (from his page) and the message centre's new-fans list show alice only; following from the list reaches the server. */
    @Test
    public void fansListsAndFollowFromList() {
        AppHarness.login("bob@example.com", "bob12345");
        // The "new_fans" filter selects the fans list that the message centre also opens.
        UserListActivity fans = AppHarness.launch(UserListActivity.class, intent(UserListActivity.class)
                .putExtra("filter", "new_fans"));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(fans, "alice"), 5000));
        assertFalse(AppHarness.shows(fans, "\"bob\""));
        RecyclerView list = recycler(fans.getWindow().getDecorView());
        // Alice is the only fan, so her row is at adapter position 0.
        TextView button = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_user_state);
        assertEquals(fans.getString(R.string.user_already_followed), button.getText().toString());
        button.performClick();
        assertTrue(AppHarness.waitFor(() -> button.getText().toString().equals(fans.getString(R.string.user_can_follow)), 5000));
        // Id 1 is checked as alice's entry in bob's follows once the label has flipped.
        assertFalse(follows("bob").contains("1"));
        button.performClick();
        assertTrue(AppHarness.waitFor(() -> follows("bob").contains("1"), 5000));
    }

    /** Mood diary: list, empty text refused, a new mood posted, then deleted. */
    @Test
    public void moodDiaryPostAndDelete() {
        AppHarness.login("alice@example.com", "alice123");
        MoodDiaryActivity screen = AppHarness.launch(MoodDiaryActivity.class, intent(MoodDiaryActivity.class));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(screen, "Mood 4"), 5000));
        // Sending with an empty field must be refused with the person_mood_empty toast, without
        // reaching the server.
        screen.findViewById(R.id.btn_send_mood).performClick();
        assertTrue(AppHarness.waitFor(() -> screen.getString(R.string.person_mood_empty).equals(ShadowToast.getTextOfLatestToast()), 3000));
        ((EditText) screen.findViewById(R.id.et_send_mood)).setText("Feeling T5");
        screen.findViewById(R.id.btn_send_mood).performClick();
        assertTrue(AppHarness.waitFor(() -> AppHarness.server().table("moods").toString().contains("Feeling T5"), 5000));
        assertTrue(AppHarness.waitFor(() -> AppHarness.dump(screen.findViewById(R.id.mood_list)).contains("Feeling T5"), 3000));
        android.widget.ListView list = screen.findViewById(R.id.mood_list);
        // Builds the row at position 1 fresh through getView, which is where the new mood is
        // expected, and clicks its delete control; the final wait proves that row held "Feeling
        // T5".
        list.getAdapter().getView(1, null, list).findViewById(R.id.p_delete).performClick();
        // The delete asks for confirmation first; btn_right is the confirming button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(AppHarness.waitFor(() -> !AppHarness.server().table("moods").toString().contains("Feeling T5"), 5000));
    }

    /** Message centre as alice: reminds under a header that opens mail sessions, notices and new fans. */
    @Test
    public void messageCentre() {
        AppHarness.login("alice@example.com", "alice123");
        MessageActivity centre = AppHarness.launch(MessageActivity.class, intent(MessageActivity.class));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(centre, "bob"), 5000));
        centre.findViewById(R.id.tv_msg_chat).performClick();
        assertTrue(AppHarness.waitFor(() -> shows(centre, "msgChatFragment", "bob"), 5000));
        // The top-bar left button returns to the header; the idle lets that change settle before
        // the next tap.
        centre.findViewById(R.id.bt_top_bar_left).performClick();
        AppHarness.idle(300);
        centre.findViewById(R.id.tv_msg_notice).performClick();
        assertTrue(AppHarness.waitFor(() -> shows(centre, "msgNoticeFragment", "Notice 4"), 5000));
        // Opening the first notice only records a start intent, so the test launches
        // NoticeDetailsActivity itself from that intent.
        recycler(centre.getSupportFragmentManager().findFragmentByTag("msgNoticeFragment").getView())
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = Shadows.shadowOf(centre).getNextStartedActivity();
        NoticeDetailsActivity details = AppHarness.launch(NoticeDetailsActivity.class, open);
        // The notice body reaches the WebView through loadDataWithBaseURL, which the shadow keeps
        // for inspection.
        assertTrue(Shadows.shadowOf((android.webkit.WebView) details.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("Notice 4"));
        assertEquals("Week 4", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        centre.findViewById(R.id.bt_top_bar_left).performClick();
        AppHarness.idle(300);
        centre.findViewById(R.id.tv_msg_fans).performClick();
        // Tapping new fans starts UserListActivity with the new_fans filter, instead of showing a
        // fragment inside the centre.
        open = Shadows.shadowOf(centre).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("new_fans", open.getStringExtra("filter"));
    }

    /** Alice's notices when the server has none: the empty view stays. */
    @Test
    public void noNoticesShowTheEmptyView() {
        AppHarness.login("alice@example.com", "alice123");
        // liveTable hands back the array the server serves from, so emptying it in place changes
        // the server's answers; the deep copy is what gets restored.
        JsonArray notices = AppHarness.server().liveTable("notices");
        JsonArray kept = notices.deepCopy();
        while (notices.size() > 0) notices.remove(0);
        try {
            // The "tag" extra opens the centre directly on the notices fragment.
            MessageActivity centre = AppHarness.launch(MessageActivity.class, intent(MessageActivity.class).putExtra("tag", "msgNoticeFragment"));
            AppHarness.idle(1000); // the first page has come back empty
            assertTrue(centre.getSupportFragmentManager().findFragmentByTag("msgNoticeFragment").getView()
                    .findViewById(R.id.statusView).isShown());
        } finally {
            notices.addAll(kept);
        }
    }

    /** Alice's notices two a page: a third page that fails adds no row twice; read twice, one lowers the unread count once; a failed refresh stops. */
    @Test
    public void noticesReadOnceAndServerFailures() {
        AppHarness.login("alice@example.com", "alice123");
        int pageLimit = Configs.pageLimit;
        // With two rows a page, the four notices fill pages one and two, and the unreadable row
        // appended below is alone on page three.
        Configs.pageLimit = 2;
        JsonArray notices = AppHarness.server().liveTable("notices");
        JsonObject unreadable = new JsonObject();
        unreadable.addProperty("id", "x"); // the app can't read the third page
        notices.add(unreadable);
        try {
            MessageActivity centre = AppHarness.launch(MessageActivity.class, intent(MessageActivity.class));
            centre.findViewById(R.id.tv_msg_notice).performClick();
            assertTrue(AppHarness.waitFor(() -> shows(centre, "msgNoticeFragment", "Notice 1"), 5000));
            AppHarness.idle(1000);
            View page = centre.getSupportFragmentManager().findFragmentByTag("msgNoticeFragment").getView();
            // Four rows after the third page has failed means the failed load added nothing and
            // repeated no earlier row.
            assertEquals(4, ((NoticeAdapter) recycler(page).getAdapter()).getNotices().size());

            // Seeds the cached unread count so that the decrement can be measured: 4 should become
            // 3.
            ACache.get(centre).put("UN_READ_NOTICE", "4");
            recycler(page).findViewHolderForAdapterPosition(1).itemView.performClick(); // Notice 3
            // A second click on the same notice must not lower the count again.
            recycler(page).findViewHolderForAdapterPosition(1).itemView.performClick();

            notices.add(new JsonPrimitive(0)); // every notices request now fails
            CustomUltimateRecyclerview list = page.findViewById(R.id.rv_list);
            // Starts a pull-to-refresh through the list's pull-to-refresh frame, as a user's pull
            // would.
            list.mPtrFrameLayout.autoRefresh(true);
            assertTrue(AppHarness.waitFor(() -> page.findViewById(R.id.statusView).isShown(), 5000)); // the refresh failed
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the spinner's shortest showing
            AppHarness.idle(100);
            assertFalse(list.mPtrFrameLayout.isRefreshing());

            centre.findViewById(R.id.bt_top_bar_left).performClick(); // back: the opened notice is reported
            AppHarness.idle(300);
            // Two clicks on one notice yield a single decrement, 4 to 3.
            assertEquals("3", ACache.get(centre).getAsString("UN_READ_NOTICE"));
        } finally {
            // The primitive was appended after the unreadable object, so it is removed by the last
            // index first, and then the object is removed by equality.
            notices.remove(notices.size() - 1);
            notices.remove(unreadable);
            Configs.pageLimit = pageLimit;
        }
    }

    /** Private mail: bob opens his session with alice, sees the conversation, sends a mail alice receives, then deletes the session. */
    @Test
    public void chatSendAndDeleteSession() {
        AppHarness.login("bob@example.com", "bob12345");
        // Opens the centre directly on the mail sessions.
        MessageActivity centre = AppHarness.launch(MessageActivity.class, intent(MessageActivity.class).putExtra("tag", "msgChatFragment"));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(centre, "alice"), 5000));
        RecyclerView sessions = recycler(centre.getWindow().getDecorView());
        sessions.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = Shadows.shadowOf(centre).getNextStartedActivity();
        ChatActivity chat = AppHarness.launch(ChatActivity.class, open);
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(chat, "Hello 3"), 5000));
        MailListAdapter mails = (MailListAdapter) recycler(chat.getWindow().getDecorView()).getAdapter();
        int shown = mails.getItemCount();
        // Records the id of the last row, the oldest mail, before sending.
        long oldest = mails.getItem(shown - 1).getId();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Hi alice from T5");
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(AppHarness.waitFor(() -> AppHarness.server().table("mails").toString().contains("Hi alice from T5"), 5000));
        // the sent mail (first row) takes the server's id; the oldest keeps its own
        assertTrue(AppHarness.waitFor(() -> mails.getItem(0).getId() > 0, 3000));
        // The sent mail is inserted at the top, so the oldest row moves from shown - 1 to shown;
        // its id must stay the same.
        assertEquals(oldest, mails.getItem(shown).getId());

        // The sessions list still belongs to the centre under the chat screen; a long press on
        // bob's session with alice asks to delete it.
        sessions.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // The server marks the session's mails as deleted by uid 2, bob, rather than removing
        // them.
        assertTrue(AppHarness.waitFor(() -> AppHarness.server().table("mails").toString().contains("\"by\":[2]"), 5000));
    }

    /** Mail from three new users to a fourth: after one session is deleted, long-press deleting the new first row deletes that session. */
    @Test
    public void deleteSessionsOneAfterAnother() {
        // newUser returns the login name, which the server's user lookup accepts and which later
        // logs in with "secret12".
        String me = AccountJobsTest.newUser("kim");
        long kim = AppHarness.server().user(me).get("uid").getAsLong();
        for (String from : new String[]{"lou", "max", "ned"}) {
            long uid = AppHarness.server().user(AccountJobsTest.newUser(from)).get("uid").getAsLong();
            // Blocks on the send so that all three mails are stored, in the order lou, max, ned,
            // before kim logs in.
            ApiPostServiceV3.sendMail(uid, kim, "Hi kim from " + from).toBlocking().first();
        }
        AppHarness.login(me, "secret12");
        MessageActivity centre = AppHarness.launch(MessageActivity.class, intent(MessageActivity.class).putExtra("tag", "msgChatFragment"));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(centre, "Hi kim from lou"), 5000));
        RecyclerView sessions = recycler(centre.getWindow().getDecorView());
        // The newest session is on top: first ned's, then max's once ned's is gone. Waiting for
        // each to vanish keeps row 0 from being read before the list has shifted.
        for (String gone : new String[]{"Hi kim from ned", "Hi kim from max"}) {
            sessions.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
            assertTrue(AppHarness.waitFor(() -> !AppHarness.shows(centre, gone), 5000));
        }
        // A fresh centre loads the sessions from the server again, so max's absence proves that
        // the second deletion reached the server.
        MessageActivity again = AppHarness.launch(MessageActivity.class, intent(MessageActivity.class).putExtra("tag", "msgChatFragment"));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(again, "Hi kim from lou"), 5000));
        assertFalse(AppHarness.shows(again, "Hi kim from max"));
    }
}
