package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.adapter.VolListAdapter;
import net.zendebex.LuooFM.activity.vol.VolListActivity;
import net.zendebex.LuooFM.activity.user.LoginActivity;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.http.Token;
import net.zendebex.LuooFM.utils.UserUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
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

    /** Lets the app's delayed posts (simulated clock) run. */
    static void later() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        return AppHarness.dump(view).contains(text);
    }

    /** Logs in as LoginActivity does: the token from the login endpoint, then the user. */
    static String login(String account, String password) {
        Context app = RuntimeEnvironment.getApplication();
        Token token = ApiPostServiceV3.login(account, password).toBlocking().first();
        UserUtils.saveToken(app, token);
        UserUtils.saveUser(LuooApplicationLike.getInstance().getApiServiceV3().getCurrentUser().toBlocking().first(), app);
        return token.getToken();
    }

    static String get(String path, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppHarness.server().baseUrl() + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + token);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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

    /** J2: a vol's page shows its text and songs, and favourites it behind the login gate. */
    @Test
    public void volDetailFavourites() {
        VolDetailActivity vol = open(a -> VolDetailActivity.start(a, 5));
        View page = page(vol, "vol.5");
        assertTrue(shows(page, "Winter Lights") && shows(page, "# Folk") && shows(page, "Paper Boats"));
        vol.findViewById(R.id.ll_fav).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(vol).getNextStartedActivity().getComponent().getClassName());
        AppHarness.idle(100);

        String token = login("bob@example.com", "bob12345");
        vol.findViewById(R.id.ll_fav).performClick();
        assertTrue(AppHarness.waitFor(() -> get("/v2/favorites?app_id=1", token).contains("Winter Lights"), 5000));
        assertTrue(AppHarness.waitFor(() -> R.drawable.ic_fav_selected == Shadows.shadowOf(
                ((ImageView) vol.findViewById(R.id.ib_fav)).getDrawable()).getCreatedFromResId(), 5000));
        assertTrue(UserUtils.getUser(vol).isFavVol(5));
    }

    /** The shown page of a vol pager: the one whose number is the given text. */
    static View page(VolDetailActivity screen, String number) {
        ViewGroup pager = screen.findViewById(R.id.vp_vol_detail);
        View[] found = new View[1];
        assertTrue(AppHarness.waitFor(() -> {
            later();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (find(pager.getChildAt(i), number) != null) {
                    found[0] = pager.getChildAt(i);
                }
            }
            return found[0] != null;
        }, 5000));
        return found[0];
    }
}
