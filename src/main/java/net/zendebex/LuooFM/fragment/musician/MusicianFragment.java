/*
 * Builds a musician overview screen with an ad banner, a vertical hot-song list and horizontal
 * rows of albums, videos, recommendations and musicians, all filled from one overview response.
 * onCreateView inflates and binds the layout only once and reuses it afterwards. initViews wires
 * the adapters and click handlers, then unregisterPlayerReceiver fetches the overview and
 * showOverview hands each list to its adapter. Swipe-to-refresh, the retry button and
 * PaySuccessEvent all go through registerPlayerReceiver, which clears firstLoad before fetching
 * again. firstLoad decides whether the full-screen loading and failure views appear, so later
 * refreshes keep content that is already shown.
 */
package net.zendebex.LuooFM.fragment.musician;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.orhanobut.logger.Logger;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.musician.AlbumRecommendListActivity;
import net.zendebex.LuooFM.activity.musician.AllHotSongActivity;
import net.zendebex.LuooFM.activity.musician.MusicianListActivity;
import net.zendebex.LuooFM.activity.video.VideoListActivity;
import net.zendebex.LuooFM.activity.vol.TopicsActivity;
import net.zendebex.LuooFM.adapter.MusicianAlbumAdapter;
import net.zendebex.LuooFM.adapter.MusicianIconAdapter;
import net.zendebex.LuooFM.adapter.MusicianRecommendAdapter;
import net.zendebex.LuooFM.adapter.MusicianVideoAdapter;
import net.zendebex.LuooFM.adapter.SongListAdapter;
import net.zendebex.LuooFM.banner.ViewAdBanner2;
import net.zendebex.LuooFM.downloadmanager.DownloadListener;
import net.zendebex.LuooFM.downloadmanager.DownloadTask;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.entity.MusiciansOverviewEntity;
import net.zendebex.LuooFM.event.PaySuccessEvent;
import net.zendebex.LuooFM.event.PermissionEvent;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.listener.OnDoubleClickListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.IntentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicianFragment extends BaseFragment implements OnDoubleClickListener {

    @BindView(R.id.bn_refresh)
    Button bnRefresh;
    @BindView(R.id.Linear_above_toHome)
    LinearLayout LinearAboveToHome;
    @BindView(R.id.tv_above_title)
    TextView tvAboveTitle;

    @BindView(R.id.cb_ad)
    ConvenientBanner cbAd;

    /**
     * Each section header includes its own tv_find_title, and tapping a header opens that
     * section's full list.
     */
    @BindView(R.id.musician_buy)
    View musicianAllBuy;
    @BindView(R.id.musician_album)
    View musicianAllAlum;
    @BindView(R.id.musician_video)
    View musicianAllVideo;
    @BindView(R.id.musician_recommend)
    View musicianAllRecommend;
    @BindView(R.id.musician_musician)
    View musicianAllMusician;
    @BindView(R.id.tv_musician_enter)
    TextView tvMusicianEnter;
    @BindView(R.id.ll_musician_enter)
    LinearLayout llMusicianEnter;

    @BindView(R.id.rv_bug)
    RecyclerView rvBug;
    @BindView(R.id.rv_album)
    RecyclerView rvAlbum;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.rv_musician)
    RecyclerView rvMusician;

    @BindView(R.id.sv_layout)
    NestedScrollView svLayout;
    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout swipeLy;

    @BindView(R.id.view_load_fail)
    View viewLoadFail;
    @BindView(R.id.view_loading)
    View viewLoading;

    /**
     * Filled in initViews from the section headers above, and null until it runs.
     */
    private TextView hotBugTitle;
    private TextView recommendAlbumTitle;
    private TextView recommendVideoTitle;
    private TextView musicianTitle;
    private TextView recommendSingleTitle;

    /**
     * Set in onCreate and used as the context for every adapter and every started activity.
     */
    Activity activity;

    private SongListAdapter songListAdapter;
    private MusicianAlbumAdapter albumAdapter;
    private MusicianVideoAdapter videoAdapter;
    private MusicianRecommendAdapter recommendAdapter;
    private MusicianIconAdapter iconAdapter;

    /**
     * Each horizontal row needs its own manager, because Android throws if one LayoutManager is
     * attached to two RecyclerViews.
     */
    private LinearLayoutManager musicianLayoutManager;
    private LinearLayoutManager recommendLayoutManager;
    private LinearLayoutManager videoLayoutManager;
    private LinearLayoutManager albumLayoutManager;

    /**
     * Created on the first non-empty banner list and reused on later loads, so the banner is bound
     * to cbAd only once.
     */
    private ViewAdBanner2 adBanner;
    /**
     * Kept across view recreation so the loaded lists survive without another inflate or request.
     */
    private View rootView;

    /**
     * True until the first refresh. While true, the loading view shows and a failure makes the
     * fail view visible.
     */
    boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Registration lets onPermissionGrant and PaySuccess receive events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first call inflates, binds and loads. initViews must run before the request
        // because its callbacks use the adapters and views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_musician, container, false);
            ButterKnife.bind(this, rootView);

            firstLoad = true;
            initViews();
            unregisterPlayerReceiver();
        } else {
            // A reused root still belongs to its old container, and Android throws when a view
            // that already has a parent is added again.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionGrant(PermissionEvent event) {
        // Only the storage-write permission matters. After it is granted, removing a download task
        // redraws the song rows.
        if (event.permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            getDownloadManager().registerListener(activity, new DownloadListener() {
                @Override
                public void onRemoved(DownloadTask downloadTask) {
                    songListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void initViews() {
        // Every header shares the same layout, so looking up tv_find_title inside each header
        // returns that header's own title.
        hotBugTitle = (TextView) musicianAllBuy.findViewById(R.id.tv_find_title);
        recommendAlbumTitle = (TextView) musicianAllAlum.findViewById(R.id.tv_find_title);
        recommendSingleTitle = (TextView) musicianAllRecommend.findViewById(R.id.tv_find_title);
        recommendVideoTitle = (TextView) musicianAllVideo.findViewById(R.id.tv_find_title);
        recommendSingleTitle = (TextView) musicianAllRecommend.findViewById(R.id.tv_find_title);
        musicianTitle = (TextView) musicianAllMusician.findViewById(R.id.tv_find_title);

        LinearAboveToHome.setVisibility(View.INVISIBLE);
        tvAboveTitle.setVisibility(View.VISIBLE);

        // Each tap records an event code before navigating. Albums and recommendations share one
        // activity, told apart by its string argument.
        musicianAllBuy.setOnClickListener(view -> {
            recordEvent("VI22");
            IntentUtil.startActivityWithExtras(
                    activity,
                    AllHotSongActivity.class);
        });
        musicianAllAlum.setOnClickListener(view -> {
            recordEvent("VI14");
            AlbumRecommendListActivity.start(activity, "album");
        });
        musicianAllRecommend.setOnClickListener(view -> {
            recordEvent("VI17");
            AlbumRecommendListActivity.start(activity, "recommend");
        });
        musicianAllVideo.setOnClickListener(view -> {
            recordEvent("VI15");
            IntentUtil.startActivityWithExtras(activity, VideoListActivity.class);
        });
        musicianAllMusician.setOnClickListener(view -> {
            recordEvent("VI19");
            IntentUtil.startActivityWithExtras(activity, MusicianListActivity.class);
        });

        llMusicianEnter.setOnClickListener(v -> {
        });

        // The spinner starts on before the first request. A swipe reloads through
        // registerPlayerReceiver.
        swipeLy.setRefreshing(true);
        swipeLy.setOnRefreshListener(this::registerPlayerReceiver);
        swipeLy.setColorSchemeResources(R.color.red);

        setTitles();

        rvBug.setLayoutManager(new LinearLayoutManager(activity));
        // The callback adds a tapped song to the playlist.
        songListAdapter = new SongListAdapter(activity, song -> addSongToPlaylist(song),
                5, "musician");
        rvBug.setAdapter(songListAdapter);
        // Scrolling is disabled here so the list moves with the outer NestedScrollView instead of
        // scrolling on its own.
        rvBug.setNestedScrollingEnabled(false);

        albumLayoutManager = new LinearLayoutManager(activity);
        albumLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAlbum.setLayoutManager(albumLayoutManager);
        albumAdapter = new MusicianAlbumAdapter(activity);
        rvAlbum.setAdapter(albumAdapter);

        videoLayoutManager = new LinearLayoutManager(activity);
        videoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVideo.setLayoutManager(videoLayoutManager);
        videoAdapter = new MusicianVideoAdapter(activity);
        rvVideo.setAdapter(videoAdapter);

        recommendLayoutManager = new LinearLayoutManager(activity);
        recommendLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecommend.setLayoutManager(recommendLayoutManager);
        recommendAdapter = new MusicianRecommendAdapter(activity);
        rvRecommend.setAdapter(recommendAdapter);

        musicianLayoutManager = new LinearLayoutManager(activity);
        musicianLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMusician.setLayoutManager(musicianLayoutManager);
        iconAdapter = new MusicianIconAdapter(activity);
        rvMusician.setAdapter(iconAdapter);

        // The retry button reloads the same way a swipe does, with the same firstLoad handling.
        bnRefresh.setOnClickListener(view -> registerPlayerReceiver());

        tvMusicianEnter.setOnClickListener(v -> TopicsActivity.start(activity, "vol"));
    }

    /**
     * A null overview changes nothing. A null or empty banner list hides the banner, and any other
     * list updates or creates it. Each section list is then passed on as returned, with no null
     * check here.
     */
    private void showOverview(MusiciansOverviewEntity overview) {
        if (overview != null) {
            List<BannerEntity> banners = overview.getBanners();
            if (banners != null && banners.size() > 0) {
                if (adBanner != null) {
                    adBanner.updateBanners(banners);
                } else {
                    adBanner = new ViewAdBanner2(activity, banners);
                    adBanner.bind(cbAd);
                }
                cbAd.setVisibility(View.VISIBLE);
            } else {
                cbAd.setVisibility(View.GONE);
            }
            songListAdapter.replaceSongs(overview.getSongs());
            albumAdapter.setAlbums(overview.getAlbums());
            videoAdapter.setVideos(overview.getVideos());
            recommendAdapter.setRecommendItems(overview.getRecommends());
            iconAdapter.setMusicians(overview.getMusicians());
        }
    }

    /**
     * Needs the header lookups from initViews to have run first, or the title fields are still
     * null.
     */
    private void setTitles() {
        tvAboveTitle.setText(R.string.musician);
        hotBugTitle.setText(R.string.musician_hot_bug);
        recommendAlbumTitle.setText(R.string.musician_recommend_album);
        recommendSingleTitle.setText(R.string.musician_recommend_single);
        recommendVideoTitle.setText(R.string.musician_recommend_video);
        musicianTitle.setText(R.string.musician);
        tvMusicianEnter.setText(R.string.musician_enter);
    }

    /**
     * Clearing firstLoad first means a failed refresh leaves the current content on screen. The
     * scroll brings the view back to the top before the new data arrives.
     */
    final void registerPlayerReceiver() {
        firstLoad = false;
        swipeLy.setRefreshing(true);
        svLayout.smoothScrollTo(0, svLayout.getPaddingTop());
        unregisterPlayerReceiver();
    }

    /**
     * The full-screen loading view shows only on the first load. Refreshes rely on the swipe
     * spinner instead.
     */
    private void unregisterPlayerReceiver() {
        if (firstLoad) {
            viewLoading.setVisibility(View.VISIBLE);
        }
        // bindToLifecycle ends the subscription with the fragment's lifecycle, so callbacks stop
        // touching views once the fragment is gone.
        getApiService()
                .getMusiciansOverview("public,max-age=0")
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(musiciansOverviewEntity -> {
                    // A non-zero code means the request arrived but failed. After the first load,
                    // the fail view keeps its current state so the content already shown remains visible.
                    if (musiciansOverviewEntity != null && musiciansOverviewEntity.getErrorCode() == 0) {
                        Logger.d(musiciansOverviewEntity.toString());
                        showOverview(musiciansOverviewEntity);
                        // A successful response always hides the fail view, including one left
                        // from an earlier failure.
                        viewLoadFail.setVisibility(View.GONE);
                    } else {
                        // This path hides neither the spinner nor the loading view. The completion
                        // callback below does that.
                        showToastRes(R.string.connect_error_notnetwork);
                        viewLoadFail.setVisibility(firstLoad ? View.VISIBLE : viewLoadFail.getVisibility());
                    }
                }, throwable -> {
                    // Only a LuooException message is shown to the user. Other errors just update
                    // the views.
                    if (throwable instanceof LuooException) {
                        showInfo(throwable.getMessage());
                    }
                    viewLoadFail.setVisibility(firstLoad ? View.VISIBLE : viewLoadFail.getVisibility());
                    // Rx skips the completion callback after an error, so this handler has to
                    // clear the loading view and spinner itself.
                    viewLoading.setVisibility(View.GONE);
                    swipeLy.setRefreshing(false);
                }, () -> {
                    // Runs after a response has been handled, so the spinner and loading view
                    // clear whether that response had an error code or not.
                    swipeLy.setRefreshing(false);
                    viewLoading.setVisibility(View.GONE);
                });
    }

    /**
     * Only the base call runs here, so rootView stays cached for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSongChanged() {
        super.onSongChanged();
        if (songListAdapter != null) {
            songListAdapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PaySuccess(PaySuccessEvent event) {
        registerPlayerReceiver();
    }

}
