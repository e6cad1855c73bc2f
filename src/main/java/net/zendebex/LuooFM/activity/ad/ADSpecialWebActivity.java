/*
 * Shows a banner's web page inside the app, with a top bar for the title, a back button and a more
 * menu. onCreate reads the BannerEntity from the launching intent and hands luoo: links to the
 * app's router, then closes. For other links it wires the menu, the chrome client and the top-bar
 * buttons around loading the page. The chrome client fills in a missing title and cover from the
 * page, and the share menu reads these later. The back key, the back button and finish all step
 * back through page history before closing, and login or logout events reload the starting
 * address.
 */
package net.zendebex.LuooFM.activity.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hugo.weaving.DebugLog;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.entity.Cover;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.event.LogoutEvent;
import net.zendebex.LuooFM.utils.BitmapUtils;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.LuooWebView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ADSpecialWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreate fills these, and the binding's unbind sets them to null again,
     * which is why callbacks below check some of them for null.
     */
    @BindView(R.id.statusView)    StatusView    statusView;
    @BindView(R.id.bt_top_bar_left)    ImageButton   btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)    TextView      tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_2)    SinWaveView   btTopBarRight2;
    @BindView(R.id.bt_top_bar_right_1)    ImageButton   btTopBarRight1;
    @BindView(R.id.wb_essay)    LuooWebView   ad_webview;
    /**
     * Created only for normal web links and shown by the right top-bar button.
     */
    PopupMenu moreMenu;
    /**
     * Shown in the top bar and passed to sharing. It starts as the banner's title and is taken
     * from the page only while it is empty.
     */
    String pageTitle;
    String url;
    BannerEntity banner;

    /**
     * The extra key "LuooAd" must match the key onCreate reads back.
     */
    public static void start(Activity activity, BannerEntity banner) {
        Intent intent = new Intent(activity, ADSpecialWebActivity.class);
        intent.putExtra("LuooAd", banner);
        activity.startActivity(intent);
    }

    /**
     * Builds a bare banner that holds only the title and URL, with no cover set.
     */
    public static void startWithTitle(Activity activity, String title, String url) {
        BannerEntity banner = new BannerEntity();
        banner.setTitle(title);
        banner.setUrl(url);
        Intent intent = new Intent(activity, ADSpecialWebActivity.class);
        intent.putExtra("LuooAd", banner);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_special_web);
        ButterKnife.bind(this);

        banner = getIntent().getParcelableExtra("LuooAd");
        // With no banner there is nothing to load, so a toast is shown and onCreate returns early.
        // The activity stays open with no listeners, no page and no EventBus registration.
        if (banner == null) {
            showToastRes(R.string.toast_loading_fail);
            return;
        }

        // The banner must carry a URL, since startsWith is called on it directly.
        url = banner.getUrl();
        // in-app links are handed to the app's own router
        if (url.startsWith("luoo:")) {
            Utils.handleUri(this, url, null);
            finish();
            return;
        }
        moreMenu = new PopupMenu(this, btTopBarRight1);
        moreMenu.inflate(R.menu.web_menu);
        // Every branch returns true, so the click counts as handled even for ids not listed.
        moreMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.web_menu_share:
                    // The cover's large image is sent only when a cover exists; otherwise sharing
                    // gets null for the image.
                    ShareSDKDialog.shareCustom(url, banner.getCover() == null ? null : banner.getCover().getLarge(), pageTitle, "", "");
                    break;
                case R.id.web_menu_refresh:
                    ad_webview.reload();
                    break;
                case R.id.web_menu_copy:
                    ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(
                            ClipData.newPlainText(url, url));
                    showToastRes(R.string.toast_copy_success);
                    break;
            }
            return true;
        });

        pageTitle = banner.getTitle();

        tvTopBarTitle.setText(pageTitle);
        ad_webview.requestFocus();
        ad_webview.loadUrl(url);
        ad_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At full progress the status view is hidden and the web view is shown. The null
                // checks cover callbacks that arrive after the views are cleared.
                if (newProgress == 100) {
                    if (statusView != null) statusView.hide();
                    if (ad_webview != null) ad_webview.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Fills the title only when the banner had none, so a title given at launch is
                // never replaced. Writing it into the banner as well keeps later shares in step.
                if (tvTopBarTitle != null && TextUtils.isEmpty(pageTitle)) {
                    pageTitle = title;
                    tvTopBarTitle.setText(title);
                    banner.setTitle(title);
                }
            }

            @Override
            @DebugLog
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                if (icon != null) {
                    // Runs when there is no cover or its small image is empty. A fresh Cover is
                    // set, and the icon, turned into a string by BitmapUtils, becomes both its
                    // small and medium image.
                    if (banner.getCover() == null || TextUtils.isEmpty(banner.getCover().getSmall())) {
                        banner.setCover(new Cover());
                        String imgData = BitmapUtils.bitmapToString(icon);
                        banner.getCover().setSmall(imgData);
                        banner.getCover().setMedium(imgData);
                    }
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Asks the user at every request: OK grants, while Cancel or dismissing denies.
                // The final false means the choice is not retained for later requests.
                new AlertDialog.Builder(ADSpecialWebActivity.this)
                        .setMessage(origin + " wants to use your location")
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // The share parameter hides the more button only when it is exactly "0". For example,
        // ...?share=0 hides it, while a missing parameter gives null and keeps it visible.
        String share = Uri.parse(url).getQueryParameter("share");
        boolean shareVisible = !"0".equals(share);

        // This calls the overridden finish, so the button steps back in page history before it
        // closes anything.
        btTopBarLeft.setOnClickListener(view -> finish());

        // INVISIBLE rather than GONE keeps the button's space in the bar.
        btTopBarRight1.setVisibility(
                shareVisible ?
                        View.VISIBLE : View.INVISIBLE);
        btTopBarRight1.setOnClickListener(view -> {
            moreMenu.show();
        });
        btTopBarRight1.setImageResource(R.drawable.ic_more);
        setSinWaveView(btTopBarRight2);
        // The status view's button retries by reloading the current page.
        statusView.setOnButtonClickListener(view -> ad_webview.reload());

        // Needed for loginEvent and logoutEvent below to receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ad_webview != null) ad_webview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ad_webview != null) ad_webview.onPause();
    }

    /**
     * Opens the link with whichever app handles ACTION_VIEW, then dismisses the dialog.
     */
    void openUrl(String link, Dialog dialog, View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        dialog.dismiss();
    }

    /**
     * Handles only the id Linear_above_toHome, which closes the page through finish.
     */
    @Deprecated
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Linear_above_toHome:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back in page history when it can; otherwise the default handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && ad_webview.canGoBack()) {
            ad_webview.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad_webview != null) ad_webview.destroy();
    }

    /**
     * Every caller, including the top-bar back button, first walks back in page history. The
     * activity closes only once the web view has no previous page.
     */
    @Override
    public void finish() {
        if (ad_webview != null && ad_webview.canGoBack())
            ad_webview.goBack();
        else
            super.finish();
    }

    /**
     * Runs on the main thread and reloads the starting URL so the page reflects the new session.
     * The null check covers events that arrive after the view is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        if (ad_webview != null) {
            ad_webview.loadUrl(url);

        }
    }

    /**
     * Same reload as loginEvent, for the end of a session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event) {
        if (ad_webview != null) {
            ad_webview.loadUrl(url);

        }
    }
}
