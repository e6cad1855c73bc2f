/*
 * Shows the user's reminds in a pull-to-refresh list, with a header of three shortcuts, and loads
 * them page by page with cursors. loadData is the single fetch path. First display,
 * pull-to-refresh and the status button call it with true to restart, and load-more calls it with
 * false to append. nextCursor is shared between calls and holds where the next page begins. Header
 * taps post a ChangeFragmentEvent on the default EventBus instead of navigating themselves.
 */
package net.zendebex.LuooFM.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.adapter.RemindAdapter;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.RemindItem;
import net.zendebex.LuooFM.event.ChangeFragmentEvent;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.UltimateRecyclerViewUtils;
import net.zendebex.LuooFM.widget.StatusView;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the reminds (comments and votes on the user's content) page by page with cursors.
 */
public class MsgRemindFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    CustomUltimateRecyclerview rvList;
    @BindView(R.id.statusView)
    StatusView statusView;

    RemindAdapter adapter;
    /**
     * Cursor of the next page. It is null before the first load and again at the start of each
     * refresh, and the error handler tests it.
     */
    String nextCursor;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and loaded only once; later calls detach the same rootView
        // from its old parent and return it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_msg_remind, container, false);
            ButterKnife.bind(this, rootView);
            initView();
            loadData(true);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        rvList.setCustomSwipeToRefresh();
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        UltimateRecyclerViewUtils.setupCustomRecyclerView(getActivity(), rvList);
        rvList.mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
        rvList.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> loadData(false));
        statusView.setOnButtonClickListener(v -> {
            // Shows the loading state before retrying, so the error view goes away at once.
            statusView.showLoading();
            loadData(true);
        });
        // The header opens the mail, the notices and the new fans through MessageActivity.showFragment.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.msg_remind_header, rvList.mRecyclerView, false);
        header.findViewById(R.id.tv_msg_chat).setOnClickListener(v -> EventBus.getDefault().post(new ChangeFragmentEvent("activity_chat")));
        header.findViewById(R.id.tv_msg_notice).setOnClickListener(v -> EventBus.getDefault().post(new ChangeFragmentEvent("notice")));
        header.findViewById(R.id.tv_msg_fans).setOnClickListener(v -> EventBus.getDefault().post(new ChangeFragmentEvent("follow")));
        rvList.setNormalHeader(header);
        adapter = new RemindAdapter(getActivity(), null);
        rvList.setAdapter(adapter);
        // setAdapter turns load-more on; with no items its row would take the header's place.
        rvList.disableLoadmore();
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh clears the cursor, so the request starts from the first page and its
            // result replaces the list.
            nextCursor = null;
        }
        // Requests Configs.pageLimit reminds after nextCursor. The first argument is the
        // cache-control value "public,max-age=0", under which any stored copy is stale at once.
        getApiService().getReminds("public,max-age=0", null, Configs.pageLimit, null, nextCursor)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    // Stops the pull-to-refresh animation whether or not the page has data.
                    rvList.mPtrFrameLayout.refreshComplete();
                    // An empty page ends paging. On a refresh it also clears the old items and
                    // shows the empty state; on load-more the items already shown stay and
                    // nextCursor is left as it was.
                    if (result.getItems() == null || result.getItems().isEmpty()) {
                        if (isRefresh) {
                            adapter.setItems(new ArrayList<RemindItem>());
                            statusView.showEmpty();
                        }
                        rvList.disableLoadmore();
                        return;
                    }
                    if (isRefresh) {
                        adapter.setItems(result.getItems());
                    } else {
                        adapter.addItems(result.getItems());
                    }
                    Pager pager = result.getPager();
                    // A missing pager or an empty cursor means no further page, so load-more is
                    // turned off; otherwise it is turned back on.
                    nextCursor = pager == null ? null : pager.getMaxCursor();
                    if (TextUtils.isEmpty(nextCursor)) {
                        rvList.disableLoadmore();
                    } else {
                        rvList.reenableLoadmore();
                    }
                    statusView.hide();
                }, throwable -> {
                    rvList.mPtrFrameLayout.refreshComplete();
                    // A refresh clears nextCursor first, so a failed first load or refresh shows
                    // the error view. Load-more runs only while a cursor exists, so a failed
                    // load-more is only reported through showError.
                    if (nextCursor == null) {
                        statusView.showError();
                    } else {
                        showError(throwable);
                    }
                });
    }
}
