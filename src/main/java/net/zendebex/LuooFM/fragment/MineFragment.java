package net.zendebex.LuooFM.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.trello.rxlifecycle.android.FragmentEvent;

import hugo.weaving.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.common.FeedBackActivity;
import net.zendebex.LuooFM.activity.common.SettingActivity;
import net.zendebex.LuooFM.activity.download.MyCacheActivity;
import net.zendebex.LuooFM.activity.player.PlayerSongListActivity;
import net.zendebex.LuooFM.activity.user.MessageActivity;
import net.zendebex.LuooFM.activity.user.MyFavActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.activity.user.SocialBindingActivity;
import net.zendebex.LuooFM.activity.vol.MySubscribedVolPackagesActivity;
import net.zendebex.LuooFM.adapter.ListViewDialogAdapter;
import net.zendebex.LuooFM.entity.StatusEntity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.event.BuyVolPackageEvent;
import net.zendebex.LuooFM.event.GetReadEvent;
import net.zendebex.LuooFM.event.InfoChangeEvent;
import net.zendebex.LuooFM.event.LanguageChangeEvent;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.event.LogoutEvent;
import net.zendebex.LuooFM.event.MessageStateEvent;
import net.zendebex.LuooFM.event.MsgReadEvent;
import net.zendebex.LuooFM.event.MsgUnReadEvent;
import net.zendebex.LuooFM.event.TimerCloseEvent;
import net.zendebex.LuooFM.event.UserChangeEvent;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import zhy.com.highlight.HighLight;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.wave_view)
    SinWaveView waveView;
    @BindView(R.id.tv_menu_cached)
    TextView tvMenuCached;
    @BindView(R.id.tv_menu_fav)
    TextView tvMenuFav;
    @BindView(R.id.tv_menu_feedback)
    TextView tvMenuFeedback;
    @BindView(R.id.tv_menu_bind_account)
    TextView tvMenuBindAccount;
    @BindView(R.id.tv_menu_setting)
    TextView tvMenuSetting;
    @BindView(R.id.iv_msg_right_icon)
    ImageView ivMsgRightIcon;
    @BindView(R.id.tv_msg_title)
    TextView tvMsgTitle;
    @BindView(R.id.rl_my_msg)
    RelativeLayout rlMyMsg;
    @BindView(R.id.tv_close_timer_title)
    TextView tvCloseTimerTitle;
    @BindView(R.id.tv_close_timer_left_time)
    TextView tvCloseTimerLeftTime;
    @BindView(R.id.iv_timer_right_icon)
    ImageView ivTimerRightIcon;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    /**
     * Each entry is in seconds and lines up by index with timerTexts, which the timer dialog
     * passes by list position; both must keep six entries in the same order. Entry 0 is the "none"
     * choice, and 90 * 60 = 5400.
     */
    int[] timerSeconds = new int[]{0, 10 * 60, 20 * 60, 30 * 60, 60 * 60, 90 * 60};
    private String[] timerTexts;
    private Activity activity;
    private View rootView;
    private ACache cache;
    @BindView(R.id.nsv_view)
    NestedScrollView     nsvView;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout   swRefresh;
    @BindView(R.id.tv_login)
    TextView             tvLogin;
    @BindView(R.id.iv_user)
    CircleImageView      ivUser;
    @BindView(R.id.ll_user)
    LinearLayout         llUser;
    @BindView(R.id.bt_sign_in)
    Button               btSignIn;
    @BindView(R.id.tv_name)
    TextView             tvName;
    @BindView(R.id.iv_sex)
    ImageView            ivSex;
    @BindView(R.id.tv_come)
    TextView             tvCome;
    @BindView(R.id.tv_mine_user_follower)
    TextView             tvMineUserFollower;
    @BindView(R.id.tv_mine_user_fans)
    TextView             tvMineUserFans;
    @BindView(R.id.ll_mine_user_info_top)
    LinearLayout         llMineUserInfoTop;
    @BindView(R.id.tv_come_luoo)
    TextView             tvComeLuoo;
    @BindView(R.id.tv_play)
    TextView             tvPlay;
    @BindView(R.id.tv_play_count)
    TextView             tvPlayCount;
    @BindView(R.id.tv_cache_count)
    TextView             tvCacheCount;
    @BindView(R.id.ll_mine_user_info_bottom)
    LinearLayout         llMineUserInfoBottom;
    @BindView(R.id.ll_play_log)
    LinearLayout llPlayLog;
    @BindView(R.id.iv_mine_user_info_right_icon)
    ImageView            ivMineUserInfoRightIcon;
    @BindView(R.id.top_bar)
    Toolbar              topBar;
    @BindView(R.id.tv_top_bar_title)
    TextView             tvTopBarTitle;
    @BindView(R.id.bt_top_bar_left)
    ImageButton          btTopBarLeft;
    @BindView(R.id.bt_top_bar_right)
    ImageButton          btTopBarRight;
    @BindView(R.id.but_msg_count)
    Button               butMsgCount;
    @BindView(R.id.but_mine_subscribe_count)
    Button               butMineSubscribeCount;
    Unbinder unbinder2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        cache = ACache.get(activity);
        // Runs before any view is bound. That is possible because it only changes the cached user
        // object and never touches views.
        loadSignInStatus();
        EventBus.getDefault().register(this);
        // The inflated view is kept across view recreation. On reuse it must be detached from its
        // old parent, or adding it to the new container throws IllegalStateException. The one-time
        // setup runs only on first inflate.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            ButterKnife.bind(this, rootView);
            // Has to run after binding because it writes bound toolbar views. It also builds
            // timerTexts, which showTimerDialog needs.
            unregisterPlayerReceiver();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // onDestroyView unbinds through this Unbinder, so a kept view is bound again here.
        unbinder2 = ButterKnife.bind(this, rootView);
        showDownloadPanel();
        updateUserInfo();
        updateSignInButton(null);
        // Pull-to-refresh goes through registerPlayerReceiver, which also stops the spinner.
        swRefresh.setOnRefreshListener(() -> registerPlayerReceiver());
        return rootView;
    }

    /**
     * Refresh handler. When logged in, it syncs user info through the transformer and then redraws
     * the panels. Every path, including errors and the logged-out case, stops the refresh spinner.
     * A result that arrives after the view is destroyed is dropped.
     */
    final void registerPlayerReceiver() {
        if (isLoggedIn()) {
            Observable.create(o -> {
                LuooApplication.getInstance().syncUserInfo();
                ((Subscriber) o).onNext(null);
            }).compose(RxSchedulersHelper.schedulerTransformer())
               .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
               .subscribe(o -> {
                   updateUserInfo();
                   showDownloadPanel();
                   if (null != swRefresh) {
                       swRefresh.setRefreshing(false);
                   }
               }, throwable -> {
                   if (null != swRefresh) {
                       swRefresh.setRefreshing(false);
                   }
               });
        } else {
            if (null != swRefresh) {
                swRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * A null user shows the login prompt, the default avatar and hides both info blocks. Both
     * branches end by refreshing the unread badges.
     */
    public void updateUserInfo() {
        User user = getCurrentUser();
        if (null != user) {
            tvName.setText(user.getName());
            // Only 1 selects the male icon; any other value shows the female icon.
            ivSex.setImageResource(user.getSex() == 1 ? R.drawable.ic_male : R.drawable.ic_female);
            tvMineUserFollower.setText(getString(R.string.mine_follower, user.getFollowCount()));
            tvMineUserFans.setText(getString(R.string.mine_fans, user.getFansCount()));
            // The "" + turns the number into text. setText(int) would treat the number as a string
            // resource id and fail to find it.
            tvComeLuoo.setText("" + DateUtil.daysSince(user.getJoinTime() + ""));
            tvPlayCount.setText(user.getPlayCount() + "");
            tvCacheCount.setText(user.getCacheSize() + "");
            llMineUserInfoTop.setVisibility(View.VISIBLE);
            llMineUserInfoBottom.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            updateUserAvatar(user);

        } else {
            tvLogin.setVisibility(View.VISIBLE);
            ImageLoaderUtils.getLoader().displayResource(R.drawable.user_icon, ivUser);
            llMineUserInfoTop.setVisibility(View.GONE);
            llMineUserInfoBottom.setVisibility(View.GONE);
        }
        isPlayerReady();
    }

    private void unregisterPlayerReceiver() {
        timerTexts = new String[]{
                getString(R.string.timer_none),
                getString(R.string.timer_one),
                getString(R.string.timer_two),
                getString(R.string.timer_three),
                getString(R.string.timer_four),
                getString(R.string.timer_five)};
        btTopBarRight.setVisibility(View.GONE);
        btTopBarLeft.setVisibility(View.INVISIBLE);
        tvTopBarTitle.setText(getString(R.string.tab_host_d));
        attachSinWaveView(waveView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initTimer(TimerCloseEvent timerCloseEvent) {
        // Only a positive minute count is shown; zero or less clears the label.
        if (timerCloseEvent.getMinutes() > 0) {
            tvCloseTimerLeftTime.setText(Utils.formatDuration(timerCloseEvent.getMinutes()));
        } else {
            tvCloseTimerLeftTime.setText("");
        }
    }

    /**
     * Shows or hides the unread badges of messages and subscriptions.
     */
    private void isPlayerReady() {
        // Badges stay hidden when logged out or before onCreateView has set cache. An empty count
        // text also hides its badge.
        if (isLoggedIn() && null != cache) {
            String subscribeCount = UserUtils.getCountText(getActivity(), new String[]{"UN_READ_PACKAGES"});
            // The message badge combines four unread counters; the subscription badge uses only
            // one.
            String msgCount = UserUtils.getCountText(getActivity(), "UN_READ_COMMENTS_VOTES", "UN_READ_SESSIONS", "UN_READ_NOTICE", "UN_READ_FOLLOW");
            if (!TextUtils.isEmpty(msgCount)) {
                butMsgCount.setVisibility(View.VISIBLE);
                butMsgCount.setText(msgCount);
            } else {
                butMsgCount.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(subscribeCount)) {
                butMineSubscribeCount.setVisibility(View.VISIBLE);
                butMineSubscribeCount.setText(subscribeCount);
            } else {
                butMineSubscribeCount.setVisibility(View.GONE);
            }
        } else {
            butMineSubscribeCount.setVisibility(View.GONE);
            butMsgCount.setVisibility(View.GONE);
        }
    }

    private void updateUserAvatar(User user) {
        ImageLoaderUtils.getLoader().displayImage(user.getAvatar(), R.drawable.user_icon, ivUser);
        updateSignInButton(user);
    }

    /**
     * A null user, or one not yet punched, gets the enabled sign-in look. Once punched, the button
     * is disabled, so a second check-in cannot be started from it.
     */
    private void updateSignInButton(User user) {
        if (null != user && user.isPunched()) {
            btSignIn.setText(R.string.mine_menu_already_sign_in);
            btSignIn.setTextColor(getResources().getColor(R.color.color_7b7b7b));
            btSignIn.setBackground(getResources().getDrawable(R.drawable.bg_sigin_no));
            btSignIn.setEnabled(false);
        } else {
            btSignIn.setText(R.string.mine_sign_in);
            btSignIn.setTextColor(getResources().getColor(R.color.color_dd5862));
            btSignIn.setBackground(getResources().getDrawable(R.drawable.bg_follow_person));
            btSignIn.setEnabled(true);
        }
    }

    /**
     * Only sets the punched flag on the captured user and redraws nothing. The button reflects it
     * on the next updateUserInfo, for example from onResume. Failures go to showError.
     */
    private void loadSignInStatus() {
        if (isLoggedIn()) {
            final User user = getCurrentUser();
            getApiService().getCheckInStatus()
               .subscribeOn(Schedulers.io())
               .observeOn(Schedulers.io())
               .compose(RxResultHelper.resultTransformer())
               .subscribe(data -> {
                   // The flag is only ever set to true here, never cleared.
                   if (null != data && data.isCheckin() && null != user) {
                       user.setPunched(true);
                   }
               }, o -> showError(o));
        }
    }

    @OnClick({R.id.tv_menu_fav, R.id.rl_mine_subscribe, R.id.rl_close, R.id.rl_my_msg, R.id.tv_menu_cached, R.id.tv_menu_feedback, R.id.tv_menu_bind_account, R.id.tv_menu_setting, R.id.bt_sign_in, R.id.ll_play_log, R.id.rl_user_info})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_user_info:
                if (checkLoggedIn()) {
                    User user = getCurrentUser();
                    // Relies on getCurrentUser returning a user whenever checkLoggedIn passes.
                    PersonActivity.startWithName(getActivity(), user.getUid(), user.getName());
                }
                // Recorded even when checkLoggedIn refuses, because it sits outside the if.
                recordEvent("SJ027");
                break;
            case R.id.ll_play_log:  // 播放记录
                PlayerSongListActivity.start(getActivity(), 2);
                recordEvent("SJ039");
                break;
            case R.id.bt_sign_in:
                if (checkLoggedIn()) {
                    signIn();
                    UmengAgentUtils.trackEvent(getActivity(), "mine_clock_in", "mine_clock_in", "mine_clock_in");
                }
                break;
            case R.id.rl_my_msg:
                if(checkLoggedIn()){
                    // Posted before the message screen opens.
                    EventBus.getDefault().post(new MsgReadEvent());
                    IntentUtil.startActivity(activity, MessageActivity.class);
                }
                // Recorded whether or not the user is logged in.
                recordEvent("SJ028");
                break;
            case R.id.tv_menu_fav: // 收藏
                if (checkLoggedIn()) {
                    IntentUtil.startActivity(activity, MyFavActivity.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("MineFragment", "收藏页");
                    MobclickAgent.onEvent(activity, "my_fav", map);
                }
                break;
            case R.id.tv_menu_cached:   // 缓存的歌曲
                if (checkLoggedIn()) {
                    if (getDownloadManager() == null) {
                        showToastRes(R.string.cached_not_init);
                        // Returns rather than breaks, so the cache event is not recorded.
                        return;
                    }
                    IntentUtil.startActivity(activity, MyCacheActivity.class);
                    recordEvent("mine_cache_song");
                }
                break;
            case R.id.rl_mine_subscribe:
                if(checkLoggedIn()){
                    EventBus.getDefault().post(new MsgReadEvent());
                    recordEvent("SJ029");
                    IntentUtil.startActivity(getActivity(), MySubscribedVolPackagesActivity.class);
                }
                break;
            case R.id.rl_close:
                showTimerDialog();
                break;
            case R.id.tv_menu_feedback:
                IntentUtil.startActivity(activity, FeedBackActivity.class);
                break;
            case R.id.tv_menu_bind_account:
                if(checkLoggedIn()){
                    IntentUtil.startActivity(activity, SocialBindingActivity.class);
                }
                break;
            case R.id.tv_menu_setting:
                IntentUtil.startActivity(activity, SettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a spinner that a refresh still in flight would otherwise leave running.
        if (null != swRefresh) {
            swRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the current user, picking up changes made elsewhere such as the punched
        // flag.
        updateUserInfo();
    }

    /**
     * 定时关闭
     */
    private void showTimerDialog() {
        // The clicked row position indexes timerSeconds directly. The adapter's timerTexts must
        // therefore match it in length and order. Choosing row 0 passes 0 seconds.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setContentView(R.layout.listview_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        title.setText(getString(R.string.timer_title));
        final ListView lvContent = (ListView) dialog.findViewById(R.id.lv_content);
        lvContent.setAdapter(new ListViewDialogAdapter(getActivity(), timerTexts));
        lvContent.setOnItemClickListener((parent, view, position, id) -> {
            LuooApplication.getInstance().startCloseTimer(timerSeconds[position]);
            Logger.d("定时关闭" + timerSeconds[position]);
            UmengAgentUtils.trackEvent(getActivity(), "定时关闭", timerSeconds[position] + "", "mine_close_time");
            dialog.dismiss();
        });
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 签到接口
     */
    private void signIn() {
        // On success it marks the user punched and adds exactly one to the cache size count. It
        // then redraws the button and info and shows a toast. A null result shows the failure
        // toast; errors go to showError.
        getApiService().checkIn()
           .retry(3L)
           .delay(500L, TimeUnit.MILLISECONDS)
           .compose(RxSchedulersHelper.schedulerTransformer())
           .compose(RxResultHelper.resultTransformer())
           .compose(this.bindToLifecycle())
           .doOnSubscribe(() -> showPlayMenu())
           .doAfterTerminate(() -> showSharePanel())
           .subscribe(mDatas -> {
               if (null != mDatas) {
                   User user = getCurrentUser();
                   // The counter goes up by one per successful check-in, e.g. 12 becomes 13.
                   user.setCacheSize(user.getCacheSize() + 1);
                   user.setPunched(true);
                   updateSignInButton(user);
                   updateUserInfo();
                   showToastRes(R.string.signin_successed);
               } else {
                   showToastRes(R.string.signin_failed);
               }
           }, o -> showError(o));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changLanguage(LanguageChangeEvent event) {
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // The database helper is initialised before play logs are synced, which uses it.
        DBUtils.init(getActivity().getApplicationContext());
        DBUtils.syncPlayLogs(getContext(), getApiService());
        updateUserInfo();
        showDownloadPanel();
        // The guide tip is only tried while this tab is visible to the user.
        if (getUserVisibleHint()){
            showPlayLogTip();
        }
        if (null != nsvView) {
            // Scrolls back to the top after login changes the layout.
            nsvView.smoothScrollTo(0, nsvView.getPaddingTop());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event) {
        // Clears the sync flag so a later login can start a new play-log sync.
        DBUtils.syncing = false;
        updateUserInfo();
        if (null != nsvView) {
            nsvView.smoothScrollTo(0, nsvView.getPaddingTop());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoChange(InfoChangeEvent infoChangeEvent) {
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(UserChangeEvent userChangeEvent) {   // 刷新用户所有信息
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMsgState(MessageStateEvent messageStateEvent) {
        // Only type 100 with state 0 refreshes the badges; every other combination is ignored.
        if (null != messageStateEvent && messageStateEvent.getMsgType() == 100 && messageStateEvent.getMsgState() == 0) {
            isPlayerReady();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyVolPackageSuccessEvent(BuyVolPackageEvent event) {
        // After a purchase it fetches the vol packages again and then syncs user info before
        // redrawing. Errors are swallowed.
        ApiPostServiceV3.getVolPackages()
           .compose(RxSchedulersHelper.schedulerTransformer())
           .compose(RxResultHelper.resultTransformer())
           .subscribe(o -> LuooApplication.getInstance().syncUserInfo(() -> updateUserInfo()), o -> {
           });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMsgState(MsgUnReadEvent msgUnReadEvent) {
        isPlayerReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMsgState(GetReadEvent getReadEvent) {
        showDownloadPanel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder2.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-attached on every start, not only on first inflate.
        attachSinWaveView(waveView);
    }

    @DebugLog
    public void showPlayLogTip() {
        // The tip is shown once per install. It is posted 500 ms later and only while logged in
        // and visible. Once "guide_play_log" holds any text it is not shown again; the key is
        // written by the callback given to the guide.
        if (isLoggedIn() && getUserVisibleHint()) {
            llPlayLog.postDelayed(() -> {
                Logger.d("checkShowPlayLogTipView");
                String str = getAppCache().getAsString("guide_play_log");
                if (TextUtils.isEmpty(str)) {
                    HighLight highLight = new HighLight(getActivity());
                    highLight.anchor(getActivity().findViewById(R.id.rl_container))
                       .verticalOffset(10)
                       .intercept(false)
                       .addHighLight(llPlayLog, R.layout.tip_play_log, (x, y, rectF, markInfo) -> {
                           // place the tip right below the play log entry
                           int[] location = new int[2];
                           llPlayLog.getLocationInWindow(location);
                           markInfo.leftMargin = location[0];
                           // The value is the entry's window top plus its height plus 20 px. For
                           // example, a top of 800 and a height of 120 give 800 + 120 + 20 = 940.
                           markInfo.topMargin = location[1] + rectF.height() + 20;
                       })
                       .autoRemove(true)
                       .setClickCallback(() -> getAppCache().put("guide_play_log", "true"))
                       .show();
                }
            }, 500);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // With show/hide transactions onResume is not called again, so the guide tip is retried
        // here when the tab is shown.
        if (!hidden){
            showPlayLogTip();
        }
    }
}
