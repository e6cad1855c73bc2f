/*
 * Shows the current user's favorited events in an XCustomUltimateRecyclerView backed by
 * EventAdapter, fetched page by page from the API service. The first load waits until
 * BaseFavFragment reports first visibility and calls registerPlayerReceiver, which runs
 * fetchData(true); reaching the load-more footer runs fetchData(false). A refresh replaces the
 * adapter's items and a load-more appends them, while the returned pager decides whether load-more
 * stays enabled. Images tagged eventList pause during any scroll and are cancelled on destroy. The
 * root view is inflated once and reused across onCreateView calls.
 */
package net.zendebex.LuooFM.fragment.user.fav;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.adapter.EventAdapter;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.MyFavoritesBaseEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.listener.OnSelectRemoveListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Deprecated
public class MyFavEventFragment extends BaseFavFragment implements View.OnClickListener {
    public Activity activity;
    private long favId;
    private View rootView;
    StatusView statusView;

    XCustomUltimateRecyclerView recyclerView;

    String prevCursor = null;
    String nextCursor = null;

    EventAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        favId = getCurrentUserId();
        // Both select and remove callbacks are empty, so those adapter events have no effect here.
        adapter = new EventAdapter(activity, new OnSelectRemoveListener() {
            @Override
            public void onSelect(int position, Object o) {
            }

            @Override
            public void onRemove(int position, Object o) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        super.onCreateView(inflater, container, savedState);
        // Wiring happens only with a freshly inflated root; a reused root is detached from its old
        // parent first, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_fav_event, container, false);
            isPlayerReady();
        }
        else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Sets up the status view retry, the recycler with its loading footer, a vertical layout, the
     * adapter, load-more and scroll listeners; it needs rootView already inflated.
     */
    private void isPlayerReady() {

        statusView = (StatusView) rootView.findViewById(R.id.statusView);

        recyclerView = (XCustomUltimateRecyclerView) rootView.findViewById(R.id.rv_content_main);
        recyclerView.setLoadMoreView(
                LayoutInflater.from(activity).inflate(R.layout.button_rotate_loading, recyclerView, false));

        statusView.setOnButtonClickListener(view -> fetchData(true));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Load-more starts enabled; fetchData later disables it when the pager carries no further
        // cursor.
        recyclerView.reenableLoadmore();
        recyclerView.enableDefaultSwipeRefresh(false);

        recyclerView.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> fetchData(false));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Unlike the essay list, loads pause in every non-idle state, including finger
                // drags, and resume only when scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoaderUtils.getLoader().resumeTag((Object) "eventList");
                }
                else {
                    ImageLoaderUtils.getLoader().pauseTag("eventList");
                }
            }
        });
        statusView.setOnButtonClickListener(view -> fetchData(true));
    }

    /**
     * A refresh clears both cursors so the request starts from the first page; a load-more reuses
     * them.
     */
    public void fetchData(boolean isRefresh) {
        if (isRefresh) {
            prevCursor = null;
            nextCursor = null;
        }

        // The second cursor argument is always null and prevCursor goes third; prevCursor holds
        // the max cursor of the previous page, so each load-more sends back what the last response
        // returned.
        getApiService().getEventFavorites(Configs.pageLimit, null, prevCursor)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(RxResultHelper.resultTransformer()).subscribe(o -> {
                MyFavoritesBaseEntity entity = (MyFavoritesBaseEntity) o;
                List list = entity.getList();
                // An empty or null page shows the empty view only on a refresh; on a load-more it
                // just returns, leaving the loaded rows, the load-more state and the status view
                // unchanged.
                if (list == null || list.size() == 0) {

                    if (isRefresh) {
                        statusView.showEmpty();
                    }

                    return;
                }


                // Replacing on refresh keeps a repeated first-page load from duplicating rows,
                // while load-more pages are appended.
                if (isRefresh) {
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }
                Pager pager = entity.getPager();
                if (pager != null) {
                    // Cursors are stored swapped relative to the essay list: the max cursor goes
                    // to prevCursor, which drives both the next request and the load-more switch;
                    // e.g. an empty max cursor disables load-more, any other value re-enables it.
                    nextCursor = pager.getSinceCursor();
                    prevCursor = pager.getMaxCursor();

                    if (prevCursor == null || TextUtils.isEmpty(prevCursor)) {
                        recyclerView.disableLoadmore();
                    }
                    else {
                        recyclerView.reenableLoadmore();
                    }
                }
                else {
                    // A page without a pager is treated as the last one.
                    recyclerView.disableLoadmore();
                }
                statusView.hide();
            }, throwable -> {
                showError(throwable);
                // nextCursor is null when no page with a since cursor has arrived since the last
                // reset, so only such failures replace the list with the error view.
                if (nextCursor == null) {
                    statusView.showError();
                }

            }, () -> {
            });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bn_refresh:
                // The refresh button restarts from the first page, replacing the current rows.
                fetchData(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any image loads still pending under the eventList tag.
        ImageLoaderUtils.getLoader().cancelTag((Object) "eventList");
    }

    @Override
    void registerPlayerReceiver() {
        fetchData(true);
    }
}
