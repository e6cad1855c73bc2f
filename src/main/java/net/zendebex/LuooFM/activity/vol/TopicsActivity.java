/*
 * Shows a vertical, paged list of topics of one of two kinds, "vol" or "essay", chosen by the
 * intent extra that start passes in. onCreate sets up the toolbar and list, then calls
 * initBottomDialog, which asks the API service for one page starting at pageCursor and hands the
 * items to TopicAdapter. Pull-to-refresh, the status view's retry button and load-more all call
 * initBottomDialog again. The first two clear pageTag and pageCursor first, so the response
 * replaces the list instead of being appended. Tapping a row opens SpecialTopicDetailActivity with
 * the item's id and the same topic type.
 */
package net.zendebex.LuooFM.activity.vol;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.trello.rxlifecycle.android.ActivityEvent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.DiscoverEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.enums.TopicType;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.UltimateRecyclerViewUtils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.RecycleViewDivider;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class TopicsActivity extends BaseActivity {
    @BindView(R.id.rv_special)
    CustomUltimateRecyclerview rvTopics;
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.activity_vol_special_list)
    RelativeLayout activityVolSpecialList;
    /**
     * Compared with each response's item count: a page shorter than this means no further pages,
     * so load-more is turned off.
     */
    int pageSize = Configs.pageLimit;
    /**
     * Picks the API call, the toolbar title and the second caption of every row; it stays "vol"
     * until onCreate reads the extra.
     */
    @TopicType
    private String topicType = "vol";
    private final String tag = "TopicsActivity";
    /**
     * Null or empty means the next response is a first page and replaces the list; otherwise the
     * response is appended. Set from the pager's since cursor after each response.
     */
    String pageTag;
    /**
     * Sent as the cursor argument of the next request, so null asks for the first page; set from
     * the pager's max cursor.
     */
    String pageCursor;
    TopicAdapter adapter;

    public TopicsActivity() {
    }

    public static void start(Activity activity, @TopicType String type) {
        IntentUtil.startActivityWithExtras(activity, TopicsActivity.class, new KeyValuePair("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_vol_topics);
        ButterKnife.bind(this);
        String type = this.getIntent().getStringExtra("type");
        // Any other value, including a missing extra (null), falls back to "vol".
        if ("essay".equals(type)) {
            this.topicType = "essay";
        } else {
            this.topicType = "vol";
        }

        // The list and adapter must exist before the first load, because the load's callbacks
        // write to the adapter, status view and refresh layout.
        this.refreshPlayerBar();
        this.initBottomDialog();
    }

    private void refreshPlayerBar() {
        this.tvTopBarTitle.setText("vol".equals(this.topicType) ? R.string.vol_topic : R.string.topics_list);
        this.btTopBarLeft.setOnClickListener((view) -> {
            this.finish();
        });
        this.btTopBarRight1.setVisibility(View.INVISIBLE);
        this.setSinWaveView(this.btTopBarRight2);
        this.rvTopics.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // Bottom padding the height of play_bar_height, with clipping off, lets the last row
        // scroll fully above the bar while rows still draw through the padded area.
        this.rvTopics.mRecyclerView.setPadding(0, 0, 0, this.getResources().getDimensionPixelSize(R.dimen.play_bar_height));
        this.rvTopics.mRecyclerView.setClipToPadding(false);
        this.rvTopics.setLayoutManager(new LinearLayoutManager(this));
        UltimateRecyclerViewUtils.setupCustomRecyclerView(this, this.rvTopics);
        this.rvTopics.setCustomSwipeToRefresh();
        RecycleViewDivider divider = new RecycleViewDivider(this, 0, R.drawable.line_10dp);
        this.rvTopics.mRecyclerView.addItemDecoration(divider);
        this.adapter = new TopicAdapter(this);
        this.rvTopics.setAdapter(this.adapter);
        // A pull scrolls back to the top and clears both cursors, so the reload is treated as a
        // first page and replaces the list.
        this.rvTopics.mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                TopicsActivity.this.rvTopics.mRecyclerView.getLayoutManager().scrollToPosition(0);
                TopicsActivity.this.pageTag = null;
                TopicsActivity.this.pageCursor = null;
                TopicsActivity.this.initBottomDialog();
            }
        });
        this.rvTopics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state: image requests tagged "TopicsActivity"
                // (the tag bindItem uses) resume only when scrolling stops and pause during drag
                // or fling.
                if (newState == 0) {
                    ImageLoaderUtils.getLoader().resumeTag((Object) "TopicsActivity");
                } else {
                    ImageLoaderUtils.getLoader().pauseTag("TopicsActivity");
                }

            }
        });
        this.rvTopics.enableDefaultSwipeRefresh(false);
        // The cursors are kept here, so the request continues from pageCursor and its items are
        // appended.
        this.rvTopics.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> {
            this.initBottomDialog();
        });
        this.btTopBarLeft.setOnClickListener((view) -> {
            this.finish();
        });
        this.statusView.setOnButtonClickListener((view) -> {
            this.isSinWaveEnabled();
        });
    }

    /**
     * Retry from the status view: clears both cursors, shows the loading state and reloads the
     * first page.
     */
    public void isSinWaveEnabled() {
        this.pageTag = null;
        this.pageCursor = null;
        this.statusView.showLoading();
        this.initBottomDialog();
    }

    /**
     * Loads one page of the current topic type from pageCursor. bindUntilEvent(DESTROY) stops
     * delivery once the activity is destroyed, so callbacks never touch torn-down views. The
     * subscriber either replaces or appends items depending on pageTag, updates load-more and the
     * cursors, and on error or completion ends the pull-to-refresh spinner.
     */
    final void initBottomDialog() {
        ("vol".equals(this.topicType)
                ? this.getApiService().getVolTopics(Configs.pageLimit, null, this.pageCursor)
                : this.getApiService().getEssayTopics(Configs.pageLimit, null, this.pageCursor))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulersHelper.schedulerTransformer()).compose(RxResultHelper.resultTransformer()).compose(this.bindToLifecycle()).subscribe((bottomData) -> {
            // A null result leaves the list and cursors unchanged and only shows a toast.
            if (bottomData != null) {
                if (this.adapter == null) {
                    this.adapter = new TopicAdapter(this);
                    this.rvTopics.setAdapter(this.adapter);
                }

                List<DiscoverEntity.TopicsEntity.DataEntity> items = bottomData.getData();
                if (items != null) {
                    int newItemNum = items.size();
                    if (TextUtils.isEmpty(this.pageTag)) {
                        this.adapter.setItems(items);
                        // A first page with no items switches the status view to its empty state;
                        // the completion callback then leaves it shown because the adapter count
                        // is 0.
                        if (newItemNum == 0) {
                            this.statusView.showEmpty();
                        }
                    } else {
                        this.adapter.appendItems(items);
                    }

                    // With a page size of 20, a response of 12 items disables load-more and one of
                    // 20 re-enables it, so a full page always allows one more request, even if
                    // that request then returns nothing.
                    if (newItemNum < this.pageSize) {
                        this.rvTopics.disableLoadmore();
                    } else {
                        this.rvTopics.reenableLoadmore();
                    }

                    // Both cursors are updated only when the response had an item list, so the
                    // next load continues from this page.
                    Pager pager = bottomData.getPager();
                    this.pageTag = pager.getSinceCursor();
                    this.pageCursor = pager.getMaxCursor();
                } else {
                    // A response without an item list empties the adapter, leaving the cursors as
                    // they were.
                    this.adapter.setItems(new ArrayList());
                    this.showToastRes(R.string.connect_error);
                }
            } else {
                this.showToastRes(R.string.connect_error);
            }

        }, (throwable) -> {
            // The error view appears only when the failed request was for a first page; a failed
            // later page keeps the rows already shown.
            if (TextUtils.isEmpty(this.pageTag)) {
                this.statusView.showError();
            }

            this.handleError(throwable);
            // Ends the pull-to-refresh spinner on the error path as well, since onComplete does
            // not run after an error.
            this.rvTopics.mPtrFrameLayout.refreshComplete();
        }, () -> {
            // Runs only on completion, never after an error, so an error view shown above stays in
            // place. An empty list keeps the empty view shown above.
            if (this.adapter.getAdapterItemCount() > 0) {
                this.statusView.hide();
            }
            this.rvTopics.mPtrFrameLayout.refreshComplete();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the topic rows in one list that is created in the constructor and never null. setItems
     * replaces it, appendItems adds to its end, and bindItem reads from it by adapter position.
     */
    public class TopicAdapter extends UltimateViewAdapter {
        Context context;
        private List<DiscoverEntity.TopicsEntity.DataEntity> items;

        public TopicAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList();
        }

        /**
         * A null or empty page is ignored. With 10 items held and 5 appended, the insert is
         * reported at positions 10 to 14.
         */
        public void appendItems(List<DiscoverEntity.TopicsEntity.DataEntity> data) {
            if (data != null && !data.isEmpty()) {
                int curSize = this.items.size();
                this.items.addAll(data);
                this.notifyItemRangeInserted(curSize, data.size());
            }

        }

        /**
         * A null argument leaves the current items in place. Otherwise the list is cleared before
         * filtering, so the notifyDataSetChanged call redraws every row.
         */
        public void setItems(List<DiscoverEntity.TopicsEntity.DataEntity> data) {
            if (data != null) {
                this.items.clear();
                List<DiscoverEntity.TopicsEntity.DataEntity> itemsToBeAdded = this.filterNewItems(data);
                this.items.addAll(itemsToBeAdded);
                this.notifyDataSetChanged();
            }

        }

        /**
         * Keeps, in order, each entry of data that items does not already contain, using the
         * entity's equals. items is not changed during the loop, so repeats within data itself all
         * pass.
         */
        private List<DiscoverEntity.TopicsEntity.DataEntity> filterNewItems(List<DiscoverEntity.TopicsEntity.DataEntity> data) {
            List<DiscoverEntity.TopicsEntity.DataEntity> itemsToBeAdded = new ArrayList();
            Iterator iterator = data.iterator();

            while (iterator.hasNext()) {
                DiscoverEntity.TopicsEntity.DataEntity item = (DiscoverEntity.TopicsEntity.DataEntity) iterator.next();
                if (!this.items.contains(item)) {
                    itemsToBeAdded.add(item);
                }
            }

            return itemsToBeAdded;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return this.createItemViewHolder(parent);
        }

        /**
         * No custom header row is built by this adapter.
         */
        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder newFooterHolder(View view) {
            return this.createHeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View view) {
            return this.createFooterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindItem((TopicViewHolder) holder, position);
        }

        /**
         * Counts data rows only, not header or footer rows.
         */
        @Override
        public int getAdapterItemCount() {
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public long generateHeaderId(int position) {
            return -1L;
        }

        public TopicViewHolder createHeaderViewHolder(View view) {
            return new TopicViewHolder(view, false);
        }

        public TopicViewHolder createFooterViewHolder(View view) {
            return new TopicViewHolder(view, false);
        }

        /**
         * Inflates a row and binds its views. The gray MULTIPLY filter darkens the cover image,
         * and ViewParamUtils supplies the image's layout params for the "TYPE_360" type.
         */
        public TopicViewHolder createItemViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(this.context).inflate(R.layout.topic_list_item, parent, false);
            TopicViewHolder vh = new TopicViewHolder(v, true);
            vh.ivImg.setColorFilter(Color.parseColor("#b3b3b3"), PorterDuff.Mode.MULTIPLY);
            ViewGroup.LayoutParams params = ViewParamUtils.applyLayoutType(this.context, vh.ivImg, "TYPE_360");
            vh.ivImg.setLayoutParams(params);
            return vh;
        }

        public void bindItem(TopicViewHolder holder, int position) {
            // Binds only positions that map to a data row. With a custom header, positions 1 to
            // items.size() are valid and position 0 is the header. Without one, 0 to items.size()
            // - 1 are valid. For example, with a header, position 3 reads items.get(2).
            if (position < this.getItemCount() && (this.customHeaderView != null ? position <= this.items.size() : position < this.items.size()) && (this.customHeaderView == null || position > 0)) {
                // a custom header takes position 0, so data items start one later
                if (this.customHeaderView != null) {
                    --position;
                }

                DiscoverEntity.TopicsEntity.DataEntity item = this.items.get(position);
                String url = item.getCover().getUrl();
                // An empty or null cover URL shows the default background. Otherwise the load is
                // tagged "TopicsActivity" so the scroll listener can pause and resume it.
                if (!TextUtils.isEmpty(url)) {
                    ImageLoaderUtils.getLoader().loadImage(url, holder.ivImg, "TopicsActivity");
                } else {
                    holder.ivImg.setImageResource(R.drawable.vol_main_bg);
                }
                // Both topic types open the topic's detail page.
                if ("vol".equals(topicType)) {
                    // A "vol" row's second caption is the volume count formatted with
                    // topic_vol_num; other rows show the item's description instead.
                    holder.tvImgDesc1.setText(item.getTitle());
                    holder.tvImgDesc2.setText(TopicsActivity.this.getString(R.string.topic_vol_num, item.getVolCount()));
                    holder.itemView.setOnClickListener((view) -> {
                        SpecialTopicDetailActivity.start((Activity) this.context, item.getId(), TopicsActivity.this.topicType);
                    });
                } else {
                    holder.tvImgDesc1.setText(item.getTitle());
                    holder.tvImgDesc2.setText(item.getDescription());
                    holder.itemView.setOnClickListener((view) -> {
                        SpecialTopicDetailActivity.start((Activity) this.context, item.getId(), TopicsActivity.this.topicType);
                    });
                }
            }

        }
    }

    /**
     * Row holder: its three view fields are bound only for data rows, so header and footer holders
     * keep them null.
     */
    static class TopicViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_img_desc_1)
        TextView tvImgDesc1;
        @BindView(R.id.tv_img_desc_2)
        TextView tvImgDesc2;

        public TopicViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                // Header and footer holders skip this, because their views lack these ids and a
                // required lookup would throw.
                ButterKnife.bind(this, itemView);
            }

        }
    }
}
