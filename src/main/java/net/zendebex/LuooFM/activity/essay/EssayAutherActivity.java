/*
 * Shows one author's essays in a paged list under a header with the author's avatar, name and
 * essay and read counts. start puts the author uid in the intent, and onCreate reads it back and
 * calls initViews to wire the top bar, header, adapter, load-more and retry listeners. loadEssays
 * requests a page for that uid with the stored maxCursor. On success it updates the cursors and
 * header, appends the items to EssayListAdapter, and turns load-more off once no cursor remains. A
 * scroll callback swaps the title between a fixed label and the author's name, and tapping a row
 * opens EssayDetailActivity.
 */
package net.zendebex.LuooFM.activity.essay;

import android.app.Activity;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.ObservableScrollState;
import com.marshalchen.ultimaterecyclerview.ObservableScrollViewCallbacks;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.AuthorEntity;
import net.zendebex.LuooFM.entity.EssayItemEntity;
import net.zendebex.LuooFM.entity.EssayListEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.enums.FilterType;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

import rx.functions.Action0;
import rx.functions.Action1;

public class EssayAutherActivity extends BaseActivity {
    @Bind(R.id.statusView)
    StatusView statusView;
    @Bind(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @Bind(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @Bind(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @Bind(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @Bind(R.id.top_bar)
    Toolbar topBar;
    @Bind(R.id.rv_content_main)
    XCustomUltimateRecyclerView rv_content_main;

    private LinearLayoutManager layoutManager;
    private int loadCount = Configs.ListLoadDataCount;
    private String keyword = "";
    @FilterType
    private String filterType = "author";
    /**
     * Holds the uid extra, or -1 when the activity was started without one.
     */
    private long authorUid;
    private View headerView;
    private RelativeLayout headerLayout;
    CircleImageView avatarView;
    TextView authorNameView;
    TextView essayNumView;
    /**
     * author and essayList are set together from each non-null response and stay null until the
     * first page arrives; the scroll callback and bindAuthorInfo read them.
     */
    AuthorEntity author;
    EssayListEntity essayList;
    EssayListAdapter adapter;
    /**
     * Cursors come from the last response's Pager. maxCursor starts out null, so the first request
     * carries no cursor, and a null or empty value after a page ends paging.
     */
    String sinceCursor;
    String maxCursor;

    /**
     * Passes the uid under the key "uid", the same key onCreate reads.
     */
    public static void start(Activity context, long uid) {
        IntentUtil.startActivity(context, EssayAutherActivity.class,
                new KeyValuePair[]{new KeyValuePair("uid", Long.valueOf(uid))});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essay_auther);
        // Binding has to come before initViews, which uses every bound field.
        ButterKnife.bind(this);
        authorUid = getIntent().getLongExtra("uid", -1);
        initViews();
    }

    private void initViews() {
        setupSinWaveView(btTopBarRight2);

        // Inflated without a parent because setParallaxHeader below takes it. Its child views are
        // looked up once and kept for bindAuthorInfo.
        headerView = LayoutInflater.from(this).inflate(R.layout.essay_auther_view,null);
        avatarView = (CircleImageView) headerView.findViewById(R.id.p_user_head);
        authorNameView = (TextView) headerView.findViewById(R.id.tv_auther);
        essayNumView = (TextView) headerView.findViewById(R.id.tv_num);
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.rl_head);

        layoutManager = new LinearLayoutManager(this);
        rv_content_main.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new EssayListAdapter();
        tvTopBarTitle.setText(getResources().getString(R.string.essay_auther));
        // INVISIBLE rather than GONE keeps the button's space, so the top bar layout does not
        // shift.
        btTopBarRight1.setVisibility(View.INVISIBLE);
        rv_content_main.setAdapter(adapter);
        rv_content_main.enableLoadmore();
        rv_content_main.setRefreshing(false);
        rv_content_main.setCustomSwipeToRefresh();
        rv_content_main.setParallaxHeader(headerView);
        // The footer is inflated against the list for its layout params but not attached (false).
        rv_content_main.reenableLoadmore(LayoutInflater.from(this)
                .inflate(R.layout.button_rotate_loading, rv_content_main,
                        false));
        rv_content_main.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Scroll-triggered paging passes false, so a null response here is not shown as an
                // error.
                loadEssays(false);
            }
        });

        statusView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button is the path that passes true, so a null response on retry shows
                // the error state and a toast.
                loadEssays(true);
            }
        });
        rv_content_main.setScrollViewCallbacks(new ObservableScrollViewCallbacks(){

            // Shows the author's name in the title once the header has scrolled out of view
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // For example, with a 300px header, scrollY 301 shows the author's name once it is
                // loaded, while 300 or less restores the fixed label.
                if (headerView.getHeight() < scrollY) {
                    if (author != null) {
                        tvTopBarTitle.setText(author.getName());
                    }
                } else {
                    tvTopBarTitle.setText(getResources().getString(R.string.essay_auther));
                }
            }

            @Override
            public void onUpOrCancelMotionEvent(ObservableScrollState scrollState) {
            }

            @Override
            public void onDownMotionEvent() {
            }
        });
    }

    /**
     * Counts are read from essayList whenever author is non-null, so both must be set together.
     * setOnClickListener replaces the previous listener, so repeated pages do not stack listeners.
     */
    final void bindAuthorInfo(){
        if (author != null) {
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonActivity.start(EssayAutherActivity.this,author.getUid());
                }
            });
            authorNameView.setText(author.getName());
            // Both counts are turned into strings by concatenation with "" before formatting, so
            // 12 and 3400 go in as "12" and "3400".
            essayNumView.setText(String.format(getString(R.string.essay_num_read), "" + essayList.getEssayount()
                    , "" + essayList.getViewCount()));

            ImageLoaderUtils.displayAvatar(author.getAvatar(), avatarView);
        }
    }

    /**
     * Requests Configs.ListLoadDataCount essays for authorUid with filterType and maxCursor. The
     * first request sends Cache-Control public,max-age=0, which makes a cache revalidate with the
     * server. The second sends only-if-cached, max-stale=86400, which accepts only a cached copy
     * up to 86400 seconds stale.
     */
    private void loadEssays(final boolean showError) {
        getApi().getEssayList("public,max-age=0",
                filterType,
                0L,
                authorUid,
                Configs.ListLoadDataCount,
                null,
                maxCursor
        )
                .a(RxResultHelper.handleResult())
                .a(RxSchedulersHelper.applySchedulers())
                .e(getApi().getEssayList("public, only-if-cached, max-stale=86400",
                        filterType,
                        0L,
                        authorUid,
                        Configs.ListLoadDataCount,
                        null,
                        maxCursor))
                .a(bindToLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object result) {
                        // result arrives untyped and is cast here; a null result takes the else
                        // branch below.
                        EssayListEntity listData = (EssayListEntity) result;
                        if (listData != null) {
                            Pager pager = listData.getPager();
                            // A response without a pager leaves both cursors unchanged, so the
                            // next load-more sends the same cursor again.
                            if (pager != null) {
                                sinceCursor = pager.getSinceCursor();
                                maxCursor = pager.getMaxCursor();
                            }
                            essayList = listData;
                            author = listData.getAuthor();

                            bindAuthorInfo();

                            List<EssayItemEntity> essayItems = listData.getData();
                            // A null or empty page leaves the adapter untouched and switches
                            // load-more off.
                            if (essayItems != null && essayItems.size() > 0) {

                                adapter.addItems(essayItems);
                                // A page with items but no maxCursor is the last one, so paging
                                // stops after it is appended.
                                if (maxCursor == null || TextUtils.isEmpty(maxCursor)) {
                                    rv_content_main.disableLoadmore();
                                }
                                rv_content_main.enableDefaultSwipeRefresh(false);
                            } else {
                                rv_content_main.disableLoadmore();
                            }
                        } else {
                            if (showError) {
                                statusView.error();
                                showToast(R.string.toast_loading_fail);
                            }
                            if (maxCursor == null || TextUtils.isEmpty(maxCursor)) {
                                rv_content_main.disableLoadmore();
                            }
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        statusView.error();
                        showToast(R.string.toast_loading_fail);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        rv_content_main.mPtrFrameLayout.c();
                        if(rv_content_main != null){
                            rv_content_main.mPtrFrameLayout.c();
                        }
                        statusView.hide();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * onCreateHeaderViewHolder returns null and generateHeaderId returns -1, so the adapter builds
     * no header rows itself. bindEssayItem instead shifts positions by one whenever
     * customHeaderView is set.
     */
    class EssayListAdapter extends XUltimateViewAdapter {
        private List<EssayItemEntity> essayItems = new ArrayList<>();


        @Override
        public RecyclerView.ViewHolder getViewHolder(View view) {
            return createHolderFromView(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindEssayItem((EssayViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return inflateViewHolder(parent);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        /**
         * Holders made here skip ButterKnife binding, so their view fields stay null.
         * bindEssayItem needs holders from inflateViewHolder.
         */
        public EssayViewHolder createHolderFromView(View view) {
            return new EssayViewHolder(view, false);
        }

        public EssayViewHolder inflateViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(EssayAutherActivity.this).inflate(R.layout.essay_simple_item, parent, false);
            EssayViewHolder viewHolder = new EssayViewHolder(itemView, true);
            // The cover size is set once per inflated row from the "TYPE_140" key, not on each
            // bind.
            viewHolder.findEssay1Cover.setLayoutParams(ViewParamUtils
                    .getLayoutParams(EssayAutherActivity.this, viewHolder.findEssay1Cover, "TYPE_140"));
            return viewHolder;
        }

        @Override
        public int getAdapterItemCount() {
            return essayItems.size();
        }

        @Override
        public long generateHeaderId(int position) {
            return -1;
        }

        /**
         * With a header and 5 essays, positions 1 to 5 pass the check and map to indices 0 to 4,
         * while 0 and 6 are skipped. Without a header, positions 0 to 4 map directly.
         */
        public void bindEssayItem(final EssayViewHolder holder, int position) {
            if (position < getItemCount() && (customHeaderView != null ? position <= essayItems.size() : position < essayItems.size()) && (customHeaderView == null || position > 0)) {
                // Position 0 is taken by the header view when one is set
                int p = customHeaderView != null ? position - 1 : position;
                final EssayItemEntity essayItem = essayItems.get(p);
                if (essayItem == null || essayItems.size() == 0) {
                    return;
                }

                // getCovers() is used without a check, so every item needs a covers object.
                String coverUrl = essayItem.getCovers().getLarge();
                if (coverUrl != null && !coverUrl.isEmpty()) {
                    // A recycled holder rebound with the same URL skips the reload. Clearing
                    // lastCoverUrl when there is no cover makes the next non-empty URL load.
                    if (!coverUrl.equals(holder.lastCoverUrl)) {
                        holder.lastCoverUrl = coverUrl;
                        ImageLoaderUtils.displayImage(coverUrl, holder.findEssay1Cover);
                    }
                } else {
                    holder.lastCoverUrl = null;
                    holder.findEssay1Cover.setImageDrawable(null);
                }

                holder.findEssay1Name.setText(essayItem.getTitle());
                holder.findEssay1Detail.setText(essayItem.getSummary());

                // essayItem is final, so each listener opens the essay its row was bound with;
                // rebinding replaces it.
                holder.itemView.setOnClickListener(v -> EssayDetailActivity
                        .start(EssayAutherActivity.this, essayItem));
            }
        }

        /**
         * Pages are appended in load order, and null or empty input changes nothing.
         * notifyDataSetChanged redraws every row.
         */
        public void addItems(List<EssayItemEntity> items) {
            if (items == null || items.size() == 0) {
                return;
            }
            this.essayItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Being static, holders keep no reference to the activity.
     */
    static class EssayViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.find_essay1_cover)
        ImageView findEssay1Cover;
        @Bind(R.id.find_essay1_name)
        TextView findEssay1Name;
        @Bind(R.id.find_essay1_detail)
        TextView findEssay1Detail;
        @Bind(R.id.find_essay1)
        RelativeLayout findEssay1;
        /**
         * Holds the cover URL last loaded into findEssay1Cover, or null when the row shows no
         * cover.
         */
        String lastCoverUrl;

        public EssayViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
