/*
 * Drives the essay screens under Robolectric against one LuooServer shared by the class: the list
 * and its category filter, the detail page with its web content, songs, author and favourite
 * toggle, and the author page. Each test opens a screen through AppHarness and polls for
 * server-supplied text with waitFor. It then clicks a view and reads the next started Intent from
 * the Robolectric shadow to check where navigation leads. The detail test logs in as bob first, so
 * its favourite click can be checked in his server record.
 */
package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.activity.essay.EssayAuthorActivity;
import net.zendebex.LuooFM.activity.essay.EssayDetailsActivity;
import net.zendebex.LuooFM.activity.essay.EssayListActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.widget.LuooWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;


import luooserver.LuooServer;

@RunWith(RobolectricTestRunner.class)
public class EssayJobsTest {

    /**
     * Set once in startServer; the detail test reads it to build the expected page URL and to
     * inspect bob's favourites.
     */
    static LuooServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHarness.server();
    }

    @Test
    public void essayListShowsServerEssaysAndOpensOne() {
        EssayListActivity list = AppHarness.open(a -> a.startActivity(new Intent(a, EssayListActivity.class)));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(list, "Essay 4: quiet records"), 5000));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(list, "Interview"), 5000));
        // After the Interview filter, essay 4 has to vanish while essay 3 stays; the absence is
        // polled because the list may change only after the tap returns.
        VolJobsTest.tap(list, "Interview");
        assertTrue(AppHarness.waitFor(() -> !AppHarness.shows(list, "Essay 4: quiet records"), 5000));
        assertTrue(AppHarness.shows(list, "Essay 3: a night at the club"));
        // Tapping 全部 brings back the unfiltered list, so essay 4 shows again.
        VolJobsTest.tap(list, "全部");
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(list, "Essay 4: quiet records"), 5000));
        ((View) list.findViewById(R.id.tv_title).getParent()).performClick();
        // The first tv_title row carries essay 4, so clicking its parent must start
        // EssayDetailsActivity with essayID 4; -1 is only the default when the extra is absent.
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(EssayDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getLongExtra("essayID", -1));
    }

    @Test
    public void essayDetailShowsPageSongsAuthorAndFavours() {
        AppHarness.login("bob@example.com", "bob12345");
        EssayDetailsActivity essay = AppHarness.open(a -> EssayDetailsActivity.launch(a, 4));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(essay, "Essay 4: quiet records"), 5000));
        LuooWebView web = essay.findViewById(R.id.wb_essay);
        // The web view must have loaded the server's page for essay 4, and getSongs must hold
        // exactly one song for it.
        assertEquals(server.baseUrl() + "/web/essay/4", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(1, web.getSongs().size());
        assertTrue(AppHarness.shows(essay, "alice"));
        assertTrue(AppHarness.shows(essay, "Essay 2: the folk revival"));
        essay.findViewById(R.id.ll_fav).performClick();
        // The favourite is checked on the server side: bob's user JSON must map key "2" to [4],
        // the same app number FavouritesJobsTest uses for essays.
        assertTrue(AppHarness.waitFor(() -> server.user("bob").toString().contains("\"2\":[4]"), 5000));
        // The comment button is only checked for opening CommentsNewActivity; no comment is
        // posted.
        essay.findViewById(R.id.ll_comment).performClick();
        Intent comments = Shadows.shadowOf(essay).getNextStartedActivity();
        assertEquals(CommentsNewActivity.class.getName(), comments.getComponent().getClassName());
    }

    @Test
    public void authorPageListsEssaysAndOpensUser() {
        EssayAuthorActivity author = AppHarness.open(a -> EssayAuthorActivity.start(a, 1));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(author, "Essay 2: the folk revival"), 5000));
        // Formatting with "\n" as the reads argument and keeping the text before it leaves only
        // the essay-count part of the string.
        String essays = author.getString(R.string.essay_num_read, "2", "\n").split("\n")[0]; // 2 essays, whatever the reads
        assertTrue(AppHarness.shows(author, "alice") && AppHarness.shows(author, essays));
        // Clicking the rl_head header must start PersonActivity.
        author.findViewById(R.id.rl_head).performClick();
        Intent next = Shadows.shadowOf(author).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), next.getComponent().getClassName());
    }
}
