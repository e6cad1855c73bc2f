package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.adapter.VolListAdapter;
import net.zendebex.LuooFM.activity.vol.VolListActivity;
import net.zendebex.LuooFM.utils.UserUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class VolJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHarness.server();
    }

    @Before
    public void loggedOut() {
        Context app = RuntimeEnvironment.getApplication();
        UserUtils.clearUser(app);
        UserUtils.clearToken(app);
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

    /** Taps the item that shows the text (the nearest clickable view holding it). */
    static void tap(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue("no " + text, view != null && view.performClick());
        AppHarness.idle(100);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** J1: the vol list pages on scroll, and a tag of the gallery filters it. */
    @Test
    public void browseVolsByTag() {
        VolListActivity list = open(VolListActivity::start);
        assertTrue(AppHarness.waitFor(() -> shows(list, "vol.5 Winter Lights"), 5000));
        RecyclerView vols = list.findViewById(R.id.ultimate_list);
        assertTrue(AppHarness.waitFor(() -> {
            vols.scrollToPosition(vols.getAdapter().getItemCount() - 1);
            return shows(list, "vol.1 First Steps");
        }, 5000));
        RecyclerView gallery = list.findViewById(R.id.galleryScroll);
        assertTrue(AppHarness.waitFor(() -> gallery.getAdapter().getItemCount() > 3, 5000));
        gallery.scrollToPosition(3);
        AppHarness.idle(100);
        tap(list, "Electronic");
        assertTrue(AppHarness.waitFor(() -> shows(list, "vol.2 Sea Breeze"), 5000));
        assertEquals(1, ((VolListAdapter) vols.getAdapter()).getVolList().size());
    }

    @Test
    public void volDetail() {
        VolDetailActivity vol = open(a -> VolDetailActivity.start(a, 5));
        AppHarness.waitFor(() -> shows(vol, "Winter Lights"), 5000);
        AppHarness.idle(1000);
        System.out.println(AppHarness.dump(vol.getWindow().getDecorView()));
        vol.findViewById(R.id.ll_fav).performClick();
        AppHarness.idle(500);
        System.out.println("next " + Shadows.shadowOf(vol).getNextStartedActivity());
    }
}
