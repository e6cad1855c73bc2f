/*
 * Shows a horizontal strip of video types above a pull-to-refresh video list, loading both from
 * the API service with RxJava. onCreate sets up the views, then requests the types and the first
 * page. Picking a type changes filterType and selectedTypeId and reloads from the first page,
 * while reaching the end of the list asks for the next page with the maxCursor kept from the last
 * response. The type strip gains an "All" entry at index 0 whose cover comes from the first video
 * of a refresh, and it is translated by a quick-return listener as the list scrolls. The status
 * view, the pull-to-refresh spinner and the load-more state are driven by the callbacks of each
 * request.
 */
package net.zendebex.LuooFM.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.listeners.QuickReturnRecyclerViewOnScrollListener;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.android.ActivityEvent;

import hugo.weaving.DebugLog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.VideoEntity;
import net.zendebex.LuooFM.entity.VideoListEntity;
import net.zendebex.LuooFM.entity.VideoTypeEntity;
import net.zendebex.LuooFM.enums.FilterType;
import net.zendebex.LuooFM.enums.SortType;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.UltimateRecyclerViewUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoListActivity extends BaseFragmentActivity {
    /**
     * Cover height in pixels for video rows. initViews sets it to a 16:9 share of the screen
     * width, and VideoViewHolder reads it; because it is static, every holder sees the latest
     * value. Integer division runs first: a 1080 px screen gives 1080 / 16 = 67, times 9 = 603,
     * not 607.
     */
    private static int coverHeight;
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.wave_view)
    SinWaveView waveView;
    // 是否首次加载，用于加载出错时决定是否显示错误状态
    private boolean firstLoad = true;
    @BindView(R.id.rv_video)
    CustomUltimateRecyclerview rvVideo;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right)
    ImageButton btTopBarRight;
    private final String tag = "VideoListActivity";
    /**
     * Paging cursors from the last response's Pager. A reset clears both, and only maxCursor is
     * sent with the next request.
     */
    private String sinceCursor, maxCursor;
    /**
     * Page size asked for. A page shorter than this is taken as the last one and turns off load
     * more.
     */
    private int pageSize = Configs.ListLoadDataCount;
    private VideoAdapter videoAdapter;
    /**
     * Large-low cover of the first video of the latest refresh. setTypes copies it into the "All"
     * type if the types arrive after the videos.
     */
    private String firstCover;
    private TypeAdapter typeAdapter;
    /**
     * Sort and filter values sent with every video request. onTypeSelected switches filterType
     * between "all" and "type".
     */
    @SortType
    private String sortType = "published";
    @FilterType
    private String filterType = "all";
    /**
     * Type ID sent with each request; the synthetic "All" entry carries -1.
     */
    private int selectedTypeId;
    /**
     * The synthetic "All" entry created by TypeAdapter.setTypes; it stays null until types arrive.
     */
    private VideoTypeEntity selectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);

        initViews();
        loadTypes();
        loadVideos(true);
    }

    private void initViews() {
        tvTopBarTitle.setText(R.string.video_list);
        btTopBarLeft.setImageResource(R.drawable.top_bar_back);
        btTopBarLeft.setOnClickListener(this::onBackClick);

        btTopBarRight.setVisibility(View.GONE);
        setSinWaveView(waveView);
        rvType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                .HORIZONTAL, false));
        typeAdapter = new TypeAdapter(this);
        rvType.setHasFixedSize(true);
        rvType.setAdapter(typeAdapter);
        // rv 底部的padding
        rvVideo.mRecyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.play_bar_height));
        rvVideo.mRecyclerView.setClipToPadding(false);
        rvVideo.setLayoutManager(new LinearLayoutManager(this));
        rvVideo.setCustomSwipeToRefresh();
        UltimateRecyclerViewUtils.setupCustomRecyclerView(this, rvVideo);
        rvVideo.mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                rvVideo.mRecyclerView.getLayoutManager().scrollToPosition(0);
                loadVideos(true);
            }

        });
        // The library's default swipe refresh is switched off, so refreshing goes through the
        // PtrFrameLayout handler set above.
        rvVideo.enableDefaultSwipeRefresh(false);
        rvVideo.setOnLoadMoreListener(this::onLoadMore);
        statusView.setOnButtonClickListener(this::onRetryClick);

        typeAdapter.setOnItemSelectedListener(this::onTypeSelected);
        coverHeight = ScreenUtils.getScreenWidth(this) / 16 * 9;
    }

    final void onBackClick(View v) {
        finish();
    }

    final void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        loadVideos(false);
    }

    final void onRetryClick(View v) {
        reload();
    }

    /**
     * TypeAdapter calls this after a different type is tapped. A negative ID, such as the -1 of
     * the "All" entry, selects the "all" filter, and any other ID filters by that type. Either way
     * the list restarts from the first page.
     */
    final void onTypeSelected(int position, VideoTypeEntity type) {
        selectedTypeId = type.getTypeId();
        if (selectedTypeId < 0) {
            filterType = "all";
        } else {
            filterType = "type";
        }
        loadVideos(true);
    }

    /**
     * Used by the status view's retry button: it shows the loading state, then fetches the first
     * page again, and finishLoading hides that state once the request completes.
     */
    public void reload() {
        statusView.showLoading();
        loadVideos(true);
    }

    @DebugLog
    public void loadTypes() {
        // Asks for a fresh copy first with a Cache-Control of max-age=0. If that request fails,
        // onErrorResumeNext swaps in loadCachedTypes, and an error from that request is only
        // logged.
        getApiService()
                .getVideoTypes("public,max-age=0")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(error -> loadCachedTypes(error))
                .compose(RxResultHelper.resultTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (List<VideoTypeEntity> types) -> showTypes(types)
                        , (Throwable error) -> {
                            Logger.d((Object) error.getMessage());
                        });
    }

    /**
     * Fallback for loadTypes: the same request with a Cache-Control that accepts only a cached
     * response, up to 86400 seconds stale. The error that led here is not used.
     */
    final Observable<List<VideoTypeEntity>> loadCachedTypes(Throwable error) {
        return getApiService()
                .getVideoTypes("public, only-if-cached, max-stale=86400");
    }

    /**
     * A null list leaves the strip unchanged. The quick-return listener is added only once, on the
     * first non-null list, and translates rvType with rvVideo's scrolling by up to 90 dp upward.
     */
    final void showTypes(List<VideoTypeEntity> types) {
        if (types != null) {
            typeAdapter.setTypes(types);
            rvType.setVisibility(View.VISIBLE);
            if (quickReturnListener == null) {
                quickReturnListener =
                        new QuickReturnRecyclerViewOnScrollListener
                                .Builder(QuickReturnViewType.HEADER)
                                .header(rvType)
                                .minHeaderTranslation(-Utils.dpToPx(this, 90.0F))
                                .build();
                rvVideo.addOnScrollListener(quickReturnListener);
            }
        }
    }

    QuickReturnRecyclerViewOnScrollListener quickReturnListener;

    /**
     * isReset true restarts from the first page by clearing both cursors, while false continues
     * after maxCursor; the since cursor is always sent as null. Each request ends in
     * refreshComplete, called in the error callback on failure and through finishLoading on
     * success.
     */
    public void loadVideos(final boolean isReset) {
        if (isReset) {
            sinceCursor = null;
            maxCursor = null;
        }

        getApiService()
                .getVideos(
                        "public,max-age=0",
                        filterType,
                        sortType,
                        selectedTypeId,
                        pageSize,
                        null,
                        maxCursor
                )
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(
                        (VideoListEntity result) -> {
                            // The isReset flag captured here, not the cursors, decides whether a
                            // null page shows the empty state.
                            onVideosLoaded(isReset, result);
                        }
                        , (Throwable error) -> {
                            // Stops the pull-to-refresh spinner here because the completion
                            // callback, and so finishLoading, does not run after an error.
                            rvVideo.mPtrFrameLayout.refreshComplete();
                            onVideosError(error);
                        }
                        , () -> finishLoading()
                );
    }

    /**
     * Any successful response ends the first-load state. The adapter and its banner header are
     * created with the first page that has data, so until then rvVideo has no adapter. An empty
     * maxCursor means this was a first-page request, whose rows replace the list; otherwise the
     * page is appended.
     */
    final void onVideosLoaded(boolean isReset, VideoListEntity result) {
        firstLoad = false;
        if (result != null) {
            List<VideoEntity> videos = result.getData();
            if (videos != null) {
                if (videoAdapter == null) {
                    View header = LayoutInflater.from(this).inflate(R.layout.banner_bg,
                            rvVideo.mRecyclerView, false);
                    rvVideo.setNormalHeader(header);
                    videoAdapter = new VideoAdapter(this);
                    rvVideo.setAdapter(videoAdapter);
                }

                int size = videos.size();

                if (TextUtils.isEmpty(maxCursor)) { // 刷新
                    if (videos.size() > 0) {
                        // The first video's cover also becomes the cover of the "All" type if that
                        // entry exists without one. The entry sits at index 0, so only that row is
                        // redrawn.
                        String imgUrl = videos.get(0).getCovers().getLargeLow();
                        if (selectedType != null && TextUtils.isEmpty(selectedType
                                .getCover())) {
                            selectedType.setCover(imgUrl);
                            typeAdapter.notifyItemChanged(0);
                        }
                        firstCover = imgUrl;
                    }
                    videoAdapter.setVideos(videos);
                } else { // 加载多页直接添加
                    videoAdapter.appendVideos(videos);
                }

                // For example, if pageSize were 20, a page of 20 would keep load more on and a
                // page of 7 would turn it off.
                if (size < pageSize) {
                    rvVideo.disableLoadmore();
                } else {
                    rvVideo.reenableLoadmore();
                }

                // The cursors are stored only after the page is applied, so the isEmpty(maxCursor)
                // check above saw the value sent with this request.
                Pager pager = result.getPager();
                sinceCursor = pager.getSinceCursor();
                maxCursor = pager.getMaxCursor();
            } else {
                // A null data list shows the empty state only on a reset, and it clears any rows
                // already shown.
                if (isReset) {
                    statusView.showEmpty();
                }
                if (videoAdapter != null) {
                    videoAdapter.setVideos(new ArrayList<VideoEntity>());
                }
            }
        } else {
            // A null result only shows a toast.
            showToastRes(R.string.connect_error);
        }
    }

    /**
     * The full-screen error appears only before any successful load, with no since cursor. Later
     * failures leave the list in place and are passed to handleError alone.
     */
    final void onVideosError(Throwable error) {
        if (TextUtils.isEmpty(sinceCursor) && firstLoad) {
            statusView.showError();
        }
        handleError(error);
    }

    /**
     * Runs when a request completes without error and hides the status view, whatever state it was
     * showing.
     */
    final void finishLoading() {
        rvVideo.mPtrFrameLayout.refreshComplete();
        statusView.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels image loads still pending under this screen's tag, which both adapters use for
        // their covers.
        ImageLoaderUtils.getInstance().cancelTag((Object) tag);
    }

    /**
     * Holds the type list for the horizontal strip and tracks which row is selected. The selection
     * starts at position 0, the "All" entry, and moves only when a row is tapped.
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeViewHolder> {
        private OnItemSelectedListener listener;
        Context context;
        private int selectedTypeId = 0, selectedPosition = 0, previousPosition = 0;
        List<VideoTypeEntity> types;

        public void setOnItemSelectedListener(OnItemSelectedListener listener) {
            this.listener = listener;
        }

        public TypeAdapter(Context context) {
            this.context = context;
        }

        /**
         * Null or empty lists are ignored. Otherwise a new "All" entry is inserted at index 0 of
         * the given list itself, with type ID -1 and the firstCover held at that moment, and is
         * also stored as the activity's selectedType. A list of 5 types thus shows 6 rows.
         */
        public void setTypes(List<VideoTypeEntity> videoTypes) {
            if (videoTypes != null && !videoTypes.isEmpty()) {
                types = videoTypes;
                selectedType = new VideoTypeEntity();
                selectedType.setAlias("All");
                selectedType.setName("全部");
                selectedType.setTypeId(-1);
                selectedType.setCover(firstCover);
                types.add(0, selectedType);
                selectedTypeId = types.get(0).getTypeId();
                notifyDataSetChanged();
            }
        }

        @Override
        public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTypeHolder(parent, viewType);
        }

        public TypeViewHolder createTypeHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.video_type_list_item,
                    parent, false);
            return new TypeViewHolder(v);
        }

        @Override
        public void onBindViewHolder(TypeViewHolder holder, int position) {
            bindType(holder, position);
        }

        /**
         * lastCover remembers what this recycled holder last loaded, so rebinding the same cover
         * skips a new load. An empty cover shows the default image and clears lastCover, so a
         * later cover loads again.
         */
        public void bindType(TypeViewHolder holder, int position) {
            final VideoTypeEntity type = types.get(position);
            String cover = type.getCover();
            if (!TextUtils.isEmpty(cover)) {
                if (!cover.equals(holder.lastCover)) {
                    ImageLoaderUtils.getInstance().loadImage(cover, holder.imgType, tag);
                    holder.lastCover = cover;
                }
            } else {
                holder.imgType.setImageResource(R.drawable.default_bg);
                holder.lastCover = null;
            }
            holder.tvType.setText(type.getTypeName(context));

            if (selectedPosition == position) {
                holder.viewSelected.setVisibility(View.VISIBLE);
            } else {
                holder.viewSelected.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener((View v) -> onTypeClick(position, type, v
            ));
        }

        /**
         * Tapping the row that is already selected does nothing. Otherwise the old and new rows
         * are redrawn so the marker moves, and the listener, onTypeSelected, starts a reload.
         */
        final void onTypeClick(int position, VideoTypeEntity type, View v) {
            if (selectedPosition == position) return;
            selectedTypeId = type.getTypeId();
            previousPosition = selectedPosition;
            selectedPosition = position;
            if (previousPosition != selectedPosition)
                notifyItemChanged(previousPosition);
            notifyItemChanged(position);
            if (listener != null) {
                listener.onItemSelected(position, type);
            }
        }

        @Override
        public int getItemCount() {
            return types == null ? 0 : types.size();
        }

    }


    /**
     * Holder for one type row; ButterKnife binds its views in the constructor.
     */
    static class TypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_type)
        ImageView imgType;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.view_selected)
        View viewSelected;
        private String lastCover;

        TypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Adapter for the video list with an optional header row. When customHeaderView is set,
     * adapter position 0 is the header and position n shows videos[n - 1].
     */
    public class VideoAdapter extends UltimateViewAdapter {
        Context context;
        private List<VideoEntity> videos;

        public VideoAdapter(Context context) {
            this.context = context;
            videos = new ArrayList<>();
        }

        /**
         * Header and footer holders are built with isItem false, so none of their views are bound.
         * newFooterHolder and newHeaderHolder each use one of these two equivalent factories.
         */
        public VideoViewHolder createHeaderHolder(View v) {
            return new VideoViewHolder(v, false);
        }

        public VideoViewHolder createFooterHolder(View v) {
            return new VideoViewHolder(v, false);
        }

        /**
         * Item holders first get the height set in VideoViewHolder, then imgCover's layout params
         * are replaced by those ViewParamUtils computes for "TYPE_360".
         */
        public VideoViewHolder createVideoHolder(ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.video_list_item, parent,
                    false);
            VideoViewHolder holder = new VideoViewHolder(v, true);
            holder.imgCover.setLayoutParams(ViewParamUtils.applyLayoutType(context, holder.imgCover,
                    "TYPE_360"));
            return holder;
        }


        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return createVideoHolder(parent);
        }

        @Override
        public RecyclerView.ViewHolder newFooterHolder(View view) {
            return createHeaderHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View view) {
            return createFooterHolder(view);
        }

        @Override
        public int getAdapterItemCount() {
            return videos == null ? 0 : videos.size();
        }

        @Override
        public long generateHeaderId(int position) {
            return -1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindVideo((VideoViewHolder) holder, position);
        }

        /**
         * Returns early for positions past the item count or the data, and for position 0 when a
         * header exists. For example, with a header and 3 videos, positions 1 to 3 show videos 0
         * to 2, while positions 0 and 4 return early.
         */
        public void bindVideo(VideoViewHolder holder, final int position) {
            // 有header时第0项是header，数据位置需减一
            int realCount = getItemCount();
            if (position >= realCount) return;
            int tempCount = customHeaderView != null ? videos.size() + 1 : videos.size();
            if (position >= tempCount) return;
            if (customHeaderView != null && position <= 0) return;
            int realPisition = customHeaderView != null ? position - 1 : position;
            final VideoEntity video = videos.get(realPisition);

            String url = video.getCovers().getLarge();
            if (!TextUtils.isEmpty(url)) {
                ImageLoaderUtils.getInstance().loadImage(url, holder.imgCover, tag);
            } else {
                holder.imgCover.setImageResource(R.drawable.vol_main_bg);
            }
            holder.tvTitle.setText(video.getTitle());
            holder.tvName.setText(video.getArtist());
            final String typeName = video.getTypeName();
            holder.tvLabel.setText(typeName);
            holder.tvTime.setText(video.getDuration());
            // The click handler receives this holder so that its views can act as shared elements.
            holder.itemView.setOnClickListener((View v) -> openVideoDetail(video, typeName, holder, v));
        }


        /**
         * Starts VideoDetailActivity with the video's ID, cover, duration, type name and artist as
         * extras. From API 21 the cover, title, label, time and artist views are shared with the
         * new screen under the transition names given in each Pair; older versions start it with a
         * fade instead.
         */
        final void openVideoDetail(VideoEntity video, String typeName, VideoViewHolder holder, View v) {
            Intent intent = new Intent(context, VideoDetailActivity.class);
            intent.putExtra("videoId", video.getVideoId());
            intent.putExtra("imgUrl", video.getCovers().getLarge());
            intent.putExtra("time", video.getDuration());
            intent.putExtra("label", typeName);
            intent.putExtra("userName", video.getArtist());
            if (Build.VERSION.SDK_INT >= 21) {
                ActivityOptionsCompat options =
                        (ActivityOptionsCompat.makeSceneTransitionAnimation(
                                (Activity) context,
                                Pair.create((View) holder.imgCover, "imgCover"),
                                Pair.create((View) holder.tvTitle, "title"),
                                Pair.create((View) holder.tvLabel, "label"),
                                Pair.create((View) holder.tvTime, "time"),
                                Pair.create((View) holder.tvName, "userName")
                        ));

                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim
                        .fade_out);
            }
        }

        /**
         * Null or empty input is a no-op. Inserted rows start after the old ones, one further with
         * a header; for example, with a header, 10 held and 10 appended, the new rows are 11 to 20.
         */
        public void appendVideos(List<VideoEntity> videoList) {
            if (videoList != null && !videoList.isEmpty()) {
                int itemCount = videos.size();
                videos.addAll(videoList);
                notifyItemRangeInserted(customHeaderView != null ? itemCount + 1 : itemCount, videoList.size());
            }
        }

        /**
         * Replaces all rows with videoList and redraws the whole list; null input keeps the
         * current rows.
         */
        public void setVideos(List<VideoEntity> videoList) {
            if (videoList != null) {
                videos.clear();
                List<VideoEntity> newVideos = filterNewVideos(videoList);
                videos.addAll(newVideos);
                notifyDataSetChanged();
            }
        }

        /**
         * Returns, in input order, the entries of videoList that videos does not contain, judged
         * by VideoEntity.equals.
         */
        private List<VideoEntity> filterNewVideos(List<VideoEntity> videoList) {
            List<VideoEntity> newVideos = new ArrayList<>();

            for (VideoEntity video : videoList) {
                if (!videos.contains(video)) {
                    newVideos.add(video);
                }
            }

            return newVideos;
        }

    }

    /**
     * Built with isItem true for list rows and false for the header and footer. Only row holders
     * get their views bound, so the view fields stay null in the others.
     */
    static class VideoViewHolder extends UltimateRecyclerviewViewHolder {

        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.img_video_ico)
        ImageView imgVideoIco;

        public VideoViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
                imgVideoIco.setVisibility(View.GONE);
                // This applies only once initViews has set coverHeight, and the cast requires
                // imgCover to sit in a FrameLayout. The gray multiply filter dims the cover by
                // multiplying each pixel with gray.
                if (coverHeight > 0) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                            imgCover.getLayoutParams();
                    layoutParams.height = coverHeight;
                    imgCover.setLayoutParams(layoutParams);
                    imgCover.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);//把图片变灰
                }
            }
        }
    }


    /**
     * Callback from TypeAdapter when a different type row is tapped, giving that row's position
     * and entity.
     */
    interface OnItemSelectedListener {
        void onItemSelected(int position, VideoTypeEntity type);
    }
}
