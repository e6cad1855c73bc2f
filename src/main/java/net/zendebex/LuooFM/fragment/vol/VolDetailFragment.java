/*
 * Shows one vol's detail screen: the cover header, the title and tags, an HTML description in a
 * web view, the song list, similar vols and a play button. onCreateView binds the views and then
 * calls unregisterPlayerReceiver, which builds the web view, wires the listeners and adapters and
 * ends with an immediate bindVolDetail. loadVolData reads the ids from the Bundle handed to
 * setArgs. It takes the detail either from that Bundle or from the API, loads this vol's
 * downloaded songs, updates the local Vol row, and then calls bindVolDetail, which posts the UI
 * fill through handler. songItems, cachedCount and cachedSongIds are shared with cacheAllSongs,
 * and player start and pause callbacks also reach the views through handler messages.
 */
package net.zendebex.LuooFM.fragment.vol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import hugo.weaving.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.common.ZoomImageActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolListActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageSubscribeActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageTrialDetailActivity;
import net.zendebex.LuooFM.adapter.LuooViewPagerAdapter;
import net.zendebex.LuooFM.adapter.SongAdapter;
import net.zendebex.LuooFM.animation.AnimationUtils;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.entity.DownloadCachedLog;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.Tag;
import net.zendebex.LuooFM.entity.UploadDownloadCachedLogResult;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.entity.VolDetailItem;
import net.zendebex.LuooFM.entity.VolEntity;
import net.zendebex.LuooFM.entity.VolPackageInfoEntity;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.greendaobean.DaoSession;
import net.zendebex.LuooFM.greendaobean.Song;
import net.zendebex.LuooFM.greendaobean.Vol;
import net.zendebex.LuooFM.greendaobean.VolDao;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.listener.OnSelectedNetworkListener;
import net.zendebex.LuooFM.listener.OnSongListItemClickListener;
import net.zendebex.LuooFM.listener.OnViewPagerClickListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.DrawableUtils;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.NetworkUtils;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.StatusBarUtils;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.LuooViewPager;
import net.zendebex.LuooFM.widget.LuooWebView;
import net.zendebex.LuooFM.widget.SinWaveView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VolDetailFragment extends BaseFragment {

    @BindView(R.id.appbar)
    AppBarLayout      appBar;
    @BindView(R.id.bt_back)
    ImageButton       btBack;
    @BindView(R.id.iv_bar_share)
    ImageButton       btShare;
    /**
     * Not bound by ButterKnife; unregisterPlayerReceiver creates it and inserts it into
     * llContentParent.
     */
    LuooWebView       webView;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    /**
     * Stays null when DBUtils returns no session, so every use checks it first.
     */
    VolDao              volDao;
    private View        rootView;
    @BindView(R.id.empty_view)
    ImageView           emptyView;
    SongAdapter         songAdapter;
    @BindView(R.id.fab_play)
    FloatingActionButton fabPlay;
    Activity            activity;
    /**
     * Read from the "volId" argument in loadVolData. It is compared with a song's source id to
     * decide whether the player is on this vol.
     */
    long                volId;
    @BindView(R.id.iv_vol_bg)
    ImageView           ivVolBg;
    /**
     * Downloaded songs of this vol for the current user. cachedCount and cachedSongIds are filled
     * from it only when it is non-empty; otherwise they keep their earlier values (0 and null at
     * first).
     */
    List<Song>          cachedSongs;
    List<Long>          cachedSongIds;
    int                 cachedCount;
    @BindView(R.id.ll_content_parent)
    LinearLayout        llContentParent;
    @BindView(R.id.ll_download_all)
    LinearLayout        llDownloadAll;
    @BindView(R.id.ll_to_all)
    LinearLayout        llToAll;
    @BindView(R.id.lvp_vol)
    LuooViewPager       lvpVols;
    /**
     * Comes from a serialized "volItem" argument or from the network response. bindVolDetail does
     * nothing while it is null.
     */
    VolDetailItem       volDetail;
    VolEntity           vol;
    @BindView(R.id.nsv_layout)
    NestedScrollView    nsvLayout;
    private LuooViewPagerAdapter similarVolsAdapter;
    @BindView(R.id.rv_song)
    RecyclerView        rvSong;
    /**
     * Starts empty and is replaced inside bindVolDetail's posted runnable by
     * volDetail.getSingles(), which may be null.
     */
    List<SongItem>      songItems      = new ArrayList<>();
    /**
     * Created lazily on the first play-button tap. In trial mode it is filled only while empty;
     * otherwise it is rebuilt on every tap.
     */
    List<SongItem>      playQueue;
    @BindView(R.id.toolbar)
    Toolbar             toolbarLayout;
    @BindView(R.id.tv_above_title)
    TextView            tvAboveTitle;
    @BindView(R.id.tv_down_num)
    TextView            tvDownNum;
    @BindView(R.id.tv_vol_content_more)
    TextView            tvVolContentMore;
    @BindView(R.id.tv_vol_det_name)
    TextView            tvVolDetName;
    @BindView(R.id.tv_vol_det_num)
    TextView            tvVolDetNum;
    @BindView(R.id.tv_vol_det_type)
    TextView            tvVolDetType;
    /**
     * Set through setArgs and read through registerPlayerReceiver.
     */
    private Bundle arguments;
    int                 cacheLimit     = 0;
    /**
     * Cleared when the vol's free flag is 0; nothing in this class sets it back to true.
     */
    boolean             showSimilarVols = true;
    boolean             trialMode = false;
    private long volPackageId = -1;

    @BindView(R.id.iv_player)
    SinWaveView waveView;

    // 10011/100111: player started/paused; 10012-10014: results of caching the whole vol
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For 10012 the all-cached toast is chosen only when cachedCount equals the song
            // count; otherwise the still-caching toast is shown.
            switch (msg.what) {
                case 10012:
                    if (cachedCount == songItems.size()) {
                        showToastRes(R.string.toast_add_song_all_cached);
                    } else {
                        showToastRes(R.string.toast_add_song_all_caching);
                    }
                    break;
                case 10013:
                    showToast(getString(R.string.toast_add_song_some_caching));
                    break;
                case 10014:
                    showToast(getString(R.string.toast_add_song_all_cached));
                    break;
                case 0:
                case 10:
                    showToast(getString(R.string.toast_loading_fail));
                    break;
                case 100111:
                    fabPlay.setImageResource(R.drawable.ic_vol_play);
                    break;
                case 10011:
                    // The list is refreshed only when the current song's source is this vol, so
                    // rows for other vols' playback are left alone.
                    SongItem song = MusicPlayer.getCurrentSong();
                    if (song != null && song.getSourceId() == volId) {
                        songAdapter.notifyDataSetChanged();
                    }
                    fabPlay.setImageResource(R.drawable.ic_vol_pause);
                    break;
            }
        }
    };
    /**
     * Receives the result of setStatusBarLightMode; a value above 0 means a translucent status bar
     * was applied.
     */
    private int statusBarHeight = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come first: unregisterPlayerReceiver uses llContentParent, waveView, rvSong
        // and the other bound views, and it needs activity to be set before it runs.
        rootView = inflater.inflate(R.layout.fragment_vol_detail, container, false);
        ButterKnife.bind(this, rootView);
        DaoSession daoSession = DBUtils.getDaoSession();
        if (daoSession != null) {
            volDao = daoSession.getVolDao();
        }
        activity = getActivity();
        unregisterPlayerReceiver();
        applyStatusBarOffset();
        return rootView;
    }

    protected void applyStatusBarOffset() {
        // Only when light mode was applied is the status bar made translucent and the toolbar
        // pushed down by the status bar height, so it does not sit under the status bar.
        if ((statusBarHeight = StatusBarUtils.setStatusBarLightMode(activity)) > 0) {
            StatusBarUtils.setTranslucentStatus(activity);
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbarLayout.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight(activity);
            toolbarLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Can be called before the views exist. Then songAdapter is null, the flag is only stored, and
     * onCreateView applies it when it creates the adapter.
     */
    public void setTrialMode(boolean trialMode) {
        this.trialMode = trialMode;
        if (songAdapter != null) {
            songAdapter.setLimitToSubscribed(trialMode);
        }
    }

    private void unregisterPlayerReceiver() {
        // The web view goes in at child index 2 of llContentParent with a starting height of 0 and
        // 9 dp side margins. It is set to resize to its content, and its own scrolling is turned
        // off so the outer NestedScrollView scrolls.
        webView = new LuooWebView(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.leftMargin = layoutParams.rightMargin = Utils.dpToPx(activity, 9);
        llContentParent.addView(webView, 2, layoutParams);
        webView.setResizeContentHeight(true);
        webView.setOpenNewActivity(true);
        webView.setScrollContainer(false);
        // Once the content is expanded, the "more" text is hidden; collapsing shows it again.
        webView.setExpandListener(isExpanded -> tvVolContentMore.setVisibility(isExpanded ? View.GONE : View.VISIBLE));
        webView.setOnLoadListener(new LuooWebView.OnLoadListener() {
            @Override
            public void onContentReady() {
                // Calls back into the host only when the web view is activated and the host is a
                // VolDetailActivity.
                if (webView.isActivated() && activity instanceof VolDetailActivity) {
                    ((VolDetailActivity) activity).isSinWaveEnabled();
                }
            }

            @Override
            public void onLoadError(String url, int errorCode) {

            }

            @Override
            public void onPageFinished() {

            }
        });
        webView.disableLongClick();
        // Tapping "more" goes through isPlayerReady, which resizes the web view to its full
        // content.
        tvVolContentMore.setOnClickListener(v -> {
            isPlayerReady();
        });

        // White matches the tint the offset listener gives at alpha 0 (255, 255, 255), which is
        // the fully expanded header.
        waveView.setColor(getResources().getColor(R.color.white));
        attachSinWaveView(waveView);

        // Download-all clicks first go through a storage-permission request. They then move to an
        // io thread and are throttled so that only the first tap in any 1000 ms passes. Caching
        // happens only for a logged-in user who is within the cache limit.
        RxView.clicks(llDownloadAll)
                .compose(new RxPermissions(getActivity()).ensure(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}))
                .observeOn(Schedulers.io())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (checkLoggedIn()) {
                        if (SongUtils.checkCacheLimit((BaseFragmentActivity) getActivity())) {
                            cacheAllSongs();
                        }
                    }
                    // The analytics event is recorded for every tap that passes the throttle,
                    // whether or not caching started.
                    UmengAgentUtils.trackEvent(getActivity(), "点击全部缓存", "点击全部缓存", "vol_detail_cache_all");
                }, throwable -> {
                });
        // The list sits inside a NestedScrollView, so nested scrolling is off and auto-measure
        // lets the list take its full content height.
        rvSong.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvSong.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSong.setLayoutManager(linearLayoutManager);
        // The holder callback plays an icon animation from the row's position label towards the
        // point (screen width, status bar height). The data callback tags the song with this vol
        // as its source (type 1, app id 3) before playing it.
        songAdapter = new SongAdapter<>((BaseFragmentActivity) getActivity(), true, new OnSongListItemClickListener() {
            @Override
            public void onSongListItemClick(Object o, RecyclerView.ViewHolder holder, int position) {
                AnimationUtils.playAnimation(getActivity(), holder.itemView.findViewById(R.id.tv_position),
                        R.drawable.ic_player_play,
                        new int[]{ScreenUtils.getScreenWidth(getActivity()),
                                ScreenUtils.getStatusBarHeight(getActivity())},
                        null);
            }

            @Override
            public void onSongListItemClick(Object data, int position) {
                if (data instanceof SongItem) {
                    SongItem songItem = (SongItem) data;
                    songItem.setSourceId(volId);
                    songItem.setSourceType(1);
                    songItem.setAppId(3);
                    playSongItem(songItem, position, false, false);
                }
            }
        });

        songAdapter.setLimitToSubscribed(trialMode);

        // Trial mode hides the per-row download and menu buttons and the download-all row, and
        // shows the share button.
        if (trialMode) {
            songAdapter.setShowDownload(false);
            songAdapter.setShowMenu(false);
            llDownloadAll.setVisibility(View.GONE);
            btShare.setVisibility(View.VISIBLE);
        }

        rvSong.setAdapter(songAdapter);
        btBack.setOnClickListener(view -> activity.finish());
        btShare.setOnClickListener(view -> {
            ShareSDKDialog.shareVolItem(volDetail);
        });

        // The header height is screen width × 0.703125; for example, a 1080 px wide screen gives
        // 759 px.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        int height = (int) (ScreenUtils.getScreenWidth(activity) * 0.703125f);
        params.height = height;
        appBar.setLayoutParams(params);
        // The collapse range is the header height minus the status bar height (when the toolbar
        // is pushed down) and minus the 48 dp toolbar.
        int offset = height - (statusBarHeight > 0 ? ScreenUtils.getStatusBarHeight(activity) : 0) - Utils.dpToPx(activity, 48);
        rx.Observable.just(appBar)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .subscribe(o -> o.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
                    // Example: with offset 600 and verticalOffset −300, alpha is 0.5 and colorRgb
                    // is 127, so the back, share and wave tints turn mid grey and the title is
                    // half visible. When fully collapsed, alpha is capped at 1, the tints are
                    // black and the title is opaque.
                    float alpha = Math.abs(verticalOffset / (float) offset);
                    if ((alpha) > 1f) {
                        alpha = 1f;
                    }
                    int colorRgb = (int) (255 * (1 - alpha));
                    int tintColor = Color.rgb(colorRgb, colorRgb, colorRgb);
                    if (waveView != null) {
                        waveView.setColor(tintColor);
                    }
                    DrawableUtils.tint(btBack, tintColor);
                    DrawableUtils.tint(btShare, tintColor);
                    if (tvAboveTitle != null) {
                        tvAboveTitle.setAlpha(alpha);
                    }
                }), throwable -> {
                });
        // Runs with no delay. It fills the views only if volDetail was already set, for example
        // when loadVolData ran before the view was created.
        bindVolDetail(true);
    }

    @DebugLog
    public void loadVolData() {
        // Without setArgs an empty Bundle is returned, volId becomes −1 and nothing loads.
        Bundle bundle = registerPlayerReceiver();
        volId = bundle.getLong("volId", -1);
        volPackageId = bundle.getLong("volPackageId", -1);
        if (volId > 0) {
            // A serialized detail in the arguments skips the network request entirely.
            Serializable volItemSer = bundle.getSerializable("volItem");
            if (null != volItemSer) volDetail = (VolDetailItem) volItemSer;
            // The first request sends Cache-Control max-age=0 to force a fresh response. If it
            // fails, the second request accepts a cached response up to 86400 seconds stale. The
            // fallback is built eagerly but is subscribed only on error.
            if (null == volDetail)
                getApiService().getVolDetail("public,max-age=0", volId)
                        .onErrorResumeNext(getApiService().getVolDetail("public, only-if-cached, max-stale=86400", volId))
                        .doOnSubscribe(() -> {
                            // The downloaded-song lookup runs when the request is subscribed, so
                            // cachedSongIds is ready before the result is bound.
                            cachedSongs = DownloadHelper.getDownloadedSongsByVol(getCurrentUserId(), volId);
                            if (null != cachedSongs && !cachedSongs.isEmpty()) {
                                cachedCount = cachedSongs.size();
                                cachedSongIds = new ArrayList<>();
                                for (Song song : cachedSongs) {
                                    cachedSongIds.add(song.getSongId());
                                }
                            }
                        })
                        .compose(RxResultHelper.resultTransformer())
                        .compose(RxSchedulersHelper.schedulerTransformer())
                        .compose(bindToLifecycle())
                        .subscribe(volDetailItem -> {
                            cacheLimit = LuooApplication.getInstance().getSetting().getCacheLimit();
                            volDetail = volDetailItem;
                            if (volDao != null) {
                                // A new local row stores the large cover twice, plus the medium
                                // and small covers. An existing row only gets its name, number,
                                // content and song count updated, and its covers stay as they
                                // were. The song count is 0 when the detail has no singles.
                                Vol vol1 = volDao.load(volId);
                                VolEntity volEntity = volDetailItem.getVol();
                                List<SongItem> songItems = volDetailItem.getSingles();
                                int songCount = songItems != null ? songItems.size() : 0;
                                if (vol1 == null) {
                                    Vol newVol = new Vol(volId,
                                            volEntity.getRawTitle(),
                                            "",
                                            volEntity.getNumber() + "",
                                            volEntity.getContent(),
                                            volEntity.getCoverImage().getLarge(),
                                            volEntity.getCoverImage().getLarge(),
                                            volEntity.getCoverImage().getMedium(),
                                            volEntity.getCoverImage().getSmall(),
                                            songCount);
                                    volDao.insertOrReplace(newVol);
                                } else {
                                    vol1.setName(volEntity.getRawTitle());
                                    vol1.setNumber(volEntity.getNumber() + "");
                                    vol1.setContent(volEntity.getContent());
                                    vol1.setSongCount(songCount);
                                    vol1.update();
                                }
                            }
                            // The host is told that the item loaded only when binding went through
                            // (package access passed) and the host is a VolDetailActivity.
                            if (bindVolDetail(false) && activity != null && activity instanceof VolDetailActivity) {
                                ((VolDetailActivity) activity).onVolItemLoaded(volDetail);
                            }
                        }, throwable -> {
                            showError(throwable);
                            if (throwable instanceof LuooException) {
                                // Error code 10002 closes the screen; other errors are only shown.
                                if (((LuooException) throwable).getErrorCode() == 10002) {
                                    activity.finish();
                                }
                            }
                        });
            else
                Observable.create(subscriber -> {
                    cachedSongs = DownloadHelper.getDownloadedSongsByVol(getCurrentUserId(), volId);
                    if (null != cachedSongs && !cachedSongs.isEmpty()) {
                        cachedCount = cachedSongs.size();
                        cachedSongIds = new ArrayList<>();
                        for (Song song : cachedSongs) {
                            cachedSongIds.add(song.getSongId());
                        }
                    }
                    cacheLimit = LuooApplication.getInstance().getSetting().getCacheLimit();
                    subscriber.onNext(null);
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(o -> bindVolDetail(false), o -> {
                            o.printStackTrace();
                        });
        }
    }

    @DebugLog
    private boolean bindVolDetail(boolean isNow) {
        if (null != volDetail) {
            Bundle args = registerPlayerReceiver();
            String form = args.getString("from");
            if ("trial".equalsIgnoreCase(form) || null == volDetail.getPackageInfo()
                    || UserUtils.isInVolPackage(getContext(), volDetail.getPackageInfo().getPackageId())) {
                vol = volDetail.getVol();
                if (vol.getFreeFlag() == 0) showSimilarVols = false;
                handler.postDelayed(() -> {
                    btShare.setVisibility(trialMode ? android.view.View.VISIBLE : android.view.View.GONE);

                    ImageLoaderUtils.getLoader().displayImage(vol.getCoverImage().getLarge(), ivVolBg);
                    tvVolDetNum.setText("vol." + vol.getNumber());
                    tvVolDetName.setText(vol.getRawTitle());
                    tvAboveTitle.setText(" vol." + vol.getNumber() + " " + vol.getRawTitle());
                    // Tags with empty localized names are skipped, and the rest are joined with a
                    // full-width comma. For example, "Rock" and "Indie" give "# Rock，Indie", while
                    // no usable names give an empty string.
                    String volDetType = "";
                    if (volDetail.getTags() != null) {
                        for (Tag tag : volDetail.getTags()) {
                            if (!TextUtils.isEmpty(tag.getLocalizedName(activity))) {
                                volDetType = TextUtils.isEmpty(volDetType) ? tag.getLocalizedName(activity) :
                                        volDetType + "，" + tag.getLocalizedName(activity);
                            }
                        }
                        volDetType = TextUtils.isEmpty(volDetType) ? "" : "# " + volDetType;
                        tvVolDetType.setText(volDetType);
                    } else {
                        volDetType = "";
                        tvVolDetType.setText(volDetType);
                    }

                    // Package info goes to the trial host only when this vol's trial flag is 1 and
                    // the vol has package info.
                    if (getActivity() instanceof VolPackageTrialDetailActivity
                            && vol.getTrialFlag() == 1 && volDetail.getPackageInfo() != null) {
                        VolPackageInfoEntity entity = volDetail.getPackageInfo();
                        ((VolPackageTrialDetailActivity) getActivity()).bindPackageInfo(entity, volDetail.getCommentsCount());
                    }

                    // The HTML content is preferred; the plain content is used only when the HTML
                    // is null.
                    String content = vol.getContentHtml();
                    if (null == content) content = vol.getContent();
                    webView.setHtmlLoadDataWithBaseURL(content);
                    songItems = volDetail.getSingles();
                    if (songItems != null && !songItems.isEmpty()) {
                        // Each song is tagged with this vol as its source and with the package
                        // info, so that later playback and caching carry the same source.
                        for (SongItem songItem : songItems) {
                            songItem.setAppId(3);
                            songItem.setSourceType(1);
                            songItem.setSourceId(vol.getVolId());
                            songItem.setVolPackageInfo(volDetail.getPackageInfo());
                        }
                        tvDownNum.setText(String.format(getString(R.string.vol_detail_title_count), songItems.size() + ""));

                        // Clearing first keeps repeated binds from adding the songs twice.
                        songAdapter.clearSongs();
                        songAdapter.addSongs(songItems);
                        // The button shows pause only when the current song is in this list and
                        // the player is playing.
                        SongItem player = MusicPlayer.getCurrentSong();
                        if (player != null && songItems.contains(player) && MusicPlayer.isPlaying()) {
                            fabPlay.setImageResource(R.drawable.ic_vol_pause);
                        } else {
                            fabPlay.setImageResource(R.drawable.ic_vol_play);
                        }
                    } else {
                        fabPlay.setVisibility(View.GONE);
                    }

                    // When the current song already belongs to this vol, a tap toggles it: pause
                    // at once, or resume only from the network check's mobile-selected callback.
                    // Otherwise it builds a queue from this vol and starts it the same way.
                    fabPlay.setOnClickListener(v -> {
                        recordEvent("SJ008");
                        SongItem songItem = MusicPlayer.getCurrentSong();
                        if (songItem != null && volId == songItem.getSourceId()) {
                            if (MusicPlayer.isPlaying()) {
                                MusicPlayer.pause();
                                fabPlay.setImageResource(R.drawable.ic_vol_play);
                            } else {
                                playSongWithNetworkCheck(songItem, new OnSelectedNetworkListener() {
                                    @Override
                                    public void onWifiSelected() {

                                    }

                                    @Override
                                    public void onMobileSelected() {
                                        MusicPlayer.play();
                                        fabPlay.setImageResource(R.drawable.ic_vol_pause);
                                    }
                                });
                            }
                        } else {
                            if (null != songItems && songItems.size() > 0) {
                                if (null == playQueue) {
                                    playQueue = new ArrayList<>();
                                }
                                // In trial mode the queue holds only songs with isTrial 1 and is
                                // built once. Playback is then started by id with the last queued
                                // song, in play mode 0.
                                if (trialMode) {
                                    if (playQueue.size() == 0) {
                                        for (SongItem song : songItems) {
                                            if (song.getIsTrial() == 1) {
                                                song.setVolPackageInfo(volDetail.getPackageInfo());
                                                playQueue.add(song);
                                            }
                                        }
                                        if (playQueue.size() > 0) {
                                            MusicPlayer.playSongById(playQueue.get(playQueue.size() - 1).getMaxId());
                                            MusicPlayer.setPlayMode(0);
                                        }
                                    }
                                } else {
                                    // Outside trial mode the queue is rebuilt from every song on
                                    // each tap.
                                    playQueue.clear();
                                    playQueue.addAll(songItems);
                                }

                                // Covers a trial vol that has no trial songs: nothing plays.
                                if (playQueue.isEmpty()) return;
                                playSongWithNetworkCheck(playQueue.get(0), new OnSelectedNetworkListener() {
                                    @Override
                                    public void onWifiSelected() {

                                    }

                                    @Override
                                    public void onMobileSelected() {
                                        // The queued songs are re-tagged with this vol as their
                                        // source before the whole queue is handed to the player in
                                        // play mode 0.
                                        for (SongItem song : playQueue) {
                                            song.setSourceId(volId);
                                            song.setSourceType(1);
                                        }
                                        MusicPlayer.setPlayMode(0);
                                        MusicPlayer.setPlayList(playQueue);

                                        fabPlay.setImageResource(R.drawable.ic_vol_pause);
                                    }
                                });
                            }
                        }
                    });
                    // Opens the zoom screen with the original-size cover rather than the large one
                    // used in the header.
                    ivVolBg.setOnClickListener(v -> {
                        if (vol != null) {
                            ZoomImageActivity.launch(getActivity(), vol.getCoverImage().getOrigin());
                            recordEvent("vol_detail_click_cover");
                        }
                    });

                    if (showSimilarVols) {
                        lvpVols.setVisibility(View.VISIBLE);
                        showSimilarVols(volDetail.getRelation());
                    } else lvpVols.setVisibility(View.GONE);
                    // Opens the full vol list screen.
                    llToAll.setOnClickListener(v -> {
                        IntentUtil.startActivityWithExtras(getActivity(), VolListActivity.class);
                    });
                }, isNow ? 0 : 250);
                return true;
            } else {
                showToastRes(R.string.search_vol_package_need_purched);
                activity.finish();
                VolPackageSubscribeActivity.start(activity, volDetail.getPackageInfo().getPackageId());
            }
        }
        return false;
    }

    /**
     * The pager adapter is created once; later calls only swap its items. A null or empty list
     * hides the pager.
     */
    private void showSimilarVols(List<VolEntity> similarVols) {
        if (similarVols != null && !similarVols.isEmpty()) {
            if (null == similarVolsAdapter) {
                similarVolsAdapter = new LuooViewPagerAdapter<>(getActivity(), similarVols, new OnViewPagerClickListener<VolEntity>() {
                    @Override
                    public void onViewPagerClick(VolEntity entity) {
                        Logger.d((Object) entity.getRawTitle());
                        VolDetailActivity.start(getActivity(), entity.getVolId());
                        recordEvent("vol_detail_similar");
                    }
                });
                lvpVols.setAdapter(similarVolsAdapter);
            } else {
                similarVolsAdapter.setItems(similarVols);
            }
            lvpVols.setVisibility(View.VISIBLE);
        } else {
            lvpVols.setVisibility(View.GONE);
        }
    }

    /**
     * Resizes the web view to its full content and records the expansion event.
     */
    final void isPlayerReady() {
        webView.resize();
        recordEvent("vol_detail_expansion");
    }

    /**
     * The wave starts at once; the list refresh and the pause icon go through message 10011.
     */
    @Override
    public void onPlayerStart() {
        super.onPlayerStart();
        waveView.startAnimation();
        handler.sendEmptyMessage(10011);
    }

    @Override
    public void onPlayerPause() {
        super.onPlayerPause();
        handler.sendEmptyMessage(100111);
        waveView.stopAnimation();
    }

    @Override
    public void onDestroyView() {
        // Pending messages and the delayed bind runnable are removed before the views go away. The
        // handler is then nulled, and cacheAllSongs checks for that before sending.
        songAdapter.setDetached(true);
        if (webView != null) webView.destroy();
        Logger.d((Object) "volDetailNewFragment  onDestroyView");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The cache limit is the user's cache size, or 50 without a user; downCount counts every song
     * this user has downloaded. When all of this vol's songs are already cached, only message
     * 10014 is sent. Otherwise the songs whose maxId is not in cachedSongIds are collected, or all
     * songs when nothing is cached. If play is allowed on the current network, as many as fit go
     * to addSongToPlaylistAt and a result message follows; if not, the network prompt is posted
     * instead.
     */
    final void cacheAllSongs() {
        int message = 0;
        if (null != songItems && !songItems.isEmpty()) {
            User user = getCurrentUser();
            int cacheSize = user != null ? user.getCacheSize() : 50;
            long downCount = DownloadHelper.countDownloadedSongs(getCurrentUserId());
            if (songItems.size() <= cachedCount) {
                message = 10014;
            } else {
                List<SongItem> songWillCache = new ArrayList<>();
                if (cachedSongIds == null || cachedSongIds.isEmpty()) {
                    songWillCache.addAll(songItems);
                } else {
                    for (SongItem songItem : songItems) {
                        if (!cachedSongIds.contains(songItem.getMaxId())) {
                            songWillCache.add(songItem);
                        }
                    }
                }
                if (songWillCache.size() > 0 && NetworkUtils.isPlayAllowed(getActivity())) {
                    // only as many songs as the cache limit still allows
                    if (cacheSize - downCount < songWillCache.size()) {
                        for (int i = 0; i < cacheSize - downCount; i++) {
                            addSongToPlaylistAt(songWillCache.get(i), false);
                        }
                        message = 10013;
                    } else {
                        // One log entry per song (app id, maxId, source type, source id, 1) is
                        // uploaded on an io thread; the result or error is only logged.
                        DownloadCachedLog[] logs = new DownloadCachedLog[songWillCache.size()];
                        for (int i = 0; i < songWillCache.size(); i++) {
                            SongItem songItem = songWillCache.get(i);
                            logs[i] = new DownloadCachedLog(songItem.getAppId(), songItem.getMaxId(),
                                    songItem.getSourceType(), songItem.getSourceId(), 1);
                            addSongToPlaylistAt(songItem, false);
                        }
                        message = 10012;
                        ApiPostServiceV3.uploadDownloadCachedLogs(logs).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                                .subscribe(result -> {
                            Logger.d((Object) ("uploadDownloadLog:" + result));
                        }, throwable -> {
                            // The cause's message is logged when there is one, otherwise the
                            // error's own message.
                            Throwable cause = throwable.getCause();
                            Logger.d((Object) (cause != null ? cause.getMessage() : throwable.getMessage()));
                        });
                    }
                } else {
                    // Off Wi-Fi with mobile data declined the user picks a network; choosing mobile
                    // stores the choice and calls this method again.
                    handler.post(() -> {
                        setNetworkListener(new OnSelectedNetworkListener() {
                            @Override
                            public void onWifiSelected() {
                            }

                            @Override
                            public void onMobileSelected() {
                                cacheAllSongs();
                            }
                        });
                    });
                }
            }
            // A message of 0 means no songs, or the network-prompt path, so nothing is sent.
            if (null != handler && message != 0) {
                handler.sendEmptyMessage(message);
            }
        }
    }

    /**
     * Never returns null, so callers can read keys directly and get their defaults when no
     * arguments were set.
     */
    public Bundle registerPlayerReceiver() {
        return arguments == null ? new Bundle() : arguments;
    }

    /**
     * Must be called before loadVolData, or the vol and package ids fall back to −1.
     */
    public void setArgs(Bundle args) {
        arguments = args;
    }

}
