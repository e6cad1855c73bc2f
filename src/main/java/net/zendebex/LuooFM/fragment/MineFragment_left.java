/*
 * Drives the left-hand "mine" panel: it inflates one layout, binds its rows and labels, and shows
 * the logged-in user, sign-in streak, unread-message flag and close timer in it. Lifecycle
 * callbacks and most EventBus subscribers (login, logout, user and info changes, language) lead
 * into refreshUserView. That method picks the logged-in or logged-out layout, then calls
 * refreshUserInfo, updateSignInState and refreshMsgState. All clicks go through the single onClick
 * switch, which opens other screens, sends the sign-in request or shows the close-timer dialog.
 * The user field is the shared state: each refresh re-reads it from getCurrentUser, and the
 * sign-in callbacks change it in place.
 */
package net.zendebex.LuooFM.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.common.FeedBackActivity;
import net.zendebex.LuooFM.activity.common.LuooWebViewActivity;
import net.zendebex.LuooFM.activity.common.SettingActivity;
import net.zendebex.LuooFM.activity.download.MyCacheActivity;
import net.zendebex.LuooFM.activity.musician.MusicianDataActivity;
import net.zendebex.LuooFM.activity.musician.MusicianDetailActivity;
import net.zendebex.LuooFM.activity.musician.PurchasedActivity;
import net.zendebex.LuooFM.activity.user.MyFavActivity;
import net.zendebex.LuooFM.activity.user.MyInfoActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.adapter.ListViewDialogAdapter;
import net.zendebex.LuooFM.entity.StatusEntity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.event.InfoChangeEvent;
import net.zendebex.LuooFM.event.LanguageChangeEvent;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.event.LogoutEvent;
import net.zendebex.LuooFM.event.MessageStateEvent;
import net.zendebex.LuooFM.event.TimerCloseEvent;
import net.zendebex.LuooFM.event.UserChangeEvent;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MineFragment_left extends BaseFragment implements View.OnClickListener {

    private LinearLayout userLayout;
    private View msgNumView;
    private LinearLayout favLayout;
    private LinearLayout cacheLayout;
    private LinearLayout communityLayout;
    private LinearLayout moodsLayout;
    private LinearLayout closeTimeLayout;
    private LinearLayout aboutJoinLayout;
    private LinearLayout feedbackLayout;
    private TextView nameText;
    private TextView loginText;
    private CircleImageView userAvatar;
    private TextView closeTimerText;
    private TextView playCountText;
    private TextView comeLuooText;
    private LinearLayout recordLayout;
    private LinearLayout musicianHomepageLayout;
    private LinearLayout musicianDateLayout;
    private LinearLayout orderLayout;
    private ACache cache;
    /**
     * Holds the last value read from the cache under LUOOFM_RECEIVER_MSG; only the exact string
     * "unread" makes the message badge visible.
     */
    private String receiverMsg;

    private ImageView settingIcon;
    private RelativeLayout msgLayout;

    /**
     * Holds a snapshot of getCurrentUser() and is reassigned only in refreshUserView; it is null
     * while logged out or before the first refresh, which the sign-in status callback checks for.
     */
    User user;
    TextView clockText;
    TextView hasSignInText;
    TextView noSignInTipText;

    private View rootView;
    private Activity activity;
    /**
     * Holds the labels for the close-timer dialog, filled in initViews; index i pairs with
     * timerDurations[i], so both arrays must keep six entries in the same order.
     */
    private String[] timerTexts;
    /**
     * Holds the values passed to startCloseTimer by dialog position: the first label maps to 0 and
     * the last to 60 * 60 + 30 * 60 = 5400, which is 90 multiples of 60.
     */
    int[] timerDurations = {0, 10 * 60, 20 * 60, 30 * 60, 60 * 60, (60 * 60 + 30 * 60)};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        cache = ACache.get(activity);
        loadSignInStatus();
        EventBus.getDefault().register(this);
    }

    /**
     * Inflates and binds views only on the first call and keeps rootView for later calls. When the
     * view is reused, it is first detached from its previous parent, because Android refuses to
     * add a view that already has one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine_left, container, false);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on both paths, so a reused view still shows the current login state.
        refreshUserView();
        return rootView;
    }


    /**
     * Returns early until onCreateView has built the views, because event handlers can call this
     * before they exist.
     */
    public void refreshUserView() {
        if (rootView == null) {
            return;
        }
        user = getCurrentUser();
        if (user != null) {
            nameText.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            // Only turns the musician rows on here; refreshUserInfo below also sets them GONE for
            // a non-musician.
            if (user.isMusician()) {
                musicianDateLayout.setVisibility(View.VISIBLE);
                musicianHomepageLayout.setVisibility(View.VISIBLE);
            }
            refreshUserInfo();
        } else {
            nameText.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
            userAvatar.setImageResource(R.drawable.user_icon);
            recordLayout.setVisibility(View.GONE);
            musicianDateLayout.setVisibility(View.GONE);
            musicianHomepageLayout.setVisibility(View.GONE);
            // While logged out, the sign-in prompt and clock button stay visible; tapping them
            // goes through checkLoggedIn in onClick.
            noSignInTipText.setVisibility(View.VISIBLE);
            clockText.setVisibility(View.VISIBLE);
            hasSignInText.setVisibility(View.GONE);
        }
        // Evaluated in both states; refreshMsgState hides the badge itself when nobody is logged
        // in.
        refreshMsgState();
    }

    /**
     * Looks up every view once per inflated rootView and makes this fragment the click listener
     * for each of them, so onClick needs a case for every id wired here.
     */
    private void initViews() {
        userLayout = (LinearLayout) rootView.findViewById(R.id.ll_user);
        msgLayout = (RelativeLayout) rootView.findViewById(R.id.rl_msg);
        communityLayout = (LinearLayout) rootView.findViewById(R.id.ll_community);
        moodsLayout = (LinearLayout) rootView.findViewById(R.id.ll_moods);
        closeTimeLayout = (LinearLayout) rootView.findViewById(R.id.ll_closetime);
        aboutJoinLayout = (LinearLayout) rootView.findViewById(R.id.ll_aboutjoin);
        feedbackLayout = (LinearLayout) rootView.findViewById(R.id.ll_feedback);
        favLayout = (LinearLayout) rootView.findViewById(R.id.ll_fav);
        cacheLayout = (LinearLayout) rootView.findViewById(R.id.ll_cache);
        recordLayout = (LinearLayout) rootView.findViewById(R.id.ll_record);
        orderLayout = (LinearLayout) rootView.findViewById(R.id.ll_order);
        musicianHomepageLayout = (LinearLayout) rootView.findViewById(R.id.ll_musician_homepage);
        musicianDateLayout = (LinearLayout) rootView.findViewById(R.id.ll_musician_date);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        loginText = (TextView) rootView.findViewById(R.id.tv_login);
        userAvatar = (CircleImageView) rootView.findViewById(R.id.iv_user);
        clockText = (TextView) rootView.findViewById(R.id.tv_clock);
        closeTimerText = (TextView) rootView.findViewById(R.id.tv_close_timer);
        playCountText = (TextView) rootView.findViewById(R.id.tv_playcount);
        comeLuooText = (TextView) rootView.findViewById(R.id.tv_come_luoo);
        settingIcon = (ImageView) rootView.findViewById(R.id.iv_setting);
        msgNumView = rootView.findViewById(R.id.msg_num);
        hasSignInText = (TextView) rootView.findViewById(R.id.tv_has_signin);
        noSignInTipText = (TextView) rootView.findViewById(R.id.tv_tip_no_signin);
        noSignInTipText.setOnClickListener(this);

        msgLayout.setOnClickListener(this);
        communityLayout.setOnClickListener(this);
        moodsLayout.setOnClickListener(this);
        // The moods row is wired to onClick but hidden from the start.
        moodsLayout.setVisibility(View.GONE);
        closeTimeLayout.setOnClickListener(this);
        aboutJoinLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        clockText.setOnClickListener(this);

        userLayout.setOnClickListener(this);
        communityLayout.setOnClickListener(this);
        favLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        musicianHomepageLayout.setOnClickListener(this);
        musicianDateLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        settingIcon.setOnClickListener(this);

        // Loaded here rather than in a field initializer, since getString needs the fragment
        // attached to its activity.
        timerTexts = new String[]{
                getString(R.string.timer_none),
                getString(R.string.timer_one),
                getString(R.string.timer_two),
                getString(R.string.timer_three),
                getString(R.string.timer_four),
                getString(R.string.timer_five)
        };
        // Applies the localised labels right after binding; the language-change handler repeats
        // the same call.
        refreshTexts();
    }

    /**
     * Shows the remaining close time from a TimerCloseEvent, and a value of 0 or less clears the
     * label. The null check skips events that arrive before initViews has bound closeTimerText.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void initTimer(TimerCloseEvent event) {
        if (closeTimerText == null) {
            return;
        }
        if (event.getMinutes() > 0) {
            closeTimerText.setText(Utils.formatDuration(event.getMinutes()));
        } else {
            closeTimerText.setText("");
        }

    }

    /**
     * Takes the badge state only from the cached string under LUOOFM_RECEIVER_MSG, never from an
     * event payload. A missing entry, any value other than "unread", a null cache or a logged-out
     * user all hide the badge.
     */
    private void refreshMsgState() {
        if (isLoggedIn() && cache != null) {
            receiverMsg = cache.getAsString("LUOOFM_RECEIVER_MSG");
            if ("unread".equals(receiverMsg)) {
                msgNumView.setVisibility(View.VISIBLE);
            } else {
                msgNumView.setVisibility(View.GONE);
            }
        } else {
            msgNumView.setVisibility(View.GONE);
        }
    }

    /**
     * Requires user to be non-null; refreshUserView calls it only inside the logged-in branch.
     */
    private void refreshUserInfo() {
        nameText.setText(user.getNickname());
        ImageLoaderUtils.getLoader().displayImage(user.getAvatar(), R.drawable.user_icon, userAvatar);
        // Counts are concatenated with an empty string so they fill a string-typed format
        // argument, e.g. a like count of 12 is passed as "12".
        playCountText.setText(String.format(getString(R.string.my_fav_like_count), "" + user.getLikeCount()));
        // The days figure is DateUtil.daysSince applied to the registration time converted to a
        // string.
        comeLuooText.setText(String.format(getString(R.string.my_come_day_count), "" + DateUtil.daysSince("" + user.getRegisterTime())));
        musicianHomepageLayout.setVisibility(user.isMusician() ? View.VISIBLE : View.GONE);
        musicianDateLayout.setVisibility(user.isMusician() ? View.VISIBLE : View.GONE);
        updateSignInState(user);
    }

    /**
     * Switches between the streak text and the prompt/clock pair, so after either branch only one
     * side is visible.
     */
    private void updateSignInState(User user) {
        if (user.isSignedIn()) {
            hasSignInText.setTextColor(getResources().getColor(R.color.color_999999));
            // tip_signin takes the streak length as its format argument.
            hasSignInText.setText(getString(R.string.tip_signin, "" + user.getSignInDays()));
            hasSignInText.setVisibility(View.VISIBLE);
            noSignInTipText.setVisibility(View.GONE);
            clockText.setVisibility(View.GONE);
        } else {
            hasSignInText.setVisibility(View.GONE);
            noSignInTipText.setVisibility(View.VISIBLE);
            clockText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the API's checkSignIn endpoint for the status, and only when logged in. It runs from
     * onCreate, before refreshUserView has assigned user, so the success branch may find nothing
     * to mark. The flag changes only the model; the views show it on the next refreshUserView.
     */
    private void loadSignInStatus() {
        if (isLoggedIn()) {
            getApiService().checkSignIn()
                    .b(Schedulers.d())
                    .a(Schedulers.d())
                    .a(RxResultHelper.resultTransformer())
                    .a(new Action1<StatusEntity>() {
                        @Override
                        public void call(StatusEntity statusEntity) {
                            if (statusEntity != null && statusEntity.isSuccess()) {
                                if (user != null) {
                                    user.setSignedIn(true);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures go to showError, and nothing on screen changes.
                            showError(throwable);
                        }
                    });
        }
    }

    /**
     * Dispatches by view id. Favourites, profile, moods, community, cache and sign-in are gated by
     * checkLoggedIn. Orders, close timer, feedback, the join page, the musician rows and settings
     * open without that check.
     */
    @Override
    public void onClick(View v) {
        Map<String, String> map;
        switch (v.getId()) {
            case R.id.ll_fav:
                if (checkLoggedIn()) {
                    IntentUtil.startActivityWithExtras(activity, MyFavActivity.class);
                    map = new HashMap<>();
                    map.put("MineFragment", "收藏页");
                    MobclickAgent.onEvent(activity, "my_fav", map);
                }
                break;
            // The clock button and the no-sign-in tip share one case, so both start the same
            // sign-in request.
            case R.id.tv_clock:
            case R.id.tv_tip_no_signin:
                if (checkLoggedIn()) {
                    signIn();
                    UmengAgentUtils.trackEvent(getActivity(), "mine_clock_in", "mine_clock_in", "mine_clock_in");
                }
                break;
            case R.id.ll_user:
                if (checkLoggedIn()) {
                    IntentUtil.startActivityWithExtras(activity, MyInfoActivity.class);
                }
                break;
            case R.id.ll_moods:
                if (checkLoggedIn()) {
                    IntentUtil.startActivityWithExtras(activity, SettingActivity.class);
                }
                break;
            case R.id.ll_community:
                if (checkLoggedIn()) {
                    PersonActivity.start(activity, getCurrentUserId());
                }
                break;
            case R.id.ll_cache:
                if (checkLoggedIn()) {
                    IntentUtil.startActivityWithExtras(activity, MyCacheActivity.class);
                    recordEvent("VI10");
                }
                break;
            case R.id.ll_order:
                recordEvent("VI11");
                IntentUtil.startActivityWithExtras(activity, PurchasedActivity.class);
                break;
            case R.id.ll_closetime:
                showCloseTimerDialog();
                break;
            case R.id.ll_feedback:
                IntentUtil.startActivityWithExtras(activity, FeedBackActivity.class);
                break;
            case R.id.ll_aboutjoin:
                // Opens the web view with an extra whose key is flag and value is join.
                IntentUtil.startActivityWithExtras(activity, LuooWebViewActivity.class, new KeyValuePair[]{new KeyValuePair("flag", "join")});
                break;
            case R.id.ll_musician_homepage:
                // Reads user directly; refreshUserInfo shows this row only when it finds a
                // musician.
                MusicianDetailActivity.start(activity, user.getMusicianId());
                recordEvent("VI12");
                break;
            case R.id.ll_musician_date:
                recordEvent("VI13");
                IntentUtil.startActivityWithExtras(activity, MusicianDataActivity.class);
                break;
            case R.id.iv_setting:
                IntentUtil.startActivityWithExtras(activity, SettingActivity.class);
                break;
        }
    }

    /**
     * Rewrites the static labels from resources, so a language change takes effect without
     * re-inflating. Several rows reuse the id tv_text, so those labels are found inside their own
     * row layout; findViewById on rootView would return only the first match.
     */
    public void refreshTexts() {
        if (rootView == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.tv_come)).setText(activity.getString(R.string.my_come_luoo));
        ((TextView) rootView.findViewById(R.id.tv_play)).setText(activity.getString(R.string.my_play_count));
        ((TextView) rootView.findViewById(R.id.tv_clock)).setText(activity.getString(R.string.button_clock));
        ((TextView) rootView.findViewById(R.id.tv_tip_no_signin)).setText(activity.getString(R.string.tip_signin_add_cecha));
        ((TextView) moodsLayout.findViewById(R.id.tv_text)).setText(activity.getString(R.string.button_diary_fm));
        ((TextView) rootView.findViewById(R.id.tv_community)).setText(activity.getString(R.string.button_my_content));
        ((TextView) favLayout.findViewById(R.id.tv_text)).setText(activity.getString(R.string.button_fav));
        ((TextView) cacheLayout.findViewById(R.id.tv_text)).setText(activity.getString(R.string.button_cache));
        ((TextView) rootView.findViewById(R.id.tv_close_timer_title)).setText(activity.getString(R.string.setting_close_timer));
        ((TextView) feedbackLayout.findViewById(R.id.tv_text)).setText(activity.getString(R.string.setting_feedback));
        ((TextView) aboutJoinLayout.findViewById(R.id.tv_text)).setText(activity.getString(R.string.about_join));
        ((TextView) orderLayout.findViewById(R.id.tv_text)).setText(R.string.mine_my_order);
        ((TextView) musicianHomepageLayout.findViewById(R.id.tv_text)).setText(R.string.musician_data_homepage);
        ((TextView) musicianDateLayout.findViewById(R.id.tv_text)).setText(R.string.musician_data);
        loginText.setText(activity.getString(R.string.setting_unlogin_text));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so the panel reflects getCurrentUser() after returning from
        // another screen.
        refreshUserView();
    }

    /**
     * Builds a list dialog from timerTexts, and the tapped position indexes timerDurations;
     * choosing the first entry passes 0 to startCloseTimer. Cancel dismisses the dialog without
     * starting anything.
     */
    private void showCloseTimerDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setContentView(R.layout.listview_dialog);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(getString(R.string.timer_title));
        ListView contentListView = (ListView) dialog.findViewById(R.id.lv_content);
        contentListView.setAdapter(new ListViewDialogAdapter(getActivity(), timerTexts));
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts the timer on the application singleton rather than on this fragment or
                // dialog.
                LuooApplication.getInstance().startCloseTimer(timerDurations[position]);
                Logger.a("定时关闭" + timerDurations[position]);
                UmengAgentUtils.trackEvent(getActivity(), "定时关闭", timerDurations[position] + "", "mine_close_time");
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the sign-in request through the operator chain shown, which attaches showPlayMenu and
     * showSharePanel as Action0 callbacks, the scheduler and result transformers, and
     * bindToLifecycle(). On a non-null result the streak is raised locally by one, and the views
     * are switched directly rather than through refreshUserView.
     */
    private void signIn() {
        getApiService().signIn()
                .a(3L)
                .b(500, TimeUnit.MILLISECONDS)
                .a(new Action0() {
                    @Override
                    public void call() {
                        showPlayMenu();
                    }
                })
                .b(new Action0() {
                    @Override
                    public void call() {
                        showSharePanel();
                    }
                })
                .a(RxSchedulersHelper.schedulerTransformer())
                .a(RxResultHelper.resultTransformer())
                .a(bindToLifecycle())
                .a(new Action1<StatusEntity>() {
                    @Override
                    public void call(StatusEntity statusEntity) {
                        if (statusEntity != null) {
                            // Increments locally, e.g. a streak of 4 becomes 5 and tip_signin
                            // shows 5; the view changes that follow mirror the signed-in branch of
                            // updateSignInState.
                            user.setSignInDays(user.getSignInDays() + 1);
                            user.setSignedIn(true);
                            hasSignInText.setText(getString(R.string.tip_signin, "" + user.getSignInDays()));
                            hasSignInText.setTextColor(getResources().getColor(R.color.color_999999));
                            hasSignInText.setVisibility(View.VISIBLE);
                            noSignInTipText.setVisibility(View.GONE);
                            clockText.setVisibility(View.GONE);

                            showToastRes(R.string.signin_successed);
                        } else {
                            // A null entity after the result transformer is reported as a failed
                            // sign-in.
                            showToastRes(R.string.signin_failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    /**
     * Refreshes the user view as well as the labels, because refreshUserInfo formats its counts
     * with localised format strings.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void changLanguage(LanguageChangeEvent event) {
        refreshUserView();
        refreshTexts();
    }

    /**
     * Login, logout, info-change and user-change events all trigger the same full refresh, which
     * re-reads the current user.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        refreshUserView();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event) {
        refreshUserView();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoChange(InfoChangeEvent event) {
        refreshUserView();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(UserChangeEvent event) {
        refreshUserView();
    }

    /**
     * Reacts only to message type 100 with state 0 and ignores every other combination; the badge
     * is then recomputed from the cache, not from the event.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void setMsgState(MessageStateEvent event) {
        if (event != null && event.getMsgType() == 100 && event.getMsgState() == 0) {
            refreshMsgState();
        }
    }

}
