/*
 * Shows a paged list of events that the server filters by a type string and an id, fetching each
 * next page with the cursor the previous page returned. onCreateView builds the list once and
 * reuses that view on later calls. loadEvents does all the fetching; it runs on first display, on
 * load-more, on the status view's button and from onCityChanged. filterType and id choose what is
 * fetched, maxCursor says where the next page starts, and attachHeader may run before or after the
 * view exists.
 */
package net.zendebex.LuooFM.fragment.event;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.adapter.EventAdapter;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.EventCity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.enums.FilterType;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.listener.OnSelectRemoveListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ViewUtils;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

/**
 * Paged event list: all events, the events of a city ("city") or of a live house ("house"), by id.
 * Rows open the event page themselves, so the listener has nothing to do.
 */
@SuppressLint("ValidFragment")
public class EventFragment extends BaseFragment {

    XCustomUltimateRecyclerView rvContentMain;
    StatusView statusView;

    /**
     * Stays "all" when the fragment is made with the no-arg constructor and has no arguments.
     */
    @FilterType
    private String filterType = "all";
    private long id;
    /**
     * Cursor of the next page; null means the next request starts from the first page.
     */
    private String maxCursor;
    private View rootView;
    /**
     * Keeps a header given before the list existed, so onCreateView can attach it later.
     */
    private View headerView;
    EventAdapter adapter;

    public EventFragment() {
    }

    /**
     * Sets the fields directly and also copies them into the arguments bundle, which is what
     * survives recreation.
     */
    public EventFragment(@FilterType String filterType, long id) {
        this.filterType = filterType;
        this.id = id;
        Bundle args = new Bundle();
        args.putString("filterType", filterType);
        args.putLong("id", id);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates comes through the no-arg constructor, so the filter and
        // id are read back from the arguments.
        if (savedInstanceState != null && getArguments() != null) {
            filterType = getArguments().getString("filterType");
            id = getArguments().getLong("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built only on the first call. Later calls return the same rootView,
        // first detaching it from its old parent, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_site, container, false);
            rvContentMain = (XCustomUltimateRecyclerView) rootView.findViewById(R.id.rv_content_main);
            statusView = (StatusView) rootView.findViewById(R.id.statusView);
            adapter = new EventAdapter(getActivity(), new OnSelectRemoveListener() {
                @Override
                public void onSelect(int position, Object o) {
                }

                @Override
                public void onRemove(int position, Object o) {
                }
            });
            rvContentMain.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvContentMain.setAdapter(adapter);
            // Each scroll to the end fetches the page after maxCursor and appends it.
            rvContentMain.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> loadEvents(false));
            // The status view's button reloads from the first page.
            statusView.setOnButtonClickListener(v -> loadEvents(true));
            // Attaches any header that arrived through attachHeader before the list existed.
            attachHeader(headerView);
            loadEvents(true);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * Shows view above the list; kept until the list exists when that comes first.
     */
    public void attachHeader(View view) {
        headerView = view;
        // Skips a view that already has a parent, so a header that is already in the list is not
        // added a second time.
        if (view != null && rvContentMain != null && view.getParent() == null) {
            // Pads the status view by the header's height so its empty and error states start
            // below the header.
            statusView.setPadding(0, ViewUtils.getViewHeight(view), 0, 0);
            rvContentMain.setNormalHeader(view);
        }
    }

    /**
     * A null city keeps the current filter; otherwise the list shows that city's events.
     */
    public void onCityChanged(EventCity city, String code, String name) {
        if (city != null) {
            // A city id of 0 switches back to all events. For example, id 42 gives filter "city"
            // with id 42, and id 0 gives "all" with id 0.
            filterType = city.getCityId() != 0 ? "city" : "all";
            id = city.getCityId();
        }
        // Before the view exists, only the filter is stored; the first load in onCreateView then
        // uses it.
        if (isAdded() && adapter != null) {
            loadEvents(true);
        }
    }

    private void loadEvents(boolean first) {
        if (first) {
            // A first-page load drops the cursor, so the request starts from the top and its
            // result replaces the list instead of being appended.
            maxCursor = null;
        }
        // Asks for Configs.ListLoadDataCount events, passing the filter id and the current cursor
        // (null on the first page). bindToLifecycle ends the subscription with the fragment's
        // lifecycle.
        getApiService().getEvents(filterType, "common", id, Configs.ListLoadDataCount, null, maxCursor)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (first) {
                        adapter.setItems(result.getData());
                    } else {
                        adapter.addItems(result.getData());
                    }
                    Pager pager = result.getPager();
                    // A missing pager or an empty cursor marks the last page and turns load-more
                    // off; a non-empty cursor turns it back on.
                    maxCursor = pager == null ? null : pager.getMaxCursor();
                    if (TextUtils.isEmpty(maxCursor)) {
                        rvContentMain.disableLoadmore();
                    } else {
                        rvContentMain.reenableLoadmore();
                    }
                    // The empty state depends on the whole list after merging, not on this page
                    // alone.
                    if (adapter.getAdapterItemCount() == 0) {
                        statusView.showEmpty();
                    } else {
                        statusView.hide();
                    }
                }, throwable -> {
                    // The error view replaces the list only when no items are shown; if items are
                    // present they stay visible, and the error is only reported through showError.
                    if (adapter.getAdapterItemCount() == 0) {
                        statusView.showError();
                    }
                    showError(throwable);
                });
    }
}
