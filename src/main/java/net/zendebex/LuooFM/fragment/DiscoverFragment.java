/*
 * Builds the Discover tab: a search button, a banner carousel, a pager of topic cards, a
 * horizontal list of volume tags and a fixed four-row menu that opens other screens. The view is
 * inflated and set up once, then reused across later onCreateView calls. One fetch method loads
 * the discover data and hands its banners, tags and topics to three show methods. Each show method
 * hides its section when its data is null or empty. The fetch runs when the view is first set up,
 * on pull-to-refresh, on the status view's button and on scrollToTopAndRefresh.
 */
package net.zendebex.LuooFM.fragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;

import hugo.weaving.DebugLog;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.essay.EssayListActivity;
import net.zendebex.LuooFM.activity.event.EventAndPlaceListActivity;
import net.zendebex.LuooFM.activity.musician.AlbumRecommendListActivity;
import net.zendebex.LuooFM.activity.search.SearchNewActivity;
import net.zendebex.LuooFM.activity.video.VideoListActivity;
import net.zendebex.LuooFM.activity.vol.SpecialTopicDetailActivity;
import net.zendebex.LuooFM.activity.vol.TopicsActivity;
import net.zendebex.LuooFM.activity.vol.VolListActivity;
import net.zendebex.LuooFM.activity.vol.VolNewTagsActivity;
import net.zendebex.LuooFM.adapter.LuooViewPagerAdapter;
import net.zendebex.LuooFM.adapter.TypeAdapter;
import net.zendebex.LuooFM.banner.ViewAdBanner2;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.entity.DiscoverEntity;
import net.zendebex.LuooFM.entity.Tag;
import net.zendebex.LuooFM.listener.LuooViewPagerOnPageChangeListener;
import net.zendebex.LuooFM.listener.OnDoubleClickListener;
import net.zendebex.LuooFM.listener.OnViewPagerClickListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.WeakHandler;
import net.zendebex.LuooFM.widget.LuooViewPager;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class DiscoverFragment extends BaseFragment implements OnDoubleClickListener {
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right)
    ImageButton btTopBarRight;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.lvp_vol)
    LuooViewPager lvpVol;
    @BindView(R.id.ll_vol_type)
    LinearLayout llVolType;
    @BindView(R.id.rv_vol_type)
    RecyclerView rvVolType;
    @BindView(R.id.tv_discover_all_vol_type)
    TextView tvDiscoverAllVolType;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.wave_view)
    SinWaveView waveView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    private View rootView;
    private TypeAdapter volTypeAdapter;
    private MenuAdapter menuAdapter;

    /**
     * menuTitleIds, menuIconIds and menuTargets are parallel arrays: index i of each describes
     * menu row i, so all three must stay the same length and order.
     */
    @StringRes
    private int[] menuTitleIds = new int[]{R.string.discover_menu_single, R.string.discover_menu_essay,
            R.string.discover_menu_video, R.string.discover_menu_event};

    @DrawableRes
    private int[] menuIconIds = new int[]{R.drawable.discover_single, R.drawable.discover_essay,
            R.drawable.discover_video, R.drawable.discover_event};

    private Class<?>[] menuTargets = new Class<?>[]{
            AlbumRecommendListActivity.class,
            EssayListActivity.class,
            VideoListActivity.class,
            EventAndPlaceListActivity.class};
    private LuooViewPagerAdapter topicsPagerAdapter;
    private ViewAdBanner2 adBanner;

    /**
     * Shows one row per entry in titleIds; iconIds and targets are read at the same position, so
     * they must be at least as long as titleIds.
     */
    public static class MenuAdapter extends RecyclerView.Adapter {
        private @StringRes
        int[] titleIds;

        @DrawableRes
        int[] iconIds;

        Class<?>[] targets;
        FragmentActivity activity;

        @DebugLog
        public MenuAdapter(FragmentActivity activity, @StringRes int[] titleIds, @DrawableRes int[] iconIds,
                           Class<?>[] targets) {
            this.activity = activity;
            this.titleIds = titleIds;
            this.targets = targets;
            this.iconIds = iconIds;
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMenuViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMenuViewHolder((MenuViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // A null title array gives an empty list instead of a NullPointerException.
            return titleIds == null ? 0 : titleIds.length;
        }

        public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.discover_menu_item, parent, false);
            return new MenuViewHolder(view);
        }

        /**
         * The row's text goes into tvDesc and the icon into ivArrow; tvTitle is left as the layout
         * defines it.
         */
        public void bindMenuViewHolder(MenuViewHolder holder, int position) {
            holder.tvDesc.setText(titleIds[position]);
            holder.ivArrow.setImageResource(iconIds[position]);
            // The listener captures the position at bind time. With null targets a tap does
            // nothing. Row 0 starts AlbumRecommendListActivity with the "recommend" argument
            // instead of using targets[0]. Every other row starts targets[position] through
            // IntentUtil.
            holder.itemView.setOnClickListener(v -> {
                if (null != targets) {
                    if (position == 0) {
                        AlbumRecommendListActivity.start(activity, "recommend");
                    } else {
                        IntentUtil.startActivityWithExtras(activity, targets[position]);
                    }
                }
            });
        }
    }


    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;

        MenuViewHolder(View itemView) {
            super(itemView);
            // Binds through the generated MenuViewHolder_ViewBinding, which fills the three
            // @BindView fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept in a field, so inflating, binding and initViews run only on the
        // first call. That means the first data fetch also happens only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_discover, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        } else {
            // A reused view can still be attached to the container from an earlier call. An
            // Android view may have only one parent, so it is detached here before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every onCreateView, including when the view is reused, and again in onStart.
        attachSinWaveView(waveView);
        return rootView;
    }

    private void initViews() {
        btTopBarLeft.setOnClickListener(v -> IntentUtil.startActivityWithExtras(getActivity(), SearchNewActivity.class));
        btTopBarRight.setVisibility(View.GONE);
        statusView.setOnButtonClickListener(view -> registerPlayerReceiver());
        tvTopBarTitle.setText(R.string.tab_host_f);
        // Pull-to-refresh triggers the same fetch; the spinner is turned off in that fetch's
        // completion or error callback.
        swRefresh.setOnRefreshListener(() -> {
            registerPlayerReceiver();
        });
        // Volume tags scroll horizontally, while the menu below uses a default vertical layout.
        rvVolType.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        volTypeAdapter = new TypeAdapter(getActivity(), false, R.layout.vol_type_list_item);
        rvVolType.setAdapter(volTypeAdapter);

        rvMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        menuAdapter = new MenuAdapter(getActivity(), menuTitleIds, menuIconIds, menuTargets);
        rvMenu.setAdapter(menuAdapter);
        rvMenu.setVisibility(View.VISIBLE);

        lvpVol.setOnRightTitleClick(view -> TopicsActivity.start(getActivity(), "vol"));
        tvDiscoverAllVolType.setOnClickListener(v -> VolNewTagsActivity.start(getActivity()));
        // The tag's fields choose the target screen. A positive type filters by type. Otherwise a
        // positive id filters by tag, so a tag with type 0 and id 5 opens VolListActivity with
        // "tag" and 5. A tag with neither opens the full tag screen.
        volTypeAdapter.setOnItemSelectedListener((position, tag) -> {
            recordEvent("SJ023");
            if (tag.getType() > 0L) {
                VolListActivity.startWithFilter(getActivity(), "son", "type", tag.getType(), tag.getName());
            } else if (tag.getId() > 0L) {
                VolListActivity.startWithFilter(getActivity(), "son", "tag", tag.getId(), tag.getName());
            } else {
                IntentUtil.startActivityWithExtras(getActivity(), VolNewTagsActivity.class);
            }
        });
        // Runs last so that every adapter and listener above exists before results arrive.
        registerPlayerReceiver();
    }

    private void showBanners(List<BannerEntity> bannerEntities) {
        if (bannerEntities == null || bannerEntities.isEmpty()) {
            convenientBanner.setVisibility(View.GONE);
        } else {
            // The banner helper is created and bound to the carousel only once; later fetches just
            // pass it the new list.
            if (adBanner != null) {
                adBanner.updateBanners(bannerEntities);
            } else {
                adBanner = new ViewAdBanner2(getActivity(), bannerEntities);
                adBanner.bind(convenientBanner);
            }
            convenientBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the discover data and fills all three sections. If the first request fails, a toast
     * is shown and the request is retried with the cache-only value. Both requests get the same
     * scheduler, result and lifecycle transformers.
     */
    final void registerPlayerReceiver() {
        // The argument uses HTTP Cache-Control syntax; max-age=0 asks for a fresh response instead
        // of a cached one.
        getApiService().getDiscover("public,max-age=0")
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                // on failure, fall back to the cached response
                .onErrorResumeNext(throwable -> {
                    showToastRes(R.string.network_error_only_cached);
                    // 60 * 60 * 24 is 86400 seconds, so a cached response up to one day stale is
                    // accepted, and no network request is made.
                    return getApiService().getDiscover("public, only-if-cached, max-stale=" + 60 * 60 * 24)
                            .compose(RxSchedulersHelper.schedulerTransformer())
                            .compose(RxResultHelper.resultTransformer())
                            .compose(bindToLifecycle());
                })
                .subscribe(discoverEntity -> {
                    showBanners(discoverEntity.getBanners());
                    showVolTypes(discoverEntity.getTags());
                    showTopics(discoverEntity.getTopics());
                    // The status view is hidden only after all three sections have been filled
                    // from a result.
                    statusView.hide();
                }, throwable -> {
                    // This runs only when the cache-only retry also fails. The swRefresh check
                    // guards the view calls, so the error state is shown only while the bound
                    // views exist.
                    showError(throwable);
                    if (swRefresh != null) {
                        swRefresh.setRefreshing(false);
                        statusView.showError();
                    }
                }, () -> {
                    if (swRefresh != null) {
                        swRefresh.setRefreshing(false);
                    }
                });
    }

    private void showVolTypes(List<Tag> tags) {
        if (tags == null || tags.isEmpty()) {
            llVolType.setVisibility(View.GONE);
        } else {
            // The tag adapter is reused; each fetch replaces its tags instead of creating a new
            // adapter.
            volTypeAdapter.setTags(tags, false);
            llVolType.setVisibility(View.VISIBLE);
        }
    }


    private void showTopics(DiscoverEntity.TopicsEntity topicsEntity) {
        if (topicsEntity == null || topicsEntity.getData() == null || topicsEntity.getData().isEmpty()) {
            lvpVol.setVisibility(View.GONE);
        } else {
            // The pager adapter and its page-change listener are set up together on the first
            // non-empty result; later results only replace the items.
            if (topicsPagerAdapter == null) {
                topicsPagerAdapter = new LuooViewPagerAdapter<>(getActivity(), topicsEntity.getData(),
                        R.layout.discover_viewpager_item, true, new OnViewPagerClickListener<DiscoverEntity.TopicsEntity.DataEntity>() {
                    @Override
                    public void onViewPagerClick(DiscoverEntity.TopicsEntity.DataEntity dataEntity) {
                        SpecialTopicDetailActivity.start(DiscoverFragment.this.getActivity(), dataEntity.getId(), "vol");
                    }
                });
                // onLoadMore opens the full topic list when it receives a topic item; the null
                // check is covered by instanceof, which is false for null.
                lvpVol.setPageChangeListener(new LuooViewPagerOnPageChangeListener(lvpVol, topicsPagerAdapter, new WeakHandler()) {
                    @Override
                    public void onLoadMore(Object o) {
                        if (o != null && o instanceof DiscoverEntity.TopicsEntity.DataEntity) {
                            TopicsActivity.start(DiscoverFragment.this.getActivity(), "vol");
                        }
                    }
                });
                lvpVol.setAdapter(topicsPagerAdapter);
            } else {
                topicsPagerAdapter.setItems(topicsEntity.getData());
            }
            lvpVol.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void scrollToTopAndRefresh() {
        // Scrolls to the content's top padding rather than to 0, so the first section lines up
        // where the layout places it; it is then refreshed in the background.
        nsvContent.smoothScrollTo(0, nsvContent.getPaddingTop());
        registerPlayerReceiver();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the call from onCreateView because a started fragment may reuse an already
        // created view.
        attachSinWaveView(waveView);
    }
}
