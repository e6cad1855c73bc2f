/*
 * Lists the user's favourite sites in a pull-to-load XListView, fetching them page by page from
 * the API with a cursor. onCreate makes the adapter, and onCreateView inflates the layout once.
 * isPlayerReady then wires the list, item clicks, image pausing while scrolling, the cached
 * location and the status view's retry button. registerPlayerReceiver, onRefresh and retry call
 * loadData(true), which restarts from the first page; onLoadMore and the bn_refresh click call
 * loadData(false), which asks for the page after pageCursor. loadData's callbacks update the
 * adapter, the cursors, pull-to-load and the status view.
 */
package net.zendebex.LuooFM.fragment.user.fav;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.event.EventPlaceDetailWebActivity;
import net.zendebex.LuooFM.adapter.NewSiteAdapter;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.MyFavoritesBaseEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.SiteItemEntity;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收藏的场地，没有编辑状态
 * 设置了footerview，判断加载完成
 */
@Deprecated
public class MyFavSiteFragment extends BaseFavFragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls so the inflated list and its listeners are reused rather than
     * built again.
     */
    private View rootView;

    public Activity activity;
    NewSiteAdapter adapter;
    StatusView statusView;

    private String latitude, longitude;

    private int page = 1;
    /**
     * pageCursor is the cursor sent with the next request, with null meaning the first page, and
     * it takes each page's max cursor. nextCursor takes each page's since cursor and is read only
     * by the error handler.
     */
    String pageCursor = null, nextCursor = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        adapter = new NewSiteAdapter(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first call inflates and wires the views; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_fav_site, container, false);
            isPlayerReady();
        } else {
            // A reused view may still sit in its previous container, and Android rejects adding a
            // view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    private void isPlayerReady() {
        statusView = (StatusView) rootView.findViewById(R.id.statusView);

        listView = (XListView) rootView.findViewById(R.id.site_list);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Click positions run one ahead of adapter items, so position 1 opens adapter item 0.
            SiteItemEntity siteItemEntity = (SiteItemEntity) adapter.getItem(position - 1);
            EventPlaceDetailWebActivity.start(activity, siteItemEntity.getId(), 12);
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle and touch scroll resume the "siteList" tag; any other state, such as a
                // fling, pauses it.
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        ImageLoaderUtils.getLoader().resumeTag((Object) "siteList");
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        ImageLoaderUtils.getLoader().resumeTag((Object) "siteList");
                        break;
                    default:
                        ImageLoaderUtils.getLoader().pauseTag("siteList");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Location is read from the cache once here, and every later request sends these same
        // values.
        ACache aCache = ACache.get(activity);
        latitude = aCache.getAsString("LOCATION_LATITUDE");
        longitude = aCache.getAsString("LOCATION_LONGITUDE");
        // Retry restarts from the first page.
        statusView.setOnButtonClickListener(v -> loadData(true));
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    private void loadData(boolean isRefresh) {
        // Clearing the cursor makes the request fetch the first page; a load more keeps the cursor
        // left by the last page.
        if (isRefresh)
            pageCursor = null;
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // may touch the list and the status view.
        getApiService().getSiteFavorites(Configs.pageLimit, latitude, longitude, null, pageCursor)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(nbaBase -> {
                    MyFavoritesBaseEntity baseEntity = (MyFavoritesBaseEntity) nbaBase;
                    List sites = baseEntity.getList();
                    // A refresh replaces the rows already shown and turns pull-to-load back on.
                    if (isRefresh) {
                        // A fresh adapter drops every row from earlier pages before this page is
                        // added.
                        adapter = new NewSiteAdapter(activity);
                        listView.setAdapter(adapter);
                        listView.setPullLoadEnable(true);
                    }
                    // An empty page changes nothing on load more; only a refresh shows the status
                    // view's empty state.
                    if (sites != null && sites.size() != 0) {
                        adapter.addSites(sites);
                        // Each non-empty page moves the cursors forward. For example, a non-empty
                        // max cursor becomes the next request's cursor, while an empty max cursor,
                        // or no pager at all, marks this as the last page and turns pull-to-load
                        // off.
                        Pager pager = baseEntity.getPager();
                        if (pager != null) {
                            nextCursor = pager.getSinceCursor();
                            pageCursor = pager.getMaxCursor();
                            if (pageCursor == null || TextUtils.isEmpty(pageCursor))
                                listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        statusView.hide();
                    } else if (isRefresh)
                        statusView.showEmpty();
                }, throwable -> {
                    showError(throwable);
                    // nextCursor stays null until some page with a pager arrives, so the status
                    // view's error state shows only when nothing has loaded yet.
                    if (nextCursor == null)
                        statusView.showError();
                }, () -> {
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_refresh:
                // This click continues with the next page rather than restarting.
                onLoadMore();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    void registerPlayerReceiver() {
        // Starts the first load, from the first page.
        loadData(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads from the first page once the base class's onRefresh has run.
        loadData(true);
    }
}
