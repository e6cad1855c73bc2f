/*
 * Shows a two-person mail conversation. The user can send text, resend an item, pull down to load
 * older pages and receive new mails announced by a broadcast. onCreate works out the other party
 * from intent extras, then initBottomDialog loads the first page. The cursors listCursor and
 * nextCursor are shared by the first load, paging and push loading. A sent mail is added locally
 * at position 0 of a reversed list and is patched with the server's id once the server answers.
 * finish reports lastMailId through updateMailSession when it is positive.
 */
package net.zendebex.LuooFM.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;

import hugo.weaving.DebugLog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.adapter.MailListAdapter;
import net.zendebex.LuooFM.entity.Cover;
import net.zendebex.LuooFM.entity.Mail;
import net.zendebex.LuooFM.entity.Message;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.listener.OnResendListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.UltimateRecyclerViewUtils;
import net.zendebex.LuooFM.widget.CustomProgressDialog;
import net.zendebex.LuooFM.widget.SinWaveView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnResendListener so the adapter, which is given this activity as a listener, can ask
 * for a failed mail at a given position to be sent again.
 */
public class ChatActivity extends BaseActivity implements OnResendListener {

    @BindView(R.id.et_sendmessage)
    EditText et_sendmessage;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    MailListAdapter mailAdapter;
    @BindView(R.id.ptr_refresh)
    PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;

    /**
     * Uid of the logged-in user; it is matched against the broadcast's to_uid and used as the
     * sender in sendMail.
     */
    private long userId;

    User currentUser;
    /**
     * The other party's uid. It stays 0 when no msg extra is given and the toUid extra is missing.
     */
    private long toUid;
    /**
     * listCursor is set once from the first page's since cursor and is moved on by each push load.
     * nextCursor is the max cursor used to fetch the next older page.
     */
    String listCursor, nextCursor;
    /**
     * Comes from the sessionId extra (-1 when absent), or from the oldest loaded mail at each
     * pull. It keys the cache-only fallback queries and the session update in finish.
     */
    long lastMailId;

    LinearLayoutManager layoutManager;

    /**
     * Passes no sessionId, so onCreate reads lastMailId as -1 and needs a positive toUid to stay
     * open.
     */
    public static void start(Activity activity, long toUid, String title) {
        IntentUtil.startActivityWithExtras(activity, ChatActivity.class, new KeyValuePair[]{
                new KeyValuePair("toUid", Long.valueOf(toUid)), new KeyValuePair("name", title)
        });
    }

    /**
     * Passes the session's last mail id as sessionId, which lets onCreate accept the screen even
     * when toUid is not positive.
     */
    public static void startWithSession(Activity activity, long lastMailId, long toUid, String title) {
        IntentUtil.startActivityWithExtras(activity, ChatActivity.class, new KeyValuePair[]{
                new KeyValuePair("sessionId", Long.valueOf(lastMailId)),
                new KeyValuePair("toUid", Long.valueOf(toUid)), new KeyValuePair("name", title)
        });
    }

    /**
     * Titles the screen with the sender name of the first mail not written by the current user. If
     * every mail is the user's own, the title is left unchanged.
     */
    private void showOtherUserTitle(List<Mail> mailList) {
        for (int i = 0; i < mailList.size(); i++) {
            Mail mail = mailList.get(i);
            if (mail.getFromUid() != currentUser.getUid()) {
                tvTopBarTitle.setText(mail.getFromName());
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        // Must come before getCurrentUser, because currentUser is dereferenced right after and
        // throughout the screen.
        if (!isLoggedIn()) {
            showToastRes(R.string.toast_login_before);
            openLogin();
            finish();
            return ;
        }

        currentUser = getCurrentUser();
        userId = currentUser.getUid();

        Display display = getWindowManager().getDefaultDisplay();
        // A visible-frame shortfall of more than a third of the screen counts as an open keyboard.
        // For example, a 1920 px screen gives a threshold of 640 px.
        screenHeight = display.getHeight();
        keyboardThreshold = screenHeight / 3;

        layoutManager = new LinearLayoutManager(this);
        // With a reversed layout, position 0 is drawn at the bottom, so scrolling to position 0
        // shows the most recent entries.
        layoutManager.setReverseLayout(true);
        rvList.setLayoutManager(layoutManager);
        rvList.setHasFixedSize(false);
        rvList.setNestedScrollingEnabled(false);

        UltimateRecyclerViewUtils.attachHeader(ptrFrameLayout, this);
        ptrFrameLayout.setPullToRefresh(true);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The last adapter item is the top one on screen, the oldest loaded. Its id
                // becomes lastMailId for the cache fallback before the next older page is fetched
                // with nextCursor.
                Mail mail = mailAdapter.getItem(mailAdapter.getItemCount() - 1);
                if (mail != null) lastMailId = mail.getMailId();
                initBottomDialog();
            }
        });

        btTopBarLeft.setOnClickListener(view -> finish());
        btTopBarRight1.setVisibility(View.INVISIBLE);
        setSinWaveView(btTopBarRight2);

        mailAdapter = new MailListAdapter(this, this);
        rvList.setAdapter(mailAdapter);

        Message message = (Message) getIntent().getSerializableExtra("msg");
        String title = getIntent().getStringExtra("name");
        // A Message extra takes precedence; otherwise the name, sessionId and toUid extras are
        // read separately.
        if ( message != null ) {
            tvTopBarTitle.setText(message.getUserName());
            toUid = message.getUid();
        } else {
            if (!TextUtils.isEmpty(title)) tvTopBarTitle.setText(title);
            lastMailId = getIntent().getLongExtra("sessionId", -1);
            long toUid = getIntent().getLongExtra("toUid", -1);
            // The field is only overwritten when the extra is present, so it keeps its default of
            // 0 otherwise.
            if (toUid != -1) this.toUid = toUid;
        }

        // The screen needs either a session id or both user ids. For example, lastMailId -1 with
        // toUid 0 shows a toast and closes.
        if (lastMailId <= 0 && (userId <= 0 || toUid <= 0)) {
            showToastRes(R.string.toast_loading_fail);
            finish();
            return ;
        }

        initBottomDialog();

        et_sendmessage.setOnClickListener(v -> rvList.smoothScrollToPosition(0));

        refreshPlayerBar();

        isSinWaveEnabled();


        // throttleFirst drops further taps within one second of the first, so a double tap sends
        // once.
        RxView.clicks(btn_send)
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // 如果为空，则进行提示
                    if (TextUtils.isEmpty(et_sendmessage.getText().toString().trim())){
                        showToastRes(R.string.person_write_mood_empty);
                        return ;
                    }
                    showDefaultProgress();
                    openKeyboard(et_sendmessage);
                    // The mail is built locally with sending set, so it shows before the server
                    // answers. addMail puts it at position 0.
                    final Mail mail = new Mail();
                    mail.setFromUid(currentUser.getUid());
                    Cover cover = new Cover();
                    cover.setOrigin(currentUser.getAvatar());
                    cover.setSmall(currentUser.getAvatar());
                    mail.setCover(cover);
                    mail.setFromName(currentUser.getName());
                    mail.setSending(true);
                    mail.setCreatedAt(DateUtil.currentTimeSeconds());
                    mail.setContent(et_sendmessage.getText().toString());
                    // needAdd is true, so sendMail inserts the mail, clears the input field and
                    // scrolls to the bottom before the request runs.
                    sendMail(mail, 0, true);
                });
    }

    private BroadcastReceiver messageReceiver;

    private void refreshPlayerBar() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("net.zendebex.LUOOFM_RECEIVER_MESSAGE");
        // The receiver is kept in a field so onDestroy can unregister it.
        registerReceiver(messageReceiver = new BroadcastReceiver() {
            @DebugLog
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("net.zendebex.LUOOFM_RECEIVER_MESSAGE")) {
                    String fromUid = intent.getStringExtra("from_uid");
                    String toUid = intent.getStringExtra("to_uid");

                    // Both ids arrive as strings and are compared with the numeric fields turned
                    // into text. Only mails from this partner to this user reload the list;
                    // everything else is ignored here.
                    if (!(userId + "").equals(toUid) || !(ChatActivity.this.toUid+"").equals(fromUid)) {
                        return ;
                    }

                    String nid = intent.getStringExtra("notification_id");
                    // Integer.parseInt throws NumberFormatException if notification_id is missing
                    // or not numeric.
                    JPushInterface.clearNotificationById(ChatActivity.this, Integer.parseInt(nid));
                    loadPushMails();
                }
            }
        }, intentFilter);
        // onCreate can return early, on login or id failure, before this runs. The flag makes
        // onDestroy unregister only a receiver that was actually registered.
        receiverRegistered2 = true;

    }

    private boolean receiverRegistered2 = false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered2) {
            unregisterReceiver(messageReceiver);
        }
    }

    /**
     * The back key goes through finish, so the session update and the exit animation also run on
     * back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Fire-and-forget on the io scheduler. The result is ignored and errors only go to
        // handleError, so closing never waits for the server.
        if (lastMailId > 0) {
            getApiService()
                    .updateMailSession(lastMailId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .compose(RxResultHelper.resultTransformer())
                    .subscribe(userMailListEntity -> {
                        // empty
                    }, throwable -> handleError(throwable));
        }
        // The transition must be set before super.finish for the slide-out animation to apply to
        // this exit.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        super.finish();
    }

    /**
     * Loads the first page and, on each pull, the next older one. It queries the network with
     * max-age=0 by toUid and nextCursor (null on the first call). On error it retries cache-only,
     * allowing results up to a day stale, keyed by lastMailId. Results are appended after the
     * existing items, which places them above them on screen.
     */
    private void initBottomDialog() {
        getApiService()
                .getMails("public,max-age=0", null, toUid, null, null, nextCursor)
                .onErrorResumeNext(throwable ->
                        getApiService().getMails("public, only-if-cached, max-stale=86400", lastMailId, null, null, null, nextCursor))
                .doOnSubscribe(() -> showDefaultProgress())
                .doOnTerminate(() -> dismissProgress())
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(bindToLifecycle())
                .subscribe(entity -> {
                    List<Mail> list = entity.getMails();
                    if (list != null) mailAdapter.appendMails(list);
                    if (list != null && TextUtils.isEmpty(tvTopBarTitle.getText().toString())) {
                        showOtherUserTitle(list);
                    }
                    Pager pager = entity.getPager();
                    if (pager != null) {
                        // Only the first page sets listCursor; later pages must not move the point
                        // that push loading continues from.
                        if (TextUtils.isEmpty(listCursor)) listCursor = pager.getSinceCursor();
                        nextCursor = pager.getMaxCursor();
                    }

                    ptrFrameLayout.refreshComplete();
                    // An empty nextCursor means there are no older pages, so pull-to-refresh is
                    // turned off.
                    ptrFrameLayout.setEnabled(!TextUtils.isEmpty(nextCursor));
                }, throwable -> {
                    handleError(throwable);
                    ptrFrameLayout.refreshComplete();
                });
    }

    /**
     * New mails come with needAdd true. Resends pass false, so the existing item at that position
     * is reused instead of being added again. On success the item at position gets its server id
     * and loses its sending flag. On failure it is only redrawn.
     */
    public void sendMail(Mail mail, final int position, boolean needAdd) {
        if (needAdd) {
            mailAdapter.addMail(mail);
            et_sendmessage.setText("");
            rvList.smoothScrollToPosition(0);
        }

        // The request uses the activity's userId and toUid together with the mail's content; the
        // mail's other fields are local display data only.
        ApiPostServiceV3.sendMail(userId, toUid, mail.getContent())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .doOnSubscribe(() -> showDefaultProgress())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(result -> {
                    Mail sendMail = mailAdapter.getItem(position);
                    sendMail.setMailId(result.getMailId());
                    sendMail.setSending(false);
                    // The position itself is passed as the payload.
                    mailAdapter.notifyItemChanged(position, position);
                }, throwable -> {
                    handleError(throwable);
                    mailAdapter.notifyItemChanged(position);
                });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog id 1 builds a CustomProgressDialog with empty load text; any other id is left to
        // the base class.
        switch (id) {
            // default progress dialog
            case 1:
                CustomProgressDialog progressDialog = CustomProgressDialog.create(this);
                progressDialog.setLoadInfo("");
                return progressDialog;
            default:
                return super.onCreateDialog(id);
        }
    }

    private void loadPushMails() {
        Logger.d("getPushMail");
        // Fetches up to 20 mails from listCursor onward, with the same cache-only fallback as
        // paging. They are prepended at the bottom of the reversed list and shown by scrolling to
        // position 0. Moving listCursor forward means the next push only asks for newer mails.
        getApiService()
                .getMails("public,max-age=0", null, toUid, 20, listCursor, null)
                .onErrorResumeNext(throwable ->
                        getApiService().getMails("public, only-if-cached, max-stale=86400", lastMailId, null, null, listCursor, null))
                .doOnSubscribe(() -> showDefaultProgress())
                .doOnTerminate(() -> dismissProgress())
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(bindToLifecycle())
                .subscribe(entity -> {
                    List<Mail> list = entity.getMails();
                    mailAdapter.prependMails(list);
                    rvList.smoothScrollToPosition(0);
                    Pager pager = entity.getPager();
                    if (pager != null) listCursor = pager.getSinceCursor();
                }, throwable -> handleError(throwable));
    }

    @Override
    public void onResend(int position) {
        resendMail(position);
    }

    private void resendMail(int position) {
        sendMail(mailAdapter.getItem(position), position, false);
    }

    private int screenHeight = 0;
    int keyboardThreshold = 0;

    /**
     * Installs a layout listener that runs on every global layout. It measures the root height
     * minus the visible frame's bottom. For example, 1920 − 1100 = 820, which is above a 640
     * threshold, so the keyboard counts as open. stackFromEnd is then true below 3 items while the
     * keyboard is open and below 8 items while it is closed.
     */
    public void isSinWaveEnabled() {
        final View activityRootView = getWindow().getDecorView();
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            activityRootView.getWindowVisibleDisplayFrame(r);
            int heightDiff = activityRootView.getRootView().getHeight() - r.bottom;
            if (heightDiff > keyboardThreshold) {
                // 软键盘已弹出
                if (layoutManager != null)
                    layoutManager.setStackFromEnd(mailAdapter.getItemCount() >= 3 ? false : true);
            } else {
                // 软键盘已收起
                if (layoutManager != null && mailAdapter != null)
                    layoutManager.setStackFromEnd(mailAdapter.getItemCount() >= 8 ? false : true);
            }
        });
    }
}
