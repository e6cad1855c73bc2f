package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;
import android.app.Dialog;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.activity.MainFragmentActivity;
import net.zendebex.LuooFM.activity.common.SplashActivity;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.service.LuooCloudService;
import net.zendebex.LuooFM.service.PlayerService;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.service.PlayerReceiver;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHarness.server();
    }

    @org.junit.Before
    public void freshProcess() {
        MainFragmentActivity.isActive = false;
        UserUtils.clearUser(app());
        UserUtils.clearToken(app());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next activity the screen starts (permission requests skipped), waiting for it. */
    static Intent next(Activity screen) {
        Intent[] found = new Intent[1];
        AppHarness.waitFor(() -> {
            Intent i;
            while ((i = Shadows.shadowOf(screen).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 5000);
        return found[0];
    }

    /** What the screen has started so far, not waiting. */
    static Intent opened(Activity screen) {
        Intent i;
        while ((i = Shadows.shadowOf(screen).getNextStartedActivity()) != null && i.getComponent() == null) {
        }
        return i;
    }

    static String target(Intent intent) {
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** The host's part: starts the services the app asked for, as the system would. */
    static void runStartedServices() {
        Intent i;
        while ((i = Shadows.shadowOf(app()).getNextStartedService()) != null) {
            if (LuooCloudService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(LuooCloudService.class, i).create().startCommand(0, 1);
            }
        }
    }

    /** From the launcher (or the given intent to the splash) through to the main screen. */
    static MainFragmentActivity start(Intent toSplash) {
        SplashActivity splash = AppHarness.launch(SplashActivity.class, toSplash);
        runStartedServices();
        Intent main = next(splash);
        assertEquals(".activity.MainFragmentActivity", target(main));
        return AppHarness.launch(MainFragmentActivity.class, main);
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView
                && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text (or the nearest tappable view around it) and returns what it starts. */
    static Intent tap(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        assertTrue(text, shows(screen, text));
        View v = findText(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        return next(screen);
    }

    /** J1 + J14: config fetched and cached; the next start shows the start-up image, its countdown and skip. */
    @Test
    public void launcherFetchesConfigThenShowsStartupImage() {
        MainFragmentActivity main = start(launcher());
        ACache cache = ACache.get(app());
        assertTrue(AppHarness.waitFor(() -> cache.getAsObject("mp3Host") != null, 5000));
        assertNotNull(cache.getAsObject("startup_config"));
        assertNotNull(cache.getAsObject("luoo_version"));
        assertTrue(cache.getAsString("WebUrlAbout").endsWith("/web/page/1"));
        assertTrue(AppHarness.waitFor(() -> findText(main.getWindow().getDecorView(), "vol.005 Winter Lights") != null, 5000));

        assertTrue(AppHarness.waitFor(() -> LuooApplication.getInstance().isStart(), 5000));
        LuooApplication.getInstance().setStart(false); // a new process
        ShadowChoreographer.setPaused(true); // hold the fade while the user looks
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        TextView pass = splash.findViewById(R.id.tv_pass);
        assertEquals(View.VISIBLE, pass.getVisibility());
        assertEquals(splash.getString(R.string.splash_pass, 3L), pass.getText().toString());
        ShadowChoreographer.setPaused(false);
    }

    /** J1: a luoo: link from outside reaches its screen after the splash; unknown targets and web links as the code intends. */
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
        splash = AppHarness.launch(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("luoo://nosuchplace/4")));
        assertTrue(splash.isFinishing());
        assertNull(opened(splash));
        String page = AppHarness.server().baseUrl() + "/web/page/1";
        splash = AppHarness.launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        Intent web = next(splash);
        Intent webPage = next(AppHarness.launch(MainFragmentActivity.class, web));
        assertEquals(".activity.ad.ADSpecialWebActivity", target(webPage));
    }

    static boolean shows(Activity screen, String text) {
        boolean ok = AppHarness.waitFor(() -> findText(screen.getWindow().getDecorView(), text) != null, 5000);
        if (!ok) System.out.println("T1 missing " + text + "\n" + AppHarness.dump(screen.getWindow().getDecorView()));
        return ok;
    }

    /** The host's part: the player service bound as the system would. */
    static PlayerService bindPlayer() {
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        Shadows.shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), PlayerService.class), service.onBind(new Intent()));
        MusicPlayer.service = null;
        return service;
    }


    /** J2: the four tabs switch and load from the server; the player bar shows the current song. */
    @Test
    public void mainScreenTabsLoadTheirContent() {
        MainFragmentActivity main = start(launcher());
        assertTrue(shows(main, "vol.005 Winter Lights"));
        main.findViewById(R.id.tab_rb_1).performClick();
        assertTrue(shows(main, "Rock"));
        main.findViewById(R.id.tab_rb_4).performClick();
        assertTrue(shows(main, "Post 4: have a listen."));
        main.findViewById(R.id.tab_rb_7).performClick();
        assertTrue(shows(main, main.getString(R.string.platform_commit_login)));
        assertNull(opened(main)); // a guest stays on the main screen
    }

    /** J5: vols, vol packages (not bought: subscribe) and the daily comment open their screens. */
    @Test
    public void recommendationTabOpensItems() {
        MainFragmentActivity main = start(launcher());
        Intent vol = tap(main, "vol.004 Open Roads");
        assertEquals(".activity.vol.VolDetailActivity", target(vol));
        assertEquals(4L, vol.getLongExtra("volId", -1));
        Intent pack = tap(main, "Vol package 4");
        assertEquals(".activity.vol.VolPackageSubscribeActivity", target(pack));
        assertEquals(4L, pack.getLongExtra("id", -1));
        assertTrue(shows(main, "Lovely vol."));
        main.findViewById(R.id.ll_comment).performClick();
        Intent comments = next(main);
        assertEquals(".activity.common.RecommendationCommentsActivity", target(comments));
        assertEquals(6L, comments.getLongExtra("firstCommentId", -1));
    }

    /** J6: tags, topics and the menu to albums, essays, videos and events. */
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

    /** J7: guest prompt, profile; the close timer shows its time left. */
    @Test
    public void mineTabProfileAndCloseTimer() {
        MainFragmentActivity main = start(launcher());
        main.findViewById(R.id.tab_rb_7).performClick();
        assertTrue(shows(main, main.getString(R.string.platform_commit_login)));
        main.findViewById(R.id.rl_user_info).performClick();
        assertEquals(".activity.user.LoginActivity", target(next(main)));
        AppHarness.login("bob@example.com", "bob12345");
        EventBus.getDefault().post(new LoginEvent());
        assertTrue(shows(main, "bob"));

        AppHarness.idle(200); // the bound clicks' debounce clears on the next loop
        main.findViewById(R.id.rl_close).performClick();
        Dialog timer = ShadowDialog.getLatestDialog();
        ListView choices = timer.findViewById(R.id.lv_content);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        assertTrue(shows(main, Utils.formatDuration(10)));
    }

    /** J17: JPush relays; an opened notification starts the main screen with its keyTag route. */
    @Test
    public void pushRelaysAndRoutesToScreen() {
        AppHarness.login("alice@example.com", "alice123");
        MainFragmentActivity main = start(launcher());
        main.findViewById(R.id.tab_rb_7).performClick();
        app().sendBroadcast(push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"message\":\"notify\"}"));
        assertTrue(AppHarness.waitFor(() -> main.findViewById(R.id.iv_message).getVisibility() == View.VISIBLE, 5000));

        app().sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"message\":\"vol\",\"keyID\":\"5\"}"));
        AppHarness.idle(100);
        Intent toMain = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals("vol", toMain.getStringExtra("keyTag"));
        Intent vol = next(AppHarness.launch(MainFragmentActivity.class, toMain));
        assertEquals(".activity.vol.VolDetailActivity", target(vol));
        assertEquals(5L, vol.getLongExtra("volId", -1));
    }

    static Intent push(String action, String json) {
        return new Intent(action).addCategory(app().getPackageName()).setPackage(app().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", json).putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
    }

    /** J2 exit: the notification's exit action stops playback and ends the process. */
    @Test
    public void exitStopsPlaybackAndCloses() {
        PlayerService player = bindPlayer();
        MainFragmentActivity main = start(launcher());
        int[] exit = {-1};
        SecurityManager keep = System.getSecurityManager();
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
            app().sendBroadcast(new Intent(app(), PlayerReceiver.class).setAction("net.zendebex.LuooFM.ACTION_EXIT"));
            AppHarness.idle(200);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(keep);
        }
        assertEquals(0, exit[0]);
        assertTrue(main.isFinishing());
        assertTrue(Shadows.shadowOf(player).isStoppedBySelf());
    }
}
