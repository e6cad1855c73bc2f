/*
 * Shows the web page for an event (appId 11) or a site (appId 12) given by resId, with a bottom
 * bar for share, favorite and comments. onCreate builds the URL from the two ids and loads it. The
 * WebChromeClient records the page title and icon. The page can call eventPlaceParamsHandler
 * through the JavaScript bridge named "android" with JSON. That JSON is parsed into params and the
 * counts, which refreshPlayerBar and initBottomDialog then use. Login and logout events reload the
 * same URL. The top-left button and the back key step back through WebView history before the
 * activity closes.
 */
package net.zendebex.LuooFM.activity.event;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import hugo.weaving.DebugLog;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.entity.Cover;
import net.zendebex.LuooFM.entity.EventDetailEntity;
import net.zendebex.LuooFM.entity.EventItemEntity;
import net.zendebex.LuooFM.entity.ParamsEntity;
import net.zendebex.LuooFM.entity.SiteDetailEntity;
import net.zendebex.LuooFM.entity.SiteItemEntity;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.event.LogoutEvent;
import net.zendebex.LuooFM.listener.OnFavorListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.BitmapUtils;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.LuooWebView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class EventPlaceDetailWebActivity extends BaseActivity {
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.wb_essay)
    LuooWebView ad_webview;
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_fav)
    LinearLayout llFav;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_thx)
    LinearLayout llThx;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.ib_fav)
    ImageButton ibFav;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_fav)
    TextView tvFav;
    @BindView(R.id.tv_thx)
    TextView tvThx;
    /**
     * Page address built from resId and appId. It is reloaded on login or logout and sent along
     * when sharing.
     */
    private String url;
    private long resId;
    private int appId;
    /**
     * Page icon as a string, filled by onReceivedIcon. Only the default share case uses it.
     */
    private String iconData;
    /**
     * First title the page reports, used as the share title. It stays null until a title arrives.
     */
    private String pageTitle;
    /**
     * Last details the page sent through eventPlaceParamsHandler. While it is null, sharing for
     * appId 11 or 12 does nothing.
     */
    ParamsEntity params;
    /**
     * Shown favorite count. It is set from params and then changed by one on each local toggle.
     */
    int favCount;
    int commentCount;

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void start(Activity activity, long resId, int appId) {
        Intent starter = new Intent(activity, EventPlaceDetailWebActivity.class);
        starter.putExtra("resId", resId);
        starter.putExtra("appId", appId);
        activity.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // A missing extra yields -1, which fails the positive-id check below.
        resId = getIntent().getLongExtra("resId",-1);
        appId = getIntent().getIntExtra("appId",-1);

        // Registration happens before the id checks, so login and logout events are received even
        // when no page is loaded.
        EventBus.getDefault().register(this);

        // With an invalid id or an empty URL only a toast is shown. No page loads and the click
        // handlers from isSinWaveEnabled are not set.
        if(resId > 0 && appId > 0) {
            url  = Utils.getAppLinkUrl(this,resId,appId);
            if(TextUtils.isEmpty(url)) {
                showToastRes(R.string.toast_loading_fail);
                return;
            }
            // For any other appId the title is left unchanged and no tracking is sent.
            switch (appId){
                case 11:
                    trackEvent("VI45",resId);
                    tvTopBarTitle.setText(R.string.event_detail_title);
                    break;
                case 12:
                    trackEvent("VI47",resId);
                    tvTopBarTitle.setText(R.string.site_detail_title);
                    break;
            }
            ad_webview.requestFocus();
            // Makes this activity's @JavascriptInterface methods callable from page script as
            // android.methodName, which is how eventPlaceParamsHandler receives its data.
            ad_webview.addJavascriptInterface(this,"android");
            ad_webview.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // The status view is hidden and the WebView shown only at full progress.
                    // Partial progress leaves the loading state visible.
                    if (progress == 100) {
                        //加载完毕的界面
                        if (statusView != null) {
                            statusView.hide();
                        }
                        if (ad_webview != null)
                            ad_webview.setVisibility(View.VISIBLE);
                    }
                    super.onProgressChanged(view, progress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // Only the first title is kept. Titles from later navigation inside the
                    // WebView do not replace it.
                    if (tvTopBarTitle != null && TextUtils.isEmpty(pageTitle)) {
                        EventPlaceDetailWebActivity.this.pageTitle = title;
                    }
                }

                @DebugLog
                @Override
                public void onReceivedIcon(WebView view, Bitmap icon) {
                    super.onReceivedIcon(view, icon);
                    if (icon != null)
                        EventPlaceDetailWebActivity.this.iconData = BitmapUtils.bitmapToString(icon);
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    // Grants location only when the requesting origin matches the loaded page's
                    // origin. Passing false for retain means the grant is not remembered.
                    callback.invoke(origin, isPageOrigin(origin), false);
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }
            });
            ad_webview.loadUrl(url);
            isSinWaveEnabled();
        }else {
            showToastRes(R.string.toast_loading_fail);
        }
    }

    /**
     * Compares scheme and host without regard to case, and compares the port exactly. A URL
     * without an explicit port gives -1, so a page on the default port matches an origin for the
     * same host without a port. The same origin with an explicit port such as 8443 does not match.
     * An empty origin or URL gives false.
     */
    private boolean isPageOrigin(String origin) {
        if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri requester = Uri.parse(origin);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requester.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(requester.getHost())
                && page.getPort() == requester.getPort();
    }

    private void isSinWaveEnabled() {
        statusView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the status view reloads the current page.
                ad_webview.reload();
            }
        });
        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the overridden finish, which first steps back through WebView history.
                finish();
            }
        });
        // INVISIBLE hides the button but keeps its space in the top bar.
        btTopBarRight1.setVisibility(View.INVISIBLE);
        setSinWaveView(btTopBarRight2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the WebView's paused or running state in step with the activity.
        if (ad_webview != null)
            ad_webview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ad_webview != null)
            ad_webview.onPause();
    }

    @JavascriptInterface
    @DebugLog
    public void eventPlaceParamsHandler(String message){
        // WebView calls bridge methods off the main thread. The JSON is parsed in map, and the
        // schedulers transformer handles threading before the subscriber touches views.
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        Observable.just(message)
                .map(new Func1<String, ParamsEntity>() {
                    @Override
                    public ParamsEntity call(String s) {
                        Gson gson = new Gson();
                        return gson.fromJson(s, ParamsEntity.class);
                    }
                })
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<ParamsEntity>() {
                           @Override
                           public void call(ParamsEntity p) {
                               // A JSON literal null parses to null and is ignored. Parse errors
                               // reach the empty error handler, so params and the counts keep
                               // their earlier values.
                               if (p != null) {
                                   params = p;
                                   favCount = p.getFavsCount();
                                   commentCount = p.getCommentsCount();
                                   refreshPlayerBar();
                               }
                           }
                       }
                        , new Action1<Throwable>() {
                           @Override
                           public void call(Throwable throwable) {
                           }
                       }
                );
    }

    /**
     * The favorite icon comes from the stored user state, not from the page. For appId 11 the bar
     * shows share and favorite count only. For 12 it also shows the comment count. Any other appId
     * hides the whole bar. For example, favCount 3 is shown as "3".
     */
    void refreshPlayerBar() {
        boolean isFavor = UserUtils.checkUserValue(this, appId, resId);
        ibFav.setImageResource(isFavor ? R.drawable.ic_fav_selected : R.drawable.ic_fav_normal);
        switch (appId) {
            case 11:
                llComment.setVisibility(View.GONE);
                llNull.setVisibility(View.GONE);
                llThx.setVisibility(View.GONE);
                llShare.setVisibility(View.VISIBLE);
                tvFav.setText("" + favCount);
                break;
            case 12:
                llComment.setVisibility(View.VISIBLE);
                llNull.setVisibility(View.GONE);
                llThx.setVisibility(View.GONE);
                llShare.setVisibility(View.VISIBLE);
                tvFav.setText("" + favCount);
                tvComment.setText("" + commentCount);
                break;
            case 27:
            default:
                bottomBar.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first moves back in WebView history and only closes the activity when there
        // is no page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && ad_webview.canGoBack()) {
            ad_webview.goBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad_webview != null) {
            // The WebView is destroyed after super.onDestroy, guarded in case the view is not set.
            ad_webview.destroy();
        }
    }

    @Override
    public void finish() {
        // The top-left button also calls this, so it steps back through pages the same way the
        // back key does.
        if (ad_webview != null && ad_webview.canGoBack()) {
            ad_webview.goBack();
        } else
            super.finish();
    }

    @OnClick({R.id.ll_share, R.id.ll_fav, R.id.ll_comment, R.id.ll_thx})
    public void onClick(View view) {
        // ll_thx is bound but has no case, so its clicks do nothing.
        switch (view.getId()) {
            case R.id.ll_share:
                initBottomDialog();
                break;
            case R.id.ll_comment:
                CommentsNewActivity.start(EventPlaceDetailWebActivity.this, resId, appId);
                break;
            case R.id.ll_fav:
                toggleFavor();
                break;
            default:
                break;
        }
    }

    /**
     * For 11 and 12, nothing happens until the page has sent params. The cover URL is used for
     * both large and large-low images. The tracking event is sent after the share dialog is
     * requested. Any other appId shares the URL, icon and title directly, any of which may still
     * be null.
     */
    private void initBottomDialog() {
        switch (appId) {
            case 11:
                if (params != null) {
                    EventDetailEntity entity = new EventDetailEntity();
                    EventItemEntity item = new EventItemEntity();
                    Cover cover = new Cover();
                    cover.setLarge(params.getCover());
                    cover.setLargeLow(params.getCover());
                    item.setCover(cover);
                    item.setLivehouseName(params.getLivehouseName());
                    item.setTime(params.getTime());
                    item.setTitle(pageTitle);
                    entity.setEventItem(item);
                    entity.setUrl(url);
                    ShareSDKDialog.shareEvent(entity);
                    trackEvent("VI46", resId);
                }
                break;
            case 12:
                if (params != null) {
                    SiteDetailEntity entity = new SiteDetailEntity();
                    SiteItemEntity item = new SiteItemEntity();
                    Cover cover = new Cover();
                    cover.setLarge(params.getCover());
                    cover.setLargeLow(params.getCover());
                    item.setCover(cover);
                    item.setTitle(pageTitle);
                    item.setAddress(params.getAddress());
                    entity.setSiteItem(item);
                    entity.setUrl(url);
                    ShareSDKDialog.shareSite(entity);
                    trackEvent("VI48", resId);
                }
                break;
            default:
                ShareSDKDialog.shareCustom(url, iconData, pageTitle, "", "");
                break;
        }
    }

    private void toggleFavor() {
        // Without valid ids the tap does nothing.
        if (resId > 0 && appId > 0) {

            // The listener adjusts favCount by one without reading it again. For example, 3
            // becomes 4 on favor and goes back to 3 on unfavor.
            toggleFavor(appId, resId, 0, 0, new OnFavorListener() {
                @Override
                public void onFavor(Object item, boolean isFavor) {
                    if (isFavor) {
                        ibFav.setImageResource(R.drawable.ic_fav_selected);
                        favCount++;
                        tvFav.setText("" + favCount);
                    } else {
                        ibFav.setImageResource(R.drawable.ic_fav_normal);
                        favCount--;
                        tvFav.setText("" + favCount);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event){
        if(ad_webview!=null){
            // Loads the same URL again so the page reflects the new login state. EventBus delivers
            // the event on the main thread as the WebView requires.
            ad_webview.loadUrl(url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event){
        if(ad_webview!=null){
            // Reloads the page in the same way after a logout.
            ad_webview.loadUrl(url);
        }
    }

}
