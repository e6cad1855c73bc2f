/*
 * Shows the current user's favorited essays in an XListView, fetched page by page from the API
 * service with a pair of cursors. The first load waits until BaseFavFragment reports first
 * visibility and calls registerPlayerReceiver, which runs fetchData(true); the list's load-more
 * callback runs fetchData(false) with the stored cursors. Each page is appended to MyAdapter, and
 * the StatusView shows an empty or error state or is hidden. Cover images share one tag, so they
 * pause while the list flings and are cancelled on destroy. The root view is inflated once and
 * reused across onCreateView calls.
 */
package net.zendebex.LuooFM.fragment.user.fav;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.essay.EssayDetailsActivity;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.EssayItemEntity;
import net.zendebex.LuooFM.entity.MyFavoritesBaseEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Deprecated
public class MyFavEssayFragment extends BaseFavFragment
        implements View.OnClickListener, XListView.IXListViewListener {

    StatusView statusView;
    private View rootView;
    private long favId;
    private List<EssayItemEntity> essayList = new ArrayList<>();
    private int page = 1;
    MyAdapter adapter;
    public Activity activity;
    /**
     * Groups every cover image load of this fragment, so pause, resume and cancel act on all of
     * them together.
     */
    private final String tag = "MyFavEssayFragment";

    /**
     * Both cursors are null until a page with a pager arrives, and fetchData(true) resets them to
     * null; the error handler reads prevCursor to tell a first-page failure from a later one.
     */
    String prevCursor = null;
    String nextCursor = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        adapter = new MyAdapter();
        favId = getCurrentUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        super.onCreateView(inflater, container, savedState);
        // Inflation and view wiring happen only on the first call; later calls reuse the cached
        // root, which must first be detached from its old parent because a view can have only one
        // parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_fav_essay, container,
                    false);

            this.isPlayerReady();
        }
        else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Finds the status view and list, turns pull-up loading on and pull-down refresh off, attaches
     * the adapter, and installs the click, scroll and retry listeners; it needs rootView already
     * inflated.
     */
    private void isPlayerReady() {
        statusView = (StatusView) rootView.findViewById(R.id.statusView);

        listView = (XListView) rootView.findViewById(R.id.essay_list);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        adapter.addItems(essayList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position 0 is the list header
            if (position == 0)
                return;

            // Adapter positions are one behind list positions because of the header, e.g. a tap on
            // list position 3 opens the essay at adapter index 2.
            EssayItemEntity essayItemEntity = (EssayItemEntity) adapter.getItem(position - 1);
            EssayDetailsActivity.launch(activity, essayItemEntity.getId());
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image loading keeps running while idle or while a finger drags the list, and
                // pauses only in the remaining fling state, so a fast scroll does not start loads
                // for rows that pass by.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    ImageLoaderUtils.getLoader().resumeTag((Object) tag);
                }
                else {
                    ImageLoaderUtils.getLoader().pauseTag(tag);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

            }
        });
        // The StatusView retry button reloads from the first page.
        statusView.setOnButtonClickListener(view -> fetchData(true));
    }

    @Override
    void registerPlayerReceiver() {
        fetchData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The refresh button loads the next page through onLoadMore rather than restarting
            // from the first page.
            case R.id.bn_refresh:
                onLoadMore();
                break;
        }
    }

    @Override
    public void onRefresh() {
        fetchData(true);
    }

    @Override
    public void onLoadMore() {
        fetchData(false);
    }

    /**
     * A refresh clears both cursors before the request, so the API is asked for the first page; a
     * load-more sends the cursors left by the previous page.
     */
    private void fetchData(boolean isRefresh) {
        if (isRefresh) {
            prevCursor = null;
            nextCursor = null;
        }

        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // callbacks below can update views.
        getApiService().getEssayFavorites(Configs.pageLimit, prevCursor, nextCursor)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(RxResultHelper.resultTransformer()).subscribe(o -> {
                    MyFavoritesBaseEntity entity = (MyFavoritesBaseEntity) o;
                    List<EssayItemEntity> list = entity.getList();
                    // A null list skips all list handling and only hides the status view.
                    if (list != null) {

                        // 第一页没有数据，显示无数据页面
                        if (isRefresh && list.isEmpty()) {
                            listView.setPullLoadEnable(true);
                            statusView.showEmpty();
                            return;
                        }

                        adapter.addItems(list);
                        // The pager's since cursor becomes prevCursor and its max cursor becomes
                        // nextCursor; e.g. a page whose max cursor is empty turns pull-up loading
                        // off, marking it as the last page.
                        Pager pager = entity.getPager();
                        if (pager != null) {
                            prevCursor = pager.getSinceCursor();
                            nextCursor = pager.getMaxCursor();
                            if (nextCursor == null || TextUtils.isEmpty(nextCursor)) {
                                listView.setPullLoadEnable(false);
                            }
                        }
                        else {
                            // A page without a pager is treated as the last one.
                            listView.setPullLoadEnable(false);
                        }
                    }

                    statusView.hide();
                }, o -> {
                    //第一页出错是需要显示和隐藏 statusView
                    if (prevCursor == null) {
                        statusView.showError();
                    }

                }, () -> {
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any cover loads still pending for this fragment's tag.
        ImageLoaderUtils.getLoader().cancelTag((Object) tag);
    }

    /**
     * Append-only adapter for essay rows, indexed without the list header; its item id is simply
     * the position.
     */
    class MyAdapter extends BaseAdapter {

        List<EssayItemEntity> items = new ArrayList<>();

        public MyAdapter() {

        }

        /**
         * A null list is ignored; otherwise the items are appended without filtering duplicates
         * and the list is told to redraw.
         */
        public void addItems(List<EssayItemEntity> list) {
            if (list == null) {
                return;
            }

            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final EssayItemEntity entity = this.items.get(position);

            ViewHolder viewHolder;
            // New rows are inflated and their child views cached in the row's tag; recycled rows
            // reuse that cache instead of searching the layout again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.my_fav_essay_item, null);
                viewHolder.cover = (ImageView) convertView.findViewById(R.id.my_essay_cover);
                // The cover's size comes from the TYPE_140 layout type and is set once, when the
                // row view is created.
                viewHolder.cover.setLayoutParams(
                    ViewParamUtils.applyLayoutType(activity, viewHolder.cover, "TYPE_140"));
                viewHolder.name = (TextView) convertView.findViewById(R.id.my_essay_name);
                viewHolder.detail = (TextView) convertView.findViewById(R.id.my_essay_detail);

                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Loaded under the fragment tag so the scroll listener and onDestroy can pause or
            // cancel it.
            ImageLoaderUtils.getLoader().displayImage(entity.getCover().getUrl(), viewHolder.cover, tag);
            viewHolder.name.setText(entity.getTitle());
            viewHolder.detail.setText(entity.getSummary());
            return convertView;
        }
    }

    /**
     * Caches a row's cover, title and summary views between getView calls.
     */
    static class ViewHolder {

        private ImageView cover;
        private TextView name;
        private TextView detail;
    }
}
