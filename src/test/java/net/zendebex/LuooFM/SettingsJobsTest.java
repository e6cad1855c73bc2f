/*
 * Robolectric tests that drive screens against the shared local test server. Each test checks what
 * a user's choice leaves behind: keys in the ACache store, rows in the server's tables, intents
 * the screen starts, toasts, the clipboard, EventBus sticky events or the MusicPlayer's current
 * song. Screens are launched through AppHarness and stepped with StartSteps. Asynchronous results
 * are polled with AppHarness.waitFor or StartSteps.later, mostly bounded at 5000 ms. The server is
 * started once for the class, and the player is stopped after every test. The cache, the logged-in
 * user and the player are process-wide, so a test must not rely on what an earlier test left in
 * them.
 */
package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.CompoundButton;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseResp;

import net.zendebex.LuooFM.activity.MainFragmentActivity;
import net.zendebex.LuooFM.activity.common.*;
import net.zendebex.LuooFM.activity.ad.ADSpecialWebActivity;
import net.zendebex.LuooFM.activity.ad.ADWebActivity;
import net.zendebex.LuooFM.activity.essay.EssayDetailsActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageSubscribeActivity;
import net.zendebex.LuooFM.banner.BannerUtils;
import net.zendebex.LuooFM.config.Constants;
import net.zendebex.LuooFM.entity.*;
import net.zendebex.LuooFM.event.PaymentEvent;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.paywx.AppRegister;
import net.zendebex.LuooFM.utils.*;
import net.zendebex.LuooFM.wxapi.WXEntryActivity;
import net.zendebex.LuooFM.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, push settings, web pages, the header editor, feedback, zoom, radio, banners and ads, WeChat callbacks. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Runs once before any test here and reuses PlaybackJobsTest's setup, so both classes talk to
     * the same server.
     */
    @BeforeClass
    public static void startServer() {
        PlaybackJobsTest.startServer();
    }

    @After
    public void stopPlayer() {
        // Runs after each test so no song started here keeps playing into the next test.
        PlaybackJobsTest.stopPlayer();
    }

    @Test
    public void wifiOnlyAndLockScreenChoicesAreKeptAndHonoured() {
        // A mobile connection is what gives the wifi-only switch an effect: with it checked,
        // NetworkUtils.isPlayAllowed must turn false.
        StartSteps.onMobileNetwork();
        SettingActivity screen = AppHarness.launch(SettingActivity.class, new Intent());
        ACache cache = ACache.get(screen);
        CompoundButton wifiOnly = screen.findViewById(R.id.net_checkbox);
        wifiOnly.setChecked(true);
        // Checking the box writes "1" under SET_USE_WIFI with no idle in between, so the write
        // happens inside the change listener.
        assertEquals("1", cache.getAsString("SET_USE_WIFI"));
        assertFalse(NetworkUtils.isPlayAllowed(screen));

        // Unchecking raises a confirmation dialog. The test presses its negative button and only
        // then expects "0" under the key and playback allowed again.
        wifiOnly.setChecked(false);
        AppHarness.idle(100);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idle(100);
        assertEquals("0", cache.getAsString("SET_USE_WIFI"));
        assertTrue(NetworkUtils.isPlayAllowed(screen));

        ((CompoundButton) screen.findViewById(R.id.sb_screen_lock_player_control)).setChecked(true);
        // The lock-screen control switch is stored the same way, as "1" under
        // SET_SCREEN_LOCK_CONTROL.
        assertEquals("1", cache.getAsString("SET_SCREEN_LOCK_CONTROL"));
    }

    @Test
    public void qualityLanguageAndMediaHostChoicesReachWhatTheAppReads() {
        // The config is fetched first because the media-host chooser at ll_select lists the lines
        // it names.
        StartSteps.fetchConfig();
        SettingActivity screen = AppHarness.launch(SettingActivity.class, new Intent());
        ((CompoundButton) screen.findViewById(R.id.checkbox)).setChecked(true);
        // Vol covers {large: a.png, large_low: low.png}: with the quality box checked, getImageUrl
        // picks large_low, so the result is low.png.
        VolContentItem vol = new Gson().fromJson("{\"covers\":{\"large\":\"a.png\",\"large_low\":\"low.png\"}}", VolContentItem.class);
        assertEquals("low.png", vol.getImageUrl());
        // The in-memory setting is flipped back before initAppSettings reloads. low.png still
        // comes out afterwards, so the kept choice overrides the flip.
        LuooApplication.getInstance().getSetting().setQuality(false);
        Utils.initAppSettings(screen); // the next start reads the kept choice back
        assertEquals("low.png", vol.getImageUrl());

        String line = screen.getString(R.string.setting_other_line, "1"); // the lines are named before the language changes
        // Item 1 of the language chooser is English. The setting becomes 1 and the application's
        // locale becomes "en".
        StartSteps.pick(screen, R.id.ll_choose, 1);
        assertTrue(StartSteps.shows(screen, screen.getString(R.string.language_englis)));
        assertEquals(1, LuooApplication.getInstance().getSetting().getLanguage()); // the API client's X-Language
        assertEquals("en", screen.getApplication().getResources().getConfiguration().locale.getLanguage());

        StartSteps.pick(screen, R.id.ll_select, 1);
        assertTrue(StartSteps.shows(screen, line));
        SongItem song = new Gson().fromJson("{\"url\":{\"path\":\"/audio/1.wav\"}}", SongItem.class);
        assertEquals(AppHarness.server().baseUrl().replace("127.0.0.1", "localhost") + "/audio/1.wav",
                SongUtils.buildSongUrl(screen, song));
    }

    @Test
    public void mineTabSettingsClearTheCacheShareTheAppAndLogOut() throws Exception {
        AppHarness.login("alice@example.com", "alice123");
        // A 4096-byte file in the data directory makes the shown cache size begin with "4". After
        // the clean it reads "0MB" and the file is gone.
        File cached = new File(Utils.getDataDir(), "a.mp3");
        cached.getParentFile().mkdirs();
        java.nio.file.Files.write(cached.toPath(), new byte[4096]); // what the cache holds
        // tab_rb_7 opens the mine tab, whose setting entry starts SettingActivity. StartSteps.next
        // hands that intent on to be launched.
        MainFragmentActivity main = StartSteps.start(StartSteps.launcher());
        main.findViewById(R.id.tab_rb_7).performClick();
        AppHarness.idle(100);
        main.findViewById(R.id.tv_menu_setting).performClick();
        SettingActivity screen = AppHarness.launch(SettingActivity.class, StartSteps.next(main));
        TextView size = screen.findViewById(R.id.tv_cache);
        // The size is computed off the main thread, so the text is polled rather than read once.
        assertTrue(AppHarness.waitFor(() -> size.getText().toString().startsWith("4"), 5000));
        StartSteps.confirm(screen, R.id.ll_clean);
        assertTrue(AppHarness.waitFor(() -> "0MB".equals(size.getText().toString()), 5000));
        assertFalse(cached.exists());

        screen.findViewById(R.id.ll_share).performClick();
        AppHarness.idle(100);
        assertTrue(AppHarness.shareCancelled(screen)); // no platform to share to

        // Confirming the exit logs out: the screen finishes, no user is stored, and after an idle
        // the main screen shows its login entry again.
        StartSteps.confirm(screen, R.id.ll_exit);
        assertTrue(screen.isFinishing());
        assertTrue(UserUtils.getUser(screen) == null);
        AppHarness.idle(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void pushOptionsComeFromTheServerAndAreSavedBack() {
        // With a logged-in user, the push screen loads its options from the server. The comment
        // box turns checked only once that load arrives, hence the wait.
        AppHarness.login("alice@example.com", "alice123");
        SettingJpushActivity screen = AppHarness.launch(SettingJpushActivity.class, new Intent());
        CompoundButton comment = screen.findViewById(R.id.cb_jpush_comment);
        assertTrue(AppHarness.waitFor(comment::isChecked, 5000));

        // Unchecking sends the option back. The server's record for the user then holds "0" under
        // options.comment.
        comment.setChecked(false);
        assertTrue(AppHarness.waitFor(() -> "0".equals(AppHarness.server().user("alice@example.com")
                .getAsJsonObject("options").get("comment").getAsString()), 5000));
    }

    @Test
    public void aboutOpensTheContactPageTheConfigNamesAndTheBundledTerms() {
        // fetchConfig returns the cache it filled. The contact URL arrives asynchronously and is
        // waited for before AboutActivity reads it.
        ACache cache = StartSteps.fetchConfig();
        assertTrue(AppHarness.waitFor(() -> cache.getAsString("WebUrlContact") != null, 5000));

        AboutActivity about = AppHarness.launch(AboutActivity.class, new Intent());
        about.findViewById(R.id.ll_contact).performClick();
        // The about screen only records the started intent, so the test launches the web screen
        // from it to see what it loads.
        Intent next = Shadows.shadowOf(about).getNextStartedActivity();
        LuooWebViewActivity contact = AppHarness.launch(LuooWebViewActivity.class, next);
        WebView page = contact.findViewById(R.id.wb_view);
        assertEquals(cache.getAsString("WebUrlContact"), Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(cache.getAsString("WebUrlContact").startsWith(AppHarness.server().baseUrl()));

        // With WebUrlTerm removed from the cache, the terms screen falls back to the about.html
        // bundled in the app's assets.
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
    public void radioPlaysARandomChannelThenTheChosenOneAndTheUsersFavourites() {
        // The player is bound before the screen opens, so the channel it starts can actually play.
        PlaybackJobsTest.bindPlayer();
        AppHarness.login("alice@example.com", "alice123");
        RadioActivity radio = AppHarness.launch(RadioActivity.class, new Intent());
        TabLayout tabs = radio.findViewById(R.id.tl_radio_type);
        // Four channel tabs load from the server, and tab 3 is "Night". The test waits for the
        // count before using any index.
        assertTrue(AppHarness.waitFor(() -> tabs.getTabCount() == 4, 5000));
        assertEquals("Night", String.valueOf(tabs.getTabAt(3).getText()));
        assertTrue(StartSteps.later(MusicPlayer::isPlaying)); // the random channel starts by itself
        // The song started on opening carries source type 1003.
        assertEquals(1003, MusicPlayer.getCurrentSong().getSourceType());
        // Selecting tab 3 switches playback to that channel's song "Slow Train". Tab 0, shown to a
        // logged-in user, then plays "Morning Tide".
        tabs.getTabAt(3).select();
        assertTrue(StartSteps.later(() -> "Slow Train".equals(MusicPlayer.getCurrentSong().getSongName())));
        tabs.getTabAt(0).select();
        assertTrue(StartSteps.later(() -> "Morning Tide".equals(MusicPlayer.getCurrentSong().getSongName())
                && MusicPlayer.isPlaying()));
    }

    @Test
    public void radioScreenTurnedWhileLoggedInComesBackWithItsFavouritesTab() {
        AppHarness.login("alice@example.com", "alice123");
        // setup() takes the activity through create, start and resume, the same as a launch. The
        // controller is kept so the screen can be recreated.
        ActivityController<RadioActivity> screen = Robolectric.buildActivity(RadioActivity.class, new Intent()).setup();
        assertTrue(AppHarness.waitFor(() -> ((TabLayout) screen.get().findViewById(R.id.tl_radio_type)).getTabCount() == 4, 5000));
        screen.recreate(); // the phone is turned: the system builds the screen anew, its tabs from the saved state
        TabLayout tabs = screen.get().findViewById(R.id.tl_radio_type);
        assertTrue(AppHarness.waitFor(() -> tabs.getTabCount() == 4, 5000));
        // After recreation, tab 0 is again the logged-in user's favourites tab, so the rebuilt
        // tabs keep that order.
        assertEquals("My favourites", String.valueOf(tabs.getTabAt(0).getText()));
    }

    @Test
    public void radioOpenedWhileAnAlbumPlaysOpensTheSecondTab() {
        PlaybackJobsTest.bindPlayer();
        PlaybackJobsTest.playAlbum(); // album 1: its id is also the Morning channel's, but it is no radio song
        RadioActivity radio = AppHarness.launch(RadioActivity.class, new Intent());
        TabLayout tabs = radio.findViewById(R.id.tl_radio_type);
        assertTrue(AppHarness.waitFor(() -> tabs.getTabCount() == 4, 5000));
        // While an album plays, the selected tab is "Random" (position 1 by the test's name), not
        // the channel that shares the album's id.
        assertEquals("Random", String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
    }

    @Test
    public void zoomedImageIsSavedForTheGallery() {
        String cover = AppHarness.server().baseUrl() + "/img/vol/3.png";
        // AppHarness.open runs the static launcher against a host and returns the started
        // ZoomImageActivity.
        ZoomImageActivity zoom = AppHarness.open(host -> ZoomImageActivity.launch(host, cover));
        String saved = zoom.getString(R.string.zoom_image_save_success);
        // later retries the whole expression. It holds only when a click on save yields the
        // success toast, which needs the image to have arrived.
        assertTrue(StartSteps.later(() -> zoom.findViewById(R.id.btn_save).performClick() // "Loading…" until it has come
                && saved.equals(ShadowToast.getTextOfLatestToast())));
        // Saving broadcasts a media-scanner intent. Its data path must name a non-empty file, and
        // get() fails the test if no such broadcast was sent.
        Intent scan = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertTrue(new java.io.File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void adPageMenuCopiesRefreshesSharesAndLuooLinksOpenTheirScreens() {
        String url = AppHarness.server().baseUrl() + "/web/page/1";
        // A type-5 banner with a url opens ADSpecialWebActivity, which loads that url in wb_essay.
        // Copy from the page menu puts the same url on the clipboard.
        ADSpecialWebActivity page = AppHarness.open(host -> BannerUtils.handleBannerClick(banner("{\"id\":79,\"type\":5,"
                + "\"title\":\"About\",\"url\":\"" + url + "\",\"covers\":{\"large\":\"" + url + "\"}}"), host));
        WebView web = page.findViewById(R.id.wb_essay);
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        StartSteps.choose(page, R.string.web_menu_copy);
        ClipboardManager clips = page.getSystemService(ClipboardManager.class);
        assertEquals(url, clips.getPrimaryClip().getItemAt(0).getText().toString());

        View status = page.findViewById(R.id.statusView);
        // The status view stays visible until the page load has been reported. After the load
        // callbacks, a refresh leaves it gone.
        assertEquals(View.VISIBLE, status.getVisibility());
        Shadows.shadowOf(web).performSuccessfulPageLoadClientCallbacks(); // the host's part: this load comes through
        StartSteps.choose(page, R.string.status_view_refresh);
        assertEquals(View.GONE, status.getVisibility());
        StartSteps.choose(page, R.string.dialog_share);
        assertTrue(AppHarness.shareCancelled(page)); // no platform to share to

        // The page's WebViewClient keeps luoo: links in the app: it returns true and starts the
        // matching screen, here EssayDetailsActivity.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "luoo://essay/4"));
        assertEquals(EssayDetailsActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // A banner whose url is itself a luoo: link still opens the web screen. That screen
        // finishes at once and forwards to the linked VolDetailActivity.
        ADSpecialWebActivity routed = AppHarness.open(host -> BannerUtils.handleBannerClick(
                banner("{\"id\":80,\"type\":6,\"url\":\"luoo://vol/3\"}"), host));
        assertTrue(routed.isFinishing());
        assertEquals(VolDetailActivity.class.getName(), Shadows.shadowOf(routed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageOpenedFromAPageLinkSharesWithoutACover() {
        String url = AppHarness.server().baseUrl() + "/web/page/2";
        ADSpecialWebActivity page = AppHarness.open(host -> Utils.handleUri(host, "luoo://web/" + url, null)); // a link in a page
        assertEquals(url, Shadows.shadowOf((WebView) page.findViewById(R.id.wb_essay)).getLastLoadedUrl());
        String withQuery = url + "?from=share&to=a%26b"; // a share link holding a URL with its own parameters
        // Uri.encode turns the inner "%26" into "%2526" and escapes ':', '/', '?', '&'. The screen
        // must decode exactly once to load withQuery unchanged.
        ADSpecialWebActivity shared = AppHarness.open(host -> Utils.handleUri(host, "luoo://web/" + android.net.Uri.encode(withQuery), null));
        assertEquals(withQuery, Shadows.shadowOf((WebView) shared.findViewById(R.id.wb_essay)).getLastLoadedUrl());
        StartSteps.choose(page, R.string.dialog_share); // the page gave no icon, so there is no cover to share
        assertTrue(AppHarness.shareCancelled(page)); // no platform to share to
    }

    @Test
    public void adWebPageLoadsTheAdsPageAndOpensItsComments() {
        // The banner passed under LuooAd holds no url. The page loaded is the server's /web/vol/1,
        // reached asynchronously, so it is polled.
        ADWebActivity ad = AppHarness.launch(ADWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), ADWebActivity.class)
                .putExtra("LuooAd", banner("{\"id\":1,\"ad_id\":1,\"type\":6,\"title\":\"Banner 1\"}")));
        WebView web = ad.findViewById(R.id.wb_essay);
        String page = AppHarness.server().baseUrl() + "/web/vol/1";
        assertTrue(AppHarness.waitFor(() -> page.equals(Shadows.shadowOf(web).getLastLoadedUrl()), 5000));
        // The comment entry opens CommentsNewActivity with the banner's id 1 as the long extra
        // "id".
        ad.findViewById(R.id.ll_comment).performClick();
        Intent comments = Shadows.shadowOf(ad).getNextStartedActivity();
        assertEquals(CommentsNewActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1L, comments.getLongExtra("id", -1));
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndOtherwiseReachesTheServer() {
        // The table size is read first so the check counts only this test's row, whatever earlier
        // tests sent.
        int before = AppHarness.server().table("feedback").size();
        FeedBackActivity screen = AppHarness.launch(FeedBackActivity.class, new Intent());
        // Submitting with no text is refused with a toast before anything is sent.
        screen.findViewById(R.id.tv_bop_bar_right).performClick();
        AppHarness.idle(100);
        assertEquals(screen.getString(R.string.toast_feed_back_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_content)).setText("The player skips songs");
        screen.findViewById(R.id.tv_bop_bar_right).performClick();
        // The new row sits at index before. Its content is checked with startsWith, since the
        // screen may add text after what was typed.
        assertTrue(AppHarness.waitFor(() -> AppHarness.server().table("feedback").size() == before + 1, 5000));
        String sent = AppHarness.server().table("feedback").get(before).getAsJsonObject().get("content").getAsString();
        assertTrue(sent.startsWith("The player skips songs"));
    }

    /** Five pictures picked (the picker is the host's), the first deleted with a double tap: four stay, and the add cell is back. */
    @Test
    public void feedbackPictureDeletedWithADoubleTap() {
        FeedBackActivity screen = AppHarness.launch(FeedBackActivity.class, new Intent());
        android.support.v7.widget.RecyclerView grid = screen.findViewById(R.id.rv_images);
        java.util.List<com.caimuhao.rxpicker.bean.ImageItem> picked = new java.util.ArrayList<>();
        // Five items fill the picker's limit. setImages stands in for picking them.
        for (int i = 1; i <= 5; i++) picked.add(new com.caimuhao.rxpicker.bean.ImageItem("/sdcard/picked" + i + ".jpg"));
        ((net.zendebex.LuooFM.adapter.FeedbackImageAdapter) grid.getAdapter()).setImages(picked);
        AppHarness.idle(300);
        View delete = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete);
        // Two clicks in a row on the first cell's delete icon make the double tap.
        delete.performClick();
        delete.performClick();
        AppHarness.idle(500);
        // The four remaining images keep their order, picked2 to picked5.
        assertEquals(picked.subList(1, 5), ((net.zendebex.LuooFM.adapter.FeedbackImageAdapter) grid.getAdapter()).getImages());
        // Five children are four images plus the add cell, which is shown again once the count
        // falls below five.
        assertEquals(5, grid.getChildCount());
    }

    @Test
    public void bannerOpensItsTargetAndLogsTheHit() {
        // Any launched activity can host the banner click. SettingActivity is simply a screen that
        // needs no login.
        Activity host = AppHarness.launch(SettingActivity.class, new Intent());
        int before = AppHarness.server().table("banner_hits").size();
        // A type-1 banner with link "3" opens VolDetailActivity and reports a hit. The server
        // records the banner's own id, 77, as ad_id.
        BannerUtils.handleBannerClick(banner("{\"id\":77,\"type\":1,\"link\":\"3\"}"), host);
        Intent vol = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(VolDetailActivity.class.getName(), vol.getComponent().getClassName());
        assertTrue(AppHarness.waitFor(() -> AppHarness.server().table("banner_hits").size() == before + 1, 5000));
        assertEquals(77, AppHarness.server().table("banner_hits").get(before).getAsJsonObject().get("ad_id").getAsInt());

        // a vol package the user has not bought opens the subscribe screen (the ownership gate)
        BannerUtils.handleBannerClick(banner("{\"id\":78,\"type\":14,\"link\":\"2\"}"), host);
        // No user is logged in here, so package 2 is not owned and the subscribe screen is the one
        // started.
        Intent pack = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(VolPackageSubscribeActivity.class.getName(), pack.getComponent().getClassName());
    }

    /**
     * Builds a BannerEntity from JSON with Gson. Fields the JSON omits keep Gson's defaults, so
     * each test gives only the fields its case needs.
     */
    static BannerEntity banner(String json) {
        return new Gson().fromJson(json, BannerEntity.class);
    }

    @Test
    public void weChatRequestsShowTheirMessageOrOpenTheAppAndItsRefreshReachesAppRegister() {
        // A request with command 4 shows its ext_info text as a toast and finishes. Command 3
        // instead starts SplashActivity.
        WXEntryActivity show = AppHarness.launch(WXEntryActivity.class, new Intent()
                .putExtra("command", 4).putExtra("ext_info", "Vol 3 for you"));
        assertEquals("Vol 3 for you", ShadowToast.getTextOfLatestToast());
        assertTrue(show.isFinishing());
        WXEntryActivity get = AppHarness.launch(WXEntryActivity.class, new Intent().putExtra("command", 3));
        assertEquals(SplashActivity.class.getName(), Shadows.shadowOf(get).getNextStartedActivity().getComponent().getClassName());

        // The app's manifest registers AppRegister as the first receiver for this refresh action.
        // The broadcast is sent to see it handled without failing.
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).get(0) instanceof AppRegister);
        RuntimeEnvironment.getApplication().sendBroadcast(refresh); // registers with WeChat (absent here: nothing to tell)
        AppHarness.idle(100);
    }

    @Test
    public void weChatPayResponseBecomesAStickyPaymentEvent() {
        // An older sticky PaymentEvent is removed first, so only this response can satisfy the
        // checks.
        EventBus.getDefault().removeStickyEvent(PaymentEvent.class);
        WXPayEntryActivity screen = AppHarness.launch(WXPayEntryActivity.class, new Intent());
        // A bare BaseResp of type 5 with errCode -2, the cancelled case by the test's naming.
        // onResp must post a sticky PaymentEvent carrying -2 and finish the screen.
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
