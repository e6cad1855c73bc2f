/*
 * Shows one author's essays as a scrolling list, with a parallax header that holds the author's
 * avatar, name and essay and read counts. onCreate reads the "uid" extra and wires the header,
 * adapter and listeners. Pages are fetched by loadData when the list asks for more or when the
 * status view's button is pressed. Each fetch tries the network, falls back to a cached response
 * if the network fails, and stores the page's cursor in nextPage for the next request. It then
 * refreshes the header and appends the items. Image requests carry logTag, so they can be paused
 * while scrolling and cancelled on destroy.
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

import butterknife.BindView;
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

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class EssayAuthorActivity extends BaseActivity {

    /**
     * Request tag for the image loader. Pausing, resuming and cancelling all address requests
     * grouped under this string.
     */
    private final String logTag = "EssayAuthorActivity";
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.top_bar)
    Toolbar topBar;

    /**
     * These header views live in headerView, which is inflated apart from the activity layout, so
     * ButterKnife.bind(this) cannot reach them. isSinWaveEnabled looks them up by hand.
     */
    CircleImageView userHead;

    TextView authorName;
    TextView essayNum;

    private RelativeLayout headLayout;


    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.rv_content_main)
    XCustomUltimateRecyclerView rv_content_main;
    @BindView(R.id.statusView)
    StatusView statusView;
    /**
     * Sent with authorId so the essay query is limited to this author.
     */
    @FilterType
    private String filterType = "author";
    /**
     * Cursor for the next page, taken from the pager's max cursor. It starts null and is passed
     * unchanged on the first request. An empty or null value after a load turns load-more off.
     */
    String nextPage;
    String prevPage;
    private long authorId;
    private int pageSize = Configs.pageLimit;
    private String pageTag = "";
    private View headerView;
    private LinearLayoutManager layoutManager;
    /**
     * Latest page and its author. refreshPlayerBar and the scroll callback read them, and author
     * stays null until a page containing one arrives.
     */
    EssayListEntity essayList;
    AuthorEntity author;
    EssayListAdapter adapter;

    public static void start(Activity activity, long uid) {
        // Puts uid as a long extra under "uid", the key onCreate reads back.
        IntentUtil.startActivityWithExtras(activity, EssayAuthorActivity.class,
                new KeyValuePair[]{new KeyValuePair("uid", uid)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essay_author);
        ButterKnife.bind(this);
        // Falls back to -1 when the extra is missing, and that value is still sent to the API.
        authorId = getIntent().getLongExtra("uid", -1);
        // Despite its name, this call performs all of the screen's view setup.
        isSinWaveEnabled();
    }

    private void isSinWaveEnabled() {


        setSinWaveView(btTopBarRight2);
        // Inflated without a parent so it can be handed whole to setParallaxHeader.
        headerView = LayoutInflater.from(this).inflate(R.layout.essay_author_view, null);
        userHead = (CircleImageView) headerView.findViewById(R.id.p_user_head);
        authorName = (TextView) headerView.findViewById(R.id.tv_author);
        essayNum = (TextView) headerView.findViewById(R.id.tv_num);
        headLayout = (RelativeLayout) headerView.findViewById(R.id.rl_head);
        layoutManager = new LinearLayoutManager(this);
        rv_content_main.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adapter = new EssayListAdapter();

        tvTopBarTitle.setText(getResources().getString(R.string.essay_author));
        // INVISIBLE rather than GONE, so the hidden button still takes its space and the title
        // keeps its position.
        btTopBarRight1.setVisibility(View.INVISIBLE);

        rv_content_main.setAdapter(adapter);
        rv_content_main.reenableLoadmore();
        rv_content_main.setRefreshing(false);
        rv_content_main.setCustomSwipeToRefresh();
        rv_content_main.setParallaxHeader(headerView);

        // The parent is passed only for layout parameters. With attachToRoot false, the view is
        // not added directly to the recycler.
        rv_content_main.setLoadMoreView(LayoutInflater.from(this).inflate(R.layout.button_rotate_loading, rv_content_main, false));

        rv_content_main.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Passes showError false, so a load-more that returns nothing quietly stops paging
                // instead of showing the error view.
                loadData(false);
            }
        });


        statusView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error screen passes true, so an empty result shows the error
                // state again.
                loadData(true);
            }
        });


        // Show the author's name in the title once the header has scrolled out of view
        rv_content_main.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Example: with a 600px header, scrollY 650 shows the author's name and scrollY
                // 300 restores the generic title. Before any author has loaded, scrolling past the
                // header leaves the title unchanged.
                if (headerView.getHeight() < scrollY) {
                    if (author != null)
                        tvTopBarTitle.setText(author.getName());
                } else {
                    tvTopBarTitle.setText(getResources()
                            .getString(R.string.essay_author));
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(
                    ObservableScrollState scrollState) {

            }
        });

        rv_content_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Images load only while the list is idle. Dragging or settling pauses every
                // request tagged logTag, which keeps decoding work off fast scrolls.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoaderUtils.getLoader().resumeRequests((Object) logTag);
                } else {
                    ImageLoaderUtils.getLoader().pauseRequests(logTag);
                }
            }
        });
    }

    /**
     * Fills the header from author and essayList and does nothing while author is null. It runs
     * after each loaded page, so every call attaches a fresh click listener that opens the
     * author's profile. The count line formats the page's essay count and read count as two
     * strings.
     */
    final void refreshPlayerBar() {
        if (author != null) {
            headLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonActivity.start(EssayAuthorActivity.this, author.getUid());
                }
            });
            authorName.setText(author.getName());
            essayNum.setText(String.format(getString(R.string.essay_num_read), "" + essayList.getEssayCount(), "" + essayList.getReadCount()));
            // Shows the user_icon drawable as the placeholder, and tags the request so it is
            // cancelled with the others on destroy.
            ImageLoaderUtils.getLoader().loadImage(author.getAvatar(), R.drawable.user_icon, userHead, logTag);
        }
    }

    /**
     * Builds two requests that are identical except for the Cache-Control value. max-age=0 asks
     * for a fresh response, while only-if-cached with max-stale=86400 accepts a stored answer up
     * to one day stale without going to the network. Both capture nextPage as it is at call time.
     */
    private void loadData(final boolean showError) {
        Observable<EssayListEntity> observableFromRemote = getApiService()
                .getEssays("public,max-age=0",
                        filterType,
                        0,
                        authorId,
                        Configs.pageLimit,
                        null,
                        nextPage)
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer());
        Observable<EssayListEntity> observableFromCache = getApiService()
                .getEssays("public, only-if-cached, max-stale=86400",
                        filterType,
                        0,
                        authorId,
                        Configs.pageLimit,
                        null,
                        nextPage)
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer());

        // If the remote request errors, the cached request is subscribed in its place. Only when
        // both fail does the error callback run.
        observableFromRemote
                .onErrorResumeNext(observableFromCache)
                .compose(bindToLifecycle())
                .subscribe(new Action1<EssayListEntity>() {
                    @Override
                    public void call(EssayListEntity loadEssays) {
                        if (loadEssays != null) {
                            // The cursors change only when the response carries a pager. Without
                            // one, nextPage keeps its previous value.
                            Pager pager = loadEssays.getPager();
                            if (pager != null) {
                                prevPage = pager.getSinceCursor();
                                nextPage = pager.getMaxCursor();
                            }
                            essayList = loadEssays;
                            author = loadEssays.getAuthor();
                            refreshPlayerBar();
                            List<EssayItemEntity> items = loadEssays.getEssays();
                            // Example: a page of 20 items whose max cursor is empty shows the 20
                            // items and then turns load-more off. An empty page turns it off at
                            // once.
                            if (items != null && items.size() > 0) {
                                adapter.addItems(items);
                                if (nextPage == null || TextUtils.isEmpty(nextPage))
                                    rv_content_main.disableLoadmore();
                            } else
                                rv_content_main.disableLoadmore();
                        } else {
                            // A null result shows the error only for a retry from the status view,
                            // not for a load-more.
                            if (showError) {
                                statusView.showError();
                                showToastRes(R.string.toast_loading_fail);
                            }
                            if (nextPage == null || TextUtils.isEmpty(nextPage))
                                rv_content_main.disableLoadmore();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {


                        // Runs regardless of showError. In Rx, an error ends the stream without
                        // calling the completion action, so the refresh indicator is not reset and
                        // the status view stays on screen.
                        statusView.showError();
                        showToastRes(R.string.toast_loading_fail);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // On success, ends the pull-to-refresh animation and hides the status
                        // view.
                        rv_content_main.mPtrFrameLayout.refreshComplete();
                        if (rv_content_main != null)
                            rv_content_main.mPtrFrameLayout.refreshComplete();
                        statusView.hide();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any image loads still pending under logTag so none is delivered after the activity
        // is gone.
        ImageLoaderUtils.getLoader().cancelRequests((Object) logTag);
    }

    /**
     * Row holder for essay items. isItem false is used for header and load-more views, whose
     * layouts lack the row ids, so binding is skipped and the fields stay null. imageUrl remembers
     * the cover last requested into this holder.
     */
    static class EssayViewHolder extends RecyclerView.ViewHolder {
        String imageUrl;
        @BindView(R.id.find_essay1_cover)
        ImageView findEssay1Cover;
        @BindView(R.id.find_essay1_name)
        TextView findEssay1Name;
        @BindView(R.id.find_essay1_detail)
        TextView findEssay1Detail;
        @BindView(R.id.find_essay1)
        RelativeLayout findEssay1;

        public EssayViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Keeps its own list of essays. The list only grows through addItems, and nothing in the
     * adapter removes entries.
     */
    class EssayListAdapter extends XUltimateViewAdapter {
        private List<EssayItemEntity> items;

        public EssayListAdapter() {
            items = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // Header holders come from newHeaderHolder instead, so this path returns no holder.
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        /**
         * Non-item views such as the header and the load-more view get an unbound holder.
         */
        @Override
        public RecyclerView.ViewHolder newFooterHolder(View view) {
            return newHolderForView(view);
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View view) {
            return newHolderForView(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return newItemHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because newItemHolder builds every item holder as an EssayViewHolder.
            this.bindItem((EssayViewHolder) holder, position);
        }

        public EssayViewHolder newHolderForView(View view) {
            return new EssayViewHolder(view, false);
        }

        public EssayViewHolder newItemHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(EssayAuthorActivity.this).inflate(R.layout.essay_simple_item, parent, false);
            EssayViewHolder holder = new EssayViewHolder(itemView, true);
            // Applies the "TYPE_140" layout type to the cover's layout params as each new row is
            // created.
            holder.findEssay1Cover.setLayoutParams(
                    ViewParamUtils.applyLayoutType(EssayAuthorActivity.this, holder.findEssay1Cover, "TYPE_140"));
            return holder;
        }

        @Override
        public int getAdapterItemCount() {
            // Counts data rows only. The header and load-more views are added on top by the base
            // adapter.
            return items.size();
        }

        @Override
        public long generateHeaderId(int position) {
            // Every position gets -1.
            return -1;
        }

        public void bindItem(EssayViewHolder holder, int _position) {
            // With a header view, adapter positions are shifted by one
            if (_position < getItemCount()
                    && (customHeaderView == null ? _position < items.size()
                    : _position <= items.size())
                    && (customHeaderView == null || _position > 0)) {
                final int position = customHeaderView == null ? _position : _position - 1;
                final EssayItemEntity item = items.get(position);


                if (item == null || items.size() == 0) {
                    return;
                }

                // The same URL skips a reload, while a recycled holder that receives a different
                // URL loads anew. An empty URL clears both the image and imageUrl, so a later real
                // URL is never skipped.
                String url = item.getCover().getUrl();
                if (url != null && !url.isEmpty()) {
                    if (!url.equals(holder.imageUrl)) {
                        holder.imageUrl = url;
                        ImageLoaderUtils.getLoader()
                                .loadImage(url, holder.findEssay1Cover);
                    }
                } else {
                    holder.imageUrl = null;
                    holder.findEssay1Cover.setImageDrawable(null);
                }
                holder.findEssay1Name.setText(item.getTitle());
                holder.findEssay1Detail.setText(item.getSummary());
                // Opens the essay's detail screen with the item's id captured for this binding.
                holder.itemView.setOnClickListener(view ->
                        EssayDetailsActivity.launch(EssayAuthorActivity.this, item.getId())
                );
            }
        }

        public void addItems(List<EssayItemEntity> items) {
            // Null or empty lists are ignored. Anything else is appended, and notifyDataSetChanged
            // redraws the whole list rather than just the new range.
            if (items != null && items.size() != 0) {
                this.items.addAll(items);
                this.notifyDataSetChanged();
            }
        }

    }

}
