/*
 * Shows the comments for one item as two paged lists, "new" and "hot", with an input bar for
 * posting a comment or a reply. The launch extras are read in onCreate before the fragments are
 * built, because each fragment gets those values when it is created. Tapping a comment in a
 * fragment sets the shared replyEntity and replyEntitySecond fields; sendComment reads them to
 * choose the reply target and clears them after a successful post. Deleting a comment calls
 * deleteSong and then posts a DeleteCommentEven on EventBus. In trial mode the input bar is
 * hidden.
 */
package net.zendebex.LuooFM.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.entity.CommentEntity;
import net.zendebex.LuooFM.entity.DeleteResult;
import net.zendebex.LuooFM.event.AddCommentSuccessEvent;
import net.zendebex.LuooFM.event.DeleteCommentEven;
import net.zendebex.LuooFM.fragment.user.CommentNewFragment;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.listener.OnCommentItemClickListener;
import net.zendebex.LuooFM.listener.OnDeleteListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.TabSetUtil;
import net.zendebex.LuooFM.widget.CustomProgressDialog;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommentsNewActivity extends BaseFragmentActivity implements View.OnClickListener, OnCommentItemClickListener {

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView  btTopBarRight2;
    @BindView(R.id.tv_tag)
    TextView     tvTag;
    @BindView(R.id.tv_des)
    TextView     tvDes;
    @BindView(R.id.comment_pager)
    ViewPager    mViewPager;
    @BindView(R.id.et_comm)
    EditText     etComm;
    @BindView(R.id.btn_send)
    Button       btnSend;
    @BindView(R.id.ll_ed)
    LinearLayout llEd;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * One fragment per sort type, in the order "new" then "hot", which matches the page order and
     * the adapter's titleResIds.
     */
    private List<CommentNewFragment> fragments;
    /**
     * Read from the "id" extra in onCreate and set to -1 when the extra is absent; tag defaults to
     * 0.
     */
    long commentId;
    int tag;

    /**
     * -1 when the activity was launched through startTrial or through start without a showId,
     * since neither of those puts a value in the extra.
     */
    private long showId;

    CommentBasePageAdapter pageAdapter;

    /**
     * When true, onCreate hides the input bar, and the value is also passed to each fragment.
     */
    private boolean isTrial = false;
    /**
     * Given to each fragment in initFragments. The two-entity callback chooses the reply target,
     * and the three-argument callback deletes a comment.
     */
    OnCommentItemClickListener itemClickListener = new OnCommentItemClickListener() {

        @Override
        public void onCommentClick(CommentEntity entity, CommentEntity entity2) {
            // Tapping the selected comment again clears the target unless a different sub-comment
            // is tapped. For example, tap A (no target yet): the else branch sets A. Tap A again
            // with entity2 null: the target is cleared and the default hint returns. Tap A and
            // then its sub-comment B: both are set.
            if (replyEntity != null && replyEntity.getId() == entity.getId()) {
                if (entity2 != null && (replyEntitySecond == null ||
                        replyEntitySecond.getId() != entity2.getId())) {

                    replyEntity = entity;
                    replyEntitySecond = entity2;
                    etComm.setHint("@" + entity.getUser().getName());
                    // This overwrites the previous hint, so the hint shows the sub-comment
                    // author's name.
                    etComm.setHint("@" + entity2.getUser().getName());
                } else {
                    replyEntity = null;
                    replyEntitySecond = null;
                    etComm.setHint(getString(R.string.comment_hf));
                }
            } else {
                replyEntity = entity;
                replyEntitySecond = entity2;

                if (entity != null) {
                    etComm.setHint("@" + entity.getUser().getName());
                }

                if (entity2 != null) {
                    // When both entities are set, this hint replaces the one set just above.
                    etComm.setHint("@" + entity2.getUser().getName());
                }
            }

            // Focus plus showSoftInput brings up the keyboard so the reply can be typed at once.
            etComm.setFocusable(true);
            etComm.setFocusableInTouchMode(true);
            etComm.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) etComm.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etComm, InputMethodManager.SHOW_IMPLICIT);
        }

        @Override
        public void onCommentClick(final CommentEntity firstComment, final CommentEntity secondComment, final int position) {
            // A sub-comment's own id is deleted when one is given; otherwise the top-level
            // comment's id is used.
            long id = secondComment == null ? firstComment.getId() : secondComment
                    .getId();
            deleteSong(id, new OnDeleteListener() {
                @Override
                public void onDelete(DeleteResult result) {
                    // The event carries both entities and the list position of the deleted item.
                    EventBus.getDefault().post(
                            new DeleteCommentEven(firstComment, secondComment,
                                    position));
                }
            });

        }
    };

    public static void startTrial(Activity activity, long commentId, int tag) {
        startTrial(activity, commentId, tag, false);
    }

    /**
     * The isPlay argument is stored under the "isTrial" key that onCreate reads. No showId is put,
     * so it falls back to -1.
     */
    public static void startTrial(Activity activity, long commentId, int tag, boolean isPlay) {
        IntentUtil.startActivityWithExtras(activity,
                CommentsNewActivity.class,
                new KeyValuePair[]{new KeyValuePair("id", commentId),
                        new KeyValuePair("tag", tag),
                        new KeyValuePair("isTrial", isPlay)});
    }

    public static void start(Activity activity, long commentId, int tag) {
        // A showId of -1 is the same value onCreate uses when the extra is missing.
        start(activity, commentId, tag, -1);
    }

    public static void start(Activity activity,
                             long commentId,
                             int tag,
                             long showId) {
        IntentUtil.startActivityWithExtras(activity,
                CommentsNewActivity.class,
                new KeyValuePair[]{new KeyValuePair("id", commentId),
                        new KeyValuePair("tag", tag),
                        new KeyValuePair("showId", showId)});
    }

    /**
     * Initialize the fragments to be paged
     */
    private void initFragments() {
        // Depends on commentId, tag, showId and isTrial already being read from the intent,
        // because they are passed to each fragment when it is created.
        fragments = new ArrayList<>();

        String[] sortTypes = new String[]{"new", "hot"};
        for (String sortType : sortTypes) {
            CommentNewFragment fragment = CommentNewFragment
                    .newInstanceWithFlag(sortType, commentId, tag,
                            showId, isTrial, itemClickListener);
            fragments.add(fragment);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // remove title

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature above must be requested before setContentView adds content, or
        // Android throws.
        setContentView(R.layout.activity_comment_viewpager);
        // Fills the @BindView fields. Every later use of those views depends on this call.
        ButterKnife.bind(this);

        setSinWaveView(btTopBarRight2);
        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Keys and defaults match those written by start and startTrial.
        commentId = intent.getLongExtra("id", -1);
        tag = intent.getIntExtra("tag", 0);
        showId = intent.getLongExtra("showId", -1);
        isTrial = intent.getBooleanExtra("isTrial", false);
        // throttleFirst accepts one tap per second. For taps at 0 ms, 400 ms and 1200 ms, the
        // first and third pass. An accepted tap shows a toast for empty text, and otherwise sends
        // the comment only when ensureLoggedIn returns true.
        RxView.clicks(btnSend)
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1, TimeUnit.SECONDS)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (TextUtils.isEmpty(etComm.getText().toString())) {
                            showToastRes(R.string.comment_content_empty);
                        } else if (ensureLoggedIn()) {
                            sendComment();
                        }
                    }
                });

        initFragments();

        // Keeps both pages' fragments alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        pageAdapter = new CommentBasePageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pageAdapter);
        // The tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
        TabSetUtil.applyTabTextStyle(this, tabLayout);

        bindPlayerBar();

        llEd.setVisibility(isTrial ? View.GONE : View.VISIBLE);
    }

    /**
     * Serves the fragments built in initFragments. Titles are looked up by position, so the list
     * must not hold more entries than titleResIds (two).
     */
    public class CommentBasePageAdapter extends FragmentPagerAdapter {

        List<CommentNewFragment> fragments;

        private int[] titleResIds = {
                R.string.comment_new_title,
                R.string.comment_hot_title
        };

        public CommentBasePageAdapter(FragmentManager fm, List<CommentNewFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titleResIds[position]);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Does not call super, so no state is saved
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                if (TextUtils.isEmpty(etComm.getText().toString())) {
                    showToastRes(R.string.comment_content_empty);
                } else if (ensureLoggedIn()) {
                    sendComment();
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending comment request so its callbacks do not run after the activity is
        // destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onCommentClick(CommentEntity firstComment, CommentEntity secondComment) {
        // Uses the same toggle rules as itemClickListener: re-tapping the selected top-level
        // comment clears the target unless a different sub-comment is tapped.
        if (replyEntity != null && replyEntity.getId() == firstComment.getId()) {
            if (secondComment != null && (replyEntitySecond == null ||
                    replyEntitySecond.getId() != secondComment.getId())) {

                replyEntity = firstComment;
                replyEntitySecond = secondComment;
                etComm.setHint("@" + firstComment.getUser().getName());
                etComm.setHint("@" + secondComment.getUser().getName());
            } else {
                replyEntity = null;
                replyEntitySecond = null;
                etComm.setHint(getString(R.string.comment_hf));
            }
        } else {
            this.replyEntity = firstComment;
            this.replyEntitySecond = secondComment;

            if (firstComment != null) {
                etComm.setHint("@" + firstComment.getUser().getName());
            }

            if (secondComment != null) {
                etComm.setHint("@" + secondComment.getUser().getName());
            }
        }

        etComm.setFocusable(true);
        etComm.setFocusableInTouchMode(true);
        etComm.requestFocus();
        // 让输入法框显示出来
        InputMethodManager inputManager =
                (InputMethodManager) etComm.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etComm, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onCommentClick(final CommentEntity firstComment, final CommentEntity secondComment, final int position) {

        // Deletes the sub-comment by its own id and then announces it with its position.
        deleteSong(secondComment.getId(), new OnDeleteListener() {
            @Override
            public void onDelete(DeleteResult result) {
                EventBus.getDefault().post(
                        new DeleteCommentEven(firstComment, secondComment,
                                position));
            }
        });
    }

    /**
     * The top-level comment being replied to. It is null when a new top-level comment is posted.
     */
    CommentEntity replyEntity;
    // 二级评论
    CommentEntity replyEntitySecond;

    /**
     * The handle for the latest add-comment request. Dialog cancel and onDestroy unsubscribe it.
     */
    Subscription subscription;

    /**
     * Request to comment
     */
    final void sendComment() {

        // Stays disabled until the success or error callback, or cancelling the dialog, re-enables it, so one comment cannot
        // be sent twice while the request runs.
        btnSend.setEnabled(false);

        // The reply target id. With replyEntity id 10 and replyEntitySecond id 42, objectId
        // becomes "42". With only replyEntity set, it is "10". With neither set, it stays null and
        // the post is a top-level comment.
        String objectId = replyEntity != null ? "" + replyEntity.getId() : null;

        objectId = replyEntitySecond != null ? "" + replyEntitySecond.getId() : objectId;

        Observable<CommentEntity> observable = ApiPostServiceV3.addComment(tag, commentId, etComm.getText().toString(), objectId);

        // The dialog is cancelable. Cancelling it drops the request and enables the button again.
        showProgressDialog(null, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                btnSend.setEnabled(true);
            }
        });

        // The request runs on the IO scheduler and its callbacks run on the main thread. The
        // progress dialog is dismissed on success or error.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                })
                .compose(RxResultHelper.<CommentEntity>resultTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<CommentEntity>() {
                    @Override
                    public void call(CommentEntity commentEntity) {
                        if (commentEntity != null) {
                            // Only status 0 updates the UI. Any other status is just logged.
                            if (commentEntity.getStatus() == 0) {

                                String eventName = "comment_sumit";
                                CommentEntity parent = commentEntity;
                                CommentEntity reply = null;

                                // For a reply, the list gets the selected top-level comment as the
                                // parent and the returned comment as the reply, with the reply's
                                // user set to the user being answered. For a top-level post, the
                                // returned comment is the parent and reply stays null.
                                if (replyEntity != null) {
                                    CommentEntity tempParentEntity = replyEntity;
                                    new CommentEntity();
                                    // The new comment is addressed to the user being replied to
                                    if (replyEntitySecond != null) {
                                        commentEntity.setUser(replyEntitySecond.getUser());
                                    } else {
                                        commentEntity.setUser(tempParentEntity.getUser());
                                    }

                                    eventName = "comment_replay";
                                    reply = commentEntity;
                                    parent = tempParentEntity;
                                }


                                Map<String, String> map = new HashMap<>();
                                // The analytics event records the content tag as key and the
                                // commented item's id as value.
                                map.put("" + tag, "" + commentId);
                                MobclickAgent.onEvent(CommentsNewActivity.this, eventName, map);

                                // Only the page visible now gets the new entry.
                                CommentNewFragment fragment = (CommentNewFragment) pageAdapter.getItem(mViewPager.getCurrentItem());
                                fragment.addReply(parent, reply);

                                // Clearing the target makes the next send a top-level comment
                                // again.
                                replyEntity = null;
                                replyEntitySecond = null;
                                etComm.setText("");
                                etComm.setHint(getString(R.string.comment_hf));

                                showToastRes(R.string.reply_comment_success);
                                closeKeyboard(etComm);

                                EventBus.getDefault().post(new AddCommentSuccessEvent());
                            } else {
                                Logger.d(commentEntity.toString());
                            }
                        }
                        // Reached even for a null entity or a non-zero status, so the button never
                        // stays disabled after a response.
                        btnSend.setEnabled(true);
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        btnSend.setEnabled(true);

                        showToastRes(R.string.toast_loading_fail);
                        Logger.d(throwable.toString());
                    }
                });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                return CustomProgressDialog.create(this);
            default:
                break;
        }

        return super.onCreateDialog(id);
    }
}
