/*
 * Shows a paged list of comments for one target, identified by targetId and type, in a
 * pull-to-load list. onCreateView registers on the event bus, builds the list and status views and
 * starts the first request. loadComments fetches the page after the current cursor, creates the
 * adapter on the first response and then appends or replaces rows. Responses that carry a source
 * post a FromEvent, which this same fragment receives to add a one-time header linking to that
 * source. Bus events for deleted and added comments edit or reload the list, and onDestroy
 * unregisters from the bus.
 */
package net.zendebex.LuooFM.fragment.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.essay.EssayDetailsActivity;
import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.activity.single.RecommendSongDetailActivity;
import net.zendebex.LuooFM.activity.video.VideoDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.adapter.CommentListAdapter;
import net.zendebex.LuooFM.entity.CommentEntity;
import net.zendebex.LuooFM.entity.CommentListEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.enums.FilterType;
import net.zendebex.LuooFM.enums.SortType;
import net.zendebex.LuooFM.event.AddCommentSuccessEvent;
import net.zendebex.LuooFM.event.DeleteCommentEven;
import net.zendebex.LuooFM.event.FromEvent;
import net.zendebex.LuooFM.fragment.BaseListFragment;
import net.zendebex.LuooFM.listener.OnCommentItemClickListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint({"ValidFragment", "NewApi", "HandlerLeak"})
public class CommentNewFragment extends BaseListFragment {
    // Taken from getActivity in onCreateView; the adapter, the source header and its navigation
    // calls all use it.
    public Activity activity;
    // Set in onCreateView from type: "recommend_page" for type 23, otherwise "all".
    @FilterType
    private String filterType;
    @SortType
    private String sortType;
    long targetId;
    int type;
    CommentListAdapter adapter;
    // Cursor fields: nextCursor is sent with each request and is null for the first page; both are
    // reset when a load clears the list.
    String prevCursor;
    String nextCursor;
    StatusView statusView;
    private User user;
    private OnCommentItemClickListener itemClickListener;
    private List<CommentEntity> comments = new ArrayList<>();
    // Guards onGetFrom, because a FromEvent is posted after every successful load.
    private boolean fromShown;
    // Field list sent with the request. It drops "from" when replyId is negative, so such requests
    // get no source header data.
    private String fields = "reply,like,from";
    private boolean compact = false;
    private long replyId;
    // True from the start of a request until it completes or fails; while true, loadComments does
    // nothing.
    private boolean loading;

    // Leaves every argument field at its default: ids zero, sortType and listener null, compact
    // false.
    public CommentNewFragment() {
    }

    // Stores the arguments only. The listener and compact are applied when the adapter is built in
    // ensureAdapter.
    public CommentNewFragment(@SortType String sortType, long targetId, int type, long
        replyId,
                              final boolean compact,
                              OnCommentItemClickListener listener) {
        this.itemClickListener = listener;
        this.targetId = targetId;
        this.type = type;
        this.sortType = sortType;
        this.replyId = replyId;
        this.compact = compact;
    }

    // Goes through the five-argument constructor, so compact is false.
    public static CommentNewFragment newInstance(@SortType String sortType, long targetId,
                                                 int type, long replyId, OnCommentItemClickListener listener) {
        return new CommentNewFragment(sortType, targetId, type, replyId, listener);
    }

    public static CommentNewFragment newInstanceWithFlag(@SortType String sortType, long targetId,
                                                         int type, long replyId, boolean compact, OnCommentItemClickListener
                                                             listener) {
        return new CommentNewFragment(sortType, targetId, type, replyId, compact, listener);
    }

    public CommentNewFragment(@SortType String sortType, long targetId, int type, long
        replyId,
                              OnCommentItemClickListener listener) {
        // Delegates with compact fixed to false.
        this(sortType, targetId, type, replyId, false, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
        savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();

        // Paired with the unregister in onDestroy. Registering here lets the FromEvent posted by
        // loadComments reach onGetFrom.
        EventBus.getDefault().register(this);

        user = UserUtils.getUser(activity);
        emptyView = inflater.inflate(R.layout.fragment_comments_list, null);

        // 类型 23 使用推荐页过滤
        if (type != 23) {
            filterType = "all";
            // Example: replyId -1 gives fields "reply,like". replyId 0 keeps "from", although no
            // reply id is sent in the request.
            if (replyId < 0) {
                fields = "reply,like";
            }
        } else {
            filterType = "recommend_page";
        }

        statusView = (StatusView) emptyView.findViewById(R.id.statusView);
        statusView.setOnButtonClickListener(v -> loadComments(true));

        listView = (XListView) emptyView.findViewById(R.id.comments_list);
        // loading is normally false here, so pull-to-load starts enabled. Each response then sets
        // it from nextCursor.
        listView.setPullLoadEnable(!loading);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        // When the view is rebuilt, the adapter kept from an earlier view is attached again.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }

        // Calls loadComments(false). On the first load both cursors are still null, so the first
        // page is requested without clearing anything.
        onRefresh();

        return emptyView;
    }

    // Builds the adapter once, on the first response; listView must already be assigned. Its vote
    // callback calls starItem and updates the voted row's count.
    final void ensureAdapter() {
        if (adapter == null) {
            adapter = new CommentListAdapter(activity, type, itemClickListener, (itemIndex,
                                                                                 commentId, position) -> starItem(5,
                commentId, (response, success) -> {
                    // On success the row's vote count goes up by one and a "comment_vote" event is
                    // tracked under targetId. Otherwise it goes down by one. The list is redrawn
                    // in both cases.
                    if (success) {
                        ((CommentEntity) adapter.getItem(position)).setVoteCount(((CommentEntity) adapter.getItem(position)).getVoteCount() + 1);
                        UmengAgentUtils.trackEventWithId(activity, targetId, "comment_vote");
                    } else {
                        ((CommentEntity) adapter.getItem(position)).setVoteCount(((CommentEntity) adapter.getItem(position)).getVoteCount() - 1);
                    }
                    adapter.notifyDataSetChanged();
                }));

            // compact hides the row tools.
            adapter.setHideTools(compact);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 来源头部只添加一次
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFrom(FromEvent event) {
        if (!fromShown) {
            showSourceHeader(event.getFrom());
            fromShown = true;
        }
    }

    // Does nothing for a null source. Otherwise it inflates a header with the tag and description,
    // and clicking it opens the detail screen that matches the source type.
    private void showSourceHeader(CommentListEntity.From from) {
        if (from != null) {
            View sourceHeader = LayoutInflater.from(activity).inflate(R.layout.comment_to_source_view, null);
            TextView tagView = (TextView) sourceHeader.findViewById(R.id.tv_tag);
            TextView desView = (TextView) sourceHeader.findViewById(R.id.tv_des);

            tagView.setText(from.getTag());
            desView.setText(from.getDescription());
            sourceHeader.setOnClickListener(v -> {
                // Type 1 opens a vol, 2 an essay, 3 or 14 a recommended song, 18 an album and 21 a
                // video. Any other type ignores the click.
                switch (from.getType()) {
                    case 1:
                        VolDetailActivity.start(activity, from.getId());
                        break;
                    case 2:
                        EssayDetailsActivity.launch(activity, from.getId());
                        break;
                    case 3:
                    case 14:
                        RecommendSongDetailActivity.start(activity, from.getId());
                        break;
                    case 18:
                        AlbumDetailActivity.start(activity, from.getId());
                        break;
                    case 21:
                        VideoDetailActivity.launch(activity, from.getId());
                        break;
                }
            });

            listView.addHeaderView(sourceHeader);
        }
    }

    @Override
    public void onLoadMore() {
        loadComments(false);
    }

    @Override
    public void onRefresh() {
        loadComments(false);
    }

    // clear resets both cursors, so the request starts again from the first page and a non-empty
    // result replaces the rows instead of appending.
    private void loadComments(boolean clear) {
        if (!loading) {
            if (clear) {
                nextCursor = null;
                prevCursor = null;
            }

            loading = true;
            // replyId is sent only when positive, and null otherwise.
            getApiService().getComments("public,max-age=0", filterType, sortType, type, targetId, replyId > 0 ? replyId : null, 20, null,
                nextCursor, fields)
                .retry(3L)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    CommentListEntity commentListEntity = response;

                    List<CommentEntity> _list = commentListEntity.getComments();

                    ensureAdapter();
                    // An empty page keeps the existing rows, cursors and pull-load state. The
                    // empty status shows only when the adapter holds no rows.
                    if (_list == null || _list.isEmpty()) {
                        if (adapter.getCount() == 0) {
                            statusView.showEmpty();
                        }
                    } else {
                        if (clear) {
                            adapter.setComments(commentListEntity.getComments());
                        } else {
                            adapter.addComments(commentListEntity.getComments());
                        }

                        Pager pager = commentListEntity.getPager();
                        // Without a pager the cursors keep their previous values.
                        if (pager != null) {
                            nextCursor = pager.getMaxCursor();
                            prevCursor = pager.getSinceCursor();
                        }

                        // A null next cursor marks the last page, so pull-to-load is turned off.
                        if (nextCursor == null) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }

                        statusView.hide();
                    }

                    // Type 23 never posts a source, so a type 23 list gets no source header.
                    if (type != 23 && commentListEntity !=
                        null && commentListEntity.getFrom() != null) {
                        EventBus.getDefault().post(new FromEvent(commentListEntity.getFrom()));
                    }

                }, throwable -> {
                    // Resetting loading here lets the retry button on the status view, which calls
                    // loadComments(true), start a new request.
                    loading = false;
                    statusView.showError();
                    showError(throwable);
                }, () -> loading = false);
        }
    }

    // Needs the adapter, which exists only after a load has returned. A null oldComment adds
    // newComment as the first top-level row. Otherwise oldComment is appended to the replies of
    // the first row whose id equals newComment's id, and a missing reply list is created first. If
    // no row matches, nothing changes.
    public void addReply(CommentEntity newComment, CommentEntity oldComment) {
        if (newComment == null) return;

        if (oldComment == null) {
            List<CommentEntity> list = new ArrayList<>();
            list.add(newComment);
            adapter.prependComments(list);
        } else {
            List<CommentEntity> comments = adapter.getComments();
            for (int i = 0; i < comments.size(); i++) {
                CommentEntity comment = comments.get(i);
                if (comment.getId() == newComment.getId()) {
                    if (comments.get(i).getReplies() != null) {
                        comments.get(i).getReplies().add(oldComment);
                    } else {
                        List<CommentEntity> replies = new ArrayList<>();
                        replies.add(oldComment);
                        comments.get(i).setReplies(replies);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDelete(DeleteCommentEven deleteCommentEvent) {
        // Events that arrive before the adapter exists, or while the list is empty, are ignored.
        // The position indexes the top-level list. A non-null comment removes only that reply from
        // the comment at that position. Each tab holds its own comments, so only the tab whose
        // comment at that position is the event's source comment acts.
        if (deleteCommentEvent == null || null == adapter || adapter.getCount() < 1) return;
        if (adapter.getComments().indexOf(deleteCommentEvent.getSourceComment()) != deleteCommentEvent.getPosition()) return;

        if (deleteCommentEvent.getComment() == null) {
            adapter.getComments().remove(deleteCommentEvent.getPosition());
        } else {
            adapter.getComments().get(deleteCommentEvent.getPosition()).getReplies().remove
                (deleteCommentEvent.getComment());
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAdd(AddCommentSuccessEvent AddCommentSuccessEvent) {
        // Reloads from the first page only when the list holds zero or one row. Longer lists are
        // left as they are, and a null adapter is ignored.
        if (null != adapter && adapter.getCount() <= 1) {
            loadComments(true);
        }
    }

    @Override
    public void onDestroy() {
        // Stops delivery of bus events to this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
