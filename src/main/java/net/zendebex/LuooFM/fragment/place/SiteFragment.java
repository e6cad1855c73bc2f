/*
 * Shows a paged list of live venues for one place, filtered by city, by province or by neither,
 * and opens a detail page when a row is tapped. The view is built once and kept; initView loads
 * the first page, and load-more requests later ones. loadSites picks the filter from the ids,
 * sends maxCursor as the paging cursor, and stores the cursors that the response's pager returns.
 * onCityChanged switches the place and reloads from the start, and attachHeader places a header
 * above the list.
 */
package net.zendebex.LuooFM.fragment.place;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.event.EventPlaceDetailWebActivity;
import net.zendebex.LuooFM.adapter.SiteAdapter;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.EventCity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.SiteItemEntity;
import net.zendebex.LuooFM.enums.FilterType;
import net.zendebex.LuooFM.enums.SortType;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.listener.OnDoubleClickListener;
import net.zendebex.LuooFM.listener.OnSelectRemoveListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.ViewUtils;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

import rx.Observable;

@SuppressLint("ValidFragment")
public class SiteFragment extends BaseFragment implements OnDoubleClickListener {

    /**
     * Sent with every request as the sort order; only "common" is ever set here.
     */
    @SortType
    private String sortType = "common";

    /**
     * loadSites overwrites this before each request, so the start value only holds until the first
     * load.
     */
    @FilterType
    private String filterType = "all";

    /**
     * Zero means no city is chosen; in loadSites a nonzero city takes priority over the province.
     */
    private long cityId;
    private long provinceId;
    private long categoryId;

    FragmentActivity activity;
    SiteAdapter adapter;

    /**
     * Cursors from the last response's pager; maxCursor is sent with the next request to fetch the
     * following page, and a first-page load clears both.
     */
    String sinceCursor;
    String maxCursor;

    @BindView(R.id.rv_content_main)
    XCustomUltimateRecyclerView rvContentMain;

    @BindView(R.id.statusView)
    StatusView statusView;

    private View rootView;

    private String cityName;
    private String cityCode;

    boolean firstLoad = true;

    /**
     * Number of items requested from the server per load.
     */
    private int pageSize = Configs.ListLoadDataCount;

    public SiteFragment() {
    }

    /**
     * The values are stored in fields and also copied into the arguments, so onCreate can restore
     * them when the fragment is recreated through the no-arg constructor.
     */
    public SiteFragment(String cityCode, String cityName, long provinceId, long cityId) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.provinceId = provinceId;
        this.cityId = cityId;
        Bundle args = new Bundle();
        args.putString("cityCode", cityCode);
        args.putString("cityName", cityName);
        args.putLong("provinceId", provinceId);
        args.putLong("cityId", cityId);
        setArguments(args);
    }

    /**
     * Does nothing when either the header or the list view is missing.
     */
    public void attachHeader(View view) {
        if (view == null || rvContentMain == null)
            return;

        // Passes through the shared scheduler transformer and is tied to the lifecycle, so the
        // header is set on the scheduled thread and dropped if the fragment ends first.
        Observable.just(view)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .subscribe(headerView -> {
                    // A header that already has a parent is left alone, so passing the same view
                    // twice adds it only once.
                    if (headerView.getParent() == null) {
                        if (statusView != null) {
                            // Top padding equal to the header's height keeps the empty and error
                            // messages visible below the header.
                            statusView.setPadding(0, ViewUtils.getViewHeight(headerView), 0, 0);
                        }
                        rvContentMain.setNormalHeader(headerView);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates comes through the no-arg constructor, so the place is
        // read back from the arguments.
        if (savedInstanceState != null && getArguments() != null) {
            cityCode = getArguments().getString("cityCode");
            cityName = getArguments().getString("cityName");
            provinceId = getArguments().getLong("provinceId");
            cityId = getArguments().getLong("cityId");
        }

        activity = getActivity();

        // Tapping a row opens the place detail page for that item's id; remove does nothing.
        adapter = new SiteAdapter(activity, new OnSelectRemoveListener() {
            @Override
            public void onSelect(int position, Object item) {
                EventPlaceDetailWebActivity.start(activity, ((SiteItemEntity) item).getId(), 12);
            }

            @Override
            public void onRemove(int position, Object item) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives view destruction, so inflating and initView run only once and later
        // calls reuse the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_site, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            // The kept view is detached from its old parent first, because a view can have only
            // one parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView released the bindings, so the kept view is bound again.
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    private void initView() {
        // The retry button reloads from the first page.
        statusView.setOnButtonClickListener(v -> loadSites(true));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContentMain.setLayoutManager(layoutManager);
        rvContentMain.setAdapter(adapter);

        // Footer view shown while a further page is loading.
        View moreView = LayoutInflater.from(getActivity()).inflate(R.layout.button_rotate_loading, rvContentMain, false);
        rvContentMain.reenableLoadmore(moreView);
        rvContentMain.setCustomSwipeToRefresh();
        // Pull-to-refresh is switched off, so the list only grows through load-more.
        rvContentMain.enableDefaultSwipeRefresh(false);
        // The first page loads right away; load-more pages on from maxCursor.
        rvContentMain.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> {
            loadSites(firstLoad);
            firstLoad = false;
        });
        loadSites(true);
        firstLoad = false;
    }

    /**
     * When loadFirst is true, loading restarts at the first page and the results replace the
     * items; when false, the next page after maxCursor is appended.
     */
    public void loadSites(boolean loadFirst) {
        if (loadFirst) {
            sinceCursor = null;
            maxCursor = null;
        }

        // Example: cityId 0 and provinceId 7 give the filter "province" with categoryId 7; any
        // nonzero cityId wins over the province.
        if (cityId != 0) {
            filterType = "city";
            categoryId = cityId;
        } else if (provinceId != 0) {
            filterType = "province";
            categoryId = provinceId;
        } else {
            filterType = "all";
        }

        // Only maxCursor is sent for paging; the since-cursor argument is always null here.
        getApiService().getLivehouses(filterType, sortType, categoryId, pageSize, cityName, cityCode, null, maxCursor)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(siteInfoListEntity -> {
                    // A null response or an empty data list goes to the else branch below.
                    if (siteInfoListEntity != null && siteInfoListEntity.getData() != null && siteInfoListEntity.getData().size() != 0) {
                        statusView.hide();
                        List<SiteItemEntity> siteItemEntities = siteInfoListEntity.getData();

                        if (loadFirst) {
                            adapter.setItems(siteItemEntities);

                            if (siteItemEntities.size() < 1) {
                                statusView.showEmpty();
                                rvContentMain.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_SCROLL);
                            } else {
                                // After the items are replaced, the list scrolls back to the top.
                                rvContentMain.scrollVerticallyToPosition(0);
                            }
                        } else {
                            adapter.addItems(siteItemEntities);
                        }

                        // Load-more stays on only while the pager returns a non-empty maxCursor;
                        // for example, a pager with maxCursor "" or no pager at all ends paging.
                        Pager pager = siteInfoListEntity.getPager();
                        if (pager != null) {
                            sinceCursor = pager.getSinceCursor();
                            maxCursor = pager.getMaxCursor();

                            if (maxCursor == null || TextUtils.isEmpty(maxCursor)) {
                                rvContentMain.disableLoadmore();
                            }
                        } else {
                            rvContentMain.disableLoadmore();
                        }
                    } else {
                        // A first load clears maxCursor, so an empty first page shows the empty
                        // view, while an empty later page just ends load-more.
                        if (loadFirst && maxCursor == null) {
                            statusView.showEmpty();
                        } else if (!loadFirst) {
                            rvContentMain.disableLoadmore();
                        }
                    }
                }, throwable -> {
                    // The error view replaces the list only when nothing is shown yet; with items
                    // already loaded the list stays and only the toast appears.
                    if (adapter != null && adapter.getAdapterItemCount() == 0) {
                        statusView.showError();
                    }

                    Utils.showToast(activity, R.string.toast_loading_fail);
                });
    }

    /**
     * A null city keeps the previous ids. The list loads again from the first page, with
     * load-more re-enabled for a list that had reached its end.
     */
    public void onCityChanged(EventCity city, String code, String name) {
        // Calls are ignored while the fragment is not attached.
        if (isAdded()) {
            cityCode = code;
            cityName = name;

            if (city != null) {
                provinceId = city.getProvinceId();
                cityId = city.getCityId();
            }

            if (adapter != null) {
                // Clearing the items and setting the adapter again resets the list before the
                // first page is reloaded.
                adapter.setItems(new ArrayList<SiteItemEntity>());
                rvContentMain.reenableLoadmore();
                rvContentMain.setAdapter(adapter);
                loadSites(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
