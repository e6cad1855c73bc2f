/*
 * Shows a paged list of either albums in a two-column grid or recommended singles in a vertical
 * list, picked by the "from" extra, with a horizontal row of style tags that filter it and a
 * top-bar popup that changes the sort order. Every change of tag or sort, and every retry, goes
 * through reload(true), which clears the paging cursors. Scrolling to the end calls reload(false),
 * which fetches the next page with the stored nextCursor. The loaders share firstLoad, page, the
 * cursors, filterType, sortType and tagId as mutable fields, and build their adapter on the first
 * response that has items.
 */
package net.zendebex.LuooFM.activity.musician;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.adapter.RecommendListAdapter;
import net.zendebex.LuooFM.adapter.TypeAdapter;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.AlbumEntity;
import net.zendebex.LuooFM.entity.AlbumListEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.RecommendListEntity;
import net.zendebex.LuooFM.entity.Tag;
import net.zendebex.LuooFM.entity.TagListEntity;
import net.zendebex.LuooFM.enums.FilterType;
import net.zendebex.LuooFM.enums.SortType;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.utils.ViewUtils;
import net.zendebex.LuooFM.widget.PopupWindowUtil;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.TopPopupWindowUtilAllAlbum;
import net.zendebex.LuooFM.widget.TopPopupWindowUtilAllVol;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlbumRecommendListActivity extends BaseActivity {


    /**
     * Key passed to the image loader's pause, resume and cancel calls in the scroll listener and
     * in onDestroy.
     */
    private final String TAG = "AlbumRecommendListActivity";

    /**
     * Set to albumKey or recommendKey in onCreate. It picks the layout manager, title, default
     * sort, popup, and which loader reload calls.
     */
    private String source;

    /**
     * Stays true until the first successful response. While it is true, a failed list request is
     * retried once, and a failure with no prevCursor shows the error view.
     */
    boolean firstLoad = true;
    /**
     * Counts recommendation requests since the last clear. Page 1 means the response replaces the
     * rows instead of being appended.
     */
    int page = 0;
    @BindView(R.id.rv_content_main)
    XCustomUltimateRecyclerView rvContentMain;

    @SortType
    String sortType;
    /**
     * Sent as the limit with each list request. An album page shorter than this turns load-more
     * off.
     */
    int pageSize = Configs.pageLimit;
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    MusicianAlbumAdapter albumAdapter;

    @BindView(R.id.galleryScroll)
    RecyclerView rvType;
    TypeAdapter typeAdapter;
    private final String albumKey = "album";
    private final String recommendKey = "recommend";
    /**
     * Set to "all" while tagId is 0 or less and to "tag" otherwise, by the tag row listener. It is
     * sent with each list request.
     */
    @FilterType
    String filterType = "all";
    /**
     * Stays 0 until a tag is picked, and is sent with each list request. loadAlbumList copies it
     * per request.
     */
    int tagId = 0;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    Tag selectedTag;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Cursors taken from the last response's pager. reload(true) clears both, and nextCursor is
     * sent to fetch the following page. An empty prevCursor marks the first page.
     */
    String prevCursor, nextCursor;
    GridLayoutManager gridLayoutManager;
    RecommendListAdapter recommendAdapter;

    /**
     * Kept from the first recommendation response so that an empty result can push the empty state
     * down by the header's height.
     */
    View headerView;


    /**
     * Opens this screen with the given value as the "from" extra, which onCreate reads back into
     * source.
     */
    public static void start(Activity activity, String from){
        IntentUtil.startActivityWithExtras(activity, AlbumRecommendListActivity.class, new KeyValuePair("from", from));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);
        source = getIntent().getStringExtra("from");
        // The discover menu's singles entry starts this screen without "from".
        if (source == null) source = recommendKey;
        // Views must be bound before initBottomDialog configures them. The tag request then starts
        // before the first list load.
        ButterKnife.bind(this);

        initBottomDialog();
        isSinWaveEnabled();
        reload(true);
        enableSinWave();
    }

    private void initBottomDialog(){

        setSinWaveView(btTopBarRight2);

        // The tag row scrolls horizontally, and its size does not depend on the adapter's
        // contents.
        rvType.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        typeAdapter = new TypeAdapter(this, true, R.layout.vol_type_list_item);
        rvType.setHasFixedSize(true);
        rvType.setAdapter(typeAdapter);

        // A bottom padding the height of the play bar, with clipping turned off, lets the last
        // rows scroll up above the bar while items still draw in the padded area.
        rvContentMain.mRecyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.play_bar_height));
        rvContentMain.mRecyclerView.setClipToPadding(false);

        // Albums default to "played" order in a two-column grid, which is kept in a field for the
        // span lookup set later. Singles default to "new" order in a vertical list.
        if (albumKey.equals(source)){
            tvTopBarTitle.setText(R.string.album);
            sortType = "played";
            gridLayoutManager = new GridLayoutManager(this, 2);
            rvContentMain.setLayoutManager(gridLayoutManager);
        } else if (recommendKey.equals(source)){
            tvTopBarTitle.setText(R.string.single);
            sortType = "new";

            rvContentMain.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }

        // Pull-to-refresh is off, so lists reload only through a tag change, a sort change, a
        // retry or load-more.
        rvContentMain.enableDefaultSwipeRefresh(false);

        // Reaching the end fetches the next page without clearing the cursors, so the request
        // carries the stored nextCursor.
        rvContentMain.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                reload(false);
            }
        });

        // Image loading pauses while the list moves and resumes once it comes to rest.
        rvContentMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    ImageLoaderUtils.getLoader().resumeTag((Object) TAG);
                } else {
                    ImageLoaderUtils.getLoader().pauseTag(TAG);
                }
            }
        });

        typeAdapter.setOnItemSelectedListener(new TypeAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Tag tag) {
                // A tag id of 0 or less selects the unfiltered list: tag id 0 gives "all" and tag
                // id 5 gives "tag". The title falls back to the volume label only when both the
                // tag id and the type id are negative.
                tagId = (int)tag.getTagId();
                if (tagId <= 0){
                    filterType = "all";
                } else {
                    filterType = "tag";
                }
                tvTopBarTitle.setText(tag.getTagId() < 0 && tag.getTypeId() < 0 ? getString(R.string.volume) : tag.getLocalizedName(AlbumRecommendListActivity.this));
                reload(true);
            }
        });

        // The status view's button retries from the first page and shows the loading state in the
        // meantime.
        statusView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.showLoading();
                reload(true);
            }
        });

    }

    @OnClick(R.id.ll_top)
    public void topPopu(){
        // Each source opens its own popup, which is given the current sort. The singles popup also
        // receives source.
        if (albumKey.equals(source)){
            new TopPopupWindowUtilAllAlbum<>(this, popupCallListener).showPopup(llTop, sortType);
        } else if (recommendKey.equals(source)){
            new TopPopupWindowUtilAllVol<>(this, popupCallListener).showPopup(llTop, sortType, source);
        }
    }

    /**
     * Maps the popup position to a sort key for the current source. Position 1 gives played or
     * new, 2 gives published or fav, and 3 gives comment for both. Any other position keeps the
     * sort but still reloads from the first page.
     */
    private PopupWindowUtil.IPopupWindowCallListener popupCallListener = new PopupWindowUtil.IPopupWindowCallListener(){

        @Override
        public void onItemSelected(int position) {
            switch (position) {
                case 1:
                    if (albumKey.equals(source))
                        sortType = "played";
                    else if (recommendKey.equals(source))
                        sortType = "new";
                    break;
                case 2:
                    if (albumKey.equals(source))
                        sortType = "published";
                    else if (recommendKey.equals(source))
                        sortType = "fav";
                    break;
                case 3:
                    sortType = "comment";
                    break;
            }

            reload(true);
        }
    };

    @OnClick(R.id.bt_top_bar_left)
    public void onClickBack(){
        finish();
    }

    // Loads the style tags shown in the horizontal type list
    public void isSinWaveEnabled() {
        // Asks for fresh tags first. On any error it repeats the request, allowing only a cached
        // response up to 86400 seconds (60*60*24) old, so the row can still fill without the
        // network.
        getApiService().getTags("public,max-age=0", "style", 0L).onErrorResumeNext(new Func1<Throwable, Observable<TagListEntity>>() {
            @Override
            public Observable<TagListEntity> call(Throwable throwable) {
                return getApiService().getTags("public, only-if-cached, max-stale=" + 60 * 60 * 24, "style", 0L);
            }
        }).compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Action1<TagListEntity>() {
                    @Override
                    public void call(TagListEntity tagListEntity) {
                        if (tagListEntity != null){

                            typeAdapter.setTagsOnly(tagListEntity.getTags());
                            // The first tag becomes selectedTag. loadAlbumList later gives that
                            // first tag a cover while selectedTag has none.
                            selectedTag = typeAdapter.getTags().get(0);

                            rvType.setVisibility(View.VISIBLE);
                            typeAdapter.setShowSelected(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Tag failures are only logged, and the list loads do not wait on the
                        // tags.
                        Logger.d(throwable.getMessage(), new Object[0]);
                    }
                });
    }

    @Override
    public void onPlayerStart() {
        // Only the singles list reacts here: its rows from position 1 onward are redrawn when
        // playback starts.
        super.onPlayerStart();
        if (recommendKey.equals(source)){
            if (recommendAdapter != null)
                recommendAdapter.notifyItemRangeChanged(1, recommendAdapter.getItemCount());
        }
    }

    /**
     * Common entry for every load. clear=true restarts paging from the first page, and false
     * continues from nextCursor. Any source other than albumKey goes to the recommendation loader.
     */
    private void reload(boolean clear){
        if (clear){
            prevCursor = null;
            nextCursor = null;
        }

        if (albumKey.equals(source)){
            loadAlbumList(clear);
        } else {
            loadRecommendList(clear);
        }
    }

    public void loadRecommendList(final boolean clear){
        if (clear){
            // Clearing resets the counter, so the increment below makes this request page 1.
            nextCursor = null;
            page = 0;
        }

        page += 1;

        // The request subscribes on an io thread. It then passes through the shared scheduler and
        // result helpers, and bindToLifecycle ties the subscription to the activity's lifecycle.
        getApiService().getRecommendations("public,max-age=0", filterType, sortType, tagId, pageSize, null, nextCursor)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(new Func1<Throwable, Observable<RecommendListEntity>>() {
                    @Override
                    public Observable<RecommendListEntity> call(Throwable throwable) {
                        // Before any success, a failure is retried once with the same arguments.
                        // Later failures, such as a failed load-more, go straight to the error
                        // handler.
                        if (firstLoad){
                            return getApiService().getRecommendations("public,max-age=0", filterType, sortType, tagId, pageSize, null, nextCursor);
                        }
                        return Observable.error(throwable);
                    }
                })
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Action1<RecommendListEntity>() {
                    @Override
                    public void call(RecommendListEntity data) {

                        // Cleared on any successful response, even an empty one. This turns off
                        // both the retry and the first-load error view.
                        firstLoad = false;

                        if (data !=null && data.getItems() != null && data.getItems().size() > 0){

                            // The adapter, header banner and loading footer are created once, on
                            // the first response that has items.
                            if (recommendAdapter == null){

                                headerView = LayoutInflater.from(AlbumRecommendListActivity.this).inflate(R.layout.banner_bg, rvContentMain, false);
                                recommendAdapter = new RecommendListAdapter(AlbumRecommendListActivity.this);

                                rvContentMain.setAdapter(recommendAdapter);
                                rvContentMain.setLoadMoreView(LayoutInflater.from(AlbumRecommendListActivity.this).inflate(R.layout.button_rotate_loading, rvContentMain, false));
                                rvContentMain.setNormalHeader(headerView);

                            }


                            int dataSize = data.getItems().size();
                            // A cleared load or page 1 replaces the rows, and later pages are
                            // appended.
                            if (clear || page == 1){
                                recommendAdapter.replaceItems(data.getItems());
                            } else {
                                recommendAdapter.appendItems(data.getItems());
                            }

                            Pager pager = data.getPager();
                            // Load-more stays on only while the pager returns a next cursor. A
                            // missing pager or a null cursor ends paging.
                            if (pager != null){
                                prevCursor = pager.getSinceCursor();
                                nextCursor = pager.getMaxCursor();
                                if (nextCursor == null){
                                    rvContentMain.disableLoadmore();
                                } else {
                                    rvContentMain.reenableLoadmore();
                                }
                            } else {
                                rvContentMain.disableLoadmore();
                            }

                            statusView.hide();
                        } else {
                            // An empty first page shows the empty state, offset by the header's
                            // height when a header exists so that it sits below the banner. It
                            // also empties an existing adapter. A later empty page leaves the rows
                            // as they are.
                            if (clear || page == 1){
                                statusView.showEmpty();

                                if (headerView != null){
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                                        statusView.setPaddingRelative(0, ViewUtils.getViewHeight(headerView), 0, 0);
                                    else
                                        statusView.setPadding(0, ViewUtils.getViewHeight(headerView), 0, 0);
                                }
                            }
                            if (recommendAdapter != null && (clear || page == 1))
                                recommendAdapter.replaceItems(new ArrayList<>());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error view appears only for a failure before any success with no
                        // prevCursor. Every error is passed to handleError.
                        if (TextUtils.isEmpty(prevCursor) && firstLoad){
                            statusView.showError();
                        }
                        handleError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }

    public void loadAlbumList(boolean clear){
        // There is no page counter here: the first page is recognised by an empty prevCursor.
        Observable<AlbumListEntity> observable = getApiService().getAlbums("public,max-age=0", filterType, sortType, tagId, pageSize, null, nextCursor);
        // The tag at request time, kept so that a response arriving after the user picks another
        // tag is still judged by the tag it was fetched for.
        final int requestTagId = tagId;
        observable.onErrorResumeNext(new Func1<Throwable, Observable<AlbumListEntity>>() {
                    @Override
                    public Observable<AlbumListEntity> call(Throwable throwable) {
                        // Same single retry before the first success as in the recommendation
                        // loader.
                        if (firstLoad){
                            return getApiService().getAlbums("public,max-age=0", filterType, sortType, tagId, pageSize, null, nextCursor);
                        }
                        return Observable.error(throwable);
                    }
                })
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Action1<AlbumListEntity>() {
                    @Override
                    public void call(AlbumListEntity data) {

                        firstLoad = false;

                        if (data != null && data.getAlbums() != null && data.getAlbums().size() > 0){

                            // Created once, on the first non-empty response, together with the
                            // header banner and loading footer.
                            if (albumAdapter == null){

                                View header = LayoutInflater.from(AlbumRecommendListActivity.this).inflate(R.layout.banner_bg, rvContentMain, false);
                                albumAdapter = new MusicianAlbumAdapter(AlbumRecommendListActivity.this);

                                rvContentMain.setAdapter(albumAdapter);
                                rvContentMain.setLoadMoreView(LayoutInflater.from(AlbumRecommendListActivity.this).inflate(R.layout.button_rotate_loading, rvContentMain, false));
                                rvContentMain.setNormalHeader(header);

                                // the header spans the whole row of the grid
                                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        return albumAdapter.isHeaderPosition(position) ? gridLayoutManager.getSpanCount() : 1;
                                    }
                                });
                            }

                            int dataSize = data.getAlbums().size();
                            // With no prevCursor, and nextCursor not "1", the response is treated
                            // as the first page and replaces the grid. Otherwise it is appended.
                            if (TextUtils.isEmpty(prevCursor) && !"1".equals(nextCursor)){
                                // the default tag shows the cover of the first album
                                if (requestTagId == 0 && data.getAlbums().size() > 0){
                                    // For tag id 0, the first album's cover fills the first tag's
                                    // image, but only while selectedTag has no cover URL.
                                    String coverUrl = data.getAlbums().get(0).getCover().getUrl();
                                    if (selectedTag != null && TextUtils.isEmpty(selectedTag.getCoverUrl())){
                                        typeAdapter.getTags().get(0).setCoverUrl(coverUrl);
                                        typeAdapter.notifyItemChanged(0);
                                    }
                                }
                                albumAdapter.setAlbums(data.getAlbums());
                            } else {
                                albumAdapter.addAlbums(data.getAlbums());
                            }

                            // A short page ends paging: if pageSize were 20, a response of 12
                            // albums would disable load-more. An empty next cursor below also
                            // disables it, even after a full page.
                            if (dataSize < pageSize){
                                rvContentMain.disableLoadmore();
                            } else {
                                rvContentMain.reenableLoadmore();
                            }

                            Pager pager = data.getPager();
                            prevCursor = pager.getSinceCursor();
                            nextCursor = pager.getMaxCursor();
                            if (TextUtils.isEmpty(nextCursor)){
                                rvContentMain.disableLoadmore();
                            }
                        } else {
                            // An empty first page shows the empty state and empties an existing
                            // adapter.
                            if (TextUtils.isEmpty(prevCursor)){
                                statusView.showEmpty();
                                if (albumAdapter != null)
                                    albumAdapter.setAlbums(new ArrayList<>());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // As in the recommendation loader, the error view shows only for a failure
                        // before any success with no prevCursor.
                        if (TextUtils.isEmpty(prevCursor) && firstLoad){
                            statusView.showError();
                        }
                        handleError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // On completion the status view is hidden once the grid holds any album.
                        // Otherwise the empty or error state stays visible.
                        if (albumAdapter != null && albumAdapter.getAdapterItemCount() > 0)
                            statusView.hide();
                    }
                });
    }

    /**
     * Row holder for the album grid. With bindView false no views are looked up, so a header view
     * can use this type without containing the row's child views.
     */
    static class MusicianHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover) ImageView ivCover;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_des) TextView tvDes;

        public MusicianHolder(View itemView, boolean bindView){
            super(itemView);
            if (bindView)
                ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Grid adapter over its own album list, with an optional custom header at adapter position 0.
     * Every row position is shifted by one while that header is set.
     */
    public class MusicianAlbumAdapter extends XUltimateViewAdapter {

        Activity activity;
        private List<AlbumEntity> albums = new ArrayList<>();


        public MusicianAlbumAdapter(Activity activity) {
            this.activity = activity;
        }

        public void addAlbums(List<AlbumEntity> moreAlbums) {

            if (moreAlbums != null && !moreAlbums.isEmpty()) {

                // New rows go after the existing ones, counting the header: with a header and 20
                // albums, they start at position 21. Null or empty input changes nothing.
                int position = albums.size() + (customHeaderView != null ? 1 : 0);
                albums.addAll(moreAlbums);
                notifyItemRangeInserted(position, moreAlbums.size());
            }
        }

        /**
         * Replaces the whole list and redraws every row. A null list is ignored, while an empty
         * one clears the grid.
         */
        public void setAlbums(List<AlbumEntity> albums) {
            if (albums != null) {
                this.albums.clear();
                List<AlbumEntity> newAlbums = filterNewAlbums(albums);
                this.albums.addAll(newAlbums);

                notifyDataSetChanged();
            }
        }

        /**
         * Keeps only the entries not already in the adapter's list, compared with equals.
         */
        private List<AlbumEntity> filterNewAlbums(List<AlbumEntity> albums) {
            List<AlbumEntity> newAlbums = new ArrayList<>();

            for (AlbumEntity entity : albums) {
                if (!this.albums.contains(entity)) {
                    newAlbums.add(entity);
                }
            }

            return newAlbums;
        }

        @Override
        public int getAdapterItemCount() {
            return albums == null ? 0 : albums.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an item's id changes whenever rows shift.
            return position;
        }

        @Override
        public long generateHeaderId(int position) {
            // The same header id, -1, is returned for every position.
            return -1;
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View v) {
            // The custom header uses MusicianHolder without binding, so its layout need not
            // contain the row views.
            return createHolderWithoutBinding(v);
        }

        public MusicianHolder createHolderWithoutBinding(View v){
            return new MusicianHolder(v, false);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public MusicianHolder createHolder(ViewGroup parent){
            // Rows are inflated without a parent. The cover's layout params come from the
            // "TYPE_300" layout type applied by ViewParamUtils.
            View view = activity.getLayoutInflater().inflate(R.layout.musician_album_item, null);
            MusicianHolder viewHolder = new MusicianHolder(view, true);
            viewHolder.ivCover.setLayoutParams(ViewParamUtils.applyLayoutType(activity, viewHolder.ivCover, "TYPE_300"));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((MusicianHolder) holder, position);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {}

        public void bindHolder(MusicianHolder holder, final int position) {

            // Positions outside the data are ignored. With a header, valid positions run from 1 to
            // albums.size() and map to index position-1, so position 10 with 10 albums binds index
            // 9. Without a header they run from 0 to albums.size()-1 unchanged.
            if (position >= getItemCount() || (customHeaderView != null ? position > albums.size() : position >= albums.size()) || (customHeaderView != null && position <= 0)){
                return;
            }
            int dataPosition = position;
            if (customHeaderView != null)
                dataPosition -= 1;

            final AlbumEntity album = albums.get(dataPosition);

            if (album == null){
                return;
            }

            holder.tvDes.setText(album.getDescription());
            holder.tvTitle.setText(album.getTitle());

            String imageUrl = album.getCover().getUrl();

            // An empty cover URL shows the default background drawable instead of starting a load.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoaderUtils.getLoader().displayImage(imageUrl, holder.ivCover);
            } else {
                holder.ivCover.setImageResource(R.drawable.vol_main_bg);
            }

            // A click opens the album's details, passing its id.
            holder.itemView.setOnClickListener(v -> AlbumDetailActivity.start(AlbumRecommendListActivity.this, album.getId()));
        }

        /**
         * Only position 0 counts as the header, and only while a header view is set. The grid's
         * span lookup uses this to widen it.
         */
        public boolean isHeaderPosition(int position) {
            return this.customHeaderView != null && position == 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels image loader work for this screen's tag when the activity is destroyed.
        ImageLoaderUtils.getLoader().cancelTag((Object) TAG);
    }
}
