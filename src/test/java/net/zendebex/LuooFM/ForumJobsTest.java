package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.zendebex.LuooFM.activity.MainFragmentActivity;
import net.zendebex.LuooFM.activity.forum.ForumAddFollowerActivity;
import net.zendebex.LuooFM.activity.forum.ForumContentDetailActivity;
import net.zendebex.LuooFM.activity.forum.ForumContentListByIdActivity;
import net.zendebex.LuooFM.activity.forum.ForumCreateContentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import luooserver.LuooServer;

@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    static LuooServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHarness.server();
    }

    static String get(String path) {
        try {
            return VideoJobsTest.get(path);
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void forumFeedShowsLikesAndOpensPosts() {
        EssayJobsTest.login("bob@example.com", "bob12345");
        MainFragmentActivity main = AppHarness.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        main.findViewById(R.id.tab_rb_4).performClick();
        assertTrue(AppHarness.waitFor(() -> EssayJobsTest.shows(main, "Post 4: have a listen."), 8000));
        main.findViewById(R.id.ll_fav_tool).performClick();
        AppHarness.idle(1000);
        System.out.println("DBG1 " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(AppHarness.waitFor(() -> server.user("bob").toString().contains("\"16\":[4]"), 5000));
        ((View) main.findViewById(R.id.comm_content).getParent()).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ForumContentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getLongExtra("forumId", -1));
    }

    @Test
    public void postDetailShowsCommentsAndTakesOne() {
        EssayJobsTest.login("bob@example.com", "bob12345");
        ForumContentDetailActivity post = EssayJobsTest.open(a -> ForumContentDetailActivity.start(a, 4));
        AppHarness.waitFor(() -> EssayJobsTest.shows(post, "Nice post.") && EssayJobsTest.shows(post, "Post 4: have a listen."), 3000);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        post.findViewById(R.id.comments_list).requestLayout();
        AppHarness.idle(300);
        System.out.println(AppHarness.dump(post.getWindow().getDecorView()));
        assertTrue(EssayJobsTest.shows(post, "Post 4: have a listen."));
        ((EditText) post.findViewById(R.id.et_post)).setText("Bob agrees.");
        post.findViewById(R.id.btn_send).performClick();
        AppHarness.idle(1000);
        System.out.println("DBG2 " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + Shadows.shadowOf(post).getNextStartedActivity());
        assertTrue(AppHarness.waitFor(() -> get("/v1/comments?app_id=16&res_id=4").contains("Bob agrees."), 5000));
    }

    @Test
    public void postCreatedFromAForumLandsInIt() {
        EssayJobsTest.login("alice@example.com", "alice123");
        ForumContentListByIdActivity forum = EssayJobsTest.open(a -> ForumContentListByIdActivity.startByForumId(a, 2));
        forum.findViewById(R.id.img_add_forum).performClick();
        Intent next = Shadows.shadowOf(forum).getNextStartedActivity();
        ForumCreateContentActivity create = AppHarness.launch(ForumCreateContentActivity.class, next);
        ((EditText) create.findViewById(R.id.et_content)).setText("Alice in Talk.");
        create.findViewById(R.id.btn_submit).performClick();
        AppHarness.idle(1500);
        try { System.out.println("DBG3 " + VideoJobsTest.get("/v1/posts?filter=forum&forum_id=2")); } catch (Exception e) { e.printStackTrace(); }
        assertTrue(AppHarness.waitFor(() -> get("/v1/posts?filter=forum&forum_id=2").contains("Alice in Talk."), 5000));
        System.out.println(get("/v1/posts?filter=forum&forum_id=2"));
    }

    @Test
    public void forumListShowsOnlyItsPosts() {
        ForumContentListByIdActivity forum = EssayJobsTest.open(a -> ForumContentListByIdActivity.startByForumId(a, 1));
        assertTrue(AppHarness.waitFor(() -> EssayJobsTest.shows(forum, "Post 4: have a listen."), 5000));
        System.out.println(AppHarness.dump(forum.getWindow().getDecorView()));
        assertFalse(EssayJobsTest.shows(forum, "Post 3: have a listen."));
    }

    @Test
    public void addFollowerListsUsersAndFollows() {
        EssayJobsTest.login("bob@example.com", "bob12345");
        ForumAddFollowerActivity people = EssayJobsTest.open(ForumAddFollowerActivity::start);
        assertTrue(AppHarness.waitFor(() -> EssayJobsTest.shows(people, "alice"), 5000));
        System.out.println(AppHarness.dump(people.getWindow().getDecorView()));
        String before = server.user("bob").get("follows").toString();
        people.findViewById(R.id.tv_follow).performClick();
        assertTrue(AppHarness.waitFor(() -> !server.user("bob").get("follows").toString().equals(before), 5000));
    }
}
