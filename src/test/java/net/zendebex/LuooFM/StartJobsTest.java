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
import android.widget.TextView;

import net.zendebex.LuooFM.activity.MainFragmentActivity;
import net.zendebex.LuooFM.activity.common.SplashActivity;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.service.LuooCloudService;
import net.zendebex.LuooFM.service.PlayerService;
import net.zendebex.LuooFM.utils.ACache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHarness.server();
    }

    @org.junit.Before
    public void freshProcess() {
        MainFragmentActivity.isActive = false;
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
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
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
        assertTrue(text, AppHarness.waitFor(() -> findText(root, text) != null, 5000));
        View v = findText(root, text);
        while (!v.hasOnClickListeners()) {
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
        System.out.println("T1 clock " + android.os.SystemClock.uptimeMillis());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        System.out.println("T1 clock " + android.os.SystemClock.uptimeMillis() + " fin " + splash.isFinishing());
        TextView pass = splash.findViewById(R.id.tv_pass);
        assertEquals(View.VISIBLE, pass.getVisibility());
        assertEquals(splash.getString(R.string.splash_pass, 3L), pass.getText().toString());
        splash.findViewById(R.id.iv_splash).performClick();
        Intent toMain = next(splash);
        System.out.println("T1 toMain " + toMain.getExtras() + " " + toMain.getParcelableExtra("startUpInfo"));
        MainFragmentActivity second = AppHarness.launch(MainFragmentActivity.class, toMain);
        Intent opened = next(second);
        assertEquals(".activity.vol.VolDetailActivity", target(opened));
        assertEquals(5L, opened.getLongExtra("volId", -1));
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
}
