package net.zendebex.LuooFM;

import android.app.Activity;
import android.content.Intent;

import net.zendebex.LuooFM.activity.common.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README): the replacement server in-process, the launcher activity under
 * Robolectric, through to the main screen, whose view tree is printed. Not a test: surefire runs it
 * only when named (-Dtest=LuooStart).
 */
@RunWith(RobolectricTestRunner.class)
public class LuooStart {

    @BeforeClass
    public static void startServer() {
        System.out.println("server: " + AppHarness.server().baseUrl());
    }

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = AppHarness.launch(SplashActivity.class, launcher);
        for (int i = 0; i < 5; i++) {
            Intent next = StartSteps.opened(screen); // permission requests (no component) skipped
            AppHarness.idle(500);
            if (next == null) {
                next = StartSteps.opened(screen);
            }
            if (next == null) {
                break;
            }
            screen = AppHarness.launch(classOf(next), next);
        }
        AppHarness.idle(Long.getLong("luoo.wait", 3000));
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println(AppHarness.dump(screen.getWindow().getDecorView()));
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
