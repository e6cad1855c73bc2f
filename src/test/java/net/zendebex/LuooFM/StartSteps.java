package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.zendebex.LuooFM.activity.MainFragmentActivity;
import net.zendebex.LuooFM.activity.common.SplashActivity;
import net.zendebex.LuooFM.service.LuooCloudService;
import net.zendebex.LuooFM.utils.ACache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Steps of StartJobsTest and SettingsJobsTest: the program's start from the launcher, the screens it opens, taps and waits. */
final class StartSteps {

    private StartSteps() {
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

    static boolean shows(Activity screen, String text) {
        return AppHarness.waitFor(() -> findText(screen.getWindow().getDecorView(), text) != null, 5000);
    }

    /** Runs the main looper with the simulated clock moving on (frames, delayed posts) until the condition holds. */
    static boolean later(BooleanSupplier condition) {
        return AppHarness.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        }, 8000);
    }

    /** Taps the view once the splash's fade has begun (held frames: the clock is moved on by hand); returns what it opens. */
    static Intent tapWhileFading(SplashActivity splash, int id) {
        View image = splash.findViewById(R.id.iv_splash);
        assertTrue(later(() -> image.getAnimation().hasStarted()));
        splash.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the next frame lifts the layout barrier
        return next(splash);
    }

    /** Opens the page menu and chooses the item with the given title. */
    static void choose(Activity page, int title) {
        page.findViewById(R.id.bt_top_bar_right_1).performClick();
        AppHarness.idle(100);
        ShadowWindowManagerImpl windows = Shadow.extract(page.getSystemService(android.view.WindowManager.class));
        for (View popup : windows.getViews()) {
            ListView items = list(popup);
            for (int i = 0; items != null && i < items.getCount(); i++) {
                if (page.getString(title).equals(String.valueOf(items.getItemAtPosition(i)))) {
                    items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                    AppHarness.idle(100);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + page.getString(title));
    }

    static void onMobileNetwork() {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The config fetch the splash starts (LuooCloudService), run and waited for; returns the cache it fills. */
    static ACache fetchConfig() {
        Robolectric.buildService(LuooCloudService.class,
                new Intent(LuooCloudService.ACTION_GET_LUOO_CONFIG)).create().startCommand(0, 1);
        ACache cache = ACache.get(app());
        assertTrue(AppHarness.waitFor(() -> cache.getAsObject("mp3Host") != null, 5000));
        return cache;
    }

    /** Taps the row, then the confirming button of the prompt it opens. */
    static void confirm(Activity screen, int row) {
        screen.findViewById(row).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
    }

    /** Taps the row, then the given entry of the list dialog it opens. */
    static void pick(Activity screen, int row, int position) {
        screen.findViewById(row).performClick();
        ListView items = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        AppHarness.idle(100);
    }

    static ListView list(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }
}
