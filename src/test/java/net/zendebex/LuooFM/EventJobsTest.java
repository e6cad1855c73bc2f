/*
 * Checks the event and venue screens under Robolectric against the shared LuooServer: the two-tab
 * web list, the web detail page opened after the config service runs, the venue detail with its
 * event list, and the native event detail with favouriting. Small helpers keep the assertions
 * short. intent builds a launch Intent from the application context, and text reads a TextView by
 * its id name. loaded finds a fragment's WebView through the recursive find and returns the last
 * URL its shadow recorded. Only the favouriting test logs in, as bob, before launching.
 */
package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import net.zendebex.LuooFM.activity.event.EventAndPlaceListActivity;
import net.zendebex.LuooFM.activity.event.EventDetailsActivity;
import net.zendebex.LuooFM.activity.event.EventListActivity;
import net.zendebex.LuooFM.activity.event.EventPlaceDetailWebActivity;
import net.zendebex.LuooFM.activity.place.SiteDetailsActivity;
import net.zendebex.LuooFM.service.LuooCloudService;
import net.zendebex.LuooFM.utils.ACache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import luooserver.LuooServer;

@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    private static LuooServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHarness.server();
    }

    /**
     * Uses the application context, so intents can be built before any activity exists.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Looks the id up by name with getIdentifier, so callers pass plain strings such as "tv_fav".
     */
    private static String text(Activity a, String id) {
        return ((TextView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).getText().toString();
    }

    /**
     * Returns null both when the fragment has no view yet and when that view holds no WebView, so
     * waitFor can poll it before the fragment is created.
     */
    private static String loaded(Fragment f) {
        WebView web = f.getView() == null ? null : find(f.getView(), WebView.class);
        return web == null ? null : Shadows.shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Depth-first search that tests the view itself before its children and returns the first
     * match, or null when nothing matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void eventAndPlaceTabsLoadServerListPages() {
        FragmentActivity a = AppHarness.launch(EventAndPlaceListActivity.class, intent(EventAndPlaceListActivity.class));
        Fragment events = a.getSupportFragmentManager().findFragmentByTag("events");
        Fragment places = a.getSupportFragmentManager().findFragmentByTag("places");
        // Only the places URL is polled; the events URL is then asserted at once, so it is
        // expected to have loaded by the time places has.
        assertTrue(AppHarness.waitFor(() -> (server.baseUrl() + "/web/livehouse").equals(loaded(places)), 5000));
        assertEquals(server.baseUrl() + "/web/event", loaded(events));
        // Events is the tab shown first; selecting index 1 and idling must swap which fragment is
        // visible.
        assertTrue(events.isVisible() && !places.isVisible());
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppHarness.idle(100);
        assertTrue(places.isVisible() && !events.isVisible());
        // Back from the places tab must finish the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void eventWebDetailOpensConfigTemplateAndShowsPageCounts() {
        // The service is created and started by hand with the config action. The test then waits
        // for ACache to hold luoo_app_id_12 before launching the detail with appId 12.
        Robolectric.buildService(LuooCloudService.class,
                intent(LuooCloudService.class).setAction(LuooCloudService.ACTION_GET_LUOO_CONFIG)).create().startCommand(0, 1);
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        assertTrue(AppHarness.waitFor(() -> cache.getAsString("luoo_app_id_12") != null, 5000));
        EventPlaceDetailWebActivity a = AppHarness.launch(EventPlaceDetailWebActivity.class,
                intent(EventPlaceDetailWebActivity.class).putExtra("resId", 2L).putExtra("appId", 12));
        WebView web = find(a.getWindow().getDecorView(), WebView.class);
        // With resId 2 the page is the server's /web/livehouse/2, so the URL is built from the
        // resource id.
        assertEquals(server.baseUrl() + "/web/livehouse/2", Shadows.shadowOf(web).getLastLoadedUrl());
        // The page's params callback is called directly with JSON. The comment label is polled for
        // "7" in case it updates after the call returns, and the favourite label must then read
        // "4".
        a.eventPlaceParamsHandler("{\"favs_count\":4,\"comments_count\":7}");
        assertTrue(AppHarness.waitFor(() -> "7".equals(text(a, "tv_comment")), 3000));
        assertEquals("4", text(a, "tv_fav"));
    }

    @Test
    public void siteDetailShowsServerSiteAndOpensItsEvents() {
        // siteId 2 resolves to the server's Livehouse Beta.
        Activity a = AppHarness.launch(SiteDetailsActivity.class, intent(SiteDetailsActivity.class).putExtra("siteId", 2L));
        assertTrue(AppHarness.waitFor(() -> "Livehouse Beta".equals(text(a, "site_title")), 5000));
        a.findViewById(R.id.rl_event).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(EventListActivity.class.getName(), next.getComponent().getClassName());
        // The captured Intent is replayed into EventListActivity with buildActivity(...).setup(),
        // so the list gets exactly the extras the site screen passed.
        ActivityController<EventListActivity> list = Robolectric.buildActivity(EventListActivity.class, next).setup();
        assertTrue(AppHarness.waitFor(() -> AppHarness.dump(list.get().getWindow().getDecorView()).contains("Concert 2"), 5000));
        // event_time is a format string; filling it with the expected timestamp gives the exact
        // text that Concert 2's row must show.
        assertTrue(AppHarness.shows(list.get(), list.get().getString(R.string.event_time, "2018-03-04 22:13")));
        list.recreate(); // the phone is turned: the list comes back with this site's events only
        assertTrue(AppHarness.waitFor(() -> AppHarness.dump(list.get().getWindow().getDecorView()).contains("Concert 2"), 5000));
        // Concert 3 is held by Livehouse Gamma, as the next test shows, so its absence shows the
        // list is still limited to site 2.
        assertFalse(AppHarness.dump(list.get().getWindow().getDecorView()).contains("Concert 3"));
    }

    @Test
    public void eventDetailsShowsServerEventAndFavouritesIt() {
        AppHarness.login("bob@example.com", "bob12345");
        Activity a = AppHarness.launch(EventDetailsActivity.class, intent(EventDetailsActivity.class).putExtra("eventId", 3L));
        assertTrue(AppHarness.waitFor(() -> "Concert 3".equals(text(a, "event_title")), 5000));
        assertEquals("Livehouse Gamma", text(a, "tv_site"));
        assertEquals(a.getString(R.string.event_time, "2018-03-05 22:13"), text(a, "event_time"));
        a.findViewById(R.id.ll_fav).performClick();
        // The favourite is checked in bob's server record: event 3 appears under key "11", the app
        // number the events tab in FavouritesJobsTest also uses.
        assertTrue(AppHarness.waitFor(() -> server.user("bob@example.com").toString().contains("\"11\":[3]"), 5000));
    }
}
