/*
 * Runs the search screen. A query comes from typed text, the IME search action or a load-more
 * request, and each one carries the page, the page size and an optional type. The response is
 * flattened into one list in which a synthetic "head" row comes before each non-empty section.
 * SearchAdapter shows head rows as section titles with a more link, and other rows as a cover with
 * highlighted text. The page, keyword and searchType fields are shared by the request, paging and
 * display paths, and every open instance registers on EventBus so that cancel can close all of
 * them.
 */
package net.zendebex.LuooFM.activity.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.essay.EssayDetailsActivity;
import net.zendebex.LuooFM.activity.event.EventDetailsActivity;
import net.zendebex.LuooFM.activity.place.SiteDetailsActivity;
import net.zendebex.LuooFM.activity.single.SingleSongActivity;
import net.zendebex.LuooFM.activity.video.VideoDetailActivity;
import net.zendebex.LuooFM.entity.BaseSearchContentEntity;
import net.zendebex.LuooFM.entity.SearchEntity;
import net.zendebex.LuooFM.utils.DrawableUtils;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description 搜索界面
 */
public class SearchActivity extends BaseFragmentActivity {

    /**
     * Tag passed to ImageLoaderUtils when rows are bound, when the scroll state changes and in
     * onDestroy.
     */
    private final String logTag = "SearchActivity";

    /**
     * Empty for the general search, or one of the typeKeys when the screen was opened through a
     * section's more link. initViews reassigns it from the intent, where a missing extra gives
     * null. showResult and bindSearchItem treat null like empty through TextUtils.isEmpty.
     */
    private String searchType = "";

    /**
     * 1.日志
     * 2.活动
     * 3.livehouse
     * 4.音乐人
     * 5.vol
     */
    private String[] typeKeys = {"essay", "event", "livehouse", "musician", "vol"};

    /**
     * These four arrays run parallel to typeKeys and are indexed by the number typeIds gives for
     * an item's app. For example, "event" maps to 1, which selects the event title, the event
     * more-title, EventDetailsActivity and the extra key "eventId".
     */
    private int[] indicatorTitles = {R.string.indicator_essay, R.string.indicator_event, R.string.indicator_site, R.string.indicator_single, R.string.indicator_vol};
    private int[] moreTitles = {R.string.search_more_essay, R.string.search_more_event, R.string.search_more_livehouse, R.string.search_more_musician, R.string.search_more_vol};
    private Class[] targetClasses = {EssayDetailsActivity.class, EventDetailsActivity.class, SiteDetailsActivity.class, SingleSongActivity.class, VideoDetailActivity.class};
    private String[] idExtraKeys = {"essayID", "eventId", "siteId", "songId", "volId"};

    @BindView(R.id.et_search)
    AutoCompleteTextView etSearch;

    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.rv_content)
    UltimateRecyclerView rvContent;

    private SearchAdapter adapter;

    /**
     * Last query text. onSearchTextChanged and handleSearchAction write it, and loadMore and
     * showResult reuse it.
     */
    private String keyword;

    /**
     * Maps an app type string to its index in the parallel arrays. It is filled once, in
     * initTypeMap.
     */
    private Map<String, Long> typeIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. Registration lets closeAll receive a CloseEvent
        // posted by any instance.
        EventBus.getDefault().register(this);

        // typeIds must exist before any row is bound or clicked, so it is filled before initViews
        // builds the adapter.
        initTypeMap();
        initViews();
    }

    /**
     * page is 1 for a fresh query and goes up by one with each loadMore. showResult uses it to
     * choose between replacing the rows and appending to them.
     */
    private int page = 1;
    private int pageSize = 20;

    private void initViews() {

        DrawableUtils.a(ivBack, Color.BLACK);

        adapter = new SearchAdapter();

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.a(false);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        rvContent.a(headersDecor);
        rvContent.setAdapter(adapter);
        rvContent.a(R.layout.empty_search, R.layout.empty_search);
        rvContent.setOnLoadMoreListener(this::loadMore);
        // On every scroll state change, Utils.a first gets etSearch and this activity. Then the
        // same ImageLoaderUtils call with logTag is made, whatever the state.
        rvContent.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                Utils.a(etSearch, SearchActivity.this);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:    // 用户正在触摸
                    case RecyclerView.SCROLL_STATE_IDLE:        // 不滚动
                        ImageLoaderUtils.a().b((Object) logTag);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:    // 自动滚动
                    default:
                        ImageLoaderUtils.a().b((Object) logTag);
                }
            }
        });

        bindSearchInput();

        etSearch.setOnEditorActionListener(this::handleSearchAction);

        // When the screen is started from openMoreSearch, the intent carries keyWord and
        // searchType. The type then stays fixed for every request this instance makes. The word is
        // put into the field only after the text stream and the editor listener are attached.
        searchType = getIntent().getStringExtra("searchType");
        String word = getIntent().getStringExtra("keyWord");
        if (!"".equals(searchType) && !TextUtils.isEmpty(word)) {
            ivBack.setVisibility(View.VISIBLE);
            etSearch.setText(word);
        }
    }

    /**
     * Called by the recycler view to load the next page. page is raised before the request, so
     * after a first page of 1 this asks for page 2, with the current keyword and searchType.
     */
    final void loadMore(int itemsCount, int maxLastVisiblePosition) {
        page++;
        performSearch(this.x()
                .a("public,max-age=0", pageSize, page, keyword, this.searchType)
                .b(Schedulers.d()));
    }

    /**
     * Only the IME search action starts a request, and it restarts at page 1 with the current
     * text. An empty field sends nothing and only passes on the hint-word resource. Returning
     * false leaves the event unconsumed, so the editor's default handling still runs.
     */
    final boolean handleSearchAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = etSearch.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                page = 1;
                performSearch(this.x()
                        .a("public,max-age=0", pageSize, page, keyword, this.searchType)
                        .b(Schedulers.d()));
                Utils.a(etSearch, this);
            } else {
                b(R.string.search_hint_word);
            }
        }

        return false;
    }


    /**
     * value must be a decimal number. Long.parseLong throws NumberFormatException on anything
     * else, including an empty res_id.
     */
    private void openDetail(Class aClass, String key, String value) {
        IntentUtil.a(SearchActivity.this, aClass, new KeyValuePair(key, Long.parseLong(value)));
    }


    /**
     * The values are indices into typeKeys and the parallel arrays, so their order must match
     * typeKeys. The empty key maps to -1.
     */
    private void initTypeMap() {
        typeIds = new HashMap<>();
        typeIds.put("", -1L);
        typeIds.put("essay", 0L);
        typeIds.put("event", 1L);
        typeIds.put("livehouse", 2L);
        typeIds.put("musician", 3L);
        typeIds.put("vol", 4L);
    }


    /**
     * bind search input view to get search result
     */
    private void bindSearchInput() {
        // Feeds the field's text through a 600 ms timed step on the main thread, then through
        // onSearchTextChanged, then through searchRemote. showError calls this method again after
        // a failure, because an Rx error ends the stream it travels on.
        performSearch(
                RxTextView.a(etSearch)

                        .b(AndroidSchedulers.a())
                        .a(600, TimeUnit.MILLISECONDS, AndroidSchedulers.a())
                        .b(this::onSearchTextChanged)
                        .g(this::searchRemote)
        );
    }

    /**
     * Returns true only for text that is not empty and differs from the previous keyword. With
     * keyword "jazz", the text "jazz" gives false and "jazz2" gives true. The keyword is updated
     * in every case, and the clear button shows only while there is text.
     */
    final Boolean onSearchTextChanged(CharSequence cs) {
        boolean retVal = cs.length() > 0 && !cs.toString().equals(keyword);
        keyword = cs.toString();

        if (cs.length() > 0) {
            imgClear.setVisibility(View.VISIBLE);
        } else {
            imgClear.setVisibility(View.GONE);
        }

        return retVal;
    }

    /**
     * Always asks for page 1 with a fixed size of 20, and resets page so that showResult replaces
     * the list instead of appending to it.
     */
    final Observable<SearchEntity> searchRemote(CharSequence cs) {
        page = 1;
        return this.x()
                .a("public,max-age=" + 0, 20, 1, cs.toString(), this.searchType)
                .b(Schedulers.d());
    }

    /**
     * Every request path ends here. The keyword goes to UmengAgentUtils once per call of this
     * method, so only once for the whole text stream rather than once per typed query. Each
     * response becomes a Result through toResult and goes to showResult, and any error goes to
     * showError.
     */
    private void performSearch(Observable<SearchEntity> api) {
        UmengAgentUtils.a(this, "搜索", keyword, "search_search");

        api
                .d(this::toResult)
                .b(Schedulers.c())
                .a(AndroidSchedulers.a())
                .a(this::showResult, this::showError);
    }

    /**
     * Flattens the five sections in the fixed order vol, musician, essay, event, livehouse. For
     * example, 2 vol items and 1 essay give [head(vol), vol1, vol2, head(essay), essay1]. The
     * keyword is taken from the response's q, not from the field.
     */
    final Result toResult(SearchEntity response) {
        SearchEntity.DataEntity.ResultEntity result = response.getData().getResult();

        List<BaseSearchContentEntity.ListEntity> list = new ArrayList<>();

        addSection(list, result.getVol());
        addSection(list, result.getMusician());
        addSection(list, result.getEssay());
        addSection(list, result.getEvent());
        addSection(list, result.getLivehouse());

        return new Result(response.getData().getQ(), list);
    }

    /**
     * On page 1 the rows are replaced and highlighted with the response keyword; later pages are
     * appended and use the field keyword. Only a type-scoped screen chooses between rvContent.g
     * and rvContent.i, by whether the list is longer than pageSize. The count includes the head
     * row, so 20 results plus their head make 21 and take the g branch.
     */
    final void showResult(Result result) {
        if (page == 1) {
            adapter.setData(result.getItems(), result.getKeyword());
        } else {
            adapter.appendData(result.getItems(), keyword);
        }
        if (!"".equals(searchType) && !TextUtils.isEmpty(searchType)) {
            if (pageSize < result.getItems().size()) {
                rvContent.g();
            } else {
                rvContent.i();
            }
        }
    }

    /**
     * Any failure, including one on a load-more page, empties the list and subscribes the text
     * stream again.
     */
    final void showError(Throwable e) {
        adapter.clearData();
        b(e);
        bindSearchInput();
    }

    /**
     * Null or empty sections add nothing. A non-empty section is preceded by a synthetic row
     * labelled "head", whose app is copied from the first item so that bindSearchItem can pick the
     * titles.
     */
    private void addSection(List<BaseSearchContentEntity.ListEntity> list, BaseSearchContentEntity section) {
        if (section != null && section.getList() != null && !section.getList().isEmpty()) {
            BaseSearchContentEntity.ListEntity head = new BaseSearchContentEntity.ListEntity();
            head.setApp(section.getList().get(0).getApp());
            head.setLabel("head");
            list.add(head);

            list.addAll(section.getList());
        }
    }


    /**
     * Every row, head or item, uses the one search_content_layout_item holder, and bindSearchItem
     * switches between its header part and its content part.
     */
    class SearchAdapter extends UltimateViewAdapter {

        private List<BaseSearchContentEntity.ListEntity> items;

        private String keyword;

        private SearchAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder a(ViewGroup viewGroup) {
            SearchViewHolder holder = inflateItemHolder(viewGroup);
            return holder;
        }

        @Override
        public RecyclerView.ViewHolder e(View view) {
            return createSearchHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder f(View view) {
            return createEmptyHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindSearchItem(((SearchViewHolder) holder), position);
        }


        /**
         * Passes false, so the holder's annotated fields stay unset. Only holders made by
         * inflateItemHolder get their views bound.
         */
        public SearchViewHolder createSearchHolder(View itemView) {
            return new SearchViewHolder(itemView, false);
        }

        public SearchViewHolder createEmptyHolder(View itemView) {
            return null;
        }

        public SearchViewHolder inflateItemHolder(ViewGroup parent) {
            View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.search_content_layout_item, parent, false);
            return new SearchViewHolder(view, true);
        }

        @Override
        public int g() {
            // Gives 0 until setData has run, so the list starts out empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public long f(int position) {
            // Returns -1 for every position.
            return -1;
        }

        public void bindSearchItem(SearchViewHolder holder, int position) {
            BaseSearchContentEntity.ListEntity entity = items.get(position);

            // On a type-scoped screen, head rows hide both parts. Otherwise typeIds picks the
            // title pair and the index that the more link will use.
            if ("head".equals(entity.getLabel())) {
                if (!"".equals(searchType) && !TextUtils.isEmpty(searchType)) {
                    holder.contentView.setVisibility(View.GONE);
                    holder.headerView.setVisibility(View.GONE);
                } else {
                    String app = entity.getApp();

                    // app must be one of the five type keys. For example, "musician" gives 3,
                    // which selects the single-song titles and typeKeys[3] for the more link.
                    int i = typeIds.get(app).intValue();

                    holder.tvSearchTitle.setText(indicatorTitles[i]);
                    holder.tvSearchMoreTitle.setText(moreTitles[i]);

                    holder.contentView.setVisibility(View.GONE);
                    holder.headerView.setVisibility(View.VISIBLE);

                    // This empty listener replaces any item click listener that the recycled
                    // holder kept from an earlier content binding.
                    holder.itemView.setOnClickListener(view -> {
                    });
                    holder.rlSearchMore.setOnClickListener(v -> openMoreSearch(i, v));
                }
            } else {
                String cover = entity.getCover();
                // Items without a cover get the fixed vol_main_bg drawable, so a recycled holder
                // does not keep showing a previous image.
                if (!TextUtils.isEmpty(cover)) {
                    ImageLoaderUtils.a().a(cover, holder.img, logTag);
                } else {
                    holder.img.setImageResource(R.drawable.vol_main_bg);
                }

                // Highlighting uses the adapter's keyword, which setData takes from the response
                // and appendData takes from the activity field.
                holder.tvTitle.setText(highlightKeyword(entity.getTitle(), keyword));

                if (TextUtils.isEmpty(entity.getContent())) {
                    holder.tvContent.setVisibility(View.GONE);
                } else {
                    holder.tvContent.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(highlightKeyword(entity.getContent(), keyword));
                }

                holder.itemView.setOnClickListener(v -> openItemDetail(entity, v));

                holder.contentView.setVisibility(View.VISIBLE);
                holder.headerView.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder b(ViewGroup parent) {
            // Builds the sticky-header holder from search_header_view. Its fields are bound in the
            // HeaderViewHolder constructor.
            View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.search_header_view, parent, false);
            return new HeaderViewHolder(view);
        }


        @Override
        public void a(RecyclerView.ViewHolder holder, int position) {
            // f(position) is used directly as the index into both title arrays.
            int type = (int) f(position);
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.tvSearchTitle.setText(indicatorTitles[type]);
            headerHolder.tvSearchMoreTitle.setText(moreTitles[type]);
        }

        /**
         * Looks up the item's app in typeIds and opens the matching detail screen with res_id
         * under the matching extra key. For example, app "vol" opens VideoDetailActivity with
         * volId.
         */
        final void openItemDetail(BaseSearchContentEntity.ListEntity entity, View v) {
            int i = typeIds.get(entity.getApp()).intValue();
            openDetail(targetClasses[i], idExtraKeys[i], entity.getRes_id());
        }

        /**
         * Starts a new SearchActivity with the current keyword and this section's type key. That
         * instance registers for CloseEvent as well, so cancel finishes the whole stack.
         */
        final void openMoreSearch(int i, View v) {

            Utils.a(etSearch, SearchActivity.this);

            IntentUtil.a(SearchActivity.this, SearchActivity.class,
                    new KeyValuePair("keyWord", keyword),
                    new KeyValuePair("searchType", typeKeys[i]));
        }

        public void setData(List<BaseSearchContentEntity.ListEntity> items, String keyword) {
            // Keeps the list reference instead of copying it, so clearData later empties the very
            // list that toResult built.
            this.items = items;
            this.keyword = keyword;
            notifyDataSetChanged();
        }

        public void clearData() {
            // Does nothing before the first setData.
            if (items != null) {
                items.clear();
                notifyDataSetChanged();
            }
        }

        public void appendData(List<BaseSearchContentEntity.ListEntity> items, String keyword) {
            this.keyword = keyword;
            // hand the new page to the base adapter together with the current list
            a(items, this.items);
        }
    }

    /**
     * Holds the sticky section header. ButterKnife.bind in the constructor sets the fields, and
     * SearchActivity$HeaderViewHolder_ViewBinding.unbind clears them.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_search_title)
        TextView tvSearchTitle;
        @BindView(R.id.more_search)
        ImageView moreSearch;
        @BindView(R.id.tv_search_more_title)
        TextView tvSearchMoreTitle;
        @BindView(R.id.rl_search_more)
        RelativeLayout rlSearchMore;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SearchViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_search_title)
        TextView tvSearchTitle;
        @BindView(R.id.more_search)
        ImageView moreSearch;
        @BindView(R.id.tv_search_more_title)
        TextView tvSearchMoreTitle;
        @BindView(R.id.rl_search_more)
        RelativeLayout rlSearchMore;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.content_view)
        View contentView;
        @BindView(R.id.header_view)
        View headerView;

        /**
         * bool decides whether ButterKnife binds the fields. With false, every annotated field
         * stays null, so such a holder cannot be passed to bindSearchItem.
         */
        SearchViewHolder(View itemView, boolean bool) {
            super(itemView);
            if (bool) {
                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * Pairs the query echoed by the server with the flattened rows. toResult builds it and
     * showResult reads it.
     */
    static class Result {
        private String keyword;

        private List<BaseSearchContentEntity.ListEntity> items;

        public Result(String keyword, List<BaseSearchContentEntity.ListEntity> items) {
            this.keyword = keyword;
            this.items = items;
        }

        public String getKeyword() {
            return keyword;
        }

        public List<BaseSearchContentEntity.ListEntity> getItems() {
            return items;
        }
    }


    /**
     * Carries no data. Posting it finishes every registered SearchActivity through closeAll.
     */
    public class CloseEvent {
    }

    /**
     * Wraps each literal, case-sensitive occurrence of keyword in a coloured font tag and then
     * parses the whole string as HTML. Both arguments must be non-null, since String.replace
     * throws on null. For example, "blue jazz" with keyword "jazz" shows jazz in colour.
     */
    public static Spanned highlightKeyword(String content, String keyword) {
        content = content.replace(keyword, "<font color='#dd5862'>" + keyword + "</font>");
        return Html.fromHtml(content);
    }

    /**
     * Both the back arrow and closeAll end here. The two zero arguments let the screen finish
     * without a transition animation.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void defaultFinish() {
        Utils.a(etSearch, this);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Cancel is posted as an event instead of finishing only this screen, so every stacked search
     * screen finishes on the main thread.
     */
    @OnClick(R.id.tv_cancel)
    public void close() {
        EventBus.getDefault().post(new CloseEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeAll(CloseEvent event) {
        defaultFinish();
    }

    @OnClick(R.id.img_clear)
    public void clearKeyword() {
        // Emptying the field also runs the text path, which hides the clear button. The list
        // itself is emptied directly here.
        etSearch.setText("");
        adapter.clearData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the same logTag used by the scroll and bind calls, then unregisters to balance
        // the registration made in onCreate.
        ImageLoaderUtils.a().a((Object) this.logTag);
        EventBus.getDefault().unregister(this);
    }
}
