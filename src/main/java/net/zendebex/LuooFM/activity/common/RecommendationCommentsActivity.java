/*
 * Shows a stack of recommended comments as swipeable cards, with a bottom bar for the star state,
 * the star count and a source link for the card on top. onCreate binds the views, registers with
 * EventBus, sets up the stack and then loads up to 50 comments. When that load fails, it falls
 * back to a cached copy. Each finished swipe works out the next card's bottom-bar state in an Rx
 * chain and posts it as a ResetCommentEvent, which resetBottomStatus applies on the main thread.
 * The bottom-bar buttons act on the card at the stack's current position, and the adapter wraps
 * positions so the deck can loop.
 */
package net.zendebex.LuooFM.activity.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hugo.weaving.DebugLog;

import link.fls.swipestack.SwipeStack;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.forum.ForumContentDetailActivity;
import net.zendebex.LuooFM.entity.CommentEntity;
import net.zendebex.LuooFM.entity.CommentListEntity;
import net.zendebex.LuooFM.entity.From;
import net.zendebex.LuooFM.entity.StartResult;
import net.zendebex.LuooFM.listener.OnStarListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.TextUtils;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class RecommendationCommentsActivity extends BaseActivity {
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.wave_view)
    SinWaveView waveView;
    @BindView(R.id.tv_start_count)
    TextView tvStartCount;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right)
    ImageButton btTopBarRight;
    @BindView(R.id.sv_comments)
    SwipeStack svComments;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.iv_star)
    ImageButton ivStar;
    @BindView(R.id.iv_share)
    ImageButton ivShare;

    /**
     * Read from the launch intent, or -1 when the extra is absent. It is passed only to the first,
     * network-backed getComments call; the cached fallback passes null in its place.
     */
    private long firstCommentId;

    CommentsAdapter adapter;

    /**
     * Counts finished swipes since the last onPause, where it is reported and reset to zero.
     */
    int swipeTimes = 0;

    /**
     * The extra key must match the "firstCommentId" key that isSinWaveEnabled reads back.
     */
    public static void start(Activity activity, long firstCommentId) {
        IntentUtil.startActivityWithExtras(activity, RecommendationCommentsActivity.class,
                new KeyValuePair("firstCommentId", firstCommentId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation_comments);
        ButterKnife.bind(this);
        // Registration must happen before any swipe can post a ResetCommentEvent, or
        // resetBottomStatus would not receive it.
        EventBus.getDefault().register(this);

        isSinWaveEnabled();
        refreshPlayerBar();
    }

    /**
     * Despite its name, this sets up the screen: it reads the intent extra, fills the top bar,
     * hides the right button, attaches the wave view and wires the swipe stack to an initially
     * empty adapter, which showComments fills later.
     */
    private void isSinWaveEnabled() {
        firstCommentId = getIntent().getLongExtra("firstCommentId", -1L);

        btTopBarLeft.setImageResource(R.drawable.top_bar_back);
        tvTopBarTitle.setText(R.string.recommendation_comments);
        btTopBarRight.setVisibility(View.GONE);

        setSinWaveView(waveView);

        adapter = new CommentsAdapter(this, new ArrayList<>());
        svComments.setAdapter(adapter);
        svComments.setListener(new SwipeStack.SwipeStackListener() {
            // Refilling the stack when the last card is gone makes the deck loop back to its first
            // comment instead of ending.
            @Override
            public void onStackEmpty() {
                svComments.resetStack();
            }

            @Override
            public void onViewSwipedToLeft(int i) {

            }

            @Override
            public void onViewSwipedToRight(int i) {

            }
        });
        svComments.setSwipeProgressListener(new SwipeStack.SwipeProgressListener() {
            @Override
            public void onSwipeStart(int i) {

            }

            @Override
            public void onSwipeProgress(int i, float v) {

            }

            @Override
            @DebugLog
            public void onSwipeEnd(int i) {
                // Counts each finished swipe whichever way it went; onPause reports the total.
                swipeTimes ++;

                Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        Subscriber subscriber = (Subscriber) o;
                        // state of the card that comes up next
                        CommentEntity entity = adapter.getComment((i + 1) % adapter.getCount());

                        // The keys "isStar", "starCountText" and "hasSource" are read back by name
                        // and cast in the subscriber below, so their names and value types must
                        // stay in step. A logged-out user always gets isStar false.
                        Map value = new HashMap();
                        if (isLoggedIn()) {
                            value.put("isStar", UserUtils.hasUserValue(RecommendationCommentsActivity.this, 5,
                                    entity.getId()));
                        } else {
                            value.put("isStar", false);
                        }

                        int starCount = entity.getStarCount();
                        // An empty string hides a zero count: 0 gives "", and 7 gives "7".
                        value.put("starCountText", starCount > 0 ? starCount + "" : "");

                        // A source link is offered only when the comment has a From whose app id
                        // is positive.
                        value.put("hasSource", null != entity.getFrom() && entity.getFrom().getAppId() > 0);
                        subscriber.onNext(value);
                    }
                }).compose(RxSchedulersHelper.schedulerTransformer())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                // The casts fail if a value put in the map above changes type.
                                Map map = (Map) o;
                                boolean hasSource = (boolean) map.get("hasSource");
                                String starCountText = (String) map.get("starCountText");
                                boolean isStar = (boolean) map.get("isStar");
                                EventBus.getDefault().post(new ResetCommentEvent(isStar, hasSource, starCountText));
                            }
                        }, new Action1() {

                            @Override
                            public void call(Object throwable) {

                            }
                        });
            }
        });
    }

    /**
     * A null list is ignored and leaves the adapter unchanged. An empty list clears the adapter
     * but leaves the bottom bar as it was. Otherwise the bottom bar is set from the first comment,
     * which is the card on top after a load.
     */
    private void showComments(List<CommentEntity> comments) {
        if (comments != null) {
            adapter.setComments(comments);

            if (comments.size() > 0) {
                CommentEntity comment = comments.get(0);

                // When logged out the star icon is not touched, so it keeps whatever image the
                // layout or an earlier call set.
                if (isLoggedIn()) {
                    if (UserUtils.hasUserValue(RecommendationCommentsActivity.this, 5,
                            comment.getId())) {
                        ivStar.setImageResource(R.drawable.ic_star_selected);
                    } else {
                        ivStar.setImageResource(R.drawable.ic_star_normal);
                    }
                }

                tvStartCount.setText(comment.getStarCount() > 0 ? comment.getStarCount() + "" : "");

                if (null != comment.getFrom() && comment.getFrom().getAppId() > 0) {
                    tvSource.setVisibility(View.VISIBLE);
                } else {
                    tvSource.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Despite its name, this loads the comment deck. It first asks the network with "max-age=0",
     * starting from firstCommentId and taking 50 comments. On error it retries with the same page
     * size from the HTTP cache only. On success it shows the comments and hides the status view;
     * if both fail it reports the error and shows the error state.
     */
    private void refreshPlayerBar() {
        getApiService()
                .getComments("public,max-age=0", "recommend", null, null, null, firstCommentId,
                        50, null, null, null)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .onErrorResumeNext(new Func1() {
                    @Override
                    public Object call(Object o) {
                        // The fallback drops firstCommentId and accepts a cached response up to
                        // 86400 seconds stale. Because of "only-if-cached" it never goes to the
                        // network.
                        return getApiService()
                                .getComments("public, only-if-cached, max-stale=86400", "recommend", null, null, null, null,
                                        50, null, null, null)
                                .compose(RxSchedulersHelper.schedulerTransformer())
                                .compose(RxResultHelper.resultTransformer());
                    }
                })
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        CommentListEntity entry = (CommentListEntity) o;
                        showComments(entry.getComments());

                        statusView.hide();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                        statusView.showError();
                    }
                });
    }

    @OnClick({R.id.bt_top_bar_left, R.id.bt_top_bar_right, R.id.iv_star, R.id.iv_share, R.id.tv_source})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_top_bar_left:
                finish();
                break;
            case R.id.iv_share:
                trackEvent("SJ019");
                // The current position is resolved through getComment, which wraps it modulo the
                // list size and returns null when the list is empty.
                Object obj = adapter.getComment(svComments.getCurrentPosition());

                if ((null != obj) && (obj instanceof CommentEntity)) {
                    CommentEntity comment = (CommentEntity) obj;

                    // Comments without a From go to the no-image share screen; those with one go
                    // to CommentShareActivity.
                    if (null == comment.getFrom()) {
                        CommentShareNoImageActivity.start(this, comment.getId());
                    } else {
                        CommentShareActivity.start(this, comment.getId());
                    }
                }
                break;
            case R.id.iv_star:
                // The star toggle runs only after ensureLoggedIn() passes.
                if (ensureLoggedIn()) {
                    Object obj1 = adapter.getComment(svComments.getCurrentPosition());
                    if ((null != obj1) && (obj1 instanceof CommentEntity)) {
                        CommentEntity comment = (CommentEntity) obj1;
                        toggleStar(5, comment.getId(), new OnStarListener() {
                            @Override
                            public void onStar(StartResult result, boolean star) {
                                if (star) {
                                    trackEvent("SJ021");

                                    ivStar.setImageResource(R.drawable.ic_star_selected);
                                    // The comment object in the adapter list is updated as well as
                                    // the label, so a later swipe back to this card shows the new
                                    // count.
                                    comment.setStarCount(comment.getStarCount() + 1);
                                    tvStartCount.setText(comment.getStarCount() + "");
                                } else {
                                    // The count is clamped at zero, so 0 stays 0 rather than
                                    // becoming -1. A count that drops from 1 to 0 shows as an
                                    // empty label.
                                    int starCount = comment.getStarCount() - 1;
                                    starCount = starCount < 0 ? 0 : starCount;
                                    comment.setStarCount(starCount);
                                    tvStartCount.setText(starCount > 0 ? starCount + "" : "");
                                    ivStar.setImageResource(R.drawable.ic_star_normal);
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.tv_source:
                trackEvent("SJ018");
                CommentEntity comment = adapter.getComment(svComments.getCurrentPosition());
                From from = null == comment ? null : comment.getFrom();

                if (null != from) {
                    // App id 16 opens the forum detail screen; any other app id opens
                    // CommentsNewActivity with the same resource id and app id.
                    if (16 == from.getAppId()) {
                        ForumContentDetailActivity.start(this, from.getResId(), -1, -1,
                                RecommendationCommentsActivity.this.hashCode(), false, true,
                                comment.getId());
                    } else {
                        CommentsNewActivity.start(RecommendationCommentsActivity.this,
                                from.getResId(), from.getAppId(), comment.getId());
                    }
                }
                break;
        }
    }

    /**
     * Carries the precomputed bottom-bar state from the swipe handler to resetBottomStatus:
     * whether the user has starred it, whether it has a source, and the star count already
     * formatted as text.
     */
    public static class ResetCommentEvent {
        private boolean isStar;
        private boolean hasSource;
        private String starCountText;

        public ResetCommentEvent(boolean isStar, boolean hasSource, String starCountText) {
            this.isStar = isStar;
            this.hasSource = hasSource;
            this.starCountText = starCountText;
        }

        @Override
        public String toString() {
            return "ResetCommentEvent{" +
                    "isStar=" + isStar +
                    ", hasSource=" + hasSource +
                    ", starCountText='" + starCountText + '\'' +
                    '}';
        }

        public boolean isStar() {
            return isStar;
        }

        public boolean hasSource() {
            return hasSource;
        }

        public String starCountText() {
            return starCountText;
        }
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetBottomStatus(final ResetCommentEvent event) {
        // The bar is updated 500 ms later rather than at once, so the change lands after the swipe
        // has settled.
        ivStar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (event.isStar()) {
                    ivStar.setImageResource(R.drawable.ic_star_selected);
                } else {
                    ivStar.setImageResource(R.drawable.ic_star_normal);
                }

                tvStartCount.setText(event.starCountText());
                if (event.hasSource()) {
                    tvSource.setVisibility(View.VISIBLE);
                } else {
                    tvSource.setVisibility(View.GONE);
                }
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the swipe count as a string under "vol_swipe_times". It then resets the count,
        // so each report covers only the swipes since the previous pause.
        UmengAgentUtils.trackEvent(this, "vol_swipe_times",  swipeTimes + "", "SJ017");
        swipeTimes = 0;
    }

    /**
     * Backs the swipe stack with an infinite-looking deck: every position is taken modulo the list
     * size, so position 52 in a list of 50 shows comment 2.
     */
    public static class CommentsAdapter extends BaseAdapter {
        private Context context;
        private List<CommentEntity> comments;


        @Override
        public Object getItem(int i) {
            return getComment(i);
        }

        public CommentsAdapter(Context context, List<CommentEntity> comments) {
            this.context = context;
            this.comments = comments;

        }

        @Override
        public int getCount() {
            return comments == null ? 0 : comments.size();
        }

        /**
         * Returns null for a null or empty list instead of throwing. Any other position wraps, for
         * example 5 in a list of 3 gives index 2.
         */
        public CommentEntity getComment(int position) {
            if (comments == null || comments.isEmpty()) {
                return null;
            }
            return comments.get(position % comments.size());
        }

        @Override
        public long getItemId(int i) {
            return i % comments.size();
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                // A view handed back by the stack is reused and only inflated when none is given.
                // The shadow is bound again on every call.
                convertView = LayoutInflater.from(context).inflate(R.layout.comment_share_content, viewGroup, false);
            }
            ShadowViewHelper.bindShadowHelper(new ShadowProperty()
                    .setShadowColor(0x55000000)
                    .setShadowDy(Utils.dpToPx(context, 0))
                    .setShadowRadius(Utils.dpToPx(context, 2)), convertView);
            TextView tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            TextView tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            CommentEntity comment = comments.get(i % comments.size());
            tv_comment.setText(TextUtils.formatText(comment.getContent()));
            // The author name is prefixed with a dash pair before display.
            tv_user_name.setText("——" + comment.getUser().getName());

            return convertView;
        }

        /**
         * The adapter keeps its own list and copies the given items into it. A later change to the
         * caller's list therefore does not reach the adapter, and notifyDataSetChanged redraws the
         * stack.
         */
        public void setComments(List<CommentEntity> comments) {
            if (this.comments == null) {
                this.comments = new ArrayList<>();
            }
            this.comments.clear();
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

}
