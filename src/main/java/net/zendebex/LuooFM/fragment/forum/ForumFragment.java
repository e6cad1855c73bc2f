/*
 * Shows a paged, pull-to-refresh list of forum posts from the API. It replaces that list with
 * recommended users when a logged-in user on the "follow" filter follows nobody. Factory methods
 * or setters fill the filter, sort, user and forum fields. `onViewCreated` reads the bundle, sets
 * up the main recycler and loads once the page is visible. `loadPosts` sends the request and
 * `onPostsLoaded` replaces or appends rows in `ForumAdapter`, keeping the pager cursor that drives
 * load-more. Row clicks open detail, profile, share and action screens, and EventBus events from
 * other screens, matched by this fragment's `hashCode()`, update counts or reload.
 */
package net.zendebex.LuooFM.fragment.forum;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.ObservableScrollState;
import com.marshalchen.ultimaterecyclerview.ObservableScrollViewCallbacks;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.common.ReportActivity;
import net.zendebex.LuooFM.activity.forum.ForumContentDetailActivity;
import net.zendebex.LuooFM.activity.user.ChatActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.animation.AnimationUtils;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.DelForumPostResult;
import net.zendebex.LuooFM.entity.ForumAudiosEntity;
import net.zendebex.LuooFM.entity.ForumListNewEntity;
import net.zendebex.LuooFM.entity.ForumPostEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.PostFollowEntity;
import net.zendebex.LuooFM.entity.RecommendUserEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.StartResult;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.enums.FilterType;
import net.zendebex.LuooFM.enums.SortType;
import net.zendebex.LuooFM.event.AddForumFinishEvent;
import net.zendebex.LuooFM.event.ForumDataChangedEvent;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.listener.OnSelectedNetworkListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.UltimateRecyclerViewUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.ViewHolder;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.PostBottomDialog;
import net.zendebex.LuooFM.widget.StatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumFragment extends BaseFragment {
    /**
     * Tag passed to every image request made here, so scrolling can pause and resume them as a
     * group and `onDestroyView` can cancel them.
     */
    private final String tag = "ForumFragment";
    private StatusView statusView;
    /**
     * `recommendRecycler` stays null until the first recommended-user result arrives.
     * `resetAndReload`, `onPostsLoaded`, `onPostsError` and `onRecommendError` branch on that
     * null.
     */
    private CustomUltimateRecyclerview recommendRecycler, mainRecycler;
    private ForumAdapter forumAdapter;
    private RecommendAdapter recommendAdapter;
    /**
     * Setters and the static factories write `sortType` and `filter` directly. `readArguments`
     * fills them from the bundle only while they are empty, so a value set by a setter is kept.
     */
    @SortType
    private String sortType;
    @FilterType
    private String filter;
    private User user;
    /**
     * Null unless set through `setForumId`. It is passed unchanged into every `getForumPosts`
     * call, as is `userId`.
     */
    private Long forumId;
    /**
     * `maxCursor` is sent with each post request to ask for the page after it. Null asks for the
     * first page, and `loadPosts(true)` and `resetAndReload` reset both cursors to null.
     */
    private String sinceCursor, maxCursor;
    private ObservableScrollViewCallbacks scrollCallbacks;
    private View headerView;
    /**
     * Stays 0 until the first post image has been laid out. After that, its measured width becomes
     * the max width and height of every post image.
     */
    private int imageMaxSize = 0;
    /**
     * Set from the last pager result and read by `tryLoadMore` and `tryLoadMoreLater` before they
     * re-enable load-more after the header delay.
     */
    private boolean hasMore = true;
    /**
     * Sent as 1 or 0 in the recommended-users request. It becomes true after a later
     * `showRecommendUsers` call updates an existing recommend list.
     */
    private boolean loaded = false;
    /**
     * Kept across view recreation so `onCreateView` can return the same inflated tree instead of
     * building a new one.
     */
    private View rootView;
    private boolean firstLoad = false;
    /**
     * True until the first `loadPosts` call clears it. This stops `setUserVisibleHint` and
     * `onViewsInitialized` from loading again each time the page becomes visible.
     */
    private boolean needsLoad = true;
    /**
     * Last vertical offset reported by either recycler's scroll callbacks.
     */
    private int scrollY = 0;
    private int pageSize = Configs.ListLoadDataCount;
    private Long userId = null;
    /**
     * Receives each successful post result before the adapter is updated.
     */
    private OnLoadDataListener onLoadDataListener;

    /**
     * The forwarding callbacks built in `initViews` read this field on every event, so it can be
     * set before or after the view exists.
     */
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks scrollCallbacks) {
        this.scrollCallbacks = scrollCallbacks;
    }

    /**
     * Before `mainRecycler` exists this only stores the view, and `initViews` attaches it later.
     * Otherwise load-more is turned off while the header is added, then turned back on a second
     * later if more pages remain.
     */
    public void setHeaderAndRefresh(View view) {
        headerView = view;
        if (view != null && mainRecycler != null) {
            mainRecycler.disableLoadmore();
            // Only a view with no parent is attached, so a header already placed in this list is
            // not added a second time.
            if (view.getParent() == null)
                mainRecycler.setNormalHeader(view);
            mainRecycler.postDelayed(() -> tryLoadMore(), 1000);
        }
    }

    void tryLoadMore() {
        if (hasMore) {
            mainRecycler.reenableLoadmore();
        }
    }

    /**
     * Values go into the arguments bundle and are copied into the fields by `readArguments` when
     * the view is created.
     */
    public static ForumFragment newInstance(@SortType String sortType, @FilterType String filter) {
        ForumFragment fragment = new ForumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sortType", sortType);
        bundle.putString("filter", filter);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The fields are set directly and no bundle is attached. The filter is fixed to "forum" so the
     * request is scoped by `forumId`.
     */
    public static ForumFragment newInstanceWithId(@SortType String sortType, long forumId) {
        ForumFragment fragment = new ForumFragment();
        fragment.setSortType(sortType);
        fragment.setFilter("forum");
        fragment.setForumId(forumId);
        return fragment;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Same as `newInstance`, with the sort fixed to "new". `refreshNew` reloads only under that
     * sort.
     */
    public static ForumFragment newInstanceWithFilter(@FilterType String filter) {
        ForumFragment fragment = new ForumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sortType", "new");
        bundle.putString("filter", filter);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lists one user's posts under the given header view. The "user" filter and `userId` are both
     * sent with each request.
     */
    public static ForumFragment newUserInstance(long userId, View v) {
        ForumFragment fragment = new ForumFragment();
        fragment.setUserId(userId);
        fragment.setFilter("user");
        fragment.setHeaderView(v);
        return fragment;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    public void setSortType(@SortType String sortType) {
        this.sortType = sortType;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view can have only one parent, so the reused root is detached from its old container
        // before being returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.forum_fragment, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before views are built and data is loaded, because `loadPosts` sends
        // `filter` and `sortType` in the request. Registering with EventBus here pairs with
        // unregistering in `onDestroyView`.
        readArguments();
        initViews(view);
        onViewsInitialized();
        EventBus.getDefault().register(this);
    }

    /**
     * Loads only when this page is visible and nothing has loaded yet. A page that is hidden at
     * this point loads later through `setUserVisibleHint`.
     */
    private void onViewsInitialized() {
        if (needsLoad && getUserVisibleHint()) {
            loadPosts(true);
        }
    }

    public void scrollToTop() {
        if (mainRecycler != null) {
            mainRecycler.scrollVerticallyToPosition(0);
        }
    }

    /**
     * A missing or empty "filter" argument becomes "all". `sortType` stays null if the bundle has
     * none.
     */
    private void readArguments() {
        if (getArguments() != null) {
            if (TextUtils.isEmpty(filter)) {
                String value = getArguments().getString("filter");
                filter = TextUtils.isEmpty(value) ? "all" : value;
            }
            if (TextUtils.isEmpty(sortType)) {
                sortType = getArguments().getString("sortType");
            }
        }
    }

    /**
     * Sets up `mainRecycler`. An existing header is attached first with load-more off. The
     * pull-to-refresh handler reloads from the first page, and an automatic refresh is started at
     * the end.
     */
    private void initViews(View view) {
        user = UserUtils.getUser(getActivity());
        statusView = (StatusView) view.findViewById(R.id.statusView);
        mainRecycler = (CustomUltimateRecyclerview) view.findViewById(R.id.rv_content);
        statusView = (StatusView) view.findViewById(R.id.statusView);
        forumAdapter = new ForumAdapter();
        mainRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more stays off while the header goes in. `tryLoadMoreLater` turns it back on after
        // 1000 ms, and only when `hasMore` is true.
        if (headerView != null) {
            mainRecycler.disableLoadmore();
            mainRecycler.setNormalHeader(headerView);
            mainRecycler.postDelayed(() -> tryLoadMoreLater(), 1000);
        }
        mainRecycler.setAdapter(forumAdapter);
        mainRecycler.setCustomSwipeToRefresh();
        UltimateRecyclerViewUtils.setupCustomRecyclerView(getActivity(), mainRecycler);
        mainRecycler.mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
        // Every pull on the main list calls `loadPosts(true)`, which clears both cursors and
        // requests the first page again.
        mainRecycler.mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPosts(true);
            }
        });
        mainRecycler.enableDefaultSwipeRefresh(false);
        // Starts a refresh without a pull gesture, which runs the handler above and loads the
        // first page.
        mainRecycler.mPtrFrameLayout.autoRefresh(false);
        statusView.setOnButtonClickListener(this::onRetryClick);
        // Reaching the end of the list calls `onLoadMore`, which asks for the page after
        // `maxCursor`.
        mainRecycler.setOnLoadMoreListener(this::onLoadMore);
        // With no item animator, the change notifications from `refreshItemsOnResume` and
        // `onDataChanged` redraw rows without animation.
        mainRecycler.setItemAnimator(null);
        user = UserUtils.getUser(getActivity());
        // Wraps the caller's callbacks so `scrollY` is recorded first. Each event is then passed
        // on only when `scrollCallbacks` is set.
        mainRecycler.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                ForumFragment.this.scrollY = scrollY;
                if (scrollCallbacks != null) {
                    scrollCallbacks.onScrollChanged(scrollY, firstScroll, dragging);
                }
            }

            @Override
            public void onDownMotionEvent() {
                if (scrollCallbacks != null) {
                    scrollCallbacks.onDownMotionEvent();
                }
            }

            @Override
            public void onUpOrCancelMotionEvent(ObservableScrollState state) {
                if (scrollCallbacks != null) {
                    scrollCallbacks.onUpOrCancelMotionEvent(state);
                }
            }
        });

        // Image loading under this fragment's tag runs only while the list is idle and is paused
        // during drags and flings.
        mainRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoaderUtils.getInstance().resumeTag(tag);
                } else {
                    ImageLoaderUtils.getInstance().pauseTag(tag);
                }
            }
        });
    }

    void tryLoadMoreLater() {
        if (hasMore) {
            mainRecycler.reenableLoadmore();
        }
    }

    /**
     * The status view shows loading while the first page is fetched again.
     */
    void onRetryClick(View v) {
        statusView.showLoading();
        loadPosts(true);
    }

    /**
     * `from` and `total` are ignored, and the next page comes from the stored `maxCursor`.
     */
    void onLoadMore(int from, int total) {
        loadPosts(false);
    }


    /**
     * Asks the network first with max-age=0. On any error, `onErrorResumeNext` swaps in the same
     * request marked only-if-cached with max-stale=86400, which is one day in seconds. The result
     * is then unwrapped by `resultTransformer` and sent to `showRecommendUsers`,
     * `onRecommendError` or `hideStatus`.
     */
    private void loadRecommendUsers() {
        getApiService().getRecommendedUsers("public,max-age=0", loaded ? 1 : 0)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .onErrorResumeNext(this::fallbackRecommendUsers)
          .compose(RxResultHelper.resultTransformer())
          .subscribe(this::showRecommendUsers, this::onRecommendError, this::hideStatus);
    }

    Observable<List<RecommendUserEntity>> fallbackRecommendUsers(Throwable throwable) {
        return getApiService().getRecommendedUsers("public, only-if-cached, max-stale=86400", loaded ? 1 : 0);
    }

    /**
     * The first call builds the recommend list and later calls only swap its data. Both paths hide
     * `mainRecycler` and the status view.
     */
    void showRecommendUsers(List<RecommendUserEntity> users) {
        if (recommendRecycler != null) {
            recommendAdapter.setUsers(users);
            recommendRecycler.setVisibility(View.VISIBLE);
            if (mainRecycler != null)
                mainRecycler.setVisibility(View.GONE);
            recommendRecycler.mPtrFrameLayout.refreshComplete();
            statusView.hide();
            loaded = true;
        } else {
            // The new recycler is inflated against `rootView` for layout params but added at index
            // 0, so it sits under the views already in the root.
            recommendRecycler = (CustomUltimateRecyclerview) LayoutInflater.from(getActivity())
              .inflate(R.layout.recycler_view_new, (ViewGroup) rootView, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.MATCH_PARENT);
            ((ViewGroup) rootView).addView(recommendRecycler, 0, params);
            recommendRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            recommendRecycler.setRefreshing(false);
            recommendRecycler.setCustomSwipeToRefresh();

            UltimateRecyclerViewUtils.attachHeader(recommendRecycler.mPtrFrameLayout, getActivity());
            recommendRecycler.disableLoadmore();
            // A pull on the recommend list also calls `loadPosts(true)`. That re-checks the user's
            // follows and can switch back to posts.
            recommendRecycler.mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    loadPosts(true);
                }
            });
            recommendRecycler.setVisibility(View.VISIBLE);
            recommendRecycler.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                @Override
                public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                    ForumFragment.this.scrollY = scrollY;
                }

                @Override
                public void onDownMotionEvent() {
                }

                @Override
                public void onUpOrCancelMotionEvent(ObservableScrollState scrollState) {
                }
            });
            // Load-more is disabled on this list and the listener does nothing.
            recommendRecycler.setOnLoadMoreListener((from, to) -> {
            });
            recommendRecycler.disableLoadmore();
            recommendAdapter = new RecommendAdapter(users);
            // The forum_follow_nothing layout is shown as a header above the recommended users.
            recommendRecycler.setNormalHeader(LayoutInflater.from(getActivity()).inflate(R.layout.forum_follow_nothing, recommendRecycler, false));
            recommendRecycler.setAdapter(recommendAdapter);
            mainRecycler.setVisibility(View.GONE);

            statusView.hide();
        }
    }

    /**
     * Ends any running pull animation on the recommend list as well as reporting the error.
     */
    void onRecommendError(Throwable e) {
        showError(e);
        if (recommendRecycler != null)
            recommendRecycler.mPtrFrameLayout.refreshComplete();
    }

    void hideStatus() {
        statusView.hide();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // `readArguments` runs again here so `filter` and `sortType` are filled even when this
        // call comes first.
        if (isVisibleToUser && needsLoad) {
            readArguments();
            loadPosts(true);
        }
    }

    /**
     * `starItem` toggles the star and reports the new state to `updateStarState`. The count change
     * goes to the holder, not the post entity.
     */
    private void likePost(final ForumPostEntity post, final ForumViewHolder holder) {
        starItem(16, post.getPostId(), (result, starred) -> updateStarState(holder, result, starred));
    }

    /**
     * Changes the holder's own count by one. For example, a count of 3 becomes 4 when starred, and
     * a count of 1 becomes 0 when unstarred, which shows as empty text. The next bind resets the
     * count from `post.getLikeCount()`.
     */
    private static void updateStarState(ForumViewHolder holder, StartResult result, boolean starred) {
        if (starred) {
            holder.likeCount++;
            holder.favIconView.setImageResource(R.drawable.ic_star_selected);
            holder.favCountView.setText("" + holder.likeCount);
            holder.liked = true;
        } else {
            holder.likeCount--;
            holder.favIconView.setImageResource(R.drawable.ic_star_normal);
            holder.favCountView.setText(holder.likeCount == 0 ? "" : ("" + holder.likeCount));
            holder.liked = false;
        }
    }

    /**
     * The row is removed from the list before the server answers. Success and failure each only
     * redraw the list and show a toast.
     */
    private void deletePost(ForumPostEntity post, int position) {
        forumAdapter.refreshPostAt(position);
        getApiService().deletePost(post.getPostId())
          .compose(RxSchedulersHelper.schedulerTransformer())
          .compose(RxResultHelper.resultTransformer())
          .subscribe(this::onDeleteSuccess, this::onDeleteError);
    }

    void onDeleteSuccess(DelForumPostResult result) {
        forumAdapter.notifyDataSetChanged();
        showToastRes(R.string.toast_delete_success);
    }

    void onDeleteError(Throwable error) {
        forumAdapter.notifyDataSetChanged();
        showToastRes(R.string.toast_delete_fail);
    }

    public void refreshItemsOnResume() {
        // The range starts at 1 when hasHeaderView() is true, matching the row offset used in
        // bindPost.
        int start = forumAdapter.hasHeaderView() ? 1 : 0;
        forumAdapter.notifyItemRangeChanged(start, forumAdapter.getItemCount());
    }

    /**
     * Same range as `refreshItemsOnResume`, for when the page is shown again.
     */
    public void refreshItemsOnShow() {
        int start = forumAdapter.hasHeaderView() ? 1 : 0;
        forumAdapter.notifyItemRangeChanged(start, forumAdapter.getItemCount());
    }

    /**
     * Holds the posts shown in `mainRecycler`. When `hasHeaderView()` is true, adapter rows sit
     * one above their index in `posts`.
     */
    class ForumAdapter extends UltimateViewAdapter {
        List<ForumPostEntity> posts;

        private ForumAdapter() {
            posts = new ArrayList<>();
        }

        @Override
        public long generateHeaderId(int position) {
            // Returns -1 for every position, so no row gets a sticky header id.
            return -1;
        }

        @Override
        public int getAdapterItemCount() {
            return posts.size();
        }

        @Override
        public ForumViewHolder newFooterHolder(View v) {
            // Holders from newFooterHolder and newHeaderHolder are built with filled false, so none
            // of their child views are looked up. Only holders made by
            // onCreateViewHolder(ViewGroup) have views that bindPost can use.
            return new ForumViewHolder(v, false);
        }

        @Override
        public ForumViewHolder onCreateViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.forum_content_item, parent, false);
            return new ForumViewHolder(v, true);
        }

        @Override
        public ForumViewHolder newHeaderHolder(View v) {
            return new ForumViewHolder(v, false);
        }

        /**
         * Returns null, so this adapter builds no header holder of its own here. The header view
         * set on the recycler goes through `newHeaderHolder`.
         */
        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public long getItemId(int i) {
            // Each row's id is its position, so ids move when rows are inserted or removed.
            return i;
        }

        public ForumPostEntity getPost(int i) {
            return posts.get(i);
        }

        public void appendPosts(List<ForumPostEntity> news) {
            // A null list is ignored. Otherwise the new posts go through the library's
            // `insertInternal`.
            if (news != null)
                insertInternal(news, posts);
        }

        /**
         * A null list leaves the current posts in place. An empty list clears them.
         */
        public void replacePosts(List<ForumPostEntity> news) {
            if (news != null) {
                posts.clear();
                posts.addAll(news);
                notifyDataSetChanged();
            }
        }

        public void refreshPostAt(int position) {
            forumAdapter.removeInternal(posts, position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindPost((ForumViewHolder) viewHolder, i);
        }

        public void bindPost(final ForumViewHolder holder, int position) {
            // When hasHeaderView() is true, valid rows are 1..size and row 0 is skipped; otherwise
            // rows are 0..size-1. For example, with 3 posts and hasHeaderView() true, rows 1–3 bind
            // and rows 0 and 4 return early.
            if (hasHeaderView() ? position > posts.size() || position <= 0 : position >= posts.size() || position < 0)
                return;
            // The list index is one below the row when a header occupies row 0.
            final int actualPosition = hasHeaderView() ? position - 1 : position;
            final ForumPostEntity post = posts.get(actualPosition);
            // `holder.avatarUrl` records which avatar the recycled row already shows, so an
            // unchanged URL skips the reload. The placeholder is set first so a recycled row does
            // not show the previous user's face while loading.
            String avatarUrl = post.getUser().getAvatar();
            if (TextUtils.isEmpty(avatarUrl)) {
                holder.avatarView.setImageResource(R.drawable.user_icon);
                holder.avatarUrl = null;
            } else if (!avatarUrl.equals(holder.avatarUrl)) {
                holder.avatarView.setImageResource(R.drawable.user_icon);
                ImageLoaderUtils.getInstance().displayImage(avatarUrl, R.drawable.user_icon, holder.avatarView, tag);
                holder.avatarUrl = avatarUrl;
            }

            // Only the first image of a post is shown, and the row's image view is hidden when
            // there are none.
            List<String> images = post.getImages();
            if (images != null && !images.isEmpty()) {
                String imageUrl = images.get(0);
                holder.postImageView.setVisibility(View.VISIBLE);
                if (!imageUrl.equals(holder.imageUrl)) {
                    holder.postImageView.setImageResource(R.drawable.default_bg);
                    ImageLoaderUtils.getInstance().displayImage(imageUrl, holder.postImageView, tag);
                    holder.imageUrl = imageUrl;
                }
                // Before any image has been measured, the size is read after layout through
                // `post`, since the width is 0 until then. For example, a measured width of 1080
                // caps images at 1080 by 1080.
                if (imageMaxSize <= 0) {
                    holder.postImageView.post(() -> initImageSize(holder));
                } else {
                    holder.postImageView.setMaxWidth(imageMaxSize);
                    holder.postImageView.setMaxHeight(imageMaxSize);
                }
            } else {
                holder.postImageView.setVisibility(View.GONE);
                holder.imageUrl = null;
            }

            List<ForumAudiosEntity> audios = post.getAudios();
            if (audios != null && !audios.isEmpty()) {
                // The song count is shown only when there is more than one song. For example, 3
                // audios fill `song_count` with "3", while 1 audio hides it.
                if (audios.size() > 1)
                {
                    holder.songCountView.setVisibility(View.VISIBLE);
                    holder.songCountView.setText(getResources().getString(R.string.song_count, ("" + audios.size())));
                } else {
                    holder.songCountView.setVisibility(View.GONE);
                }
                ForumAudiosEntity firstSong = audios.get(0);
                String coverUrl = firstSong.getCovers().getLarge();
                // The cover loads only when the URL is non-empty and differs from what the holder
                // last loaded.
                if (!TextUtils.isEmpty(coverUrl) && !coverUrl.equals(holder.coverUrl)) {
                    holder.coverUrl = coverUrl;
                    ImageLoaderUtils.getInstance().displayImage(coverUrl, R.drawable.cover_img, holder.songCoverView, tag);
                }

                // The icon is reset to play on each bind. It switches to pause only when the
                // player is playing or preparing this post's first song.
                final SongItem songItem = SongItem.parse(firstSong, post.getPostId());
                holder.songImageView.setImageResource(R.drawable.ic_player_play);
                holder.musicLayout.setVisibility(View.VISIBLE);
                if ((MusicPlayer.isPlaying() || MusicPlayer.isPreparing())
                  && SongUtils.isCurrentSong(songItem)) {
                    holder.songImageView.setImageResource(R.drawable.ic_player_pause);
                }
                holder.songNameView.setText(firstSong.getName());
                holder.songArtistView.setText(firstSong.getArtist());
                holder.songImageView.setOnClickListener(view -> onPlayClick(post, songItem, holder, audios, view));
            } else {
                holder.musicLayout.setVisibility(View.GONE);
            }
            holder.nameView.setText(post.getUser().getName());
            holder.contentView.setText(post.getContent());
            // Click lambdas capture `actualPosition` (list index) and `position` (adapter row) as
            // they were at bind time.
            holder.moreContentView.setOnClickListener(view -> onCommentClick(post, actualPosition, position, view));
            holder.avatarView.setOnClickListener(view -> onAvatarClick(post, view));

            if (post.getLikeCount() == 0)
                holder.favCountView.setText("");
            else
                holder.favCountView.setText("" + post.getLikeCount());

            // The star state comes from the logged-in user's stored likes. With no user, the star
            // is always shown as not liked.
            if (user != null && user.checkForumContentLike(post.getPostId())) {
                holder.favIconView.setImageResource(R.drawable.ic_star_selected);
                holder.liked = true;
            } else {
                holder.favIconView.setImageResource(R.drawable.ic_star_normal);
                holder.liked = false;
            }
            // Resets the holder's count from the post on every bind, which overrides any change
            // made earlier by `updateStarState`.
            holder.likeCount = post.getLikeCount();

            holder.favLayout.setOnClickListener(view -> onLikeClick(post, holder, view));
            holder.toolLayout.setOnClickListener(view -> onCommentOpenClick(post, actualPosition, position, view));
            holder.shareIconView.setOnClickListener(view -> onShareClick(post, view));
            holder.moreView.setOnClickListener(view -> onMoreClick(post, position, view));

            // A negative update time hides the label with `INVISIBLE`, which keeps its space in
            // the layout.
            if (post.getUpdateTime() >= 0) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(String.format(getString(R.string.forum_post_comm_update_text), DateUtil.formatRelativeTimestamp("" + post.getUpdateTime())));
            } else {
                holder.timeView.setVisibility(View.INVISIBLE);
            }

            if (post.getCommentCount() == 0)
                holder.commentCountView.setText("");
            else
                holder.commentCountView.setText("" + post.getCommentCount());

            if (post.getLikeCount() == 0)
                holder.favCountView.setText("");
            else
                holder.favCountView.setText("" + post.getLikeCount());

            holder.itemView.setOnClickListener(view -> onContentClick(post, actualPosition, position, view));
        }

        /**
         * Stores the first measured width in the fragment-wide field, so every later bind applies
         * the same cap without measuring again.
         */
        void initImageSize(final ForumViewHolder holder) {
            imageMaxSize = holder.postImageView.getWidth();
            holder.postImageView.setMaxWidth(imageMaxSize);
            holder.postImageView.setMaxHeight(imageMaxSize);
        }

        /**
         * Like every click handler here, this returns early after a toast when the post's state is
         * not 0. The work happens in the mobile callback: the current song toggles between pause
         * and play, and any other song starts a playlist of all the post's audios from index 0
         * with an animation. The wifi callback is empty.
         */
        void onPlayClick(ForumPostEntity post, final SongItem songItem, final ForumViewHolder holder, List<ForumAudiosEntity> audios, View view) {
            if (!checkSendStatus(post.getForumState()))
                playSongWithNetworkCheck(songItem, new OnSelectedNetworkListener() {
                    @Override
                    public void onWifiSelected() {
                    }

                    @Override
                    public void onMobileSelected() {
                        if (SongUtils.isCurrentSong(songItem)) {
                            if (MusicPlayer.isPlaying()) {
                                MusicPlayer.pause();
                                holder.songImageView.setImageResource(R.drawable.ic_player_play);
                            } else {
                                holder.songImageView.setImageResource(R.drawable.ic_player_pause);
                                MusicPlayer.play();
                            }
                        } else {
                            holder.songImageView.setImageResource(R.drawable.ic_player_pause);
                            AnimationUtils.playAnimation(getActivity(), holder.songImageView,
                              R.drawable.ic_player_play,
                              new int[]{ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity())},
                              null);
                            playSongs(audios, post.getPostId(), 0);
                        }
                    }
                });
        }

        void onCommentClick(ForumPostEntity post, int actualPosition, int position, View view) {
            if (!checkSendStatus(post.getForumState()))
                ForumContentDetailActivity.start(getActivity(), post.getPostId(), actualPosition, position, ForumFragment.this.hashCode(), true, false, -1);
        }

        void onAvatarClick(ForumPostEntity post, View view) {
            if (!checkSendStatus(post.getForumState()))
                PersonActivity.start(getActivity(), post.getUser().getUid());
        }

        void onLikeClick(ForumPostEntity post, ForumViewHolder holder, View view) {
            if (!checkSendStatus(post.getForumState()))
                if (checkLoggedIn()) {
                    likePost(post, holder);
                }
        }

        void onCommentOpenClick(ForumPostEntity post, int actualPosition, int position, View view) {
            if (!checkSendStatus(post.getForumState())) {
                ForumContentDetailActivity.start(getActivity(), post.getPostId(), actualPosition, position, ForumFragment.this.hashCode(), false, true, -1);
            }
        }

        void onShareClick(ForumPostEntity post, View view) {
            if (!checkSendStatus(post.getForumState())) {
                ForumFragment.this.recordEventWithValue("VI37", post.getPostId());
                ShareSDKDialog.shareForumPost(post);
            }
        }

        void onMoreClick(final ForumPostEntity post, final int position, View view) {
            if (!checkSendStatus(post.getForumState())) {
                // The dialog gets the post author's uid. Its chosen action comes back to
                // `onMoreAction` with this row's adapter position.
                PostBottomDialog materialDialog = new PostBottomDialog(getActivity(),
                  post.getUser().getUid(), action -> onMoreAction(post, position, action), "forum");
                WindowManager.LayoutParams params = materialDialog.getWindow().getAttributes();
                // Sets the dim amount behind the dialog to 0.85. `FLAG_DIM_BEHIND` below makes
                // that dim take effect.
                params.dimAmount = 0.85f;//设置对话框背景透明度
                materialDialog.getWindow().setAttributes(params);
                materialDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                materialDialog.show();
            }
        }

        /**
         * Action 1 opens a chat, or the login screen when no setting is stored. Action 2 opens a
         * report, action 3 deletes the post and action 5 copies its text. Any other value does
         * nothing.
         */
        void onMoreAction(ForumPostEntity post, int position, int action) {
            if (action == 1) {
                if (LuooApplication.getInstance().getSetting() == null) {
                    //非登录状态直接登录
                    gotoLogin();
                    showToastRes(R.string.toast_login_before);
                } else {
                    ChatActivity.start(getActivity(), post.getUser().getUid(), post.getUser().getName());
                }
            } else if (action == 2) {
                ReportActivity.start(getActivity(), 16, post.getPostId());
            } else if (action == 3) {
                deletePost(post, position);
            } else if (action == 5) {
                // Uses the text-only `android.text.ClipboardManager`, so only plain text is
                // copied.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(post.getContent());
                showToastRes(R.string.toast_copy_success);
            }
        }

        void onContentClick(ForumPostEntity post, int actualPosition, int position, View view) {
            if (!checkSendStatus(post.getForumState())) {
                ForumContentDetailActivity.start(getActivity(), post.getPostId(), actualPosition, position, ForumFragment.this.hashCode(), false, false, -1);
            }
        }

    }

    /**
     * Fills the grid inside a recommended-user row. Each cell shows the post image, or a default
     * background when the URL is empty, with the first audio's name and artist.
     */
    private class RecommendItemAdapter extends BaseAdapter {
        private List<ForumPostEntity> posts;

        @Override
        public Object getItem(int i) {
            return getPost(i);
        }

        public RecommendItemAdapter() {
        }

        public void setPosts(List<ForumPostEntity> posts) {
            this.posts = posts;
            notifyDataSetChanged();
        }

        public List<ForumPostEntity> getPosts() {
            return posts;
        }

        @Override
        public int getCount() {
            // A null list counts as no cells, so the grid can exist before `setPosts` is called.
            return posts == null ? 0 : posts.size();
        }

        public ForumPostEntity getPost(int i) {
            return posts.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every cell reports id 0, so ids cannot tell cells apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.recomment_content_item, parent, false);
            }
            ForumPostEntity post = posts.get(position);
            ImageView imageView = ViewHolder.findView(convertView, R.id.img);
            TextView titleView = ViewHolder.findView(convertView, R.id.tv_title);
            TextView contentView = ViewHolder.findView(convertView, R.id.tv_content);
            String imageUrl = post.getImage();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoaderUtils.getInstance().displayImage(imageUrl, imageView, tag);
            } else {
                imageView.setImageResource(R.drawable.vol_main_bg);
            }
            imageView.setVisibility(View.VISIBLE);

            List<ForumAudiosEntity> audios = post.getAudios();
            // Title and subtitle are cleared when the post has no audio, so a recycled cell keeps
            // no old text.
            if (audios != null && !audios.isEmpty()) {
                ForumAudiosEntity audio = audios.get(0);
                titleView.setText(audio.getName());
                contentView.setText(audio.getArtist());
            } else {
                titleView.setText("");
                contentView.setText("");
            }
            return convertView;
        }
    }

    /**
     * Shows recommended users with a grid of each user's posts. Rows shift by one under a header
     * in the same way as `ForumAdapter`.
     */
    class RecommendAdapter extends UltimateViewAdapter {
        private List<RecommendUserEntity> users;

        @Override
        public RecommendViewHolder newFooterHolder(View v) {
            // Returns null, so no footer holder is created.
            return null;
        }

        @Override
        public RecommendViewHolder newHeaderHolder(View v) {
            return new RecommendViewHolder(v, false);
        }

        @Override
        public RecommendViewHolder onCreateViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.forum_list_recomend_item, parent, false);
            return new RecommendViewHolder(v, true);
        }

        public RecommendAdapter(List<RecommendUserEntity> users) {
            this.users = users;
        }

        @Override
        public int getAdapterItemCount() {
            return users == null ? 0 : users.size();
        }

        @Override
        public long generateHeaderId(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // Built with `filled` false, so none of its child views are looked up.
            return new RecommendViewHolder(parent, false);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindUser((RecommendViewHolder) viewHolder, i);
        }

        public void bindUser(final RecommendViewHolder holder, int position) {
            // Returns early for rows outside the user list, and for row 0 when hasHeaderView() is
            // true. The index is then shifted by one the same way as in bindPost.
            if (position >= getItemCount() || (hasHeaderView() ? position > users.size() : position >= users.size()) || hasHeaderView() && position <= 0)
                return;
            final int actualPosition = hasHeaderView() ? position - 1 : position;
            final RecommendUserEntity user = users.get(actualPosition);
            if (!TextUtils.isEmpty(user.getAvatar()))
                ImageLoaderUtils.getInstance().displayImage(user.getAvatar(), R.drawable.user_icon, holder.avatarView);
            else
                holder.avatarView.setImageResource(R.drawable.user_icon);
            holder.contentCountView.setText(getString(R.string.content_count_tip, ("" + user.getCounts().getPostsCount())));
            holder.favCountView.setText(getString(R.string.fan_count_tip, ("" + user.getCounts().getFansCount())));
            holder.titleView.setText(user.getName());
            // The grid adapter and its click listener are created once per holder. The listener
            // reads `holder.postsAdapter` at click time, so it always uses the holder's current
            // adapter.
            if (holder.postsAdapter == null) {
                holder.postsAdapter = new RecommendItemAdapter();
                holder.postsGrid.setAdapter(holder.postsAdapter);
                holder.postsAdapter.setPosts(user.getPosts());
                holder.postsGrid.setOnItemClickListener((parent, view, position1, id) -> onPostItemClick(holder, parent, view, position1, id));
            }
            // When a recycled holder binds a user whose posts list is a different object, a new
            // grid adapter replaces the old one.
            if (holder.postsAdapter.getPosts() != user.getPosts()) {
                holder.postsAdapter = new RecommendItemAdapter();
                holder.postsGrid.setAdapter(holder.postsAdapter);
                holder.postsAdapter.setPosts(user.getPosts());
            }
            updateFollowButton(holder.followButton, user.isFollowed());
            holder.followButton.setOnClickListener(view -> onFollowClick(user, holder, view));
            View.OnClickListener userClick = view -> onUserClick(user, view);
            holder.avatarView.setOnClickListener(userClick);
            holder.contentCountView.setOnClickListener(userClick);
            holder.favCountView.setOnClickListener(userClick);
            holder.titleView.setOnClickListener(userClick);
        }

        void onPostItemClick(final RecommendViewHolder holder, AdapterView<?> parent, View view, int position1, long id) {
            ForumContentDetailActivity.start(getActivity(), holder.postsAdapter.getPost(position1).getPostId());
        }

        void onFollowClick(final RecommendUserEntity user, final RecommendViewHolder holder, View view) {
            ((BaseFragmentActivity) getActivity()).toggleFollow(user.getUid(), (result, followed) -> onFollowResult(user, holder, result, followed));
        }

        /**
         * A null result means the toggle failed and leaves the follow state as it was. Otherwise
         * the entity is updated and every row is redrawn.
         */
        void onFollowResult(RecommendUserEntity user, RecommendViewHolder holder, PostFollowEntity result, boolean followed) {
            if (result != null) {
                if (followed) {
                    recordEvent("SJ026");

                    showToastRes(R.string.follow_success);
                    user.setFollowed(true);
                } else {
                    showToastRes(R.string.unfollow_success);
                    user.setFollowed(false);
                }
                notifyDataSetChanged();
            } else {
                showToastRes(R.string.follow_fail);
            }
        }

        void onUserClick(RecommendUserEntity user, View view) {
            PersonActivity.startWithName(getActivity(), user.getUid(), user.getName());
        }

        public void setUsers(List<RecommendUserEntity> users) {
            this.users = users;
            notifyDataSetChanged();
        }
    }

    /**
     * Like `ForumViewHolder`, child views are looked up only when `filled` is true. Header holders
     * leave all fields null.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        TextView titleView;
        TextView contentCountView;
        TextView favCountView;
        TextView followButton;
        GridView postsGrid;
        RecommendItemAdapter postsAdapter;

        public RecommendViewHolder(View convertView, boolean filled) {
            super
              (convertView);
            if (filled) {
                avatarView = (CircleImageView) convertView.findViewById(R.id.img_head);
                titleView = (TextView) convertView.findViewById(R.id.tv_title);
                contentCountView = (TextView) convertView.findViewById(R.id.tv_content_count);
                favCountView = (TextView) convertView.findViewById(R.id.tv_fav_count);
                followButton = (TextView) convertView.findViewById(R.id.tv_follow);
                postsGrid = (GridView) convertView.findViewById(R.id.gd_content);
            }
        }
    }

    /**
     * Besides the row's views, it keeps the last avatar, image and cover URLs loaded into it, plus
     * a local like count and flag that `updateStarState` changes between binds.
     */
    static class ForumViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nameView;
        private ImageView moreView;
        private ImageView postImageView;
        private TextView contentView, moreContentView;
        private LinearLayout musicLayout;
        private ImageView songImageView;
        private TextView songArtistView;
        private TextView songNameView;
        private TextView timeView;
        private TextView commentCountView;
        public TextView favCountView;
        public ImageView favIconView;
        private LinearLayout favLayout;
        private ImageView shareIconView;
        private LinearLayout toolLayout;
        private View topLineView;
        private ImageView songListIcon;
        private TextView songCountView;
        private ImageView songCoverView;
        private String avatarUrl, imageUrl, coverUrl;
        private int likeCount;
        private boolean liked;

        public ForumViewHolder(View convertView, boolean filled) {
            super
              (convertView);
            if (filled) {
                avatarView = (CircleImageView) convertView.findViewById(R.id.comm_iv);
                nameView = (TextView) convertView.findViewById(R.id.comm_name);
                moreView = (ImageView) convertView.findViewById(R.id.comm_more);
                postImageView = (ImageView) convertView.findViewById(R.id.iv_comm_image);
                contentView = (TextView) convertView.findViewById(R.id.comm_content);
                moreContentView = (TextView) convertView.findViewById(R.id.comm_content_more);
                musicLayout = (LinearLayout) convertView.findViewById(R.id.ll_comm_music);
                songImageView = (ImageView) convertView.findViewById(R.id.my_fav_song_iv);
                songArtistView = (TextView) convertView.findViewById(R.id.my_fav_song_artist);
                songNameView = (TextView) convertView.findViewById(R.id.my_fav_song_name);
                timeView = (TextView) convertView.findViewById(R.id.comm_time);
                commentCountView = (TextView) convertView.findViewById(R.id.comm_count);
                favCountView = (TextView) convertView.findViewById(R.id.fav_count);
                favIconView = (ImageView) convertView.findViewById(R.id.fav_tool);
                favLayout = (LinearLayout) convertView.findViewById(R.id.ll_fav_tool);
                shareIconView = (ImageView) convertView.findViewById(R.id.share_tool);
                toolLayout = (LinearLayout) convertView.findViewById(R.id.ll_comm_tool);
                topLineView = convertView.findViewById(R.id.v_top_line);
                songListIcon = (ImageView) convertView.findViewById(R.id.img_song_list);
                songCountView = (TextView) convertView.findViewById(R.id.tv_song_count);
                songCoverView = (ImageView) convertView.findViewById(R.id.img_song_cover);
            }
        }
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Reloads from the first page with the new sort, using the current filter.
     */
    public void setSortTypeAndReload(@SortType String sortType) {
        this.sortType = sortType;
        loadPosts(true);
    }

    public void setForumId(long forumId) {
        this.forumId = forumId;
    }

    /**
     * Color and background are the same in both states. Only the text tells followed from not
     * followed.
     */
    public void updateFollowButton(TextView tv_follow, boolean isFollowed) {
        tv_follow.setTextColor(getResources().getColor(R.color.tab_red));
        tv_follow.setBackgroundResource(R.drawable.bg_follow_button_red);
        if (isFollowed) {
            tv_follow.setText(getString(R.string.user_already_followed));
        } else {
            tv_follow.setText(getString(R.string.user_can_follow));
        }
    }

    /**
     * While no recommend list exists, the main list scrolls to the top, both cursors are cleared
     * and a refresh runs `loadPosts(true)`. Once a recommend list exists, only that list scrolls
     * to the top. The stored user is re-read in both cases.
     */
    public void resetAndReload() {
        if (recommendRecycler == null && mainRecycler != null) {
            mainRecycler.scrollVerticallyToPosition(0);
            sinceCursor = null;
            maxCursor = null;
            mainRecycler.mPtrFrameLayout.autoRefresh(false);
        } else if (recommendRecycler != null) {
            recommendRecycler.scrollVerticallyTo(0);
        }
        user = UserUtils.getUser(getActivity());
    }

    public void notifyDataChanged() {
        if (forumAdapter != null)
            forumAdapter.notifyDataSetChanged();
    }

    /**
     * Clears `needsLoad` before anything else, so a later visibility change does not load again. A
     * first-page call also clears the cursors.
     */
    private void loadPosts(boolean isFirst) {
        needsLoad = false;
        if (isFirst) {
            sinceCursor = null;
            maxCursor = null;
        }

        // A null user skips this check and requests posts under the "follow" filter as usual.
        if (user != null && "follow".equals(filter)) {
            Set<Long> follows = user.getFollows();
            if (follows == null || follows.isEmpty()) {
                loadRecommendUsers();
                return;
            }
        }
        // Sends page size 20, a null in the slot after it and `maxCursor` for paging. A network
        // error swaps in the cached copy of the same request. Success, error and completion go to
        // `onPostsLoaded`, `onPostsError` and `stopRefreshing`.
        getApiService().getForumPosts("public,max-age=0",
          filter, sortType, userId, forumId, 20, null, maxCursor)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .onErrorResumeNext(this::fallbackPosts)
          .compose(RxResultHelper.resultTransformer())
          .subscribe(result -> onPostsLoaded(isFirst, result), error -> onPostsError(isFirst, error), this::stopRefreshing);
    }

    /**
     * Same parameters as the network request, but cache-only and accepting data up to a day old
     * (86400 seconds).
     */
    Observable<ForumListNewEntity> fallbackPosts(Throwable e) {
        return getApiService().getForumPosts("public, only-if-cached, max-stale=86400",
          filter, sortType, userId, forumId, 20, null, maxCursor);
    }

    /**
     * Lets the host see each raw result, including its pager, before the list changes.
     */
    public interface OnLoadDataListener {
        void onLoadData(ForumListNewEntity entity);
    }

    public void setOnLoadDataListener(OnLoadDataListener listener) {
        onLoadDataListener = listener;
    }

    /**
     * A non-empty page hides the recommend list, then replaces the list on a first load or appends
     * to it otherwise. Load-more stays on only while the pager's max cursor is non-empty. For
     * example, a non-empty max cursor turns load-more on with `hasMore` true, while null or ""
     * turns it off with `hasMore` false. An empty page turns load-more off.
     */
    void onPostsLoaded(boolean isFirst, ForumListNewEntity result) {
        if (onLoadDataListener != null) {
            onLoadDataListener.onLoadData(result);
        }
        List<ForumPostEntity> posts = result.getData();
        if (posts != null && !posts.isEmpty()) {
            if (recommendRecycler != null)
                recommendRecycler.setVisibility(View.GONE);
            mainRecycler.setVisibility(View.VISIBLE);
            if (isFirst) {
                forumAdapter.replacePosts(posts);
            } else {
                forumAdapter.appendPosts(posts);
            }
            Pager pager = result.getPager();
            // A result with no pager is treated as the last page.
            if (pager != null) {
                sinceCursor = pager.getSinceCursor();
                maxCursor = pager.getMaxCursor();
                if (maxCursor != null && !TextUtils.isEmpty(maxCursor)) {
                    mainRecycler.reenableLoadmore();
                    hasMore = true;
                } else {
                    mainRecycler.disableLoadmore();
                    hasMore = false;
                }
            } else {
                mainRecycler.disableLoadmore();
                hasMore = false;
            }
        } else {
            //如果出现第一页为空的情况跳到推荐
            if (isFirst && firstLoad) {
                if (firstLoad)
                    loadRecommendUsers();
            }
            mainRecycler.disableLoadmore();
            hasMore = false;
        }
        // Both pull animations are ended, whichever list started the refresh.
        if (recommendRecycler != null)
            recommendRecycler.mPtrFrameLayout.refreshComplete();
        statusView.hide();

        mainRecycler.mPtrFrameLayout.refreshComplete();
    }

    void onPostsError(boolean isFirst, Throwable error) {
        // A failed first page shows the empty state. A failed later page leaves the rows already
        // shown.
        if (isFirst)
            statusView.showEmpty();
        mainRecycler.mPtrFrameLayout.refreshComplete();
        if (recommendRecycler != null)
            recommendRecycler.mPtrFrameLayout.refreshComplete();
    }

    /**
     * Runs on completion, after `onPostsLoaded` has already ended the main list's refresh.
     */
    void stopRefreshing() {
        mainRecycler.mPtrFrameLayout.refreshComplete();
    }

    /**
     * Every audio of the post becomes a `SongItem` tagged with the post id, and playback starts at
     * `index` in that list.
     */
    private void playSongs(List<ForumAudiosEntity> audios, long postId, int index) {
        MusicPlayer.setPlayMode(0);
        List<SongItem> songItems = new ArrayList<>();
        for (ForumAudiosEntity item : audios) {
            songItems.add(SongItem.parse(item, postId));
        }
        MusicPlayer.setPlayList(songItems, index);
    }

    //刷新最新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNew(AddForumFinishEvent event) {
        // Only a list sorted by "new" reloads when a new post is added.
        if ("new".equals(sortType))
            loadPosts(true);
    }

    // Posts whose state is not 0 have not been sent yet
    private boolean checkSendStatus(int status) {
        // For example, state 1 shows a toast and returns true, and each click handler then skips
        // its action. State 0 returns false.
        if (status != 0) {
            showToast("内容暂未发送成功,请稍后再试");
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending image loads for this fragment stop with its view. `rootView` is kept for reuse
        // by `onCreateView`.
        ImageLoaderUtils.getInstance().cancelTag(tag);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWhenLogin(LoginEvent event) {
        // After login, the stored user changes, so the list resets and the user is re-read for
        // follows and likes.
        resetAndReload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(ForumDataChangedEvent event) {
        int actualPosition = event.getActualPosition();
        int position = event.getPosition();
        int forumHashCode = event.getFragmentHashCode();
        // -1 marks an event that belongs to no fragment, and events carrying another fragment's
        // hash are ignored below.
        if (forumHashCode == -1)
            return;
        if (forumHashCode == hashCode()) {
            if (actualPosition >= 0 && position >= 0) {
                // actualPosition indexes the post list and is checked against its size here.
                // position is the adapter row, and it is the one notified. When hasHeaderView() is
                // true they differ by one: post 4 sits in row 5.
                if (actualPosition < forumAdapter.getAdapterItemCount()) {
                    final ForumPostEntity post = forumAdapter.getPost(actualPosition);
                    post.setLikeCount(event.getLikeCount());
                    post.setCommentCount(event.getCommentCount());
                    forumAdapter.notifyItemChanged(position);
                }
            }
        }
    }
}
