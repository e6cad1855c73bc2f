/*
 * Lists the songs the user has bought, page by page. setupViews wires the views, and
 * pull-to-refresh, load-more and the status view's retry button all call loadPage. loadPage
 * fetches orders with the filter in filterType and the cursor in currentPage. Each successful
 * response flattens the orders' songs into songItems, marks them as purchased and appends them to
 * the adapter, then moves the cursor fields forward from the response's pager. A download listener
 * redraws the list when a download is removed and is unregistered in onDestroy.
 */
package net.zendebex.LuooFM.activity.musician;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.adapter.SongListAdapter;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.downloadmanager.DownloadListener;
import net.zendebex.LuooFM.downloadmanager.DownloadTask;
import net.zendebex.LuooFM.entity.OrdersEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.enums.FilterType;
import net.zendebex.LuooFM.listener.OnSongItemListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.UltimateRecyclerViewUtils;
import net.zendebex.LuooFM.widget.StatusView;

import rx.functions.Action0;
import rx.functions.Action1;

public class PurchasedActivity extends BaseActivity {
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.rv_content_main)
    CustomUltimateRecyclerview recyclerView;
    @BindView(R.id.Linear_above_toHome)
    LinearLayout LinearAboveToHome;
    @BindView(R.id.tv_above_title)
    TextView tvAboveTitle;

    SongListAdapter adapter;

    /**
     * Page size sent to the server, and also the threshold that decides whether load-more stays
     * on.
     */
    int pageSize = Configs.pageLimit;
    /**
     * Cursor passed to getOrders. It starts null, which is how loadPage recognises the first page.
     */
    String currentPage;
    /**
     * Set from the pager's since cursor. loadPage reads it only to choose between the error view
     * and hiding the status view.
     */
    String nextPage;

    @FilterType
    private String filterType = "success";

    /**
     * Buffer for one response's songs. It is cleared at the start of each successful response and
     * then handed to the adapter.
     */
    List<SongItem> songItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        LinearAboveToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        statusView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
        tvAboveTitle.setVisibility(View.VISIBLE);
        tvAboveTitle.setText(R.string.mine_my_order);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SongListAdapter(this, new OnSongItemListener() {
            @Override
            public void onSongItem(SongItem songItem) {
                MusicPlayer.addSong(songItem);
            }
        }, "buy");
        recyclerView.setAdapter(adapter);
        recyclerView.setCustomSwipeToRefresh();
        UltimateRecyclerViewUtils.setLoadMoreLoadingView(this, recyclerView);
        // Load-more stays off until a page arrives with at least pageSize orders.
        recyclerView.disableLoadmore();
        recyclerView.mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage();
            }
        });
        // autoRefresh fires onRefreshBegin, so the first page loads as soon as the screen is set
        // up.
        recyclerView.mPtrFrameLayout.autoRefresh(true);

        // keep the last items above the play bar
        recyclerView.mRecyclerView.setPadding(0, 0, 0,
                getResources().getDimensionPixelSize(R.dimen.play_bar_height));
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loadPage();
            }
        });

        // The listener is registered against this activity, and onDestroy unregisters it by the
        // same reference.
        getDownloadManager().registerListener(this, new DownloadListener() {
            @Override
            public void onRemoved(DownloadTask task) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loads the next page of purchased orders, starting at the current cursor.
     */
    final void loadPage() {
        statusView.showLoading();
        getApiService().getOrders(filterType, pageSize, null, currentPage)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Action1<OrdersEntity>() {
                    @Override
                    public void call(OrdersEntity entity) {
                        if (entity != null && entity.getCode() == 0) {
                            // count is the number of orders, not songs: a page of two orders
                            // holding five songs in total gives count 2.
                            int count = entity.getOrderItems().size();
                            songItems.clear();

                            for (OrdersEntity.OrderItem item : entity.getOrderItems()) {
                                List<SongItem> items = item.getSongs();
                                // Orders with a null or empty song list add nothing.
                                if (items != null && items.isEmpty() == false)  {
                                    for (SongItem songItem : items) {
                                        // Each song is stamped with app id 19 and flagged as
                                        // purchased before it reaches the adapter.
                                        songItem.setAppId(19);
                                        songItem.setPurchased(true);
                                    }
                                    songItems.addAll(items);
                                }
                            }

                            // The empty view appears only for the first page (currentPage still
                            // null) with zero orders. A later page with no orders just appends an
                            // empty list.
                            if (currentPage == null && count == 0) {
                                recyclerView.showEmptyView();
                            } else {
                                adapter.appendSongs(songItems);
                            }

                            // With pageSize 10, a page of 10 orders re-enables load-more and a
                            // page of 7 turns it off, since a short page is taken as the last.
                            if (count < pageSize) {
                                recyclerView.disableLoadmore();
                            } else {
                                recyclerView.reenableLoadmore();
                            }
                            // The cursors advance only after the rows are shown. The next loadPage
                            // sends the max cursor as currentPage.
                            Pager pager = entity.getPager();
                            nextPage = pager.getSinceCursor();
                            currentPage = pager.getMaxCursor();
                        } else {
                            // A null entity or a non-zero code shows a toast and the empty view,
                            // whether or not earlier pages are loaded.
                            adapter.appendSongs(new ArrayList<SongItem>());
                            showToastRes(R.string.music_not_exist);
                            recyclerView.showEmptyView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error view appears only while nextPage is still empty. Otherwise the
                        // loaded rows stay, the status view is hidden and handleError runs.
                        if (TextUtils.isEmpty(nextPage)) {
                            statusView.showError();
                        } else {
                            statusView.hide();
                        }
                        // The pull-to-refresh indicator is stopped on failure too, otherwise it
                        // would keep spinning.
                        recyclerView.mPtrFrameLayout.refreshComplete();
                        handleError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        statusView.hide();
                        recyclerView.mPtrFrameLayout.refreshComplete();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the download listener so that removals no longer redraw the adapter after
        // the screen is gone.
        getDownloadManager().unregisterListener(this);
    }
}
