package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.widget.CompoundButton;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseResp;

import net.zendebex.LuooFM.activity.common.AboutActivity;
import net.zendebex.LuooFM.activity.common.FeedBackActivity;
import net.zendebex.LuooFM.activity.common.HideActivity;
import net.zendebex.LuooFM.activity.common.LuooWebViewActivity;
import net.zendebex.LuooFM.activity.common.RadioActivity;
import net.zendebex.LuooFM.activity.common.SettingActivity;
import net.zendebex.LuooFM.activity.common.SettingJpushActivity;
import net.zendebex.LuooFM.activity.common.TermsOfUseActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageSubscribeActivity;
import net.zendebex.LuooFM.banner.BannerUtils;
import net.zendebex.LuooFM.config.Constants;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.event.PaymentEvent;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.service.LuooCloudService;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.NetworkUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Issue 25: settings, push settings, the header editor, feedback, banners, WeChat callbacks. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHarness.server();
    }

    static void onMobileNetwork() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void login() {
        UserUtils.saveToken(RuntimeEnvironment.getApplication(),
                ApiPostServiceV3.login("alice@example.com", "alice123").toBlocking().first());
    }

    @Test
    public void wifiOnlyAndLockScreenChoicesAreKeptAndHonoured() {
        onMobileNetwork();
        SettingActivity screen = AppHarness.launch(SettingActivity.class, new Intent());
        ACache cache = ACache.get(screen);
        CompoundButton wifiOnly = screen.findViewById(R.id.net_checkbox);
        wifiOnly.setChecked(true);
        assertEquals("1", cache.getAsString("SET_USE_WIFI"));
        assertFalse(NetworkUtils.isPlayAllowed(screen));

        wifiOnly.setChecked(false);
        AppHarness.idle(100);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idle(100);
        assertEquals("0", cache.getAsString("SET_USE_WIFI"));
        assertTrue(NetworkUtils.isPlayAllowed(screen));

        ((CompoundButton) screen.findViewById(R.id.sb_screen_lock_player_control)).setChecked(true);
        assertEquals("1", cache.getAsString("SET_SCREEN_LOCK_CONTROL"));
    }

    @Test
    public void pushOptionsComeFromTheServerAndAreSavedBack() {
        login();
        SettingJpushActivity screen = AppHarness.launch(SettingJpushActivity.class, new Intent());
        CompoundButton comment = screen.findViewById(R.id.cb_jpush_comment);
        assertTrue(AppHarness.waitFor(comment::isChecked, 5000));

        comment.setChecked(false);
        assertTrue(AppHarness.waitFor(() -> "0".equals(AppHarness.server().user("alice@example.com")
                .getAsJsonObject("options").get("comment").getAsString()), 5000));
    }

    @Test
    public void aboutOpensTheContactPageTheConfigNamesAndTheBundledTerms() {
        Robolectric.buildService(LuooCloudService.class,
                new Intent(LuooCloudService.ACTION_GET_LUOO_CONFIG)).create().startCommand(0, 1);
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        assertTrue(AppHarness.waitFor(() -> cache.getAsString("WebUrlContact") != null, 5000));

        AboutActivity about = AppHarness.launch(AboutActivity.class, new Intent());
        about.findViewById(R.id.ll_contact).performClick();
        Intent next = Shadows.shadowOf(about).getNextStartedActivity();
        LuooWebViewActivity contact = AppHarness.launch(LuooWebViewActivity.class, next);
        WebView page = contact.findViewById(R.id.wb_view);
        assertEquals(cache.getAsString("WebUrlContact"), Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(cache.getAsString("WebUrlContact").startsWith(AppHarness.server().baseUrl()));

        cache.remove("WebUrlTerm");
        TermsOfUseActivity terms = AppHarness.launch(TermsOfUseActivity.class, new Intent());
        WebView text = terms.findViewById(R.id.wv);
        assertEquals("file:///android_asset/about.html", Shadows.shadowOf(text).getLastLoadedUrl());
        AppHarness.idle(300);
    }

    @Test
    public void headerEditorWritesTheHeadersTheApiClientSends() {
        HideActivity screen = AppHarness.launch(HideActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.et_content)).setText("{\"X-Test\":\"on\"}");
        screen.findViewById(R.id.bt_save).performClick();
        assertEquals("on", Constants.EXTRA_HEADERS.optString("X-Test"));
        assertEquals("{\"X-Test\":\"on\"}", ACache.get(screen).getAsString("ExtensionHeadKey"));
    }

    @Test
    public void radioShowsTheServersChannelsAsTabs() {
        RadioActivity radio = AppHarness.launch(RadioActivity.class, new Intent());
        TabLayout tabs = radio.findViewById(R.id.tl_radio_type);
        assertTrue(AppHarness.waitFor(() -> tabs.getTabCount() >= 2, 5000));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.append(tabs.getTabAt(i).getText()).append(' ');
        }
        assertTrue(names.toString(), names.indexOf("Morning") >= 0 && names.indexOf("Night") >= 0);
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndOtherwiseReachesTheServer() {
        int before = AppHarness.server().table("feedback").size();
        FeedBackActivity screen = AppHarness.launch(FeedBackActivity.class, new Intent());
        screen.findViewById(R.id.tv_bop_bar_right).performClick();
        AppHarness.idle(100);
        assertEquals(screen.getString(R.string.toast_feed_back_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_content)).setText("The player skips songs");
        screen.findViewById(R.id.tv_bop_bar_right).performClick();
        assertTrue(AppHarness.waitFor(() -> AppHarness.server().table("feedback").size() == before + 1, 5000));
        String sent = AppHarness.server().table("feedback").get(before).getAsJsonObject().get("content").getAsString();
        assertTrue(sent.startsWith("The player skips songs"));
    }

    @Test
    public void bannerOpensItsTargetAndLogsTheHit() {
        Activity host = AppHarness.launch(SettingActivity.class, new Intent());
        int before = AppHarness.server().table("banner_hits").size();
        BannerUtils.handleBannerClick(banner("{\"id\":77,\"type\":1,\"link\":\"3\"}"), host);
        Intent vol = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(VolDetailActivity.class.getName(), vol.getComponent().getClassName());
        assertTrue(AppHarness.waitFor(() -> AppHarness.server().table("banner_hits").size() == before + 1, 5000));
        assertEquals(77, AppHarness.server().table("banner_hits").get(before).getAsJsonObject().get("ad_id").getAsInt());

        // a vol package the user has not bought opens the subscribe screen (the ownership gate)
        BannerUtils.handleBannerClick(banner("{\"id\":78,\"type\":14,\"link\":\"2\"}"), host);
        Intent pack = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(VolPackageSubscribeActivity.class.getName(), pack.getComponent().getClassName());
    }

    static BannerEntity banner(String json) {
        return new Gson().fromJson(json, BannerEntity.class);
    }

    @Test
    public void weChatPayResponseBecomesAStickyPaymentEvent() {
        EventBus.getDefault().removeStickyEvent(PaymentEvent.class);
        WXPayEntryActivity screen = AppHarness.launch(WXPayEntryActivity.class, new Intent());
        BaseResp cancelled = new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        };
        cancelled.errCode = -2;
        screen.onResp(cancelled);
        PaymentEvent event = EventBus.getDefault().getStickyEvent(PaymentEvent.class);
        assertEquals(-2, event.getErrCode());
        assertTrue(screen.isFinishing());
    }
}
