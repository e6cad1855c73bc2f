package net.zendebex.LuooFM;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import luooserver.LuooServer;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;

/**
 * The host's part of a run: the replacement server in-process, the app pointed at it, activities started
 * the way the system starts them, and the main looper run while the app's background calls come back.
 */
public final class AppHarness {

    private static LuooServer server;

    private AppHarness() {
    }

    /**
     * Starts the replacement server once per JVM and points the app's API base setting at it. Call it from
     * {@code @BeforeClass}: the application builds its API client when it is created, before each test.
     */
    public static synchronized LuooServer server() {
        if (server == null) {
            server = LuooServer.start(Integer.getInteger("luoo.port", 0));
            System.setProperty("luoo.api.base", server.baseUrl());
            useFreshStorage();
        }
        return server;
    }

    /**
     * The host has no mounted external storage, so the app would keep its database and downloads in the
     * machine's /cache across runs: each test JVM gets a storage folder of its own instead.
     */
    private static void useFreshStorage() {
        try {
            Field root = Utils.class.getDeclaredField("storageRoot");
            root.setAccessible(true);
            root.set(null, Files.createTempDirectory("luoo-storage").toString());
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs in as LoginActivity does: a token from the server's login endpoint, then the current user, and
     * the player service told to reload the user (bound first, as the screens before the login have).
     */
    public static void login(String account, String password) {
        Context app = RuntimeEnvironment.getApplication();
        UserUtils.saveToken(app, ApiPostServiceV3.login(account, password).toBlocking().first());
        User user = LuooApplication.getInstance().getApiServiceV3().getCurrentUser().toBlocking().first();
        UserUtils.saveUser(user, app);
        MusicPlayer.getCurrentSong();
        idle(0);
        MusicPlayer.reloadUser();
        LuooApplication.getInstance().setUser(UserUtils.getUser(app));
    }

    /** Animations off, as on a test device: an endless one (the playing sine wave) would keep setup() idling. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ValueAnimator.setDurationScale(0f);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(300);
        return controller.get();
    }

    /** Starts a screen through the start method another screen of the program calls. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        return (T) launch(LuooStart.classOf(next), next);
    }

    public static boolean shows(Activity screen, String text) {
        return dump(screen.getWindow().getDecorView()).contains(text);
    }

    /** The share stand-in has no platform to share to: it reports the share cancelled. */
    public static boolean shareCancelled(Activity screen) {
        return screen.getString(R.string.share_cancle).equals(ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper for about the given time, so replies from worker threads are delivered. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            runDueTasks();
            sleep(20);
        } while (System.currentTimeMillis() < end);
        runDueTasks();
    }

    /**
     * Runs the main looper's due messages, as ShadowLooper.idle() does, but at most a thousand at a time:
     * under the paused clock a screen that asks for a frame on every frame moves the clock on with each
     * one, and idle() would never return.
     */
    private static void runDueTasks() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        return condition.getAsBoolean();
    }

    /** The view tree as text: class, id name, text and bounds of each shown view. */
    public static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, 0, out);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append("]\n");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
