package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;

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
        AppHarness.login("bob@example.com", "bob12345");
        MainFragmentActivity main = AppHarness.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        main.findViewById(R.id.tab_rb_4).performClick();
        assertTrue(AppHarness.waitFor(() -> EssayJobsTest.shows(main, "Post 4: have a listen."), 8000));
        main.findViewById(R.id.ll_fav_tool).performClick();
        assertTrue(AppHarness.waitFor(() -> server.user("bob").toString().contains("\"16\":[4]"), 5000));
        ((View) main.findViewById(R.id.comm_content).getParent()).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ForumContentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getLongExtra("forumId", -1));
    }

    @Test
    public void postDetailShowsCommentsAndTakesOne() {
        AppHarness.login("bob@example.com", "bob12345");
        ForumContentDetailActivity post = EssayJobsTest.open(a -> ForumContentDetailActivity.start(a, 4));
        assertTrue(AppHarness.waitFor(() -> EssayJobsTest.shows(post, "Nice post."), 5000));
        // The post is the list's header (Robolectric's non-touch mode scrolls it off screen).
        ListView list = post.findViewById(R.id.comments_list);
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("Post 4: have a listen.", ((TextView) header.findViewById(R.id.comm_content)).getText().toString());
        ((EditText) post.findViewById(R.id.et_post)).setText("Bob agrees.");
        post.findViewById(R.id.btn_send).performClick();
        assertTrue(AppHarness.waitFor(() -> get("/v1/comments?app_id=16&res_id=4").contains("Bob agrees."), 5000));
    }

    @Test
    public void postCreatedFromAForumLandsInIt() throws Exception {
        AppHarness.login("alice@example.com", "alice123");
        ForumContentListByIdActivity forum = EssayJobsTest.open(a -> ForumContentListByIdActivity.startByForumId(a, 2));
        forum.findViewById(R.id.img_add_forum).performClick();
        Intent next = Shadows.shadowOf(forum).getNextStartedActivity();
        ForumCreateContentActivity create = AppHarness.launch(ForumCreateContentActivity.class, next);
        ((EditText) create.findViewById(R.id.et_content)).setText("Alice in Talk.");
        // A picture: the gallery's pick, then the crop screen's file (the host's part).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        create.findViewById(R.id.ll_add_pic).performClick();
        AppHarness.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_to_gallery).performClick();
        ShadowActivity shadow = Shadows.shadowOf(create);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        File cropped = new File(create.getCacheDir(), "crop.png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(cropped));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        create.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHarness.waitFor(() -> get("/v1/posts?filter=forum&forum_id=2").contains("Alice in Talk."), 5000));
        assertTrue(get("/v1/posts?filter=forum&forum_id=2").contains("/files/"));
    }

    @Test
    public void forumListShowsOnlyItsPosts() {
        ForumContentListByIdActivity forum = EssayJobsTest.open(a -> ForumContentListByIdActivity.startByForumId(a, 1));
        assertTrue(AppHarness.waitFor(() -> EssayJobsTest.shows(forum, "Post 4: have a listen."), 5000));
        assertFalse(EssayJobsTest.shows(forum, "Post 3: have a listen."));
    }

    @Test
    public void addFollowerListsUsersAndFollows() {
        AppHarness.login("bob@example.com", "bob12345");
        ForumAddFollowerActivity people = EssayJobsTest.open(ForumAddFollowerActivity::start);
        assertTrue(AppHarness.waitFor(() -> EssayJobsTest.shows(people, "alice"), 5000));
        String before = server.user("bob").get("follows").toString();
        people.findViewById(R.id.tv_follow).performClick();
        assertTrue(AppHarness.waitFor(() -> !server.user("bob").get("follows").toString().equals(before), 5000));
    }
}
