/*
 * Shows the user's favorite volumes in a two-column grid that loads page by page and opens a
 * volume's detail screen when a cell is tapped. The inflated view is built once and reused, and
 * the first load runs only when it is built. loadData fetches one page on an io thread and handles
 * the result on the main thread. It replaces or extends the adapter's list, saves the pager's
 * cursor for the next request and switches the status view between empty, error and hidden. One
 * Subscription field tracks the request in flight, so load-more calls can't overlap and refreshes
 * or destroy can cancel it.
 */
package net.zendebex.LuooFM.fragment.user.fav;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.MyFavoritesBaseEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.VolEntity;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressLint("ValidFragment")
public class MyFavVolFragment extends BaseFragment {

    @BindView(R.id.rv_content_main)
    XCustomUltimateRecyclerView rvContentMain;
    @BindView(R.id.statusView)
    StatusView statusView;

    /**
     * Created in onCreate, so the loaded list lives as long as the fragment and outlasts view
     * re-creation.
     */
    MyAdapter adapter;

    public Activity activity;
    /**
     * Kept after the first inflate so that later onCreateView calls return the same view, with its
     * scroll state and items.
     */
    private View rootView;

    /**
     * Counts requests since the last refresh. It is incremented before each request, so the first
     * page after a refresh is page 1.
     */
    int page = 0;
    /**
     * Cursor from the last pager, sent with the next request. It is null after a refresh, and an
     * empty value turns off load-more.
     */
    String maxCursor = null;
    /**
     * Stays null until a page that carries a pager arrives. The error handler uses it to choose
     * the full-screen error state.
     */
    String sinceCursor = null;

    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        adapter = new MyAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A reused view may still be attached to the container it had before. A view can have only
        // one parent, so it must be removed before it is returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_fav_vol, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView released the bindings, so the kept view is bound again.
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    private void initViews() {
        rvContentMain.setHasFixedSize(true);
        // The span count of 2 must match the 2 passed to the spacing decoration below, or the gaps
        // won't line up with the columns.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 2);
        rvContentMain.setLayoutManager(glm);

        rvContentMain.setAdapter(adapter);
        View loadMoreView = LayoutInflater.from(activity).inflate(R.layout.button_rotate_loading, rvContentMain, false);
        rvContentMain.reenableLoadmore(loadMoreView);

        // 10dp is turned into pixels so that the gap between cells looks the same on every screen
        // density.
        int gapCol = Utils.dpToPx(activity, 10.0F);
        rvContentMain.addItemDecoration(new GridSpacingItemDecoration(2, gapCol, false));
        // With swipe refresh off, a reload comes only from the first load or the status view's
        // button.
        rvContentMain.enableDefaultSwipeRefresh(false);

        rvContentMain.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Passes false, so loadData drops this call while another request is still
                // running.
                loadData(false);
            }
        });

        statusView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
        // Runs only on the first inflate. A re-created view keeps the items already loaded and
        // fetches nothing.
        loadData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * With refresh true, any pending request is cancelled, the cursors and page counter are reset,
     * and the list is replaced. With refresh false, the next page after maxCursor is appended, and
     * the call is ignored while a request is still pending.
     */
    public void loadData(final boolean refresh) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            if (!refresh) {
                return;
            }
            subscription.unsubscribe();
        }
        if (refresh) {
            sinceCursor = null;
            maxCursor = null;
            page = 0;
        }

        // Example: a refresh sets page to 0, so this request is page 1, and two load-mores after
        // it are pages 2 and 3.
        page++;
        // The request runs on the io scheduler, and the callbacks run on the main thread, where
        // they may touch views.
        subscription = getApiService().getVolFavorites(40, null, maxCursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(new Action1<MyFavoritesBaseEntity<VolEntity>>() {
                    @Override
                    public void call(MyFavoritesBaseEntity<VolEntity> volFavEntity) {
                        List<VolEntity> data = volFavEntity.getData();
                        // A null data list counts as empty.
                        if (data == null || data.size() == 0) {
                            // An empty first page clears the list and shows the empty state. An
                            // empty later page leaves the loaded list on screen.
                            if (refresh || page == 1) {
                                adapter.replaceItems(new ArrayList<>());
                                statusView.showEmpty();
                            }
                            return;
                        }

                        // A refresh drops the old items, and a load-more adds the new page after
                        // them.
                        if (refresh) {
                            adapter.replaceItems(data);
                        } else {
                            adapter.append(data);
                        }

                        // With no pager, or a pager whose max cursor is empty, there is no next
                        // page, so the load-more footer is turned off.
                        Pager pager = volFavEntity.getPager();
                        if (pager != null) {
                            sinceCursor = pager.getSinceCursor();
                            maxCursor = pager.getMaxCursor();
                            if (TextUtils.isEmpty(maxCursor)) {
                                rvContentMain.disableLoadmore();
                            }
                        } else {
                            rvContentMain.disableLoadmore();
                        }
                        statusView.hide();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The full-screen error shows only while no page with a pager has arrived
                        // since the last refresh. A failed load-more keeps the list on screen.
                        showError(throwable);
                        if (sinceCursor == null) {
                            statusView.showError();
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // nothing to do on completion
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels the request so that its callbacks can't reach the adapter or views after the
        // fragment is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Holds the volumes in items. When the base class has a custom header, that header takes
     * adapter position 0 and moves each item down by one.
     */
    class MyAdapter extends XUltimateViewAdapter {

        List<VolEntity> items = new ArrayList<>();
        /**
         * Set by append to the size before the new batch. Example: 40 items plus a page of 40
         * gives 40.
         */
        int insertStart = 0;

        public MyAdapter() {
            super();
        }

        /**
         * Example with a header and 40 items: positions 1 to 40 map to items 0 to 39, and position
         * 0 is skipped. Without a header, positions 0 to 39 map directly, and 40 or more are
         * skipped.
         */
        public void bindHolder(VolHolder holder, final int position) {
            // skip the header slot and positions past the loaded data
            if (position >= getItemCount()
                    || (customHeaderView != null ? position > items.size() : position >= items.size())
                    || (customHeaderView != null && position <= 0)) {
                return;
            }

            final int pos = customHeaderView != null ? position - 1 : position;
            final VolEntity item = items.get(pos);
            ImageLoaderUtils.loadImage(item.getCovers().getOrigin(), holder.my_fav_iv);
            // Example: volume number 5 shows as "vol.5".
            holder.my_fav_num.setText("vol." + item.getNumber());
            holder.my_fav_name.setText(item.getTitle());

            // The listener keeps the item it was bound with, so a tap opens the detail screen for
            // that volume's id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VolDetailActivity.start(activity, item.getId());
                }
            });
        }

        public void append(List<VolEntity> volEntities) {
            if (volEntities != null) {
                insertStart = items.size();
                items.addAll(volEntities);
                notifyDataSetChanged();
            }

        }

        /**
         * A null list is ignored. An empty list clears the grid.
         */
        public void replaceItems(List<VolEntity> volEntities) {
            if (volEntities != null) {
                items.clear();
                items.addAll(volEntities);
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // Returns null, so this adapter builds no header holder here.
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return createItemHolder(parent);
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View view) {
            return wrapHolder(view);
        }

        @Override
        public long generateHeaderId(int position) {
            return -2;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so an item's id changes whenever items before it
            // move.
            return position;
        }

        @Override
        public int getAdapterItemCount() {
            // Only data items are counted here.
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((VolHolder) holder, position);
        }

        /**
         * Built with isItem false, so no views are bound and the three fields stay null. This
         * holder must never reach bindHolder.
         */
        public VolHolder wrapHolder(View view) {
            VolHolder holder = new VolHolder(view, false);
            return holder;
        }

        public VolHolder createItemHolder(ViewGroup parent) {
            // Inflated with no parent, then the cover image gets new layout params from
            // ViewParamUtils.
            View v = activity.getLayoutInflater().inflate(R.layout.my_fav_vol_item, null);
            VolHolder holder = new VolHolder(v, true);
            holder.my_fav_iv.setLayoutParams(ViewParamUtils.applyLayoutType(activity, holder.my_fav_iv, "TYPE_HALF_452"));
            return holder;
        }

    }

    /**
     * Binds its three views only when it wraps an item cell.
     */
    static class VolHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.my_fav_vol_iv)
        ImageView my_fav_iv;
        @BindView(R.id.my_fav_vol_num)
        TextView my_fav_num;
        @BindView(R.id.my_fav_vol_title)
        TextView my_fav_name;

        public VolHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
