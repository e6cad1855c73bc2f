/*
 * Robolectric tests for the app's start path: launcher and splash, config caching, deep links, the
 * four main tabs, the player bar, push relays, the guide and the notification's exit action. All
 * run against the same test server. Before each test, freshProcess marks the main screen inactive
 * and clears the stored user and token, so every test starts as a guest in what looks like a new
 * process. The steps come from StartSteps' static helpers (start, next, target, tap, shows,
 * later). Asynchronous results are polled, and ShadowChoreographer is paused where a running
 * animation would keep the clock moving.
 */
package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static net.zendebex.LuooFM.StartSteps.*;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;
import android.app.Dialog;

import java.security.Permission;

import net.zendebex.LuooFM.activity.MainFragmentActivity;
import net.zendebex.LuooFM.activity.common.GuideActivity;
import net.zendebex.LuooFM.activity.common.SplashActivity;
import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.service.PlayerService;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.service.PlayerReceiver;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    // the start path's steps (launcher, next screen, taps, waits) are in StartSteps

    @BeforeClass
    public static void startServer() {
        // Reuses PlaybackJobsTest's server setup, so both classes share one server and its data.
        PlaybackJobsTest.startServer();
    }

    /** The player service ends with the test, so no song plays on into the next one. */
    @After
    public void stopPlayer() {
        PlaybackJobsTest.stopPlayer();
    }

    @org.junit.Before
    public void freshProcess() {
        // A main screen left active by an earlier test would make the splash hand links straight
        // on, as deepLinkOpensNamedScreen shows. Clearing the flag restores a cold start.
        MainFragmentActivity.isActive = false;
        UserUtils.clearUser(app());
        UserUtils.clearToken(app());
    }

    /** Config fetched and cached; the next start shows the start-up image, its countdown and skip. */
    @Test
    public void launcherFetchesConfigThenShowsStartupImage() {
        // start runs the launcher through the splash to the main screen. The config it fetches
        // lands in the cache asynchronously, so mp3Host is waited for before the other keys are
        // read.
        MainFragmentActivity main = start(launcher());
        ACache cache = ACache.get(app());
        assertTrue(AppHarness.waitFor(() -> cache.getAsObject("mp3Host") != null, 5000));
        assertNotNull(cache.getAsObject("startup_config"));
        assertNotNull(cache.getAsObject("luoo_version"));
        assertTrue(cache.getAsString("WebUrlAbout").endsWith("/web/page/1"));
        assertTrue(AppHarness.waitFor(() -> findText(main.getWindow().getDecorView(), "vol.005 Winter Lights") != null, 5000));

        // The application marks itself started after the first run. Resetting the flag makes the
        // next splash behave as a fresh launch that shows the start-up image.
        assertTrue(AppHarness.waitFor(() -> LuooApplication.getInstance().isStart(), 5000));
        LuooApplication.getInstance().setStart(false); // a new process
        ShadowChoreographer.setPaused(true); // hold the fade while the user looks
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
            TextView pass = splash.findViewById(R.id.tv_pass);
            assertEquals(View.VISIBLE, pass.getVisibility());
            // The skip label starts its countdown at 3, formatted through splash_pass.
            assertEquals(splash.getString(R.string.splash_pass, 3L), pass.getText().toString());
            // a tap on the image opens the main screen, which opens the image's target (vol 5)
            Intent vol = next(AppHarness.launch(MainFragmentActivity.class, tapWhileFading(splash, R.id.iv_splash)));
            // target gives the started class name relative to the app package, hence the leading
            // dot.
            assertEquals(".activity.vol.VolDetailActivity", target(vol));
            assertEquals(5L, vol.getLongExtra("volId", -1));

            assertTrue(AppHarness.waitFor(() -> LuooApplication.getInstance().isStart(), 5000));
            LuooApplication.getInstance().setStart(false);
            splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
            Intent skipped = tapWhileFading(splash, R.id.tv_pass);
            assertEquals(".activity.MainFragmentActivity", target(skipped));
            // Skipping starts the main screen with no startUpInfo extra, so nothing is forwarded.
            assertNull(skipped.getParcelableExtra("startUpInfo"));
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** A luoo: link from outside reaches its screen after the splash; unknown targets and web links as the code intends. */
    @Test
    public void deepLinkOpensNamedScreen() {
        MainFragmentActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.parse("luoo://vol/5")));
        Intent opened = next(main);
        assertEquals(".activity.vol.VolDetailActivity", target(opened));
        assertEquals(5L, opened.getLongExtra("volId", -1));

        // main screen active: the link is handed on at once
        SplashActivity splash = AppHarness.launch(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("luoo://essay/4")));
        assertEquals(".activity.essay.EssayDetailsActivity", target(next(splash)));
        // An unknown host finishes the splash without starting anything.
        splash = AppHarness.launch(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("luoo://nosuchplace/4")));
        assertTrue(splash.isFinishing());
        assertNull(opened(splash));
        // A plain web link is sent to the main screen first, which then opens it in
        // ADSpecialWebActivity.
        String page = AppHarness.server().baseUrl() + "/web/page/1";
        splash = AppHarness.launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        Intent web = next(splash);
        Intent webPage = next(AppHarness.launch(MainFragmentActivity.class, web));
        assertEquals(".activity.ad.ADSpecialWebActivity", target(webPage));
    }

    /** The four tabs switch and load from the server. */
    @Test
    public void mainScreenTabsLoadTheirContent() {
        MainFragmentActivity main = start(launcher());
        assertTrue(shows(main, "vol.005 Winter Lights"));
        // tab_rb_1, tab_rb_4 and tab_rb_7 are discover, posts and mine, each shown here by text
        // its content loads.
        main.findViewById(R.id.tab_rb_1).performClick();
        assertTrue(shows(main, "Rock"));
        main.findViewById(R.id.tab_rb_4).performClick();
        assertTrue(shows(main, "Post 4: have a listen."));
        main.findViewById(R.id.tab_rb_7).performClick();
        assertTrue(shows(main, main.getString(R.string.platform_commit_login)));
        assertNull(opened(main)); // a guest stays on the main screen
    }

    /** The main screen's player bar shows the playing song and follows it to the next. */
    @Test
    public void mainScreenPlayerBarShowsPlayingSong() {
        // The player is bound before the start, so the bar can pick up the album played
        // afterwards.
        PlaybackJobsTest.bindPlayer();
        MainFragmentActivity main = start(launcher());
        PlaybackJobsTest.playAlbum();
        TextView title = main.findViewById(R.id.tv_player_bar_title);
        TextView artist = main.findViewById(R.id.tv_player_bar_content);
        // The bar must be shown with both the title and the artist of the first song before the
        // skip to the next one.
        assertTrue(AppHarness.waitFor(() -> main.findViewById(R.id.playerBar).isShown()
                && "Morning Tide".contentEquals(title.getText()) && "Paper Kites".contentEquals(artist.getText()), 5000));
        MusicPlayer.next();
        assertTrue(AppHarness.waitFor(() -> "Paper Boats".contentEquals(title.getText()), 5000));
    }

    /** Vols, vol packages (not bought: subscribe) and the daily comment open their screens. */
    @Test
    public void recommendationTabOpensItems() {
        MainFragmentActivity main = start(launcher());
        // tap returns the intent the tapped item starts.
        Intent vol = tap(main, "vol.004 Open Roads");
        assertEquals(".activity.vol.VolDetailActivity", target(vol));
        assertEquals(4L, vol.getLongExtra("volId", -1));
        // A guest owns no package, so package 4 opens the subscribe screen with id 4.
        Intent pack = tap(main, "Vol package 4");
        assertEquals(".activity.vol.VolPackageSubscribeActivity", target(pack));
        assertEquals(4L, pack.getLongExtra("id", -1));
        assertTrue(shows(main, "Lovely vol."));
        // The daily comment opens its list anchored on comment 6 through the firstCommentId extra.
        main.findViewById(R.id.ll_comment).performClick();
        Intent comments = next(main);
        assertEquals(".activity.common.RecommendationCommentsActivity", target(comments));
        assertEquals(6L, comments.getLongExtra("firstCommentId", -1));
    }

    /** A vol package the user has bought opens its detail screen, not the subscribe screen. */
    @Test
    public void recommendationOpensBoughtPackageDetail() {
        AppHarness.login("alice@example.com", "alice123"); // alice owns package 1
        MainFragmentActivity main = start(launcher());
        // The packages pager sits inside the lvp_vol_columns view. Its adapter is set once the
        // data arrives, hence the wait.
        ViewPager packages = main.findViewById(R.id.lvp_vol_columns).findViewById(R.id.luoo_viewpager_vp_content);
        assertTrue(AppHarness.waitFor(() -> packages.getAdapter() != null, 5000));
        packages.setCurrentItem(3); // swiped to the last package
        Intent pack = tap(main, "Vol package 1");
        // An owned package opens VolPackageDetailActivity with id 1.
        assertEquals(".activity.vol.VolPackageDetailActivity", target(pack));
        assertEquals(1L, pack.getLongExtra("id", -1));
    }

    /** Tags, topics and the menu to albums, essays, videos and events. */
    @Test
    public void discoverTabOpensTagsTopicsAndMenu() {
        MainFragmentActivity main = start(launcher());
        main.findViewById(R.id.tab_rb_1).performClick();
        assertTrue(shows(main, "Vol topic 4"));
        assertEquals(".activity.vol.VolListActivity", target(tap(main, "Rock")));
        assertEquals(".activity.musician.AlbumRecommendListActivity", target(tap(main, main.getString(R.string.discover_menu_single))));
        assertEquals(".activity.essay.EssayListActivity", target(tap(main, main.getString(R.string.discover_menu_essay))));
        ((RecyclerView) main.findViewById(R.id.rv_menu)).scrollToPosition(3);
        assertEquals(".activity.video.VideoListActivity", target(tap(main, main.getString(R.string.discover_menu_video))));
        assertEquals(".activity.event.EventAndPlaceListActivity", target(tap(main, main.getString(R.string.discover_menu_event))));
    }

    /** Guest prompt, profile, check-in; the close timer shows its time left and stops playback when due. */
    @Test
    public void mineTabProfileCheckInAndCloseTimer() {
        PlaybackJobsTest.bindPlayer();
        MainFragmentActivity main = start(launcher());
        main.findViewById(R.id.tab_rb_7).performClick();
        assertTrue(shows(main, main.getString(R.string.platform_commit_login)));
        // A guest tapping the user area is sent to LoginActivity. After logging in, a posted
        // LoginEvent is what makes the tab refresh and show the user's name.
        main.findViewById(R.id.rl_user_info).performClick();
        assertEquals(".activity.user.LoginActivity", target(next(main)));
        AppHarness.login("bob@example.com", "bob12345");
        EventBus.getDefault().post(new LoginEvent());
        assertTrue(shows(main, "bob"));

        AppHarness.idle(200); // the bound clicks' debounce clears on the next loop
        main.findViewById(R.id.bt_sign_in).performClick();
        assertTrue(shows(main, main.getString(R.string.mine_menu_already_sign_in)));
        // A check-in is stored on the server: the user's checkins array then holds exactly one
        // entry.
        assertEquals(1, AppHarness.server().user("bob@example.com").getAsJsonArray("checkins").size());

        AppHarness.idle(200);
        main.findViewById(R.id.rl_close).performClick();
        Dialog timer = ShadowDialog.getLatestDialog();
        ListView choices = timer.findViewById(R.id.lv_content);
        // Item 1 of the timer dialog sets the timer, and the tab shows its time left as
        // Utils.formatDuration(10).
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        assertTrue(shows(main, Utils.formatDuration(10)));

        ShadowChoreographer.setPaused(true); // while a song plays, the player bar's wave would keep the clock running
        try {
            AlbumDetailActivity album = AppHarness.launch(AlbumDetailActivity.class,
                    new Intent(app(), AlbumDetailActivity.class).putExtra("id", 1L));
            // The play button gets its listener only once the album has loaded. The dialog its
            // click raises is answered with the negative button before playback starts.
            assertTrue(AppHarness.waitFor(() -> album.findViewById(R.id.vol_det_play).hasOnClickListeners(), 5000));
            album.findViewById(R.id.vol_det_play).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertTrue(later(MusicPlayer::isPlaying));
            LuooApplication.getInstance().startCloseTimer(2); // a timer about to fall due
            TextView left = main.findViewById(R.id.tv_close_timer_left_time);
            // Right after a timer of 2 starts, the label already reads formatDuration(1).
            assertEquals(Utils.formatDuration(1), left.getText().toString());
            // When the timer falls due, playback stops and the time-left label is cleared to "".
            assertTrue(later(() -> !MusicPlayer.isPlaying()));
            assertEquals("", left.getText().toString());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** JPush relays; an opened notification starts the main screen with its keyTag route. */
    @Test
    public void pushRelaysAndRoutesToScreen() {
        AppHarness.login("alice@example.com", "alice123");
        MainFragmentActivity main = start(launcher());
        main.findViewById(R.id.tab_rb_7).performClick();
        // A custom message relayed by the push receiver shows the mine tab's message dot.
        app().sendBroadcast(push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"message\":\"notify\"}"));
        assertTrue(AppHarness.waitFor(() -> main.findViewById(R.id.iv_message).getVisibility() == View.VISIBLE, 5000));

        // Opening a notification starts the main screen with keyTag "vol". The main screen then
        // routes keyID 5 to VolDetailActivity.
        app().sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"message\":\"vol\",\"keyID\":\"5\"}"));
        AppHarness.idle(100);
        Intent toMain = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals("vol", toMain.getStringExtra("keyTag"));
        Intent vol = next(AppHarness.launch(MainFragmentActivity.class, toMain));
        assertEquals(".activity.vol.VolDetailActivity", target(vol));
        assertEquals(5L, vol.getLongExtra("volId", -1));
    }

    /** The guide opens by its own intent, pages through its four images and closes from the last. */
    @Test
    public void guideShowsFourPagesThenCloses() {
        GuideActivity guide = AppHarness.launch(GuideActivity.class, new Intent(app(), GuideActivity.class));
        ViewPager pager = guide.findViewById(R.id.pager);
        // The guide has four pages, and its start button is hidden until the last page (index 3)
        // is shown.
        assertEquals(4, pager.getAdapter().getCount());
        View start = guide.findViewById(R.id.btn_submit);
        assertFalse(start.isShown());
        pager.setCurrentItem(3);
        AppHarness.idle(100);
        assertTrue(start.isShown());
        start.performClick();
        assertTrue(guide.isFinishing());
    }

    /**
     * Builds a push broadcast addressed to the app's own package, with the JSON payload under
     * cn.jpush.android.EXTRA and notification id 7.
     */
    static Intent push(String action, String json) {
        return new Intent(action).addCategory(app().getPackageName()).setPackage(app().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", json).putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
    }

    /** The notification's exit action stops playback and ends the process. */
    @Test
    public void exitStopsPlaybackAndCloses() {
        PlayerService player = Robolectric.buildService(PlayerService.class).create().get(); // ends by itself here
        // Binding to PlayerService returns this instance's binder, so the exit action reaches the
        // service the test holds.
        Shadows.shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), PlayerService.class), player.onBind(new Intent()));
        MusicPlayer.service = null;
        MainFragmentActivity main = start(launcher());
        // A one-element array lets the anonymous SecurityManager record the exit status.
        int[] exit = {-1};
        SecurityManager keep = System.getSecurityManager();
        // Every permission check passes, but System.exit is turned into a SecurityException after
        // its status is saved, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            // The exit action goes to PlayerReceiver. The exception from checkExit may surface
            // from the send or from the idle, and is swallowed.
            app().sendBroadcast(new Intent(app(), PlayerReceiver.class).setAction("net.zendebex.LuooFM.ACTION_EXIT"));
            AppHarness.idle(200);
        } catch (SecurityException expected) {
        } finally {
            // The previous manager is put back even if the broadcast threw something else.
            System.setSecurityManager(keep);
        }
        // Exit must be called with status 0, the main screen must finish, and the service must
        // stop itself.
        assertEquals(0, exit[0]);
        assertTrue(main.isFinishing());
        assertTrue(Shadows.shadowOf(player).isStoppedBySelf());
    }
}
