/*
 * Hosts the recommendation tab: one overview request fills the top banner, a pager of vols, a
 * pager of vol packages, a featured comment and a bottom banner. registerPlayerReceiver is the
 * single load path. Initial setup, pull-to-refresh, the error view's button and the login, logout
 * and purchase events all call it, and its result is handed to the five show methods. Each show
 * method builds its banner or adapter on the first non-empty list, only swaps items on later
 * loads, and hides its section when the list is null or empty. The inflated root view is kept
 * across view recreation, so the bound widgets and adapters survive.
 */
package net.zendebex.LuooFM.fragment;

import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;

import hugo.weaving.DebugLog;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.common.RecommendationCommentsActivity;
import net.zendebex.LuooFM.activity.search.SearchNewActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolListActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageListActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageSubscribeActivity;
import net.zendebex.LuooFM.adapter.LuooViewPagerAdapter;
import net.zendebex.LuooFM.animation.AnimationUtils;
import net.zendebex.LuooFM.banner.ViewAdBanner2;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.entity.CommentEntity;
import net.zendebex.LuooFM.entity.VolEntity;
import net.zendebex.LuooFM.entity.VolPackageInfoEntity;
import net.zendebex.LuooFM.event.BuyVolPackageEvent;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.event.LogoutEvent;
import net.zendebex.LuooFM.listener.LuooViewPagerOnPageChangeListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.TextUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.WeakHandler;
import net.zendebex.LuooFM.widget.LuooViewPager;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhy.com.highlight.HighLight;

/**
 * 推荐
 */
public class RecommendationFragment extends BaseFragment {

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.convenientBannerBottom)
    ConvenientBanner convenientBannerBottom;
    @BindView(R.id.lvp_vol)
    LuooViewPager lvpVol;
    @BindView(R.id.lvp_vol_columns)
    LuooViewPager lvpVolPackage;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.wave_view)
    SinWaveView waveView;
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.bt_top_bar_right)
    ImageButton btTopBarRight;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_double_quot)
    TextView tvDoubleQuot;

    /**
     * Null until the first load returns a non-empty top banner list; after that the same instance
     * only has its banners replaced.
     */
    private ViewAdBanner2 topBanner;
    private ViewAdBanner2 bottomBanner;
    /**
     * Built once in showVolList together with its page-change listener, so refreshes do not stack
     * extra listeners on the pager.
     */
    private LuooViewPagerAdapter volAdapter;
    private LuooViewPagerAdapter volPackageAdapter;

    /**
     * Kept across onCreateView calls so the bound views, banners and adapters are reused instead
     * of being inflated and wired again.
     */
    private View rootView;
    
    /**
     * Id of the first comment from the latest load, passed to the comments screen on tap; it stays
     * 0 until showComment has seen a non-empty list.
     */
    long commentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates, binds and initialises only on the first call. Later calls return the cached view,
     * which therefore keeps its last loaded data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommendation, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        } else {

            // A view that still has a parent cannot be added to a new container; Android throws
            // IllegalStateException. The cached view is therefore detached from its old container
            // first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        EventBus.getDefault().register(this);
        attachSinWaveView(waveView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        attachSinWaveView(waveView);
    }

    /**
     * Both banners may still be null here if no load has returned banners yet, hence the null
     * checks.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (topBanner != null) {
            topBanner.configureLoop();
        }

        if (bottomBanner != null) {
            bottomBanner.configureLoop();
        }
        // Runs on every resume, so the search tip keeps coming back until the user taps it and the
        // cache flag is written.
        showSearchGuide();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (topBanner != null) {
            topBanner.startTurning();
        }

        if (bottomBanner != null) {
            bottomBanner.startTurning();
        }
    }

    /**
     * Runs once per inflated view. It wires every click and refresh handler and then starts the
     * first load.
     */
    private void initViews() {
        btTopBarRight.setVisibility(View.GONE);
        // getWidth() is 0 until the view is laid out, so the width is read in a posted runnable
        // after layout. For example, with a 1080-pixel view, and if Utils.dpToPx returns 30 for
        // 10dp, waveWidth becomes 1050.
        waveView.post(new Runnable() {
            @Override
            public void run() {
                AnimationUtils.waveWidth = waveView.getWidth()
                        - Utils.dpToPx(getActivity(), 10.0F);
            }
        });
        lvpVol.setOnRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivityWithExtras(getActivity(), VolListActivity.class);
            }
        });
        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivityWithExtras(getActivity(), SearchNewActivity.class);
            }
        });
        // The error view's button retries the full load, the same path as pull-to-refresh.
        statusView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPlayerReceiver();
            }
        });

        lvpVolPackage.setOnRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivityWithExtras(getActivity(), VolPackageListActivity.class);
            }
        });
        tvTopBarTitle.setText(R.string.tab_host_r);
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordEvent("SJ016");
                RecommendationCommentsActivity.start(getActivity(), commentId);
            }
        });
        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                registerPlayerReceiver();
            }
        });

        // First load; until it succeeds, statusView stays visible over the content.
        registerPlayerReceiver();
    }

    /**
     * Requests the overview and fills every section from one response. The first attempt passes
     * max-age=0, which in HTTP Cache-Control syntax asks for a fresh response. On failure the
     * fallback passes only-if-cached with max-stale=86400, which accepts a stored copy up to 86400
     * seconds (one day) old. Only if both fail does the error callback run.
     */
    final void registerPlayerReceiver() {
        getApiService().getOverview("public,max-age=0").compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .onErrorResumeNext(throwable -> {
                    // fall back to the cached response when the network fails
                    showToastRes(R.string.network_error_only_cached);
                    return getApiService().getOverview("public, only-if-cached, max-stale=86400")
                            .compose(RxSchedulersHelper.schedulerTransformer())
                            .compose(RxResultHelper.resultTransformer());
                }).subscribe(recommendationEntity -> {
            // The five sections are filled independently from the same entity; each one hides
            // itself when its list is null or empty.
            showTopBanners(recommendationEntity.getBanners());
            showVolList(recommendationEntity.getVols());
            showVolPackages(recommendationEntity.getPackages());
            showComment(recommendationEntity.getComments());
            showBottomBanners(recommendationEntity.getBottomBanners());

            statusView.hide();
        }, throwable -> {
            showError(throwable);
            swRefresh.setRefreshing(false);
            statusView.showError();
        }, () -> swRefresh.setRefreshing(false));
    }

    /**
     * An empty list hides the view but keeps topBanner, so a later non-empty load updates the same
     * instance instead of binding a new one.
     */
    private void showTopBanners(List<BannerEntity> banners) {
        if (banners != null && !banners.isEmpty()) {
            if (topBanner != null) {
                topBanner.updateBanners(banners);
            } else {
                topBanner = new ViewAdBanner2(getActivity(), banners);
                topBanner.bind(convenientBanner);
            }
            convenientBanner.setVisibility(View.VISIBLE);
        } else {
            convenientBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Same create-once, then update pattern as showTopBanners. The bottom banner is bound with
     * extra layout arguments that the top one does not take.
     */
    private void showBottomBanners(List<BannerEntity> banners) {
        if (banners != null && !banners.isEmpty()) {
            if (bottomBanner != null) {
                bottomBanner.updateBanners(banners);
            } else {
                bottomBanner = new ViewAdBanner2(getActivity(), banners);
                bottomBanner.bind(convenientBannerBottom, Utils
                        .dpToPx(getActivity(), 44.0F), 2.5f);
            }
            convenientBannerBottom.setVisibility(View.VISIBLE);
        } else {
            convenientBannerBottom.setVisibility(View.GONE);
        }
    }

    private void showVolList(List<VolEntity> vols) {
        if (vols != null && !vols.isEmpty()) {
            // The click handler and page listener are attached only when the adapter is first
            // created. Later loads reuse them and only replace the items.
            if (volAdapter == null) {
                volAdapter = new LuooViewPagerAdapter<>(getActivity(), vols,
                        item -> VolDetailActivity.start(getActivity(), item.getVolId()));
                lvpVol.setPageChangeListener(new LuooViewPagerOnPageChangeListener(lvpVol,
                        volAdapter, new WeakHandler()) {
                    @Override
                    public void onLoadMore(Object object) {
                        // The load-more callback opens the full vol list only for a VolEntity
                        // item. Any other object, or null, is ignored.
                        if (object != null && object instanceof VolEntity) {
                            VolListActivity.start(getActivity());
                        }
                    }
                });
                lvpVol.setTitle(R.string.new_vol);
                lvpVol.setAdapter(volAdapter);
            } else {
                volAdapter.setItems(vols);
            }
            lvpVol.setVisibility(View.VISIBLE);
        } else {
            lvpVol.setVisibility(View.GONE);
        }
    }

    private void showVolPackages(List<VolPackageInfoEntity> volPackages) {
        if (volPackages != null && !volPackages.isEmpty()) {
            // The package adapter is built with its own item layout and an extra true flag that
            // the vol adapter does not pass.
            if (volPackageAdapter == null) {
                volPackageAdapter = new LuooViewPagerAdapter<>(
                        getActivity(),
                        volPackages,
                        R.layout.recommendation_viewpager_item_vol_packages,
                        true,
                        item -> {
                            // A subscribed package opens its detail screen; any other package
                            // opens the subscribe screen. Because isSubscribed comes from the
                            // overview response, it is only current after a reload.
                            if (item.isSubscribed())
                                VolPackageDetailActivity.start(getActivity(), item.getPackageId());
                            else
                                VolPackageSubscribeActivity.start(getActivity(), item.getPackageId());
                        }
                );
                lvpVolPackage.setPageChangeListener(new LuooViewPagerOnPageChangeListener(
                        lvpVolPackage, volPackageAdapter, new WeakHandler()) {
                    @Override
                    public void onLoadMore(Object object) {
                        // Opens the package list only when the reported item is a
                        // VolPackageInfoEntity, matching the vol pager's rule.
                        if (object != null && object instanceof VolPackageInfoEntity) {
                            VolPackageListActivity.start(getActivity());
                        }
                    }
                });
                lvpVolPackage.setTitle(R.string.package_vol);
                volPackageAdapter.setPageRatio(1.5f);
                lvpVolPackage.setAdapter(volPackageAdapter);
            } else {
                volPackageAdapter.setItems(volPackages);
            }
            lvpVolPackage.setVisibility(View.VISIBLE);
        } else {
            lvpVolPackage.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first comment is shown. Its id is stored so the click handler opens the comments
     * screen at that comment. An empty or null list hides the block, and commentId then keeps its
     * previous value.
     */
    final void showComment(List<CommentEntity> comments) {
        if (comments != null && !comments.isEmpty()) {
            CommentEntity entity = comments.get(0);
            commentId = entity.getCommentId();
            tvComment.setText(TextUtils.formatText(
                    entity.getContent()));
            llComment.setVisibility(View.VISIBLE);
        } else {
            llComment.setVisibility(View.GONE);
        }
    }

    /**
     * Login, logout and a package purchase reload the whole page, since item state such as
     * isSubscribed comes from the same response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(LoginEvent event) {
        registerPlayerReceiver();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogout(LogoutEvent event) {
        registerPlayerReceiver();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyVolPackageSuccessEvent(BuyVolPackageEvent event) {
        registerPlayerReceiver();
    }


    /**
     * Shows a one-time tip pointing at the search button. The cache key is written only when the
     * tip is tapped, so until then it reappears on each resume.
     */
    @DebugLog
    public void showSearchGuide() {
        // android.text.TextUtils.isEmpty treats both a missing entry (null) and an empty string as
        // "not yet seen".
        if (android.text.TextUtils.isEmpty(getAppCache().getAsString("guide_recommendation_search_user"))) {
            btTopBarLeft.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Posted with an 800 ms delay and anchored to the activity's rl_container.
                    // intercept(false) lets touches pass through to the page while the tip is
                    // showing.
                    new HighLight(getActivity())
                            .anchor(getActivity().findViewById(R.id.rl_container))
                            .verticalOffset(10)
                            .intercept(false)
                            .addHighLight(R.id.bt_top_bar_left, R.layout.tip_recommendation_search,
                                    new HighLight.OnPosCallback() {
                                        @Override
                                        public void getPos(float rightMargin, float bottomMargin,
                                                RectF rectF,
                                                HighLight.MarginInfo marginInfo) {
                                            // Places the tip 20dp from the left, with its top
                                            // aligned to the vertical centre of the highlighted
                                            // button's rectangle.
                                            marginInfo.leftMargin = Utils.dpToPx(getActivity(), 20.0F);
                                            marginInfo.topMargin = rectF.centerY();
                                        }
                                    })
                            .autoRemove(true)
                            .setClickCallback(new HighLight.OnClickCallback() {
                                @Override
                                public void onClick() {
                                    // Stores the "seen" flag, so the isEmpty check fails on later
                                    // resumes and the tip is no longer shown.
                                    getAppCache().put("guide_recommendation_search_user",
                                            "true");
                                }
                            })
                            .show();
                }
            }, 800);
        }
    }

    /**
     * When the fragment is shown or hidden with hide/show instead of being replaced, the
     * visibility hint is kept in step: hidden maps to false and shown maps to true.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setUserVisibleHint(!hidden);
    }
}
