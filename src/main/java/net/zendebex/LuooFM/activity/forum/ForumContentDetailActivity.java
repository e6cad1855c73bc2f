/*
 * Shows one forum post, with its author, text, first image and attached songs, in a header above a
 * paged comment list, and lets the user comment, reply, delete, star, favourite, follow the author
 * and share. onCreate reads the intent extras and calls loadPostDetail, which fetches the post
 * (falling back to a cached response), builds the header once through initHeaderView and then
 * calls onLoadMore for the first comment page; later pages follow the cursor kept in nextCursor
 * until the server returns none. The comment click listener sets the reply target fields, and
 * submitComment reads and clears them. Every change to the like or comment count is posted as a
 * ForumDataChangedEvent carrying the dataPosition, itemPosition and originHashCode the launcher
 * passed in.
 */
package net.zendebex.LuooFM.activity.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.common.ZoomImageActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.adapter.CommentListAdapter;
import net.zendebex.LuooFM.adapter.ForumSongListAdapter;
import net.zendebex.LuooFM.animation.AnimationUtils;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.CommentEntity;
import net.zendebex.LuooFM.entity.CommentListEntity;
import net.zendebex.LuooFM.entity.ForumAudiosEntity;
import net.zendebex.LuooFM.entity.ForumPostDetailEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.enums.SortType;
import net.zendebex.LuooFM.event.ForumDataChangedEvent;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.listener.OnCommentItemClickListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.UltimateRecyclerViewUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.CustomProgressDialog;
import net.zendebex.LuooFM.widget.PopupWindowUtil;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Listens to the header, toolbar and status view clicks itself, and is the XListView listener, so
 * the list's load-more gesture lands in onLoadMore.
 */
public class ForumContentDetailActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener {

    XListView commentList;
    CommentListAdapter commentAdapter;

    /**
     * Set when a page arrives without a usable cursor or without a pager; onLoadMore returns at
     * once while it is true, and only the sort listener sets it back to false.
     */
    boolean noMoreComments;
    private CircleImageView authorAvatar;
    private TextView authorName;
    private ImageView moreButton;
    ImageView postImage;
    private TextView followText;
    private TextView contentText;
    private TextView timeText;
    private TextView commentCountText;
    private ImageView shareButton;
    private LinearLayout toolLayout;
    private View headerView;
    private View emptyHintView;
    private RecyclerView songsRecycler;
    private View bottomLine;
    private View bottomDetailLine;
    private View middleLine;
    private ForumSongListAdapter songAdapter;

    /**
     * Read in onCreate and read again after a comment vote; drives the initial star icon and hides
     * the favourite button on the user's own post.
     */
    User currentUser;
    public ImageView favButton;
    private SinWaveView waveView;

    /**
     * nextCursor holds the max cursor of the last page and goes to getComments as the paging
     * cursor, so null asks for the first page; pageCursor keeps the since cursor of the same page.
     */
    String nextCursor;
    String pageCursor;
    /**
     * The top-level comment and the nested reply that the next submitted comment answers; both
     * null means the next comment is a new top-level comment.
     */
    CommentEntity replyTarget;
    CommentEntity replySubTarget;

    /**
     * Kept so the progress dialog's cancel callback can unsubscribe from a comment post that is
     * still running.
     */
    Subscription postSubscription;
    public ImageView zanButton;
    public TextView zanCountText;
    private ImageView backButton;
    StatusView statusView;
    EditText commentInput;
    private TextView titleText;
    private ImageView rightButton;

    /**
     * Both stay null until the first loadPostDetail response; initHeaderView, most click cases and
     * the vote and submit callbacks dereference them.
     */
    ForumPostDetailEntity postDetail;
    ForumPostDetailEntity.PostEntity post;
    /**
     * When true, each loaded page scrolls the list to position 2 if it holds more than three rows;
     * onCreate forces it true whenever showId is positive.
     */
    boolean showComment;
    @SortType
    private String sortType;
    /**
     * Adapter position of the comment whose vote control was tapped, stored before voteComment so
     * its callback changes the count of that same item.
     */
    int commentPosition;
    private InputMethodManager inputMethodManager;
    Button sendButton;
    /**
     * Post id from the intent, -1 when the extra is missing; used for the detail request, comment
     * requests, comment posting and analytics.
     */
    long forumId;
    private long showId;

    private PtrFrameLayout refreshLayout;

    /**
     * Passed as the app id to getComments and postComment, and used as the analytics map key after
     * a comment is posted.
     */
    int appId = 16;
    private List<CommentEntity> comments = new ArrayList<>();
    /**
     * True means the empty hint is not attached and may be added; showEmptyComments clears it when
     * it adds the hint and hideEmptyComments sets it again.
     */
    private boolean emptyHintShown = true;
    /**
     * Lets initHeaderView run only once, so a later reload, such as the one after login, does not
     * add a second header.
     */
    boolean firstLoad = true;

    /**
     * Positions in the post's audio list of the song tapped last and the one before it, -1 for
     * none; refreshSongsStatus redraws just these two rows.
     */
    private int currentSongIndex = -1;
    private int previousSongIndex = -1;

    /**
     * Only echoed back in ForumDataChangedEvent; all three stay -1 when the activity is opened
     * through the one-argument start.
     */
    int dataPosition = -1;
    int itemPosition = -1;
    int originHashCode = -1;

    private final String LOG_TAG = "ForumContentDetailActivity";

    /**
     * Passes only the post id, so onCreate uses its defaults for every other extra and no comment
     * is forced into view.
     */
    public static void start(Activity activity, long forumId) {
        IntentUtil.startActivityWithExtras(activity, ForumContentDetailActivity.class,
                new KeyValuePair[]{new KeyValuePair("forumId", forumId)});
    }

    /**
     * showComment travels under the key "showCom" and isCommon under "topic"; these keys must
     * match the ones onCreate reads.
     */
    public static void start(Activity activity, long forumId, int dataPosition, int itemPosition,
            int originHashCode, boolean isCommon,
            boolean showComment, long showId) {
        IntentUtil.startActivityWithExtras(activity, ForumContentDetailActivity.class,
                new KeyValuePair[]{new KeyValuePair("forumId", forumId),
                        new KeyValuePair("dataPosition", dataPosition),
                        new KeyValuePair("itemPosition", itemPosition),
                        new KeyValuePair("originHashCode", originHashCode),
                        new KeyValuePair("showId", showId),
                        new KeyValuePair("showCom", showComment),
                        new KeyValuePair("topic", isCommon)});
    }

    /**
     * Same extras as the method above, but opened for a result with the caller's requestCode.
     */
    public static void start(Activity activity, int requestCode, long forumId, int dataPosition,
            int itemPosition,
            int originHashCode, boolean isCommon, boolean showComment, long showId) {
        IntentUtil
                .startActivityForResultWithExtras(activity, ForumContentDetailActivity.class,
                        requestCode,
                        new KeyValuePair[]{new KeyValuePair("forumId", forumId),
                                new KeyValuePair("dataPosition", dataPosition),
                                new KeyValuePair("itemPosition", itemPosition),
                                new KeyValuePair("originHashCode", originHashCode),
                                new KeyValuePair("showId", showId),
                                new KeyValuePair("showCom", showComment),
                                new KeyValuePair("topic", isCommon)});
    }

    /**
     * Only ends the pull-to-refresh indicator; the status view's button routes here as well.
     */
    @Override
    public void onRefresh() {
        refreshLayout.refreshComplete();
    }

    /**
     * Fetches one comment page with the current sort, the page limit and nextCursor, sending
     * showId only when it is positive. For example, the first call sends a null cursor; if that
     * page's max cursor comes back non-empty, it becomes the next call's cursor, and an empty or
     * missing one ends paging.
     */
    @Override
    public void onLoadMore() {
        if (noMoreComments) {
            return;
        }
        getApiService()
                .getComments("public,max-age=0", "all", sortType, appId,
                        forumId, showId <= 0 ? null : showId, Configs.pageLimit, null,
                        nextCursor, null)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(listEntity -> {
                    // Creating the adapter inside the callback means setAdapter runs only after
                    // loadPostDetail has already added the header through initHeaderView.
                    initCommentAdapter();

                    if (listEntity != null && listEntity.getComments() != null
                            && listEntity.getComments().size() > 0) {
                        commentAdapter.addComments(listEntity.getComments());

                        Pager pager = listEntity.getPager();
                        if (pager != null) {
                            pageCursor = pager.getSinceCursor();
                            nextCursor = pager.getMaxCursor();

                            // A missing or empty max cursor marks the last page; load-more is
                            // turned off so the list stops asking.
                            if (nextCursor == null || TextUtils.isEmpty(nextCursor)) {
                                noMoreComments = true;
                                commentList.setPullLoadEnable(false);
                            }
                        } else {
                            noMoreComments = true;
                            commentList.setPullLoadEnable(false);
                        }

                        // Scrolls past the header rows when the caller asked for comments to be
                        // shown, but only when there are enough rows to scroll to.
                        if (showComment && commentList != null && commentList.getCount() > 3) {
                            commentList.smoothScrollToPosition(2);
                        }
                    } else {
                        // The hint appears only when nothing has loaded at all, so an empty
                        // trailing page leaves the comments already shown in place.
                        if (commentAdapter.getCount() == 0) {
                            showEmptyComments();
                        }
                        commentList.setPullLoadEnable(false);
                    }

                    statusView.hide();
                }, o -> {
                    // A failed request shows the empty hint, which showEmptyComments attaches at
                    // most once.
                    handleError(o);
                    showEmptyComments();
                });
    }

    /**
     * Creates the comment adapter on the first call only; later calls keep the existing adapter
     * and its comments. Its vote callback sends the user to login when there is no setting, and
     * otherwise stores the tapped position before voting with source type 5, which the case 5
     * branch of voteComment handles.
     */
    final void initCommentAdapter() {
        if (null == commentAdapter) {
            commentAdapter = new CommentListAdapter(this, 15,
                    commentItemListener, (type, commentId, position) -> {
                        if (LuooApplication.getInstance().getSetting() == null) {
                            openLogin();
                            showToastRes(R.string.toast_login_before);
                            return;
                        }
                        commentPosition = position;
                        voteComment(5, commentId);
                    });
            commentAdapter.addComments(comments);
            commentList.setAdapter(commentAdapter);
        }
    }

    /**
     * Builds the post header. It needs post and postDetail from loadPostDetail and rightButton
     * from onCreate, and it also wires rightButton's click listener, so sharing works only once
     * the header exists. It inflates the layout, hooks clicks to onClick, sets which tool views
     * show, fills in author, time, text, like count and the star and favourite icons, and adds the
     * song list and the first image when present.
     */
    final void initHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.forum_content_detail_head, null);

        songsRecycler = (RecyclerView) headerView.findViewById(R.id.rv_songs);
        // With nested scrolling off and auto-measure on, the song list inside the list header
        // measures its full height and scrolls with the comment list.
        songsRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        songsRecycler.setHasFixedSize(true);
        songsRecycler.setLayoutManager(layoutManager);
        middleLine = headerView.findViewById(R.id.v_line_2);

        authorAvatar = (CircleImageView) headerView.findViewById(R.id.comm_iv);
        authorName = (TextView) headerView.findViewById(R.id.comm_name);
        moreButton = (ImageView) headerView.findViewById(R.id.comm_more);
        postImage = (ImageView) headerView.findViewById(R.id.iv_comm_image);
        contentText = (TextView) headerView.findViewById(R.id.comm_content);
        followText = (TextView) headerView.findViewById(R.id.tv_follow);
        timeText = (TextView) headerView.findViewById(R.id.comm_time);
        commentCountText = (TextView) headerView.findViewById(R.id.comm_count);
        zanCountText = (TextView) headerView.findViewById(R.id.zan_count);
        favButton = (ImageView) headerView.findViewById(R.id.fav_tool);
        zanButton = (ImageView) headerView.findViewById(R.id.zan_tool);
        shareButton = (ImageView) headerView.findViewById(R.id.share_tool);
        toolLayout = (LinearLayout) headerView.findViewById(R.id.ll_comm_tool);
        bottomLine = headerView.findViewById(R.id.line_bottom);
        bottomDetailLine = headerView.findViewById(R.id.line_bottom_detail);

        authorAvatar.setOnClickListener(this);
        authorName.setOnClickListener(this);
        postImage.setOnClickListener(this);
        contentText.setOnClickListener(this);
        zanCountText.setOnClickListener(this);
        favButton.setOnClickListener(this);
        zanButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        followText.setOnClickListener(this);

        // The share control lives in the top bar, so the header's share button and its tool row
        // are hidden while the star and favourite buttons stay visible.
        middleLine.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);

        moreButton.setVisibility(View.GONE);
        commentCountText.setVisibility(View.GONE);
        zanCountText.setVisibility(View.VISIBLE);
        toolLayout.setVisibility(View.GONE);
        favButton.setVisibility(View.VISIBLE);
        zanButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.GONE);
        bottomDetailLine.setVisibility(View.VISIBLE);

        initBottomDialog();

        // The numeric creation time is turned into a string before DateUtil formats it as relative
        // time.
        timeText.setText(DateUtil.formatRelativeTimestamp("" + post.getCreateTime()));
        authorName.setText(post.getUser().getName());
        contentText.setText(post.getContent());
        // A high line limit lets the detail screen show the whole post text.
        contentText.setMaxLines(300);
        zanCountText.setText("" + postDetail.getLikeCount());

        // The star icon starts from the stored user's liked state; with no stored user it shows
        // unselected.
        if (currentUser != null && currentUser.isLikedVol(post.getId())) {
            zanButton.setImageResource(R.drawable.ic_star_selected);
        } else {
            zanButton.setImageResource(R.drawable.ic_star_normal);
        }
        User user = post.getUser();
        if (currentUser != null) {
            // The author cannot favourite their own post
            if (currentUser.equals(user)) {
                favButton.setVisibility(View.GONE);
            }
        }

        // The favourite icon's starting state comes from UserUtils with type 16 and the post id,
        // the same pair toggleFavor receives.
        if (UserUtils
                .checkUserValue(ForumContentDetailActivity.this, 16, post.getId())) {
            favButton.setImageResource(R.drawable.ic_fav_selected);
        } else {
            favButton.setImageResource(R.drawable.ic_fav_normal);
        }

        ImageLoaderUtils.getLoader()
                .displayImage(post.getUser().getAvatar(), R.drawable.user_icon, authorAvatar);
        // The song list is set only when the post has audio; each tap runs the play animation from
        // the cover, sized to the screen, and then hands the position to playSong.
        List<ForumAudiosEntity> entities = postDetail.getAudios();
        if (null != entities && !entities.isEmpty()) {
            songAdapter = new ForumSongListAdapter(this, entities);
            songAdapter.setOnItemClickListener((holder, pos) -> {
                AnimationUtils.playAnimation(ForumContentDetailActivity.this,
                        holder.coverImage, R.drawable.ic_player_play,
                        new int[]{ScreenUtils.getScreenWidth(ForumContentDetailActivity.this),
                                ScreenUtils.getScreenHeight(ForumContentDetailActivity.this)},
                        null);
                playSong(entities, post.getId(), pos);
            });
            songsRecycler.setAdapter(songAdapter);
        }

        // Only the first image is shown. It is loaded with LOG_TAG so onDestroy can cancel it, and
        // squarePostImage is posted so it runs after layout has given the view a width.
        if (postDetail.getImages() != null && !postDetail.getImages().isEmpty()) {
            postImage.setVisibility(View.VISIBLE);
            ImageLoaderUtils.getLoader()
                    .displayImage(postDetail.getImages().get(0), R.drawable.default_bg,
                            postImage, LOG_TAG);
            postImage.post(squarePostImage);
        } else {
            postImage.setVisibility(View.GONE);
        }

        // Passing false keeps the header from being selectable as a list item.
        commentList.addHeaderView(headerView, null, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the cursor so the next load starts again from the first page.
            case R.id.bn_refresh:
                nextCursor = null;
                onLoadMore();
                break;
            case R.id.btn_send:
                // Same empty-text and login checks as the throttled send stream set up in
                // onCreate.
                if (TextUtils.isEmpty(commentInput.getText().toString())) {
                    showToastRes(R.string.comment_content_empty);
                    return;
                }
                if (ensureLoggedIn()) {
                    submitComment();
                }
                break;
            case R.id.bt_top_bar_left:
                finish();
                break;
            case R.id.btn_right:
                IntentUtil.startActivityWithExtras(ForumContentDetailActivity.this,
                        PlayerViewNewActivity.class);
                break;
            // Avatar and name both open the author's profile page.
            case R.id.comm_iv:
            case R.id.comm_name:
                PersonActivity
                        .startWithName(ForumContentDetailActivity.this, post.getUser().getUid(),
                                post.getUser().getName());
                break;
            case R.id.tv_follow:
                // A null entity in the callback is treated as failure; on success the button shows
                // the new state and stays visible.
                toggleFollow(post.getUser().getUid(), (entity, follow) -> {
                    if (null != entity) {
                        updateFollowButton(follow, true);
                        if (follow) {
                            trackEvent("SJ026");
                        }
                    } else {
                        showToastRes(R.string.follow_fail);
                    }
                });
                break;
            case R.id.iv_comm_image:
                // Opens the first image in the zoom screen; the view is visible only when the post
                // has images, so index 0 exists.
                IntentUtil
                        .startActivityWithExtra(ForumContentDetailActivity.this,
                                ZoomImageActivity.class, "url",
                                (Serializable) postDetail.getImages().get(0));
                break;
            case R.id.comm_content:
                // Tapping the post text drops any reply target, so the next comment is top-level;
                // the hint is cleared and set again while the input takes focus.
                commentInput.setHint("");
                commentInput.setFocusable(true);
                commentInput.setFocusableInTouchMode(true);
                commentInput.requestFocus();
                commentInput.setHint(R.string.comment_hint_text);

                replyTarget = null;
                replySubTarget = null;
                break;
            case R.id.fav_tool:
                // The callback's flag is the new favourite state and sets the icon; only adding a
                // favourite shows the toast and logs the event.
                toggleFavor(16, post.getId(), 16, post.getId(),
                        (item, follow) -> {
                            if (follow) {
                                showToastRes(R.string.toast_check_my_fav);
                                trackEvent("SJ041");
                            }
                            favButton.setImageResource(
                                    follow ? R.drawable.ic_fav_selected
                                            : R.drawable.ic_fav_normal);
                        });
                break;
            case R.id.zan_count:
            case R.id.zan_tool:

                // Starring the post needs a logged-in user; without a setting the login screen
                // opens and nothing is sent.
                if (LuooApplication.getInstance().getSetting() == null) {
                    openLogin();
                    showToastRes(R.string.toast_login_before);
                    return;
                }

                // Source type 16 lands in the case 16 branch of voteComment, which updates the
                // star icon and like count.
                voteComment(16, post.getId());
                break;
            case R.id.bt_top_bar_right_1:
                // Logs the share event with the post id, then opens the share dialog for this
                // post.
                trackEvent("VI37", forumId);
                ShareSDKDialog.shareForumPostDetail(postDetail);
                break;
        }
    }

    /**
     * Plays a song from this post. For example, with currentSongIndex 1, tapping row 1 again only
     * toggles play and pause; tapping row 2 sets previous to 1 and current to 2, then jumps to
     * index 2 if the player's item there has source type 15 and this post's id, and otherwise
     * replaces the playlist with all of the post's audios and starts at index 2.
     */
    private void playSong(List<ForumAudiosEntity> audios, long targetId, int toIndex) {
        if (toIndex == currentSongIndex) {
            // Same song tapped again
            MusicPlayer.togglePlayPause();
            previousSongIndex = currentSongIndex;
            currentSongIndex = toIndex;
        } else {
            previousSongIndex = currentSongIndex;
            currentSongIndex = toIndex;
            List<SongItem> playlist = MusicPlayer.getPlayList();
            // The index check guards against a player playlist shorter than the post's audio list;
            // the jump relies on the playlist having been built in the same order by this method.
            if (playlist != null && toIndex >= 0 && toIndex < playlist.size()) {
                SongItem currItem = playlist.get(toIndex);
                // This post's songs are already queued: just jump to the chosen one
                if (currItem.getSourceType() == 15 && targetId == currItem.getSourceId()) {
                    MusicPlayer.playAtIndex(toIndex);
                    return;
                }
            }
            // The play mode is set to 0 before the playlist is replaced with this post's songs.
            MusicPlayer.setPlayMode(0);
            List<SongItem> items = new ArrayList<>();
            for (ForumAudiosEntity entity : audios) {
                items.add(SongItem.fromForumAudios(entity, targetId));
            }
            MusicPlayer.setPlayList(items, toIndex);
        }
    }

    @Override
    public void onPlayerStart() {
        super.onPlayerStart();
        refreshSongsStatus();
    }

    /**
     * Redraws only the current and previous rows, and skips the second call when both are the same
     * row; it does nothing before the song adapter exists.
     */
    private synchronized void refreshSongsStatus() {
        Logger.d((Object) "refreshSongsStatus");
        if (songAdapter == null) {
            return;
        }
        if (currentSongIndex >= 0) {
            songAdapter.notifyItemChanged(currentSongIndex);
        }

        if (previousSongIndex >= 0 && previousSongIndex != currentSongIndex) {
            songAdapter.notifyItemChanged(previousSongIndex);
        }
    }

    @Override
    public void onPlayerPause() {
        super.onPlayerPause();
        Logger.d((Object) "onPlayerPause");
        refreshSongsStatus();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                return CustomProgressDialog.create(this);
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_content_detail_activity);
        EventBus.getDefault().register(this);

        currentUser = UserUtils.getUser(this);

        rightButton = (ImageView) findViewById(R.id.bt_top_bar_right_1);
        commentInput = (EditText) findViewById(R.id.et_post);
        sendButton = (Button) findViewById(R.id.btn_send);
        backButton = (ImageView) findViewById(R.id.bt_top_bar_left);
        backButton.setOnClickListener(this);

        statusView = (StatusView) findViewById(R.id.statusView);

        waveView = (SinWaveView) findViewById(R.id.bt_top_bar_right_2);
        titleText = (TextView) findViewById(R.id.tv_top_bar_title);
        titleText.setText(R.string.forum_content_detail_title);
        titleText.setVisibility(View.VISIBLE);
        setSinWaveView(waveView);

        refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_refresh);
        UltimateRecyclerViewUtils.attachHeader(refreshLayout, this);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });

        commentList = (XListView) findViewById(R.id.comments_list);
        // noMoreComments is still false here, so load-more starts enabled; pull-to-refresh on the
        // list itself is off because the PtrFrameLayout handles it.
        commentList.setPullLoadEnable(!noMoreComments);
        commentList.setPullRefreshEnable(false);
        commentList.setXListViewListener(this);
        statusView.setOnButtonClickListener(v -> onRefresh());

        // throttleFirst drops any further taps within one second of the first, so a double tap
        // cannot post the same comment twice.
        RxView.clicks(sendButton)
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (TextUtils.isEmpty(commentInput.getText().toString())) {
                        showToastRes(R.string.comment_content_empty);
                        return;
                    }
                    if (ensureLoggedIn()) {
                        submitComment();
                    }
                });

        // Missing extras fall back to -1 and false, which matches the defaults of the one-argument
        // start.
        forumId = getIntent().getLongExtra("forumId", -1);
        dataPosition = getIntent().getIntExtra("dataPosition", -1);
        itemPosition = getIntent().getIntExtra("itemPosition", -1);
        originHashCode = getIntent().getIntExtra("originHashCode", -1);
        showComment = getIntent().getBooleanExtra("showCom", false);
        // Comments always open sorted by "new"; only the sort listener changes it.
        sortType = "new";
        showId = getIntent().getLongExtra("showId", -1);

        // A positive showId names a comment to show, so the list is made to scroll to the
        // comments.
        if (showId > 0) {
            showComment = true;
        }

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        trackEvent("VI36", forumId);

        loadPostDetail(true);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the keyboard tied to the comment input whenever the screen loses the foreground.
        inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
    }

    // Make the image square once its width is known; onDestroy removes it while still pending.
    private final Runnable squarePostImage = () -> {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) postImage
                .getLayoutParams();
        layoutParams.height = layoutParams.width;
        postImage.setLayoutParams(layoutParams);
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoaderUtils.getLoader().cancelTag((Object) LOG_TAG);

        if (postImage != null) {
            postImage.removeCallbacks(squarePostImage);
            postImage = null;
        }
    }

    /**
     * Posts the input text as a new comment or a reply. The reply id is the nested target's id
     * when there is one, else the top target's id, else null; replying to comment 42 through its
     * nested reply 77 sends "77", and replying to 42 alone sends "42". The send button stays
     * disabled until the request ends either way.
     */
    final void submitComment() {
        sendButton.setEnabled(false);
        String parentId = null;
        String replyToId = null;
        if (replyTarget != null) {
            parentId = replyTarget.getId() + "";
        }

        if (replySubTarget != null) {
            replyToId = replySubTarget.getId() + "";
        } else {
            replyToId = parentId;
        }

        String comment = commentInput.getText().toString();
        Observable<CommentEntity> observable = ApiPostServiceV3
                .postComment(appId, forumId, comment, replyToId);

        // Cancelling the progress dialog unsubscribes the running post.
        showProgressDialog(null, true, di -> {
            if (postSubscription != null && !postSubscription.isUnsubscribed()) {
                postSubscription.unsubscribe();
            }
        });

        // Work runs on the io scheduler while results come to the main thread, so doOnTerminate
        // dismisses the progress dialog on the main thread.
        postSubscription = observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> dismissProgress())
                .subscribeOn(Schedulers.io())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(entity -> {
                    if (entity != null) {
                        // A zero id means the server did not create the comment, and its message
                        // is shown instead.
                        if (entity.getId() != 0) {
                            CommentEntity targetEntity = entity;
                            CommentEntity subEntity = null;
                            String event = "";
                            // For a reply the parent stays the target, and the new comment becomes
                            // the nested entry with replyTo set to the user being answered; for a
                            // top-level comment the new comment is the target with no nested
                            // entry, which makes addReply prepend it.
                            if (replyTarget != null) {
                                targetEntity = replyTarget;

                                if (replySubTarget != null) {
                                    entity.setReplyTo(replySubTarget.getUser());
                                } else {
                                    entity.setReplyTo(targetEntity.getUser());
                                }

                                event = "comment_replay";
                                subEntity = entity;
                            } else {
                                event = "comment_sumit";
                            }

                            Map<String, String> param = new HashMap<>();
                            // The key is the app id as text, e.g. {"16": "<forumId>"}.
                            param.put(appId + "", forumId + "");
                            MobclickAgent.onEvent(ForumContentDetailActivity.this, event, param);
                            addReply(targetEntity, subEntity);
                            replyTarget = null;
                            replySubTarget = null;
                            commentInput.setText("");
                            commentInput.setHint(getString(R.string.comment_hf));
                            showToastRes(R.string.reply_comment_success);
                            // The local count grows by one and the new counts are broadcast for
                            // the screen that opened this one.
                            postDetail.setCommentCount(postDetail.getCommentCount() + 1);
                            ForumDataChangedEvent changedEvent =
                                    new ForumDataChangedEvent(dataPosition, itemPosition,
                                            originHashCode, postDetail.getLikeCount(),
                                            postDetail.getCommentCount());
                            EventBus.getDefault().post(changedEvent);

                            hideEmptyComments();
                            closeKeyboard(commentInput);
                            trackEvent("SJ025", forumId);
                        } else {
                            showToast(entity.getMessage());
                        }
                    }

                    sendButton.setEnabled(true);
                }, o -> {
                    sendButton.setEnabled(true);
                    handleError(o);
                });
    }

    /**
     * With both arguments it appends subEntity to the replies of the adapter item whose id matches
     * topEntity, creating the list when it is null, and does nothing when no item matches. With
     * only topEntity it prepends that comment to the list.
     */
    public void addReply(CommentEntity topEntity, CommentEntity subEntity) {
        if (topEntity != null && subEntity != null) {
            List<CommentEntity> adapterList = commentAdapter.getComments();
            for (int i = 0; i < adapterList.size(); i++) {
                if (adapterList.get(i).getId() == topEntity.getId()) {
                    if (adapterList.get(i).getReplies() != null) {
                        adapterList.get(i).getReplies().add(subEntity);
                    } else {
                        List<CommentEntity> list = new ArrayList<>();
                        list.add(subEntity);
                        adapterList.get(i).setReplies(list);
                    }
                    commentAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (topEntity != null) {
            List<CommentEntity> topList = new ArrayList<>();
            topList.add(topEntity);
            commentAdapter.prependComments(topList);
        }
    }

    /**
     * Toggles a star through toggleStar and branches on the result's app id. Case 5 adds or
     * removes one vote on the comment at commentPosition. Case 16 updates the post star, never
     * letting the like count go below zero: with 3 likes a success gives 4, and removing at 0
     * stays 0. The new counts are then broadcast.
     */
    public void voteComment(int sourceType, long sourceId) {
        toggleStar(sourceType, sourceId, (result, success) -> {
            switch (result.getAppId()) {
                case 5:
                    currentUser = getCurrentUser();
                    if (success) {
                        ((CommentEntity) commentAdapter.getItem(commentPosition))
                                .setVoteCount(
                                        ((CommentEntity) commentAdapter.getItem(commentPosition))
                                                .getVoteCount()
                                                + 1);
                        commentAdapter.notifyDataSetChanged();
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "Forum_post");
                        param.put("postId", "" + post.getId());
                        MobclickAgent.onEvent(ForumContentDetailActivity.this,
                                "comment_vote",
                                param);
                    } else {
                        ((CommentEntity) commentAdapter.getItem(commentPosition))
                                .setVoteCount(
                                        ((CommentEntity) commentAdapter.getItem(commentPosition))
                                                .getVoteCount()
                                                - 1);
                        commentAdapter.notifyDataSetChanged();
                    }
                    break;
                case 16:
                    if (success) {
                        zanButton.setImageResource(R.drawable.ic_star_selected);
                        postDetail.setLikeCount(postDetail.getLikeCount() + 1);
                        trackEvent("SJ024", sourceId);
                    } else {
                        zanButton.setImageResource(R.drawable.ic_star_normal);
                        if (postDetail.getLikeCount() > 0) {
                            postDetail.setLikeCount(postDetail.getLikeCount() - 1);
                        }
                    }

                    zanCountText.setText("" + postDetail.getLikeCount());
                    ForumDataChangedEvent event =
                            new ForumDataChangedEvent(dataPosition, itemPosition,
                                    originHashCode, postDetail.getLikeCount(),
                                    postDetail.getCommentCount());
                    EventBus.getDefault().post(event);
                    zanCountText.setVisibility(View.VISIBLE);
                    break;
            }
        });
    }

    /**
     * Inflates the hint view on the first call only, and adds it as a list header only while the
     * flag allows, so repeated calls do not stack duplicate hints.
     */
    final void showEmptyComments() {
        if (emptyHintView == null) {
            emptyHintView = getLayoutInflater().inflate(R.layout.forum_comment_empty_hint, null);
        }
        ((TextView) emptyHintView.findViewById(R.id.tv_empty))
                .setText(getResources().getString(R.string.status_view_empty_comments));
        if (null != commentList && emptyHintShown) {
            commentList.addHeaderView(emptyHintView, null, false);
            emptyHintShown = false;
        }
    }

    /**
     * Does nothing until the hint has been inflated; otherwise it detaches the hint and allows it
     * to be added again.
     */
    final void hideEmptyComments() {
        if (emptyHintView != null) {
            commentList.removeHeaderView(emptyHintView);
            emptyHintShown = true;
        }
    }

    public void loadPostDetail(boolean force) {
        // A max-stale of 86400 seconds accepts a cached copy up to one day old when the network
        // request fails.
        getApiService()
                .getForumPostDetail("public,max-age=0", forumId)
                // Fall back to the cached response when the network request fails
                .onErrorResumeNext(throwable -> getApiService()
                        .getForumPostDetail("public, only-if-cached, max-stale=86400", forumId))
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(o -> {
                    postDetail = o;
                    post = postDetail.getPost();
                    // The header is built from the first response only; later responses update
                    // postDetail and post but leave the header views as they were.
                    if (firstLoad) {
                        initHeaderView();
                        firstLoad = !firstLoad;
                    }
                    // The first comment page loads only after the post arrives; on a reload it
                    // continues from the current nextCursor.
                    onLoadMore();
                    statusView.hide();
                }, o -> {
                    handleError(o);
                    statusView.showError();
                });
    }

    /**
     * Runs on the main thread after a login event and loads the post again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFinish(LoginEvent event) {
        loadPostDetail(false);
    }

    /**
     * Position 1 picks "new", 2 picks "hot" and 3 returns without doing anything. Picking the sort
     * already in use still reloads: with "new" active, position 1 passes every check and the list
     * reloads sorted by "new". Each reload turns paging back on, clears the adapter, resets the
     * cursor and shows the loading state.
     */
    private PopupWindowUtil.IPopupWindowCallListener sortListener = new
            PopupWindowUtil
                    .IPopupWindowCallListener() {

                @Override
                public void onItemSelected(int pos) {
                    if (pos == 1 && !sortType.equals("new")) {
                        sortType = "new";
                    } else if (pos == 2 && !sortType.equals("hot")) {
                        sortType = "hot";
                    } else if (pos == 3) {
                        return;
                    }
                    commentList.setPullLoadEnable(true);
                    noMoreComments = false;
                    commentAdapter.clear();
                    nextCursor = null;
                    statusView.showLoading();
                    onLoadMore();
                }
            };

    /**
     * The two-argument click picks the reply target, and the three-argument click deletes a
     * comment or a nested reply.
     */
    private OnCommentItemClickListener commentItemListener = new OnCommentItemClickListener() {
        @Override
        public void onCommentClick(CommentEntity topEntity, CommentEntity subEntity) {
            // Tapping the current reply target again clears it
            if (replyTarget != null && replyTarget.getId() == topEntity.getId()) {
                // Within the same top comment, tapping a different nested reply switches the
                // target to that reply, while tapping the same reply or the top comment again
                // clears the target and restores the default hint.
                if (subEntity != null && (replySubTarget == null
                        || replySubTarget.getId() != subEntity.getId())) {
                    replyTarget = topEntity;
                    replySubTarget = subEntity;
                    commentInput.setHint("@" + topEntity.getUser().getName());
                    commentInput.setHint("@" + subEntity.getUser().getName());
                } else {
                    replyTarget = null;
                    replySubTarget = null;
                    commentInput.setHint(getString(R.string.comment_hf));
                }
            } else {
                replyTarget = topEntity;
                replySubTarget = subEntity;
                if (topEntity != null) {
                    commentInput.setHint("@" + topEntity.getUser().getName());
                }
                if (subEntity != null) {
                    commentInput.setHint("@" + subEntity.getUser().getName());
                }
            }
            // Focus and the implicit soft keyboard are requested on every tap, so the user can
            // type the reply at once.
            commentInput.setFocusable(true);
            commentInput.setFocusableInTouchMode(true);
            commentInput.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) commentInput.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT);
        }

        @Override
        public void onCommentClick(CommentEntity topEntity, CommentEntity subEntity, int position) {
            // Deletes the nested reply when one is given, else the top-level comment. A top-level
            // delete removes the item at position, lowers the comment count, posts the new counts
            // and shows the empty hint once nothing is left; a nested delete only removes the
            // reply from the replies of the item at position.
            long id = (subEntity == null) ? topEntity.getId() : subEntity.getId();
            deleteSong(id, result -> {
                if (subEntity == null) {
                    commentAdapter.getComments().remove(position);
                    if (commentAdapter.getCount() == 0) {
                        showEmptyComments();
                        commentList.setPullLoadEnable(false);
                    }
                    postDetail.setCommentCount(postDetail.getCommentCount() - 1);
                    ForumDataChangedEvent event = new ForumDataChangedEvent(dataPosition,
                            itemPosition,
                            originHashCode, postDetail.getLikeCount(),
                            postDetail.getCommentCount());
                    EventBus.getDefault().post(event);
                } else {
                    commentAdapter.getComments().get(position).getReplies()
                            .remove(subEntity);
                }
                commentAdapter.notifyDataSetChanged();
            });
        }
    };

    public void initBottomDialog() {
        // Reads the stored user again. A logged-in user viewing someone else's post sees the
        // follow button in its current state, the author viewing their own post does not see it,
        // and a logged-out user gets the not-followed text.
        final User currentUser = UserUtils.getUser(this);
        if (currentUser != null) {
            if (currentUser.getUid() != post.getUser().getUid()) {
                followText.setVisibility(View.VISIBLE);
                boolean isFollowed = currentUser.isFollowing(post.getUser().getUid());
                updateFollowButton(isFollowed, false);
            } else {
                followText.setVisibility(View.GONE);
            }
        } else {
            boolean isFollowed = false;
            updateFollowButton(isFollowed, true);
        }
    }

    /**
     * When followed, the text changes and the button stays visible only if isLogin is true; when
     * not followed, only the text changes and visibility is left as it was. initBottomDialog
     * passes false, so an already-followed author's button is hidden when the screen opens, while
     * the toggleFollow callback passes true and keeps it in view.
     */
    public void updateFollowButton(boolean isFollowed, boolean isLogin) {
        if (isFollowed) {
            followText.setText(getString(R.string.user_already_followed));
            if (isLogin) {
                followText.setVisibility(View.VISIBLE);
            } else {
                followText.setVisibility(View.GONE);
            }
        } else {
            followText.setText(getString(R.string.user_can_follow));
        }
    }

    @Override
    public void onSongChanged() {
        super.onSongChanged();
        if (null != songAdapter) {
            songAdapter.notifyItemRangeChanged(0, songAdapter.getItemCount());
        }
    }

}
