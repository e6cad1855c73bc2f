/*
 * Shows the user's mail sessions in a pull-to-refresh list with cursor-based paging, and keeps
 * their read state in step locally, on the server and in the ACache store. onCreateView binds the
 * views and reloads from the first page; pull-down starts over with null cursors, while load-more
 * sends the last stored nextCursor. Tapping an unread session marks it read, reports it to the
 * server, opens ChatActivity and recomputes the cached overall read flag. A MessageStateEvent
 * handled on the main thread marks a session read the same way, and onPause resets the cached
 * unread count and posts a GetReadEvent.
 */
package net.zendebex.LuooFM.fragment.user;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.user.ChatActivity;
import net.zendebex.LuooFM.adapter.MsgAdapter;
import net.zendebex.LuooFM.entity.MailListEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.event.GetReadEvent;
import net.zendebex.LuooFM.event.MessageStateEvent;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.UltimateRecyclerViewUtils;
import net.zendebex.LuooFM.widget.StatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

public class MsgChatFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView, so both views are null until the first view is
     * created.
     */
    @BindView(R.id.rv_list)
    CustomUltimateRecyclerview rvList;
    @BindView(R.id.statusView)
    StatusView              statusView;

    Activity activity;
    MsgAdapter adapter;
    private int   selectedPosition = -1;
    private View  rootView;
    private ACache cache;

    /**
     * Cursors taken from the last page's Pager; nextCursor goes out with the next request, and
     * null means the first page.
     */
    String previousCursor;
    String nextCursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        cache = ACache.get(activity);
        // Registered here and unregistered in onDestroy, so events keep arriving across view
        // recreation for as long as the fragment lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused; when the view is recreated it is first detached
        // from its old parent, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.msg_fragment, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every view creation, so coming back to this fragment always reloads the first
        // page.
        loadData(true);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMsgState(MessageStateEvent event) {
        // Only events of type 100 with a positive id are handled as session-read notices.
        if (event != null && event.getMsgType() == 100 && event.getMsgId() > 0) {
            markSessionRead(event.getMsgId());
        }
    }

    private void initView() {
        rvList.setCustomSwipeToRefresh();
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        UltimateRecyclerViewUtils.setupCustomRecyclerView(getActivity(), rvList);
        // Pull-down clears the cursors and replaces the list with the first page.
        rvList.mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
        // Load-more appends the page after nextCursor; it is switched off once the server returns
        // no further cursor.
        rvList.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> loadData(false));
        adapter = new MsgAdapter(getActivity());

        adapter.setOnItemListener(new MsgAdapter.OnItemListener() {
            @Override
            public void onItemClick(MailListEntity.SessionInfoEntity msg, int position) {
                ///消息标已读
                if ("unread".equalsIgnoreCase(msg.getStatus())) {
                    msg.setStatus("read");
                    adapter.notifyDataSetChanged();
                    getApiService().updateMailSession(msg.getSessId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .compose(RxResultHelper.resultTransformer())
                            .subscribe(messageInfoEntity -> {
                            }, throwable -> showError(throwable));
                }
                ChatActivity.startWithSession(activity, msg.getSessId(), msg.getToUid(), msg.getNickname());
                // Runs after the local status change, so the tapped session already counts as
                // read.
                updateReadState(adapter);
            }

            @Override
            public void onItemLongClick(MailListEntity.SessionInfoEntity msg, int position) {
                showDeleteDialog(position);
            }
        });
        rvList.setAdapter(adapter);
    }

    /**
     * Stores "read" under LUOOFM_RECEIVER_MESSAGE only when every session's status is exactly
     * "read" (case-sensitive), otherwise "unread"; an empty list gives "read". E.g. statuses read,
     * unread give "unread".
     */
    private void updateReadState(MsgAdapter adapter) {
        cache = ACache.get(activity);
        boolean isAllMsgIsRead = true;
        for (MailListEntity.SessionInfoEntity msg : adapter.getSessions()) {
            if (!msg.getStatus().equals("read")) {
                isAllMsgIsRead = false;
                break;
            }
        }
        if (isAllMsgIsRead) {
            cache.put("LUOOFM_RECEIVER_MESSAGE", "read");
        } else {
            cache.put("LUOOFM_RECEIVER_MESSAGE", "unread");
        }
    }

    private void loadData(boolean isPullToRefresh) {
        // With both cursors cleared, the request below asks for the first page.
        if (isPullToRefresh) {
            previousCursor = null;
            nextCursor = null;
        }
        getApiService().getMailSessions("public,max-age=0", null, null, null, nextCursor)
                // on error, repeat the same request once
                .onErrorResumeNext(throwable -> getApiService().getMailSessions("public,max-age=0", null, null, null, nextCursor))
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(mailListEntity -> {
                    if (mailListEntity != null && mailListEntity.getSessions() != null && mailListEntity.getSessions().size() != 0) {
                        // A refresh replaces the rows; load-more appends to them.
                        if (isPullToRefresh) adapter.setSessions(mailListEntity.getSessions());
                        else
                            adapter.addSessions(mailListEntity.getSessions());
                        Pager pager = mailListEntity.getPager();
                        if (pager != null) {
                            previousCursor = pager.getSinceCursor();
                            nextCursor = pager.getMaxCursor();
                            // A null max cursor means there is no further page, so load-more stays
                            // off until a later response carries a cursor.
                            if (nextCursor == null) rvList.disableLoadmore();
                            else rvList.reenableLoadmore();
                        }
                        statusView.hide();
                    } else {
                        // The empty state shows only on refresh; an empty load-more page just ends
                        // paging and leaves the current rows visible.
                        if (isPullToRefresh) statusView.showEmpty();
                        rvList.mPtrFrameLayout.refreshComplete();
                        rvList.disableLoadmore();
                    }
                }, throwable -> {
                    // Stops the refresh spinner on failure; on success the completion callback
                    // stops it.
                    showError(throwable);
                    rvList.mPtrFrameLayout.refreshComplete();
                }, () -> rvList.mPtrFrameLayout.refreshComplete());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Does not stop at the first match, so every row with this id is marked and reported, and the
     * list is redrawn once per match.
     */
    private void markSessionRead(long sessId) {
        if (sessId > 0) {
            for (MailListEntity.SessionInfoEntity msg : adapter.getSessions()) {
                Logger.d("session_id" + sessId + "---------msg.getSess_id()" + msg.getSessId());
                if (msg.getSessId() == sessId) {
                    msg.setStatus("read");
                    getApiService().updateMailSession(msg.getSessId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .compose(RxResultHelper.resultTransformer())
                            .subscribe(messageInfoEntity -> {
                            }, throwable -> showError(throwable));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * position is the long-clicked row; it is used both to look up the server id and to remove the
     * row locally.
     */
    private void showDeleteDialog(final int position) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.prompt_dialog);

        TextView textView = (TextView) dialog.findViewById(R.id.tv_message);
        textView.setText(getString(R.string.dialog_delete_session));

        Button buttonDelete = (Button) dialog.findViewById(R.id.btn_left);
        // The left button only closes the dialog.
        buttonDelete.setOnClickListener(v -> dialog.dismiss());

        Button buttonCancel = (Button) dialog.findViewById(R.id.btn_right);
        // The right button sends the delete, using the row's item id as the session id, and closes
        // the dialog without waiting for the reply; the row is removed only when the reply's
        // status is 1.
        buttonCancel.setOnClickListener(v -> {
            getApiService().deleteMailSession(adapter.getItemId(position))
                    .compose(RxResultHelper.resultTransformer())
                    .compose(RxSchedulersHelper.schedulerTransformer())
                    .subscribe(messageControlResultEntity -> {
                        if (messageControlResultEntity.getStatus() == 1) {
                            showToastRes(R.string.toast_delete_success);
                            adapter.removeItem(position);
                        } else {
                            showToastRes(R.string.toast_delete_fail);
                        }
                    }, throwable -> showToastRes(R.string.toast_delete_fail));
            dialog.dismiss();
        });

        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen resets the cached unread count to "0" and notifies subscribers
        // through GetReadEvent.
        cache.put("UN_READ_SESSIONS", "0");
        EventBus.getDefault().post(new GetReadEvent());
    }
}
