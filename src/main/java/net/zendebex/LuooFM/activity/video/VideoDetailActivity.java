/*
 * Shows one video's detail page: it reads the video id from the launching intent, fills the header
 * from optional extras, then fetches the full detail over the network and binds it to the views.
 * bindVideo stores the 480p and 720p addresses that playVideo and onQualityChanged later read, so
 * playback only works after the detail request has succeeded. If it has not, playVideo shows a
 * toast instead. Tapping play pauses the music player and asks for confirmation off Wi-Fi. The
 * embedded player then calls back into this activity to hide or restore the bars, switch quality
 * while keeping the position, share, or close the page.
 */
package net.zendebex.LuooFM.activity.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralviria.media.widget.controller.video.OnSmallControllerChangedListener;
import com.ralviria.media.widget.model.MediaPlayerVideoQuality;
import com.ralviria.media.widget.ui.video.VideoMediaPlayerView;

import hugo.weaving.DebugLog;

import java.util.Date;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.activity.musician.MusicianDetailActivity;
import net.zendebex.LuooFM.entity.VideoDetailEntity;
import net.zendebex.LuooFM.entity.VideoEntity;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.ImageLoaderBase;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.NetworkUtils;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.widget.StatusView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered as the player's callback in initViews, so the player view drives the bar visibility,
 * quality switching and closing through the overrides below.
 */
public class VideoDetailActivity extends BaseFragmentActivity implements VideoMediaPlayerView.PlayerViewCallback {

    @BindView(R.id.video_player_view)
    VideoMediaPlayerView videoPlayerView;
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.img_video_cover)
    ImageView imgVideoCover;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.view_top_bg)
    View viewTopBg;
    @BindView(R.id.top_bar)
    View topBar;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_thx)
    LinearLayout llThx;
    @BindView(R.id.ll_fav)
    LinearLayout llFav;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_fav)
    TextView tvFav;
    @BindView(R.id.ib_fav)
    ImageButton ibFav;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    long videoId;
    /**
     * Starts true and only becomes false when the user confirms playback on a non-Wi-Fi network;
     * while it is true, hiding the small controller leaves the top bar visible.
     */
    boolean hideTopBarEnabled = true;
    /**
     * savedPosition and needSeekRestore work as a pair: onQualityChanged fills them before
     * switching source, and onPrepared consumes them once.
     */
    private int savedPosition = 0;
    private boolean needSeekRestore = false;
    /**
     * 当前的播放地址
     */
    private String currentUrl = null;
    /**
     * Filled from the 480p and 720p sources in bindVideo; both stay null until the detail request
     * succeeds.
     */
    private String standardUrl, highUrl;
    private AlertDialog noWifiDialog;
    // 封面是否已加载
    private boolean coverLoaded = false;
    private VideoDetailEntity detailEntity;

    /**
     * Only the id is put into the intent, so a page opened this way shows the layout's default
     * header until the detail arrives.
     */
    public static void launch(Activity activity, long videoId) {
        IntentUtil.startActivityWithExtras(activity, VideoDetailActivity.class, new KeyValuePair("videoId", videoId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);

        // A missing extra yields -1, so any negative id closes the page at once; an id of 0 is
        // accepted.
        videoId = getIntent().getLongExtra("videoId", -1);
        if (videoId < 0) {
            showToast(getString(R.string.video_not_exist));
            finish();
            return;
        }

        trackEvent("VI43", videoId);

        // These extras are optional; each one is applied only when non-empty, otherwise bindVideo
        // fills the field later.
        String imgUrl = getIntent().getStringExtra("imgUrl");
        String title = getIntent().getStringExtra("title");
        String userName = getIntent().getStringExtra("userName");
        String time = getIntent().getStringExtra("time");
        String label = getIntent().getStringExtra("label");
        if (!TextUtils.isEmpty(label))
            tvLabel.setText(label);
        if (!TextUtils.isEmpty(time))
            tvTime.setText(time);
        if (!TextUtils.isEmpty(userName))
            tvName.setText(userName);
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderUtils.getLoader().loadBitmapAsync(imgUrl, "videoDetailActivity", new ImageLoaderBase.LoaderCallback() {
                @Override
                public void onLoadComplete(String key, Bitmap bitmap) {
                    // Recording success lets bindVideo skip reloading the same cover from the
                    // detail response.
                    coverLoaded = true;
                    imgVideoCover.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(String key) {
                    coverLoaded = false;
                }
            });
        }

        initViews();
        // Runs after initViews, because the error view's retry listener and the player callback
        // must already be set when the result arrives.
        initBottomDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayerView.onDestroy();
        videoPlayerView = null;
    }

    public void initBottomDialog() {
        // The request runs on the io scheduler and is delivered on the main thread; a null entity
        // shows the empty state, and an error shows the error view, whose button calls this method
        // again.
        getApiService().getVideoDetail("public,max-age=0", videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe((detailEntity) -> {
                    if (detailEntity != null) {
                        bindVideo(detailEntity);
                        statusView.hide();
                    } else {
                        statusView.showEmpty();
                    }
                }, (throwable) -> {
                    statusView.showError();
                }, () -> {
                });
    }

    /**
     * Also stores the entity so onShare and the share button can pass it to the share dialog.
     */
    private void bindVideo(VideoDetailEntity detailEntity) {

        final VideoEntity video = detailEntity.getVideo();
        this.detailEntity = detailEntity;
        // 获取封面
        String url = video.getCovers().getCoverUrl();
        // 封面尚未加载时用详情中的地址再加载一次
        if (!TextUtils.isEmpty(url) && !coverLoaded) {
            ImageLoaderUtils.getLoader().displayUrl(url, imgVideoCover);
        }
        // The play button appears only after the detail is bound, which keeps the user from
        // starting playback before the URLs exist.
        imgPlay.setVisibility(View.VISIBLE);
        // 设置视频标题和内容
        tvTitle.setText(video.getTitle());
        tvContent.setText(net.zendebex.LuooFM.utils.TextUtils.formatText(video.getContent()));
        // Date takes milliseconds, so the publish time is scaled by 1000; the long literal keeps
        // the product in long arithmetic.
        tvLabel.setText(video.getTypeName() + "·" + DateUtil.formatDateValue(new Date(video.getPublishTime() * 1000L)));
        tvName.setText(video.getArtist());

        //视频播放链接
        highUrl = video.getSrc().getSrc720p();
        // The 480p address doubles as the default source: playVideo always starts with it.
        standardUrl = video.getSrc().getSrc480p();
        tvTime.setText(video.getDuration());
        videoPlayerView.setTitle(video.getTitle(), video.getArtist());

        long indieId = video.getIndieId();
        // The artist name becomes a blue link to the musician page only for a positive indie id;
        // otherwise it stays plain text.
        if (indieId > 0) {
            tvName.setTextColor(getResources().getColor(R.color.blue_500));
            tvName.setOnClickListener(v -> MusicianDetailActivity.start(this, indieId));
        }

        // String concatenation turns the count into text, so setText shows the digits rather than
        // resolving a resource id.
        tvComment.setText(detailEntity.getCommentsCount() + "");
        llShare.setOnClickListener(v -> {
            trackEvent("VI44", videoId);
            ShareSDKDialog.shareVideo(detailEntity);
        });
    }

    @Override
    protected void applyStatusBarColor() {
        initStatusBarHeight();
    }

    private void initViews() {
        // Favourite, thanks and the placeholder are hidden; only share and comment stay in the
        // bottom bar.
        llFav.setVisibility(View.GONE);
        llNull.setVisibility(View.GONE);
        llThx.setVisibility(View.GONE);

        llShare.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.VISIBLE);

        statusView.setOnButtonClickListener(v -> {
            initBottomDialog();
        });
        // 简介内容可滚动
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 16:9 的播放区域高度
        int i = (int) (ScreenUtils.getScreenWidth(this) * 0.5625);
        // For a 1080-pixel-wide screen the 16:9 height is (int)(1080 * 0.5625) = 607; with a
        // 72-pixel status bar the cover becomes 679 high, while the player itself gets 607.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlCover.getLayoutParams();
        // 这里要加上状态栏的高度，否则会有误差
        params.height = ScreenUtils.getStatusBarHeight(this) + i;
        rlCover.setLayoutParams(params);

        int statusHeight = ScreenUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) videoPlayerView.getLayoutParams();
        params2.height = i;
        videoPlayerView.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) viewTopBg.getLayoutParams();
        params3.height = statusHeight;
        viewTopBg.setLayoutParams(params3);
        // The top bar is pushed below the status bar by the same height given to the background
        // view above it.
        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
        params4.topMargin = statusHeight;
        topBar.setLayoutParams(params4);
        imgVideoCover.setMaxHeight(i);
        videoPlayerView.setPlayConfig(false, VideoMediaPlayerView.INTERRUPT_RESUME,
                VideoMediaPlayerView.MODE_SMALL | VideoMediaPlayerView.MODE_FULL_SCREEN);
        videoPlayerView.setPlayerViewCallback(this);
        // The negative button means continue: it plays and enables top-bar hiding; the positive
        // button only cancels.
        noWifiDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.player_no_wifi_tip)
                .setNegativeButton(R.string.player_no_wifi_continue_play, (dialog, which) -> {
                    hideTopBarEnabled = false;
                    playVideo();
                })
                .setPositiveButton(R.string.player_no_wifi_not_play, (dialog, which) -> dialog.cancel())
                .create();

        // 控制小控制条显示与隐藏的方法
        videoPlayerView.setOnSmallControllerChangedListener(new OnSmallControllerChangedListener() {
            @Override
            @DebugLog
            public void onSmallControllerShown() {
                topBar.setVisibility(View.VISIBLE);
            }

            @Override
            @DebugLog
            public void onSmallControllerHidden() {
                if (!hideTopBarEnabled)
                    topBar.setVisibility(View.GONE);
            }
        });

        llComment.setOnClickListener(v -> {
            // 21 is passed through unchanged to the comments page together with the video id.
            CommentsNewActivity.start(this, videoId, 21);
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The player sees every key first; normal dispatch then continues whether or not the
        // player used the key.
        videoPlayerView.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void hideViews() {
        topBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void restoreViews() {
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepared() {
        // Runs for every prepared source but seeks only once after a quality switch, then clears
        // the flag so a later prepare starts from the player's own position.
        if (needSeekRestore) {
            videoPlayerView.seekTo(savedPosition);
            needSeekRestore = false;
        }
    }

    @Override
    public void onQualityChanged(MediaPlayerVideoQuality quality) {
        // The position is saved before the source changes, so onPrepared() can seek back to it once the new
        // source calls back.
        needSeekRestore = true;
        savedPosition = videoPlayerView.getCurrentPosition();
        // Level 1 maps to 480p and level 2 to 720p; level 0 or any other level leaves url null, so
        // no switch happens.
        String url = null;
        switch (quality.getLevel()) {
            case 1:
                url = standardUrl;
                break;
            case 2:
                url = highUrl;
                break;
            case 0:
                break;
        }
        // A switch needs playback to have started, because currentUrl is only set by playVideo.
        // For example, playing 480p at position 30000 and choosing level 2 plays the 720p address,
        // and onPrepared then seeks back to 30000; choosing the quality already playing changes
        // nothing.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(currentUrl) && !currentUrl.equals(url)) {
            currentUrl = url;
            videoPlayerView.play(url);
        }
    }

    // 返回键不关闭页面
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onFinish(int position) {
        // The activity closes whatever position is passed.
        close();
    }

    @Override
    public void onShare() {
        // Playback is paused before the share dialog opens so the video does not keep running
        // behind it.
        videoPlayerView.pause();
        trackEvent("VI44", videoId);
        ShareSDKDialog.shareVideo(detailEntity);
    }

    @OnClick(R.id.ib_close)
    public void close() {
        // Both the close button and the player's finish callback end here;
        // overridePendingTransition(0, 0) turns off the window animation.
        ActivityCompat.finishAfterTransition(this);
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.img_play)
    public void startPlay() {
        // Music is paused first so its audio does not overlap the video.
        MusicPlayer.pause();
        // On Wi-Fi the video plays at once; on any other connection the confirmation dialog
        // decides.
        if (NetworkUtils.isWifi(this)) {
            playVideo();
        } else {
            noWifiDialog.show();
        }
    }

    public void playVideo() {
        // The permission flag is refreshed on every play, so a setting changed while the page was
        // open is picked up.
        checkWriteSettingPermission();
        if (TextUtils.isEmpty(standardUrl)) {
            showToastRes(R.string.video_not_exist);
            return;
        }
        // Hiding the cover reveals the player underneath; an empty 480p address leaves the cover
        // and play button in place.
        rlCover.setVisibility(View.GONE);
        videoPlayerView.play(standardUrl);
        // Setting currentUrl here is what later lets onQualityChanged switch sources.
        currentUrl = standardUrl;
        // Each call to playVideo reports one play, including replays started after the Wi-Fi
        // dialog.
        reportPlayCount(videoId);
    }


    /**
     * 上报视频播放数量
     *
     * @param videoId
     */
    public void reportPlayCount(long videoId) {
        // The report runs on the io scheduler without observeOn, because neither its result nor
        // its error touches a view; both are ignored.
        ApiPostServiceV3.addVideoPlayCount(videoId)
                .subscribeOn(Schedulers.io())
                .subscribe(resultEntity -> {

                }, throwable -> {

                });
    }


    /**
     * 6.0检测是否具有修改 系统配置权限
     */
    private void checkWriteSettingPermission() {
        // From Android 6.0 writing system settings needs a runtime grant that
        // Settings.System.canWrite reports; on older versions the install-time permission applies,
        // so the player is told it may write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            videoPlayerView.setHasWriteSettingPermission(Settings.System.canWrite(getApplicationContext()));
        } else {
            videoPlayerView.setHasWriteSettingPermission(true);
        }
    }
}
