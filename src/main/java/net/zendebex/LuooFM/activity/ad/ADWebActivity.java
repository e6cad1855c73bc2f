/*
 * Shows the web page of one advertisement banner, with a top bar and a bottom bar for sharing and
 * comments. onCreate reads the banner from the intent, sets up the bars and the web view, then
 * calls loadAdDetail. loadAdDetail fetches the ad detail on an IO thread and, back on the main
 * thread, stores it and has loadEssay load its URL. The stored adDetail is read by loadEssay,
 * playSongs and the share actions, so these rely on a successful fetch first. onDestroy cancels
 * the fetch, tears down the web view, unbinds the views and clears the handler's queue.
 */
package net.zendebex.LuooFM.activity.ad;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;
import butterknife.ButterKnife;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.entity.ADDetailEntity;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.WeakHandler;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.SongWebView;
import net.zendebex.LuooFM.widget.StatusView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ADWebActivity extends BaseActivity implements View.OnClickListener {

    private Unbinder unbinder;
    private Subscription adDetailSubscription;

    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.wb_essay)
    SongWebView wbEssay;
    @BindView(R.id.ib_fav)
    ImageButton ibFav;
    @BindView(R.id.tv_fav)
    TextView tvFav;
    @BindView(R.id.ll_fav)
    LinearLayout llFav;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_thx)
    TextView tvThx;
    @BindView(R.id.ll_thx)
    LinearLayout llThx;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    ADDetailEntity adDetail;
    /**
     * Message 1000 reloads the page from the stored adDetail, so it can only do its work after
     * loadAdDetail has succeeded.
     */
    WeakHandler handler = new WeakHandler((msg) -> {
        switch (msg.what) {
            // reload the essay page
            case 1000:
                loadEssay();
                break;
            default:
                break;
        }
        return false;
    });


    BannerEntity banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_web);
        unbinder = ButterKnife.bind(this);
        // Without a banner under the key LuooAd only a toast is shown: no listener is set and
        // nothing is fetched.
        banner = getIntent().getParcelableExtra("LuooAd");
        if (banner == null) {
            showToastRes(R.string.toast_loading_fail);
        } else {
            // INVISIBLE keeps the button's space in the top bar, while the GONE items below
            // collapse. Of the bottom items set here, only comment is made visible and share is
            // left as laid out.
            btTopBarRight1.setVisibility(View.INVISIBLE);
            btTopBarLeft.setOnClickListener(view -> finish());
            setSinWaveView(btTopBarRight2);
            // Share passes whatever adDetail holds at tap time, which is null until the first
            // fetch succeeds.
            llShare.setOnClickListener(view -> ShareSDKDialog.share(banner, adDetail));
            llComment.setVisibility(View.VISIBLE);
            llComment.setOnClickListener(view -> CommentsNewActivity.start(this, banner.getAdId(), 13));
            llNull.setVisibility(View.GONE);
            llFav.setVisibility(View.GONE);
            llThx.setVisibility(View.GONE);
            wbEssay.requestFocus();
            wbEssay.getSettings().setJavaScriptEnabled(true);
            wbEssay.getSettings().setUseWideViewPort(true);
            wbEssay.getSettings().setLoadWithOverviewMode(true);
            // The status view's button repeats the whole detail fetch, not just the page load.
            statusView.setOnButtonClickListener(view -> {
                if (banner != null) {
                    loadAdDetail();
                }
            });
            wbEssay.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress 100 marks the page as fully loaded; only then is the web view made
                    // visible and the status view hidden.
                    if (newProgress == 100) {
                        wbEssay.setVisibility(View.VISIBLE);
                        statusView.hide();
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            loadAdDetail();
        }
    }

    final void loadAdDetail(){
        // Each call replaces adDetailSubscription, so onDestroy cancels only the latest request.
        // The request runs on Schedulers.io() while both callbacks run on the main thread, which
        // lets them touch views directly. On failure, handleError reports the error and the status
        // view switches to its error state, whose button retries.
        adDetailSubscription = getApiService().getAdDetail(banner.getAdId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(detail -> {
                    adDetail = detail;
                    loadEssay();
                    statusView.hide();
                }, e -> {
                    handleError(e);
                    statusView.showError();
                });
    }

    final void loadEssay(){
        // Precondition: adDetail and its data and info are set, which holds only after a
        // successful fetch.
        wbEssay.loadUrl(adDetail.getData().getInfo().getUrl());
    }

    private void playSongs() {
        // Every song is tagged with source type 1002 and the banner's ad id before the whole list
        // is handed to MusicPlayer.setPlayList.
        List<SongItem> songList = adDetail.getData().getSongs();
        for (SongItem songItem : songList) {
            songItem.setSourceType(1002);
            songItem.setSourceId(banner.getAdId());
        }
        MusicPlayer.setPlayList(songList);
    }

    @Override
    @Deprecated
    public void onClick(View v) {
        // btn_right opens the player screen and iv_bar_play queues the ad's songs; the other cases
        // repeat actions that onCreate's listeners also perform.
        switch (v.getId()) {
            // 返回
            case R.id.Linear_above_toHome:
                finish();
                break;
            // 显示播放界面
            case R.id.btn_right:
                IntentUtil.startActivity(this, PlayerViewNewActivity.class);
                break;
            // 刷新
            case R.id.bn_refresh:
                if (banner != null) {
                    loadAdDetail();
                }
                break;
            // 分享
            case R.id.iv_bar_share:
                ShareSDKDialog.share(banner, adDetail);
                break;
            case R.id.iv_bar_play:
                // 添加到播放列表并播放
                playSongs();
                break;
            // 评论
            case R.id.tv_bar_comm:
                CommentsNewActivity.start(this, banner.getAdId(), 13);
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first keeps a late response from calling loadEssay on a destroyed web view or
        // on unbound views.
        if (adDetailSubscription != null)
            adDetailSubscription.unsubscribe();
        // onPause and destroy run while wbEssay is still bound, so this has to come before
        // unbinder.unbind() releases the view fields.
        if (wbEssay != null) {
            wbEssay.onPause();
            wbEssay.destroy();
        }
        unbinder.unbind();
        // With a null token, removeCallbacksAndMessages drops all pending messages, so a queued
        // 1000 cannot reload the page after teardown.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
