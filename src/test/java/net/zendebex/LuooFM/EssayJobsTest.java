package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.activity.essay.EssayAuthorActivity;
import net.zendebex.LuooFM.activity.essay.EssayDetailsActivity;
import net.zendebex.LuooFM.activity.essay.EssayListActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.widget.LuooWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.Consumer;

import luooserver.LuooServer;

@RunWith(RobolectricTestRunner.class)
public class EssayJobsTest {

    static LuooServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHarness.server();
    }


    /** Starts a screen through the start method another screen of the program calls. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        return (T) AppHarness.launch(LuooStart.classOf(next), next);
    }

    static boolean shows(Activity screen, String text) {
        return AppHarness.dump(screen.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void essayListShowsServerEssaysAndOpensOne() {
        EssayListActivity list = open(a -> a.startActivity(new Intent(a, EssayListActivity.class)));
        assertTrue(AppHarness.waitFor(() -> shows(list, "Essay 4: quiet records"), 5000));
        ((View) list.findViewById(R.id.tv_title).getParent()).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(EssayDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getLongExtra("essayID", -1));
    }

    @Test
    public void essayDetailShowsPageSongsAuthorAndFavours() {
        AppHarness.login("bob@example.com", "bob12345");
        EssayDetailsActivity essay = open(a -> EssayDetailsActivity.launch(a, 4));
        assertTrue(AppHarness.waitFor(() -> shows(essay, "Essay 4: quiet records"), 5000));
        LuooWebView web = essay.findViewById(R.id.wb_essay);
        assertEquals(server.baseUrl() + "/web/essay/4", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(1, web.getSongs().size());
        assertTrue(shows(essay, "alice"));
        assertTrue(shows(essay, "Essay 2: the folk revival"));
        essay.findViewById(R.id.ll_fav).performClick();
        assertTrue(AppHarness.waitFor(() -> server.user("bob").toString().contains("\"2\":[4]"), 5000));
        essay.findViewById(R.id.ll_comment).performClick();
        Intent comments = Shadows.shadowOf(essay).getNextStartedActivity();
        assertEquals(CommentsNewActivity.class.getName(), comments.getComponent().getClassName());
    }

    @Test
    public void authorPageListsEssaysAndOpensUser() {
        EssayAuthorActivity author = open(a -> EssayAuthorActivity.start(a, 1));
        assertTrue(AppHarness.waitFor(() -> shows(author, "Essay 2: the folk revival"), 5000));
        assertTrue(shows(author, "alice") && shows(author, "2 essays"));
        author.findViewById(R.id.rl_head).performClick();
        Intent next = Shadows.shadowOf(author).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), next.getComponent().getClassName());
    }
}
