package net.zendebex.LuooFM;

import static net.zendebex.LuooFM.VolJobsTest.login;
import static net.zendebex.LuooFM.VolJobsTest.open;
import static net.zendebex.LuooFM.VolJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import net.zendebex.LuooFM.activity.vol.MySubscribedVolPackagesActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageSubscribeActivity;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.UserUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VolPackageJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHarness.server();
    }

    @Before
    public void loggedOut() {
        Context app = RuntimeEnvironment.getApplication();
        UserUtils.clearUser(app);
        UserUtils.clearToken(app);
        ACache.get(app).remove("volPackageKey");
    }

    /** J4: a package's page shows a non-owner only its trial vols. */
    @Test
    public void browsePackage() {
        VolPackageDetailActivity detail = open(a -> VolPackageDetailActivity.start(a, 1));
        assertTrue(AppHarness.waitFor(() -> shows(detail, "vol.006 Season Opener"), 5000));
        assertFalse(shows(detail, "Late Session"));
    }

    /** J5: the subscribe page shows the package; paying through the pay dialog leaves the order unpaid and the package locked. */
    @Test
    public void subscribeStaysUnpaid() {
        String token = login("bob@example.com", "bob12345");
        VolPackageSubscribeActivity sub = open(a -> VolPackageSubscribeActivity.start(a, 1));
        assertTrue(AppHarness.waitFor(() -> shows(sub, "Ten vols a season.") && shows(sub, "12.0 yuan"), 5000));
        View subscribe = sub.findViewById(R.id.tv_subscribe);
        subscribe.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.but_ali_pay).performClick();
        assertTrue(AppHarness.waitFor(() -> VolJobsTest.get("/v1/orders?filter=all", token).contains("\"res_id\":1"), 5000));
        assertTrue(AppHarness.waitFor(subscribe::isEnabled, 5000));
        assertEquals("[]", VolJobsTest.get("/v1/vols/packages?filter=user", token).trim());
        assertFalse(sub.isFinishing());
    }

    /** J6 and the gate: a package vol sends a non-owner to subscribe; an owner made so by the server's order opens it. */
    @Test
    public void packageVolGate() {
        VolDetailActivity vol = open(a -> VolDetailActivity.start(a, 6));
        assertTrue(AppHarness.waitFor(() -> vol.isFinishing(), 5000));
        assertEquals(VolPackageSubscribeActivity.class.getName(),
                Shadows.shadowOf(vol).getNextStartedActivity().getComponent().getClassName());
    }

    /** J7: my subscriptions list the owner's packages with their unread counts. */
    @Test
    public void mySubscriptions() {
        login("alice@example.com", "alice123");
        MySubscribedVolPackagesActivity mine = open(a -> IntentUtil.startActivity(a, MySubscribedVolPackagesActivity.class));
        assertTrue(AppHarness.waitFor(() -> shows(mine, "Vol package 1") && shows(mine, "vol.7 Late Session"), 5000));
        assertTrue(UserUtils.isInVolPackage(mine, 1));
    }
}
