/*
 * Shows the user's notices in a pull-to-refresh list that loads more pages as it scrolls, and
 * records which notices the user taps so they can be reported as read when the view is torn down.
 * onCreateView builds the view once and keeps it, initView wires refresh, retry and load-more to
 * loadData, and loadData fetches a page (falling back to the cached response) and then fills or
 * extends the adapter and stores the pager cursor. Taps go through markItemRead into
 * unreadNoticeIds. onDestroyView calls markNoticesRead, which lowers the cached unread count,
 * posts an event and sends the joined ids to the server.
 */
package net.zendebex.LuooFM.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.adapter.NoticeAdapter;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.event.MsgUnReadEvent;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.UltimateRecyclerViewUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.StatusView;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

public class MsgNoticeFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    CustomUltimateRecyclerview rvList;
    @BindView(R.id.statusView)
    StatusView statusView;

    NoticeAdapter adapter;
    /**
     * nextPage holds the pager's max cursor and is sent as the page parameter; null asks for the
     * first page, and a refresh resets it.
     */
    String nextPage, prevPage;
    /**
     * Set on refresh from the date, not the id, of the first notice already shown, and sent with
     * every request.
     */
    String lastNoticeId;

    Activity activity;

    private View rootView;

    /**
     * Ids of tapped notices; the list is cleared only after updateNotice succeeds.
     */
    List<Long> unreadNoticeIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and loaded only once. Later calls detach the kept view from
        // its old parent, because a view that still has a parent cannot be added to the new
        // container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.msg_fragment, container, false);
            ButterKnife.bind(this, rootView);

            initView();
            loadData(true);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        // Bottom padding the height of the play bar, with clipToPadding off, lets the last item
        // scroll clear of the play bar.
        rvList.mRecyclerView.setPadding(0, 0, 0, activity.getResources().getDimensionPixelSize(R.dimen.play_bar_height));
        rvList.mRecyclerView.setClipToPadding(false);

        rvList.setLayoutManager(manager);
        rvList.setCustomSwipeToRefresh();

        UltimateRecyclerViewUtils.setupCustomRecyclerView(getActivity(), rvList);
        rvList.mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
        // Refresh is driven by the PtrFrameLayout handler set above, so the default swipe refresh
        // is turned off.
        rvList.enableDefaultSwipeRefresh(false);
        statusView.setOnButtonClickListener(v -> {
            statusView.showLoading();
            loadData(true);
        });
        // Load-more passes isRefreshing false, so nextPage is kept and the new page is appended.
        rvList.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> loadData(false));
        rvList.setLayoutManager(manager);
    }

    private void loadData(boolean isRefreshing) {
        if (isRefreshing) {
            // Clearing the cursors makes the request start again from the first page.
            prevPage = nextPage = null;
            if (adapter != null && adapter.getNotices() != null && adapter.getNotices().size() > 0) {
                lastNoticeId = adapter.getNotices().get(0).getDate() + "";
            }
        }

        // max-age=0 forces the network request. The cached fallback asks for the same page and
        // accepts entries up to 86400 s (24 h) stale.
        getApiService().getNotices("public,max-age=0", lastNoticeId, Configs.pageLimit,
                null, nextPage).compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                // On failure, fall back to the cached response
                .onErrorResumeNext(throwable -> getApiService().getNotices("public, only-if-cached, max-stale=86400", lastNoticeId,
                        Configs.pageLimit, null, nextPage)
                        .compose(RxSchedulersHelper.schedulerTransformer())
                        .compose(RxResultHelper.resultTransformer()))
                .subscribe(noticeEntity -> {
                            // An empty page shows the empty view only on refresh; during load-more
                            // it just ends paging.
                            if (noticeEntity.getList() == null || noticeEntity.getList().size() == 0) {
                                if (isRefreshing) {
                                    statusView.showEmpty();
                                }
                                rvList.disableLoadmore();
                            } else {
                                if (adapter == null) {
                                    // The adapter is created on the first non-empty page, and its
                                    // item callback marks the tapped notice as read.
                                    adapter = new NoticeAdapter(activity, (v, data, position, song, songPosition) -> {
                                        long itemId = data.getId();
                                        markItemRead(itemId, position);
                                    });
                                    rvList.setAdapter(adapter);
                                }

                                if (isRefreshing) {
                                    adapter.setNotices(noticeEntity.getList());
                                    if (noticeEntity.getList().size() < 1) {
                                        rvList.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_SCROLL);
                                    } else {
                                        rvList.scrollVerticallyToPosition(0);
                                    }

                                    rvList.setRefreshing(false);
                                    rvList.mPtrFrameLayout.refreshComplete();
                                } else {
                                    adapter.appendNotices(noticeEntity.getList());
                                }

                                // The max cursor drives paging: a cursor such as "abc" becomes
                                // nextPage and keeps load-more on, while a null or empty cursor,
                                // or no pager at all, turns it off.
                                Pager moreEntity = noticeEntity.getPager();
                                if (moreEntity != null) {
                                    prevPage = moreEntity.getSinceCursor();
                                    nextPage = moreEntity.getMaxCursor();
                                    if (nextPage == null || TextUtils.isEmpty(nextPage)) {
                                        rvList.disableLoadmore();
                                    } else {
                                        rvList.reenableLoadmore();
                                    }
                                } else {
                                    rvList.disableLoadmore();
                                }

                                statusView.hide();
                            }
                        }, throwable -> {
                            rvList.mPtrFrameLayout.refreshComplete();
                            // Reached only if the cached fallback fails too. With nextPage null
                            // (first page or refresh), the error view with its retry button is
                            // shown; during load-more a toast shows the message and the list
                            // stays.
                            if (nextPage == null) {
                                statusView.showError();
                            } else {
                                Utils.showToast(activity, throwable.getMessage());
                            }
                        }
                        , () -> {
                            // Ends the pull-to-refresh animation whichever branch onNext took.
                            rvList.mPtrFrameLayout.refreshComplete();
                            // An empty list keeps the empty view shown above.
                            if (adapter != null && adapter.getAdapterItemCount() > 0) {
                                statusView.hide();
                            }
                        });

    }

    private void markItemRead(long itemId, int position2) {
        // Requires a positive id and a loaded list. A second tap on the same notice adds its id
        // again.
        if (itemId > 0 && adapter != null && adapter.getNotices() != null && adapter.getNotices().get(position2) != null) {
            adapter.getNotices().get(position2).setRead(true);
            adapter.notifyItemChanged(position2);

            if (unreadNoticeIds == null) {
                unreadNoticeIds = new ArrayList<>();
            }
            unreadNoticeIds.add(itemId);
        }
    }

    private void markNoticesRead() {
        if (unreadNoticeIds != null && unreadNoticeIds.size() > 0) {
            String itemIns = "";
            for (long id : unreadNoticeIds) {
                // Joins the ids with commas, for example [12, 34] gives "12,34".
                itemIns = TextUtils.isEmpty(itemIns) ? id + "" : itemIns + "," + id;
            }
            ACache cache = ACache.get(activity);
            int count = UserUtils.getCachedCountSum(activity, new String[]{"UN_READ_NOTICE"});
            // The cached unread count is lowered only when it is at least the number of ids, so it
            // never goes below zero; for example, count 5 with 2 ids stores "3". MsgUnReadEvent is
            // then posted for subscribers.
            if (unreadNoticeIds.size() <= count) {
                cache.put("UN_READ_NOTICE", "" + (count - unreadNoticeIds.size()));
                EventBus.getDefault().post(new MsgUnReadEvent());
            }

            if (!TextUtils.isEmpty(itemIns)) {
                // Subscribes and observes on the io scheduler. On failure the ids stay in the list
                // and are sent again on the next call.
                getApiService().updateNotice(itemIns)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .compose(RxResultHelper.resultTransformer())
                        .subscribe(responseBody -> unreadNoticeIds.clear(),
                                throwable -> showError(throwable));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Read notices are reported in one batch each time the view is destroyed.
        markNoticesRead();
    }
}
