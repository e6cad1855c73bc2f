/*
 * Shows a user's profile page. It takes a user id from the launching intent and fetches that user
 * through the API service. From the result it builds a header with the avatar, a blurred
 * background, the mood, medals, follow and fan counts and a follow button, then hands the header
 * to a ForumFragment that lists the user's posts. Whether the page belongs to the logged-in user
 * decides which controls appear: visitors get follow, letter and report actions, and the owner
 * gets an edit link. Scrolling the fragment fades the top bar in over the header, and EventBus
 * events for login, logout and follow-list changes reload the user or close the page.
 */
package net.zendebex.LuooFM.activity.user;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.ObservableScrollState;
import com.marshalchen.ultimaterecyclerview.ObservableScrollViewCallbacks;
import com.orhanobut.logger.Logger;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.common.ReportActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.entity.Medal;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.event.LogoutEvent;
import net.zendebex.LuooFM.event.UserListChangeEvent;
import net.zendebex.LuooFM.fragment.forum.ForumFragment;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.DrawableUtils;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.StatusBarUtils;
import net.zendebex.LuooFM.utils.WeakHandler;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.CustomProgressDialog;
import net.zendebex.LuooFM.widget.PostBottomDialog;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles clicks for the top bar and header controls itself. Most header view fields stay null
 * until setupHeader runs after the first successful load.
 */
public class PersonActivity extends BaseFragmentActivity implements View.OnClickListener {
    private GridView medalsGrid;
    private TextView followNumView;//关注数量
    private TextView fansNumView;//粉丝数量
    private TextView followButton;
    private LinearLayout writeLayout;//写信按钮
    private LinearLayout followChatLayout;
    private CircleImageView avatarView;
    TextView nameView;//用户名
    private TextView cityView;//心情
    private ImageView genderView;//性别
    private SinWaveView playerView;
    StatusView statusView;
    private RelativeLayout topBar;//top bar
    private View topBarBg;//顶部图片与透明背景切换的View
    private View underLine;//上方线条
    private ImageView statusBarBg;//状态栏view
    private TextView titleView;//标题
    private ImageView backButton;//返回按钮
    private ImageView moreButton;//更多按钮
    private ViewGroup headerView;
    private ImageView bgImage;
    private TextView editView;

    private int fansCount = 0;

    private String sourceTag;

    /**
     * Holds the logged-in user as read in refreshPlayerBar. It is left unchanged when nobody is
     * logged in.
     */
    private User currentUser;
    /**
     * Medals of the shown user. The grid click listener reads from this list, which setupHeader
     * sets to the same list the adapter displays, so grid positions match.
     */
    List<Medal> medals = new ArrayList<>();
    private WeakHandler handler = new WeakHandler();
    /**
     * True when nobody is logged in or the logged-in uid differs from userId. It chooses between
     * visitor controls and owner controls.
     */
    boolean isOtherUser;
    long userId;//传入用户的Id
    private String userName;
    /**
     * User returned by the last successful load. The follow, fan-count and report actions read it,
     * so they need a load to have succeeded first.
     */
    User pageUser;
    /**
     * Logged-in user as read in refreshPlayerBar, or null. loadUser uses it to decide whether the
     * follow label reads as followed.
     */
    User loginUser;

    /**
     * Mirrors the last state passed to updateFollowButton.
     */
    private boolean isFollowing = false;

    /**
     * Holds the value from StatusBarUtils.setStatusBarLightMode. Greater than 0 means the mode was
     * applied and the status bar made transparent. The status bar background is resized only in
     * that case.
     */
    private int statusBarHeight4 = 0;

    /**
     * Launches the profile with only the id. The title name is then taken from the loaded user in
     * setupHeader.
     */
    public static void start(Activity context, long userId)
    {
        KeyValuePair p1 = new KeyValuePair("userId", userId);
        IntentUtil.startActivityWithExtras(context, PersonActivity.class, p1);
    }

    /**
     * Launches with a known name, which setupHeader keeps instead of the loaded one for the chat
     * and user-list screens.
     */
    public static void startWithName(Activity context, long userId, String userName)
    {
        KeyValuePair p1 = new KeyValuePair("userId", userId);
        KeyValuePair p2 = new KeyValuePair("userName", userName);
        IntentUtil.startActivityWithExtras(context, PersonActivity.class, p1, p2);
    }

    @Override
    protected void applyStatusBarColor()
    {
        // Only a positive result leads to the status bar mode and translucency calls.
        // initBottomDialog reads the same value to decide whether to size the status bar
        // background.
        statusBarHeight4 = StatusBarUtils.setStatusBarLightMode(this);
        if (statusBarHeight4 > 0) {
            StatusBarUtils.setStatusBarMode(this, statusBarHeight4);
            StatusBarUtils.setTranslucentStatus(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity);
        // Registration lets the @Subscribe methods below receive login, logout and user-list
        // events on the main thread.
        EventBus.getDefault().register(this);

        sourceTag = "new";
        userName = getIntent().getStringExtra("userName");
        // A missing "userId" extra reads as -1 and closes the page at once.
        long userId = getIntent().getLongExtra("userId", -1);
        if (userId == -1)
        {
            finish();
        }
        else
        {
            // The id is stored before refreshPlayerBar, which compares it with the logged-in uid.
            // The views are found before loadUser, whose result builds the header from them.
            this.userId = userId;
            refreshPlayerBar();

            initBottomDialog();

            // Analytics event counting profile opens, sent with the same string as both key and
            // value.
            Map<String, String> map = new HashMap<>();
            map.put("touch_see_person", "touch_see_person");
            MobclickAgent.onEvent(this, "touch_see_person", map);

            loadUser(false);
        }
    }

    /**
     * Re-reads the logged-in user and recomputes isOtherUser. For example, a logged-in uid of 42
     * with userId 42 gives false, and uid 7 gives true.
     */
    private void refreshPlayerBar()
    {
        loginUser = getCurrentUser();
        if (loginUser != null)
        {
            currentUser = loginUser;
            isOtherUser = currentUser == null || currentUser.getUid() != userId;
        }
        else
        {
            isOtherUser = true;
        }
    }

    /**
     * 初始化视图控件
     */
    private void initBottomDialog()
    {
        statusView = (StatusView) findViewById(R.id.statusView);

        topBarBg = findViewById(R.id.top_bar_bg);
        statusBarBg = (ImageView) findViewById(R.id.status_bar_bg);
        underLine = findViewById(R.id.v_under_line);
        topBar = (RelativeLayout) findViewById(R.id.rl_top_bar);
        titleView = (TextView) findViewById(R.id.tv_above_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        DrawableUtils.tint(backButton, Color.BLACK);

        backButton.setOnClickListener(this);
        moreButton = (ImageView) findViewById(R.id.iv_right);
        moreButton.setOnClickListener(this);
        playerView = (SinWaveView) findViewById(R.id.iv_player);
        setSinWaveView(playerView);

        // Retrying calls loadUser with flush false, so a failed first load can still build the
        // header.
        statusView.setOnButtonClickListener(view -> loadUser(false));

        // Sets the status bar background to the real status bar height only when the translucent
        // status bar was applied, so the strip behind the bar lines up with it.
        if (statusBarHeight4 > 0)
        {
            SystemBarTintManager manager = new SystemBarTintManager(this);
            SystemBarTintManager.SystemBarConfig barConfig = manager.getConfig();
            int statusBarHeight = barConfig.getStatusBarHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarBg.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarBg.setLayoutParams(layoutParams);
        }
    }

    /**
     * 登录后刷新当前用户状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event)
    {
        refreshPlayerBar();
    }

    /**
     * Called from onResume to re-apply the logged-in user's mood, name and avatar when this page
     * is that user's own, so profile edits show on return. The null checks skip it until
     * setupHeader has created the header views.
     */
    public void isSinWaveEnabled()
    {
        User user = getCurrentUser();
        if (user != null && cityView != null && titleView != null
                && nameView != null && avatarView != null
                && this.userId == user.getUid())
        {
            cityView.setText(user.getMood());
            titleView.setText(user.getName());
            nameView.setText(user.getName());
            ImageLoaderUtils.getLoader().loadWithPlaceholder(user.getAvatar(), R.drawable.user_icon, avatarView);
            loadBackground(user.getAvatar());
        }
    }

    /**
     * Runs after each successful non-flush load, including retries from the status view. It
     * inflates a new header every time and replaces the fragment with one built around it. It does
     * nothing while pageUser is null.
     */
    public void setupHeader(String content, boolean is_following)
    {

        if (pageUser != null)
        {
            headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.person_header_b, null);

            editView = (TextView) headerView.findViewById(R.id.tv_edit);
            bgImage = (ImageView) headerView.findViewById(R.id.img_bg);
            avatarView = (CircleImageView) headerView.findViewById(R.id.p_user_head);
            followChatLayout = (LinearLayout) headerView.findViewById(R.id.ll_follow_chat);
            medalsGrid = (GridView) headerView.findViewById(R.id.medalsGridView);
            writeLayout = (LinearLayout) headerView.findViewById(R.id.ll_write);
            followNumView = (TextView) headerView.findViewById(R.id.tv_follow_num);
            fansNumView = (TextView) headerView.findViewById(R.id.tv_fans_num);
            followButton = (TextView) headerView.findViewById(R.id.tv_to_follow);
            nameView = (TextView) headerView.findViewById(R.id.p_user_name);
            cityView = (TextView) headerView.findViewById(R.id.p_user_city);
            medals = pageUser.getMedals();
            medalsGrid.setAdapter(new medalAdapter(pageUser.getMedals()));
            // Guards against a null medal list or a null entry before opening the medal dialog.
            medalsGrid.setOnItemClickListener((parent, view, position, id) -> {
                if (medals != null && medals.get(position) != null)
                    showMedalDialog(medals.get(position));
            });
            writeLayout = (LinearLayout) headerView.findViewById(R.id.ll_write);
            genderView = (ImageView) headerView.findViewById(R.id.iv_user_gender);

            // Visitors see the more button that leads to reporting. The owner sees the edit link
            // instead.
            if (isOtherUser)
            {
                moreButton.setVisibility(View.VISIBLE);
                editView.setVisibility(View.GONE);
            }
            else
            {
                moreButton.setVisibility(View.GONE);
                editView.setVisibility(View.VISIBLE);
            }

            editView.setOnClickListener(this);
            writeLayout.setVisibility(View.VISIBLE);

            topBar.setVisibility(View.VISIBLE);
            writeLayout.setOnClickListener(this);
            followNumView.setOnClickListener(this);
            fansNumView.setOnClickListener(this);
            followButton.setOnClickListener(this);
            cityView.setOnClickListener(this);
            // For an empty mood, a visitor sees a warning text and the owner sees a suggestion to
            // write one.
            if (TextUtils.isEmpty(content))
            {
                if (isOtherUser)
                {
                    cityView.setText(R.string.other_write_mood_warning);
                }
                else
                {
                    cityView.setText(R.string.my_write_mood_suggest);
                }
            }
            else
            {
                cityView.setText(content);
            }
            // The owner gets no follow and letter row on their own page.
            if (!isOtherUser)
            {
                followChatLayout.setVisibility(View.GONE);
            }

            ImageLoaderUtils.getLoader().loadWithPlaceholder(pageUser.getAvatar(), R.drawable.user_icon, avatarView);

            loadBackground(pageUser.getAvatar());

            nameView.setText(pageUser.getName());
            // Keeps a name passed through startWithName. Otherwise the loaded name is used later
            // by the chat and user-list screens.
            if (userName == null)
            {
                userName = pageUser.getName();
            }
            titleView.setText(pageUser.getName());
            // The title starts invisible and fades in as the header scrolls away.
            titleView.setAlpha(0);

            // 关注 粉丝
            bindFollowCounts(pageUser);

            // fragment
            ForumFragment f = ForumFragment.newUserInstance(userId, headerView);
            f.setScrollViewCallbacks(new ObservableScrollViewCallbacks()
            {

                // 根据滚动距离渐变顶部栏透明度
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onScrollChanged(int y, boolean b, boolean b2)
                {
                    // Skipped until the header has been laid out with a positive height.
                    if (headerView != null && headerView.getHeight() > 0)
                    {
                        int headerViewHeight = headerView.getHeight();
                        // Between 600 and 800 px of scroll the alpha rises linearly: y = 700 gives
                        // (700 - 600) / 200 = 0.5, and y = 800 gives 1.0. Past 800 but still
                        // inside the header, the bar is fully opaque.
                        if (y < headerViewHeight && y > 600)
                        {
                            if ((y - 600) <= 200)
                            {
                                float alpha = ((float) (y - 600)) / 200f;
                                Logger.d((Object) ("alpha  " + alpha));
                                topBarBg.setAlpha(alpha);
                                statusBarBg.setAlpha(alpha);
                                underLine.setAlpha(alpha);
                                titleView.setAlpha(alpha);
                                moreButton.setImageResource(R.drawable.ic_more);
                            }
                            else
                            {
                                // Calls the base class version, not this class's override, once
                                // the bar is opaque.
                                PersonActivity.super.applyStatusBarColor();
                                topBarBg.setAlpha(1f);
                                statusBarBg.setAlpha(1f);
                                underLine.setAlpha(1f);
                                moreButton.setAlpha(1f);
                                titleView.setAlpha(1f);
                                moreButton.setImageResource(R.drawable.ic_more);

                            }
                        }
                        else if (y >= headerViewHeight)
                        {
                            PersonActivity.super.applyStatusBarColor();
                            topBarBg.setAlpha(1f);
                            statusBarBg.setAlpha(1f);
                            underLine.setAlpha(1f);
                            moreButton.setAlpha(1f);
                            titleView.setAlpha(1f);
                            moreButton.setImageResource(R.drawable.ic_more);

                        }
                        else
                        {
                            // At 600 px or less this calls this class's override, which re-applies
                            // light mode and translucency. It also hides the bar background, line
                            // and title.
                            applyStatusBarColor();
                            topBarBg.setAlpha(0f);
                            statusBarBg.setAlpha(0f);
                            underLine.setAlpha(0f);
                            titleView.setAlpha(0);
                            moreButton.setImageResource(R.drawable.ic_more);

                        }
                    }
                }

                @Override
                public void onUpOrCancelMotionEvent(ObservableScrollState observableScrollState)
                {
                }

                @Override
                public void onDownMotionEvent()
                {

                }
            });

            // Sets the follow label before the fragment carrying the header is attached.
            updateFollowButton(is_following);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, f).commit();
        }
    }

    /**
     * Shows the avatar blurred as the header background, with user_icon as the placeholder. An
     * image alpha of 65 out of 255 keeps it faint behind the header text.
     */
    private void loadBackground(String path)
    {
        ImageLoaderUtils.getLoader().loadBlurred(path, bgImage,
                R.drawable.user_icon, 1, 12f, null);
        bgImage.setImageAlpha(65);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Drops the handler's pending callbacks so none runs after the activity is gone.
        if (this.handler != null)
        {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        isSinWaveEnabled();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_player:
                PlayerViewNewActivity.start(this);
                break;
            case R.id.iv_right:
                // Opens the bottom dialog for the shown user. Action code 2 opens the report
                // screen with type 4 and that uid; other codes are ignored here.
                PostBottomDialog postBottomDialog = new PostBottomDialog(this,
                        pageUser.getUid(),
                        action -> {
                            switch (action)
                            {
                                case 2:
                                    ReportActivity.start(this, 4, pageUser.getUid());
                                    break;
                            }
                        },
                        "reportUser");
                postBottomDialog.show();
                break;
            case R.id.ll_write:
                // Letters need a login, and a false result from ensureLoggedIn ends the click. The
                // chat only opens on another user's page.
                if (!ensureLoggedIn()) return;
                if (isOtherUser)
                {
                    ChatActivity.start(this, userId, userName);
                    MobclickAgent.onEventValue(this, "touch_humor_mail", null, 1);
                }
                break;
            case R.id.tv_follow_num:
                // The follow and fan lists are opened for userId, titled with userName from the
                // intent or the loaded user.
                UserListActivity.startForUser(this, "follow", userId, userName);
                break;
            case R.id.tv_fans_num:
                UserListActivity.startForUser(this, "fans", userId, userName);
                break;
            case R.id.tv_to_follow:
                // On a non-null response the button and fan count are updated locally without a
                // reload, and follows also send the "SJ026" event. A null response only shows a
                // failure toast.
                toggleFollow(pageUser.getUid(), (response, is_following) -> {
                    if (response != null)
                    {
                        updateFollowButton(is_following);
                        updateFansCount(is_following);
                        if (is_following)
                        {
                            trackEvent("SJ026");
                        }
                    }
                    else
                    {
                        showToastRes(R.string.follow_fail);
                    }
                });
                break;
            case R.id.tv_edit:
                if (!ensureLoggedIn()) return;
                IntentUtil.startActivity(this, MyInfoActivity.class);
                break;
        }

    }

    /**
     * Fetches on the IO scheduler, delivers on the main thread, unwraps the result through
     * RxResultHelper and is tied to the activity lifecycle. With flush false the result builds the
     * whole header. With flush true, as used by the event handlers, only the follow label and
     * counts are refreshed, which expects the header to exist. Errors show the status view's error
     * state, and completion hides it.
     */
    public void loadUser(boolean flush)
    {
        getApiService().getUserById(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(user -> {
                    this.pageUser = user;
                    if (flush)
                    {
                        // In the refresh path the label reads as followed only when the logged-in
                        // user follows userId and the page is not their own.
                        if (loginUser != null && loginUser.isFollowing(userId) && isOtherUser)
                        {
                            refreshFollowState(true);
                        }
                        else
                        {
                            refreshFollowState(false);
                        }
                        bindFollowCounts(user);
                    }
                    else
                    {
                        // A null mood is passed as "" so setupHeader shows the placeholder text.
                        String mood = (user.getMood() != null) ? user.getMood() : "";
                        boolean is_following = loginUser != null && loginUser.isFollowing(userId);
                        setupHeader(mood, is_following);
                    }

                }, error -> {
                    handleError(error);
                    statusView.showError();
                }, () -> {
                    statusView.hide();
                });
    }

    public void refreshFollowState(boolean is_follow)
    {
        updateFollowButton(is_follow);
    }

    /**
     * followButton is created in setupHeader, so this needs the header to be built first.
     */
    public void updateFollowButton(boolean is_following)
    {
        isFollowing = is_following;
        if (is_following)
        {
            followButton.setText(getString(R.string.user_already_followed));
        }
        else
        {
            followButton.setText(getString(R.string.user_can_follow));
        }
    }

    /**
     * Adjusts the cached fan count by one instead of reloading: 5 becomes 6 on follow, and 0 stays
     * 0 on unfollow because of the clamp. The value is stored back into pageUser so later toggles
     * build on it.
     */
    public void updateFansCount(boolean is_following)
    {
        int fans_count = pageUser.getFansCount();
        if (is_following)
        {
            fans_count++;
        }
        else
        {
            fans_count--;
            if (fans_count < 0)
            {
                fans_count = 0;
            }
        }
        pageUser.setFansCount(fans_count);
        fansNumView.setText(fans_count + " " + getString(R.string.persion_fans));
    }

    /**
     * Each label is the count, a space, then the string resource, for example 12 followed by the
     * fans label.
     */
    public void bindFollowCounts(User user)
    {
        followNumView.setText(user.getFollowCount() + " " + getString(R.string.persion_focus));
        fansNumView.setText(user.getFansCount() + " " + getString(R.string.persion_fans));
    }

    /**
     * Reloads with flush true so the follow label reflects the newly logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFinish(LoginEvent loginEvent)
    {
        loadUser(true);
    }

    /**
     * Follow lists changed elsewhere, so the follow state and counts are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userListChange(UserListChangeEvent userListChangeEvent)
    {
        loadUser(true);
    }

    /**
     * Closes the page on logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutEvent logoutEvent)
    {
        finish();
    }

    /**
     * Id 1 gives the progress dialog, and every other id falls back to the platform default.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        switch (id)
        {
            case 1:
                dialog = CustomProgressDialog.create(this);
                break;

            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * 勋章GridView的Adapter
     */
    public class medalAdapter extends BaseAdapter
    {

        private List<Medal> medalList;

        public medalAdapter(List<Medal> list)
        {
            medalList = new ArrayList<>();
            medalList = list;
        }

        class ViewHolder
        {
            public ImageView icon;
        }

        @Override
        public int getCount()
        {
            // A null list shows an empty grid instead of failing.
            return medalList == null ? 0 : medalList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return medalList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Uses the medal's own id as the row id.
            return medalList.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Medal medal = medalList.get(position);
            ViewHolder viewHolder;
            // Reuses a recycled cell when it carries a ViewHolder tag. Otherwise it inflates one
            // and tags it, so findViewById runs once per cell.
            if (convertView == null || convertView.getTag() == null)
            {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(PersonActivity.this).inflate(R.layout.activity_user_medal, null);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.view);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Grid cells use the small medal image, while the dialog uses the large one.
            ImageLoaderUtils.getLoader().load(medal.getImage().getSmall(), viewHolder.icon);
            return convertView;
        }

    }

    /**
     * Shows a popup with the medal's large image and description. The exit icon dismisses it.
     */
    public void showMedalDialog(Medal medal)
    {
        Dialog dialog = new Dialog(this, R.style.popup_dialog);
        dialog.setContentView(R.layout.dialog_medal_show);
        ImageView ivExit = (ImageView) dialog.findViewById(R.id.ivExit);
        ImageView medalView = (ImageView) dialog.findViewById(R.id.medalView);
        TextView medalTitle = (TextView) dialog.findViewById(R.id.medalTitle);
        TextView medalNum = (TextView) dialog.findViewById(R.id.medalNum);
        TextView medalContent = (TextView) dialog.findViewById(R.id.medalContent);
        ImageLoaderUtils.getLoader().load(medal.getImage().getLarge(), medalView);
        medalContent.setText(medal.getDescription());
        ivExit.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
