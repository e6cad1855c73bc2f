/*
 * Builds the Find tab: one scrolling page with a banner carousel, shortcut links, two vol cards, a
 * musician card, two recommended songs with play buttons and a hot-song list, all filled from one
 * overview request. onCreateView inflates the layout once and wires listeners through initViews
 * and bindViews. startLoading then calls requestOverview, whose result flows through showOverview
 * into bindOverview and the banner. Play state lives in isPlaying, playingSongId and playingSong;
 * it is read from MusicPlayer at creation and on every play or pause callback, and drives the
 * recommend play icons. The fragment is registered on EventBus only between onCreateView and
 * onDestroyView, so its subscribers fire only while a view exists.
 */
package net.zendebex.LuooFM.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.common.RadioActivity;
import net.zendebex.LuooFM.activity.essay.EssayListActivity;
import net.zendebex.LuooFM.activity.musician.AlbumRecommendListActivity;
import net.zendebex.LuooFM.activity.musician.AllHotSongActivity;
import net.zendebex.LuooFM.activity.musician.MusicianDetailActivity;
import net.zendebex.LuooFM.activity.musician.MusicianListActivity;
import net.zendebex.LuooFM.activity.search.SearchActivity;
import net.zendebex.LuooFM.activity.single.SingleSongActivity;
import net.zendebex.LuooFM.activity.video.VideoListActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolListActivity;
import net.zendebex.LuooFM.adapter.SongListAdapter;
import net.zendebex.LuooFM.banner.ViewAdBanner2;
import net.zendebex.LuooFM.downloadmanager.DownloadListener;
import net.zendebex.LuooFM.downloadmanager.DownloadTask;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.entity.FindOverviewEntity;
import net.zendebex.LuooFM.entity.RecommendListEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.entity.VolContentItem;
import net.zendebex.LuooFM.event.InfoChangeEvent;
import net.zendebex.LuooFM.event.LanguageChangeEvent;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.event.LogoutEvent;
import net.zendebex.LuooFM.event.PaySuccessEvent;
import net.zendebex.LuooFM.event.PermissionEvent;
import net.zendebex.LuooFM.event.ShowDownloadDialogEvent;
import net.zendebex.LuooFM.listener.OnDoubleClickListener;
import net.zendebex.LuooFM.listener.OnSelectedNetworkListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.LabelView;

/**
 * 发现 FIND
 */
public class FindFragment extends BaseFragment implements OnDoubleClickListener {
    @Bind(R.id.sv_layout)
    NestedScrollView svLayout;
    @Bind(R.id.ci_user)
    CircleImageView ciUser;
    @Bind(R.id.msg_num)
    View msgNum;
    @Bind(R.id.rl_mine)
    RelativeLayout rlMine;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.btn_right)
    ImageButton btnRight;
    @Bind(R.id.tv_above_title)
    TextView tvTitle;
    @Bind(R.id.tv_tab_a)
    TextView tvTabA;
    @Bind(R.id.tv_tab_b)
    TextView tvTabB;
    @Bind(R.id.Linear_tab_more)
    RelativeLayout LinearTabMore;
    @Bind(R.id.top_bar)
    Toolbar topBar;
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.tv_find_radio)
    TextView tvFindRadio;
    @Bind(R.id.tv_find_video)
    TextView tvFindVideo;
    @Bind(R.id.tv_find_essay)
    TextView tvFindEssay;
    @Bind(R.id.find_all_vol)
    View findAllVol;
    @Bind(R.id.find_vol1)
    View findVol1;
    @Bind(R.id.find_vol2)
    View findVol2;
    @Bind(R.id.find_all_musician)
    View findALlMusician;
    @Bind(R.id.iv_find_musician_cover)
    ImageView ivMusicianCover;
    @Bind(R.id.tv_find_musician_name)
    TextView tvMusicianName;
    @Bind(R.id.tv_find_musician_des)
    TextView tvMusicianDes;
    @Bind(R.id.find_all_recommend)
    View findALlRecommend;
    @Bind(R.id.find_recommend1)
    View findRecommend1;
    @Bind(R.id.find_recommend2)
    View findRecommend2;
    @Bind(R.id.find_all_songs)
    View findALlSongs;
    @Bind(R.id.rv_songs_list)
    RecyclerView rvSongsList;
    @Bind(R.id.swipe_ly)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.view_loading)
    View viewLoading;
    @Bind(R.id.view_load_fail)
    View viewLoadFail;
    @Bind(R.id.bn_refresh)
    Button bnRefresh;

    /**
     * Sub-views inside the included vol and recommend cards, found by bindViews rather than by
     * annotation because each pair of cards repeats the same child ids.
     */
    private ImageView volCover1, volCover2, recommendPlay1, recommendPlay2, recommendCover1, recommendCover2;
    private TextView vol1Num, vol2Num, vol1Title, vol2Title, recommend1Title, recommend2Title, recommend1Artist,
            recommend2Artist;
    private TextView volSectionTitle, musicianSectionTitle, recommendSectionTitle, songsSectionTitle;
    /**
     * Kept after the view is destroyed, so a returning fragment reuses the same inflated and
     * loaded tree instead of inflating and requesting again.
     */
    private View rootView;
    private LabelView recommendFirstLabel1, recommendFirstLabel2;

    private SongListAdapter songListAdapter;
    private ViewAdBanner2 adBanner;

    /**
     * Play state for this page. playingSongId is -1 whenever the current MusicPlayer song is
     * missing or its source type is not 3.
     */
    private boolean isPlaying;
    private List<BannerEntity> banners = new ArrayList<>();
    public Activity activity;
    private long playingSongId;
    private SongItem playingSong;
    /**
     * The recommend items from the last overview, kept so updateRecommendPlayIcons can redraw
     * their buttons later. Null until the first successful load.
     */
    private List<RecommendListEntity.RecommendItem> recommendItems;
    private boolean isLoaded = false;
    private int selectedIndex = -2;
    private boolean isEnglish = false;
    /**
     * Set once the user pulls to refresh. After that, a failed load no longer covers the page with
     * the failure view.
     */
    boolean isRefreshRequested = false;
    /**
     * Lets only one overview request run at a time. It is cleared on completion or error, not when
     * a result arrives.
     */
    boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the host activity once, before any view exists; listeners and image sizing use
        // this reference.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        super.onCreateView(inflater, group, savedInstanceState);
        // Registers on every call, including when rootView is reused, which pairs with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        isEnglish = getResources().getConfiguration().locale
                .equals(Locale.ENGLISH);

        // 重用前一次创建的 rootView
        if (rootView == null) {
            // attachToRoot is false because the returned view is added to the container by the
            // fragment machinery, not here.
            rootView = inflater.inflate(R.layout.fragment_find_new, group, false);
            ButterKnife.bind(this, rootView);
            initViews();
            startLoading();
        } else {
            // A reused view may still hang on its old container, and Android refuses to add a view
            // that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView unbound the fields, so the kept view is bound again.
            ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPermissionGrant(PermissionEvent permissionEvent) {
        // Only the storage-write permission starts downloads. Each progress update redraws the
        // whole song list so its rows show the new download state.
        if (permissionEvent.permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 请求下载权限 成功 后, 开始下载
            getDownloadHelper().startDownload(activity, new DownloadListener() {
                @Override
                public void onUpdate(DownloadTask downloadSong) {
                    songListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    // 设置各栏目标题
    private void setTitles() {
        // Runs after bindViews, whose refreshTexts already set the section titles. These strings
        // overwrite them, so at creation the recommend section shows find_origin_recommend until
        // refreshTexts runs again.
        tvTitle.setText(getString(R.string.tab_host_f));
        tvFindRadio.setText(R.string.find_listen_radio);
        tvFindVideo.setText(R.string.find_see_video);
        tvFindEssay.setText(R.string.find_read_essay);

        // VOL
        volSectionTitle.setText(R.string.find_music_vol);

        recommendSectionTitle.setText(R.string.find_origin_recommend);

        musicianSectionTitle.setText(R.string.find_daily_musician);

        songsSectionTitle.setText(R.string.find_hot_recommend);
    }

    private void initViews() {
        // Adapts the shared top bar: shows the user area and title, hides the city picker and the
        // message badge.
        rlMine.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        llCity.setVisibility(View.GONE);
        msgNum.setVisibility(View.GONE);
        btnRight.setOnClickListener(view -> {
            IntentUtil.start(getActivity(), SearchActivity.class);
        });

        // The spinner is shown at once because startLoading follows initViews. It is cleared when
        // the request completes or fails.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setOnRefreshListener(() -> {
            isRefreshRequested = true;
            refreshData();
        });
        mSwipeLayout.setColorSchemeResources(R.color.red);

        rvSongsList.setLayoutManager(new LinearLayoutManager(activity));

        // Created before bindViews and before any load, since the play callbacks and the download
        // listener call notifyDataSetChanged on it.
        songListAdapter = new SongListAdapter(getActivity(), this::onSongItemSelected, 5,
                "find");

        rvSongsList.setAdapter(songListAdapter);

        bindViews();
        //set title
        setTitles();

        // The list sits inside the NestedScrollView, so its own scrolling is turned off and the
        // outer view scrolls the whole page.
        rvSongsList.setNestedScrollingEnabled(false);

        // check play state and set to views
        playingSongId = -1;
        // Read before the first load so bindOverview draws the right recommend icon. A song whose
        // source type is not 3 leaves playingSongId at -1 and isPlaying false.
        SongItem item = MusicPlayer.getCurrentSong();
        if (item != null && 3 == item.getSourceType()) {
            playingSongId = item.getId();
            playingSong = item;
            if (MusicPlayer.isPlaying()) {
                isPlaying = true;
            }
        }

        // Tapping the avatar area posts a bus message for the main activity rather than opening a
        // screen here.
        rlMine.setOnClickListener(v -> openDownloadList());

        refreshUserAvatar();
    }

    private void refreshUserAvatar() {
        // There are three cases. With no user, the default tab icon is shown. With an empty avatar
        // URL, the image is left as it is. Otherwise the avatar is loaded, unless the image loader
        // already reports the same URL for this view, which avoids reloading on every onResume.
        User user = getUser();
        if (user != null) {
            String url = user.getAvatar();
            if (!TextUtils.isEmpty(url)) {
                String avatarUrl = getImageLoader().getLoadingUriForView(ciUser);
                if (url.equals(avatarUrl)) {
                    return;
                } else {
                    ImageLoaderUtils.displayAvatar(url, ciUser);
                }
            }
        } else {
            ciUser.setImageResource(R.drawable.tab_mine_normal);
        }
    }

    public void bindViews() {
        // Each card's children are looked up inside that card's own container. Both vol cards and
        // both recommend cards share child ids, so a lookup from the root would return the first
        // card twice. This must run after ButterKnife.bind, since it reads the bound containers.
        volSectionTitle = (TextView) findAllVol.findViewById(R.id.tv_find_title);
        musicianSectionTitle = (TextView) findALlMusician.findViewById(R.id.tv_find_title);
        recommendSectionTitle = (TextView) findALlRecommend.findViewById(R.id.tv_find_title);
        songsSectionTitle = (TextView) findALlSongs.findViewById(R.id.tv_find_title);

        vol1Num = (TextView) findVol1.findViewById(R.id.find_vol_num);
        vol1Title = (TextView) findVol1.findViewById(R.id.find_vol_title);
        volCover1 = (ImageView) findVol1.findViewById(R.id.find_vol_cover);

        vol2Num = (TextView) findVol2.findViewById(R.id.find_vol_num);
        vol2Title = (TextView) findVol2.findViewById(R.id.find_vol_title);
        volCover2 = (ImageView) findVol2.findViewById(R.id.find_vol_cover);

        recommend1Artist = (TextView) findRecommend1.findViewById(R.id.find_recomend_name);
        recommend1Title = (TextView) findRecommend1.findViewById(R.id.find_recomend_title);
        recommendCover1 = (ImageView) findRecommend1.findViewById(R.id.find_recomend_cover);
        recommendPlay1 = (ImageView) findRecommend1.findViewById(R.id.find_recomend_paly);
        recommendFirstLabel1 = (LabelView) findRecommend1.findViewById(R.id.tv_recommend_first);

        recommend2Artist = (TextView) findRecommend2.findViewById(R.id.find_recomend_name);
        recommend2Title = (TextView) findRecommend2.findViewById(R.id.find_recomend_title);
        recommendCover2 = (ImageView) findRecommend2.findViewById(R.id.find_recomend_cover);
        recommendPlay2 = (ImageView) findRecommend2.findViewById(R.id.find_recomend_paly);
        recommendFirstLabel2 = (LabelView) findRecommend2.findViewById(R.id.tv_recommend_first);

        refreshTexts();
        tvFindRadio.setOnClickListener(v -> {
            // 统计: “发现”电台点击
            trackEvent("VI3");

            IntentUtil.start(activity, RadioActivity.class);
        });

        tvFindVideo.setOnClickListener(v -> {
            // 统计: “发现”影像点击
            trackEvent("VI16");

            IntentUtil.start(activity, VideoListActivity.class);
        });

        tvFindEssay.setOnClickListener(v -> {
            // 统计: 发现随笔点击
            trackEvent("find_to_essay");
            IntentUtil.start(getActivity(), EssayListActivity.class);
        });
        findAllVol.setOnClickListener(v -> {
            // 统计查看每期音乐
            trackEvent("find_to_vol");
            IntentUtil.start(activity, VolListActivity.class);
        });
        findALlMusician.setOnClickListener(v -> {
            // 统计查看每日音乐人点击
            trackEvent("VI20");
            IntentUtil.start(getActivity(), MusicianListActivity.class);
        });
        findALlRecommend.setOnClickListener(v -> {
            // 统计: “发现”原创推荐点击
            trackEvent("VI18");
            AlbumRecommendListActivity.start(activity, "recommend");
        });
        findALlSongs.setOnClickListener(v -> {
            // 统计: “发现”全部点击
            trackEvent("VI21");
            IntentUtil.start(activity, AllHotSongActivity.class);
        });
        bnRefresh.setOnClickListener(v -> {
            // The retry button on the failure view reruns the full load with the loading overlay,
            // not the swipe spinner.
            startLoading();
        });
    }

    private void onPlayStateChanged(boolean isPlaying) {
        // Re-reads the player's current song on each call, so a song from another source resets
        // playingSongId to -1. In that case playingSong keeps its previous value.
        this.isPlaying = isPlaying;
        playingSongId = -1;
        SongItem item = MusicPlayer.getCurrentSong();
        if (item != null && 3 == item.getSourceType()) {
            playingSongId = item.getId();
            playingSong = item;
        }

        updateRecommendPlayIcons();
    }

    @Override
    public void onMusicPlay() {
        super.onMusicPlay();
        onPlayStateChanged(true);

        // The whole list is redrawn so its rows reflect the new play state. onMusicPause does the
        // same.
        songListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMusicPause() {
        super.onMusicPause();
        onPlayStateChanged(false);

        songListAdapter.notifyDataSetChanged();
    }

    // start loading animation and fetch data from remote server
    private void startLoading() {
        // show loading animation
        viewLoading.setVisibility(View.VISIBLE);
        // If a request is already running, requestOverview returns at once and the loading overlay
        // stays until that request ends.
        requestOverview();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(null != rootView) {
            //刷新用户头像
            refreshUserAvatar();

            if(null != convenientBanner) {

                // Stopping first makes the carousel restart with a 3500 ms interval whether or not
                // it was already turning.
                if (convenientBanner.isTurning()) {
                    convenientBanner.stopTurning();
                }
                convenientBanner.startTurning(3500L);

            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // convenientBanner is null after onDestroyView unbinds the fields, hence the check.
        if (convenientBanner != null) {
            // 停止滚动
            convenientBanner.stopTurning();
        }
    }

    public void refreshData() {
        // Used by pull-to-refresh, the double-click message, login and payment. It keeps the
        // current content and only shows the swipe spinner. If a request is already running, the
        // call is dropped and the spinner stays on until that request ends.
        UmengAgentUtils.onEvent(activity, "VolId", "刷新", "find_refresh");
        mSwipeLayout.setRefreshing(true);
        requestOverview();
    }

    public void requestOverview() {
        if (isLoading) return;

        isLoading = true;

        getApiService().getFindOverview("public,max-age=0")
                .compose(RxSchedulersHelper.applySchedulers())
                .compose(RxResultHelper.handleResult())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    // A null result shows a toast. The loading flag and overlays are reset by the
                    // completion callback below, not here.
                    FindOverviewEntity overviewEntity = (FindOverviewEntity) o;
                    if (overviewEntity != null) {
                        showOverview(overviewEntity);
                    } else {
                        showToast(R.string.toast_loading_fail);
                    }
                }, error -> {
                    Throwable throwable = (Throwable) error;
                    // After any pull-to-refresh, a failure hides both overlays so the page keeps
                    // the data it had. Before that, it shows the failure view with its retry
                    // button.
                    if (isRefreshRequested) {
                        viewLoading.setVisibility(View.GONE);
                        viewLoadFail.setVisibility(View.GONE);
                    } else {
                        viewLoading.setVisibility(View.GONE);
                        viewLoadFail.setVisibility(View.VISIBLE);
                    }
                    handleError(throwable);
                    isLoading = false;
                    mSwipeLayout.setRefreshing(false);
                }, () -> {
                    isLoading = false;
                    viewLoading.setVisibility(View.GONE);
                    viewLoadFail.setVisibility(View.GONE);
                    mSwipeLayout.setRefreshing(false);
                });

    }

    private void showOverview(FindOverviewEntity overviewEntity) {
        if (overviewEntity != null) {
            // The stored banner list is replaced by whatever the response holds, null included.
            banners = overviewEntity.getBanners();
            bindOverview(overviewEntity);

            // The carousel is shown only when there is at least one banner. Because of the adapter
            // check, no banner is shown before initViews has run.
            if (banners != null && banners.size() > 0 && songListAdapter != null) {
                // The banner helper is created and attached once; later loads only give it new
                // data, so it is never attached to the carousel twice.
                if (adBanner != null) {
                    //重新设置adBanner的数据
                    adBanner.setData(banners);
                } else {
                    adBanner = new ViewAdBanner2(activity, banners);
                    adBanner.attachTo(convenientBanner);
                }
                convenientBanner.setVisibility(View.VISIBLE);
            } else {
                convenientBanner.setVisibility(View.GONE);
            }

        }
    }

    public void refreshTexts() {
        // Each view is null-checked, so views not yet found by bindViews are skipped. The
        // isEnglish flag is re-read at the end.
        if (volSectionTitle != null) {
            volSectionTitle.setText(getString(R.string.find_music_vol));
        }

        if (musicianSectionTitle != null) {
            musicianSectionTitle.setText(getString(R.string.find_daily_musician));
        }

        if (recommendSectionTitle != null) {
            recommendSectionTitle.setText(getString(R.string.find_new_song));
        }

        if (songsSectionTitle != null) {
            songsSectionTitle.setText(getString(R.string.find_hot_recommend));
        }

        if (tvTitle != null) {
            tvTitle.setText(getString(R.string.tab_host_f));
        }

        isEnglish = getResources().getConfiguration().locale
                .equals(Locale.ENGLISH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are nulled, but rootView and the plain sub-view fields stay set, so
        // onCreateView can reuse the same tree.
        if (getDownloadHelper() != null) {
            getDownloadHelper().release(activity);
        }
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    private void bindOverview(final FindOverviewEntity entity) {
        // Expects at least two vols, at least two musics and a non-null indie; fewer entries throw
        // IndexOutOfBoundsException. Every load replaces the card listeners, which capture that
        // load's lists.
        List<VolContentItem> vols = entity.getVols();
        // Each cover gets its size from ViewParamUtils with a named type before the image is
        // loaded into it.
        volCover1.setLayoutParams(ViewParamUtils.getLayoutParams(activity, volCover1, "TYPE_HALF_452"));
        ImageLoaderUtils.displayImage(vols.get(0).getCovers().getSmall(), volCover1);
        volCover2.setLayoutParams(ViewParamUtils.getLayoutParams(activity, volCover2, "TYPE_HALF_452"));
        ImageLoaderUtils.displayImage(vols.get(1).getCovers().getSmall(), volCover2);

        // For a vol numbered 850 the label reads "vol. 850".
        vol1Num.setText("vol. " + vols.get(0).getNumber());
        vol1Title.setText(vols.get(0).getTitle());
        vol2Num.setText("vol. " + vols.get(1).getNumber());
        vol2Title.setText(vols.get(1).getTitle());
        findVol1.setOnClickListener(v -> {
            // 统计: “发现”首页 第1期每日音乐点击
            trackEvent("VI4");

            VolDetailActivity.start(activity, vols.get(0).getVolId());
        });
        findVol2.setOnClickListener(v -> {
            // 统计: “发现”首页 第2期每日音乐点击
            trackEvent("VI5");

            VolDetailActivity.start(activity, vols.get(1).getVolId());
        });

        tvMusicianName.setText(entity.getIndie().getName());
        tvMusicianDes.setText(entity.getIndie().getDesc());
        ivMusicianCover.setLayoutParams(ViewParamUtils.getLayoutParams(activity, ivMusicianCover, "TYPE_452"));
        ImageLoaderUtils.displayImage(entity.getIndie().getCovers().getLarge(), ivMusicianCover);
        ivMusicianCover.setOnClickListener(v -> {
            // 统计: “发现”每日音乐人点击
            trackEvent("VI6");
            MusicianDetailActivity.start(activity, entity.getIndie().getIndieId());
        });

        final List<RecommendListEntity.RecommendItem> list = entity.getMusics();
        recommendItems = list;
        recommendCover1.setLayoutParams(ViewParamUtils.getLayoutParams(activity, recommendCover1, "TYPE_200"));
        ImageLoaderUtils.displayImage(list.get(0).getCovers().getSmall(), recommendCover1);
        recommend1Title.setText(list.get(0).getTitle());
        recommend1Artist.setText(list.get(0).getSingle().getArtist());
        recommendCover2.setLayoutParams(ViewParamUtils.getLayoutParams(activity, recommendCover2, "TYPE_200"));
        ImageLoaderUtils.displayImage(list.get(1).getCovers().getSmall(), recommendCover2);
        recommend2Title.setText(list.get(1).getTitle());
        recommend2Artist.setText(list.get(1).getSingle().getArtist());

        bindRecommendPlay(list.get(0), recommendPlay1);
        bindRecommendPlay(list.get(1), recommendPlay2);

        recommendFirstLabel1.setVisibility(list.get(0).isFirst() ? View.VISIBLE : View.GONE);
        recommendFirstLabel2.setVisibility(list.get(1).isFirst() ? View.VISIBLE : View.GONE);

        findRecommend1.setOnClickListener(v -> {
            SingleSongActivity.start(activity, list.get(0).getRecommendId());
        });
        findRecommend2.setOnClickListener(v -> {
            SingleSongActivity.start(activity, list.get(1).getRecommendId());
        });

        // Every hot song is tagged with app id 19, the value the recommend icon checks compare
        // against. A null list is passed to the adapter unchanged.
        List<SongItem> songList = entity.getSongs();
        if (songList != null) {
            for (SongItem song : songList) {
                song.setAppId(19);
            }
        }

        songListAdapter.setData(songList);
    }

    private void updateRecommendPlayIcons() {
        // Redraws both recommend buttons after a play-state change. It returns early when nothing
        // is playing, so a pause leaves the icons as last drawn. A button shows pause only when
        // both id and type match: the expected type is 1 if the playing song has app id 19 and 0
        // otherwise. For example, with playingSongId 42, app id 19 and an item with single id 42
        // and type 1, the first button shows pause.
        if (recommendItems == null || recommendItems.isEmpty()) {
            return;
        }

        if (!isPlaying) {
            return;
        }

        if (recommendItems.get(0).getSingleId() == playingSongId
                && recommendItems.get(0).getType() == (playingSong.getAppId() == 19 ? 1 : 0)) {
            recommendPlay1.setBackgroundResource(R.drawable.ic_player_pause);
        } else {
            recommendPlay1.setBackgroundResource(R.drawable.ic_player_play);
        }


        if (recommendItems.get(1).getSingleId() == playingSongId
                && recommendItems.get(1).getType() == (playingSong.getAppId() == 19 ? 1 : 0)) {
            recommendPlay2.setBackgroundResource(R.drawable.ic_player_pause);
        } else {
            recommendPlay2.setBackgroundResource(R.drawable.ic_player_play);
        }


    }

    private void bindRecommendPlay(final RecommendListEntity.RecommendItem item, final View view) {
        // Uses the same id and type match as updateRecommendPlayIcons, and also requires
        // isPlaying. Because isPlaying is tested first, playingSong is only read when something is
        // playing.
        if (item.getSingleId() == playingSongId && isPlaying
                && item.getType() == (playingSong.getAppId() == 19 ? 1 : 0)) {
            view.setBackgroundResource(R.drawable.ic_player_pause);
        } else {
            view.setBackgroundResource(R.drawable.ic_player_play);
        }

        // The item is converted to a SongItem once, at bind time. A tap goes through checkNetwork
        // and toggles playback only on onSelected; cancel does nothing.
        final SongItem song = RecommendListEntity.parse(item);
        view.setOnClickListener(v -> {
            checkNetwork(song, new OnSelectedNetworkListener() {

                @Override
                public void onSelected() {
                    toggleSongPlay(song, view);
                }

                @Override
                public void onCancel() {
                    // do nothing
                }
            });

        });
    }

    private void toggleSongPlay(SongItem song, View view) {
        // For the tracked song, the choice between pause and resume comes from the player's live
        // state, not the isPlaying field. A different song switches play mode to 2 and starts
        // playing at once.
        if (song.getId() == playingSongId) {
            if (MusicPlayer.isPlaying()) {
                MusicPlayer.pause();
                view.setBackgroundResource(R.drawable.ic_player_play);
                isPlaying = false;
            } else {
                MusicPlayer.resume();
                isPlaying = true;
                view.setBackgroundResource(R.drawable.ic_player_pause);
            }
        } else {
            MusicPlayer.setPlayMode(2);
            MusicPlayer.play(song, true);
            view.setBackgroundResource(R.drawable.ic_player_pause);
        }
        // The tracking event is sent on all three branches.
        trackEvent("VI7");
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Scrolls to the top padding offset, then reloads with the swipe spinner.
        svLayout.smoothScrollTo(0, svLayout.getPaddingTop());
        refreshData();
    }

    public void openDownloadList() {
        // Bus messages are plain Intents addressed by a recipient extra; this one asks the main
        // activity to open the download list. onDC here also receives it and ignores it, since its
        // recipient differs.
        Intent intent = new Intent();
        intent.putExtra("recipient", "MainFragmentActivity");
        intent.putExtra("action", "openDL");
        EventBus.getDefault().post(intent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDC(Intent eventBusIntent) {
        // Every Intent posted on the bus needs a recipient extra, or this equals call throws
        // NullPointerException. A matching Intent also needs an action, since a switch on a null
        // string throws. Only doubleClick is handled.
        if (eventBusIntent.getStringExtra("recipient").equals("FindNewFragment")) {
            String action = eventBusIntent.getStringExtra("action");

            switch (action) {
                case "doubleClick":
                    scrollToTopAndRefresh();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLogin(LoginEvent loginEvent) {
        // 当登陆成功时刷新数据
        // 刷新用户头像
        refreshUserAvatar();
        // Unlike logout and profile changes, login also reloads the overview.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLogout(LogoutEvent loginEvent) {
        // 退出登录时刷新用户头像
        refreshUserAvatar();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onInfoChange(InfoChangeEvent infoChangeEvent) {
        // 个人资料修改后刷新用户头像
        refreshUserAvatar();
    }

    // 切换语言时刷新标题
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void languageChange(LanguageChangeEvent languageChangeEvent) {
        // getString in refreshTexts needs the fragment attached to an activity, which isAdded
        // checks.
        if (isAdded()) {
            refreshTexts();
        }
    }

    // 显示下载对话框
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onShowDownloadDialog(ShowDownloadDialogEvent activeEpsiodeEvent) {
        // The event is sticky, so the bus delivers the last one on each register, including every
        // onCreateView. Setting its id to -1 marks it consumed so the dialog is not opened again.
        // Ids of 0 or below are ignored.
        long actEId = activeEpsiodeEvent.getId();
        if (actEId > 0) {
            showDownloadDialog(actEId);
            activeEpsiodeEvent.setId(-1L);
        }
    }

    // 支付成功 刷新数据
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void PaySuccess(PaySuccessEvent paySuccessEvent) {
        // Reloads through refreshData with the swipe spinner. Unlike a pull, it does not set
        // isRefreshRequested.
        refreshData();
    }
}
