/*
 * Shows a paged list of users (fans, followed users or people who gave thanks) fetched from the
 * API service, with a follow toggle on each row. The static start methods pass intent extras.
 * onCreate binds the views, and init reads the extras, sets the title, wires the list and requests
 * the first page. loadData, onDataLoaded and onLoadFailed share the maxCursor field to page
 * through results and to switch load-more on or off. The inner adapter accumulates every loaded
 * page, binds rows and routes follow taps through the inherited toggleFollow.
 */
package net.zendebex.LuooFM.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.common.ThankGivenActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.PostFollowEntity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.entity.UserListEntity;
import net.zendebex.LuooFM.enums.FilterType;
import net.zendebex.LuooFM.event.UserListChangeEvent;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * Can be opened three ways, each putting a "filter" extra on the intent; init does nothing at all
 * when that extra is missing.
 */
public class UserListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.statusView)
    StatusView statusView;

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;

    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;

    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;

    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;

    /**
     * Passes only the filter, so toUid falls back to -1 in init and is replaced by the logged-in
     * user's uid when there is one.
     */
    public static void start(Activity context, @FilterType String filter) {
        IntentUtil.startActivityWithExtras(context, UserListActivity.class, new KeyValuePair[]{new KeyValuePair("filter", filter)});
    }

    /**
     * The "name" extra becomes targetName, which is shown in the follow and fans titles.
     */
    public static void startForUser(Activity context, @FilterType String filter, long toUid, String tag) {
        IntentUtil.startActivityWithExtras(context, UserListActivity.class, new KeyValuePair[]{new KeyValuePair("filter", filter), new KeyValuePair("toUid", toUid), new KeyValuePair("name", tag)});

    }

    /**
     * The resource type travels as the filter; thxNum is later handed to ThankGivenActivity from
     * the thank-too row.
     */
    public static void startForThanks(Activity activity, @FilterType String resType, long resId, int appId, int thxNum) {
        IntentUtil.startActivityWithExtras(activity, UserListActivity.class, new KeyValuePair[]{new KeyValuePair("filter", resType),
                new KeyValuePair("resId", resId),
                new KeyValuePair("appId", appId),
                new KeyValuePair("thxNum", thxNum)});
    }

    /**
     * Raw intent value; filterType below holds the normalized form that is actually sent to the
     * API.
     */
    private String filter;
    private XCustomUltimateRecyclerView recyclerView;
    private MyAdapter adapter;

    @FilterType
    private String filterType;
    private long toUid;
    private User currentUser;
    private String targetName;
    /**
     * maxCursor is the paging cursor sent with each request: null asks for the first page, and a
     * null value after a response means no further pages.
     */
    private String sinceCursor, maxCursor;
    /**
     * Sent unchanged with every request, starting at 1.
     */
    private int page = 1;
    private long resId;
    private int thxNum;
    private int appId;
    private RelativeLayout thankTooLayout;
    private View emptyView;
    private TextView emptyText;
    /**
     * Stays 0 when no user is logged in; rows whose uid equals it get no follow button.
     */
    private long myUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_list_activity);

        // Must run before init, which uses the bound statusView, top-bar buttons and title.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        filter = getIntent().getStringExtra("filter");

        if (filter != null) {
            // Only these four values set filterType. Any other filter leaves it null, and null is
            // what getUserList receives.
            if ("fans".equals(filter) || "new_fans".equals(filter)) {
                filterType = "fans";
            } else if ("follow".equals(filter)) {
                filterType = "follow";
            } else if ("donate".equals(filter)) {
                filterType = "donate";
            }

            // Missing extras default to resId -1, appId -1, thxNum 0 and toUid -1.
            resId = getIntent().getLongExtra("resId", -1);

            appId = getIntent().getIntExtra("appId", -1);
            if (appId == 1) {
                page = 1;
            }
            thxNum = getIntent().getIntExtra("thxNum", 0);

            targetName = getIntent().getStringExtra("name");

            toUid = getIntent().getLongExtra("toUid", -1);

            // Snapshot of the logged-in user, used by row binding to decide the follow button
            // text.
            currentUser = getCurrentUser();

            recyclerView = (XCustomUltimateRecyclerView) findViewById(R.id.user_recyclerView);
            thankTooLayout = (RelativeLayout) findViewById(R.id.rl_thank_too);
            emptyView = getLayoutInflater().inflate(R.layout.empty_follow_fan, null);
            emptyText = (TextView) emptyView.findViewById(R.id.tv);

            thankTooLayout.setOnClickListener(this);

            // Retry shows the loading state and then requests the first page again.
            statusView.setOnButtonClickListener((this::onRetryClick));
            btTopBarLeft.setOnClickListener(this::onBackClick);

            btTopBarRight1.setVisibility(View.INVISIBLE);

            setSinWaveView(btTopBarRight2);

            User currentUser = getCurrentUser();
            if (null != currentUser) {
                myUid = currentUser.getUid();

                // A negative toUid means no target was passed, so the list is for the current user
                // and the title uses the "me" string; when nobody is logged in, toUid stays -1.
                if (toUid < 0) {
                    toUid = myUid;
                    targetName = getString(R.string.me);
                }
            }

            // Donate and follow are checked on the raw filter, but fans on filterType, so
            // "new_fans" also gets the fans title. Any other filter leaves the title and the
            // thank-too row as the layout defines them.
            if ("donate".equals(filter)) {
                thankTooLayout.setVisibility(View.GONE);
                tvTopBarTitle.setText(R.string.thank_you);

            } else if ("follow".equals(filter)) {
                thankTooLayout.setVisibility(View.GONE);
                tvTopBarTitle.setText(targetName + " " + getString(R.string.user_list_follow));
            } else if ("fans".equals(filterType)) {
                thankTooLayout.setVisibility(View.GONE);
                tvTopBarTitle.setText(String.format(getString(R.string.user_list_fans), targetName));
            }

            // Reaching the end of the list calls loadData(false), which sends the current
            // maxCursor.
            recyclerView.setOnLoadMoreListener(this::onLoadMore);
            recyclerView.isLoadMoreEnabled();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // Sets the rotating loading view as the load-more footer.
            recyclerView.reenableLoadmore(LayoutInflater.from(this).inflate(R.layout.button_rotate_loading, recyclerView, false));

            // The adapter keeps the raw filter, but row binding decides from the activity's
            // filterType.
            adapter = new MyAdapter(filter);
            recyclerView.setAdapter(adapter);

            loadData(true);
        }
    }

    final void onRetryClick(View view) {
        statusView.showLoading();
        loadData(true);
    }

    final void onBackClick(View view) {
        finish();
    }

    final void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        loadData(false);
    }


    /**
     * A refresh clears maxCursor so the server returns the first page; a load-more keeps it. The
     * sinceCursor argument is always null. bindToLifecycle ties the subscription to the activity
     * lifecycle, so a late response is not delivered after the activity goes away.
     */
    public void loadData(final boolean isRefreshing) {
        if (isRefreshing)
            maxCursor = null;
        getApiService().getUserList(filterType, toUid, page, resId, Configs.ListLoadDataCount, null, maxCursor)
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(bindToLifecycle())
                .subscribe(data -> onDataLoaded(isRefreshing, data), error -> onLoadFailed(isRefreshing, error));
    }

    /**
     * A non-empty page is appended after the existing rows. When the pager is null, both cursors
     * keep their previous values, so load-more stays in whatever state the last pager set.
     */
    final void onDataLoaded(boolean isRefreshing, UserListEntity userListEntity) {
        if (userListEntity.getData() != null && (userListEntity.getData().size() > 0)) {

            adapter.addData(userListEntity.getData());
            statusView.hide();

            Pager pager = userListEntity.getPager();

            if (null != pager) {
                sinceCursor = pager.getSinceCursor();
                maxCursor = pager.getMaxCursor();
            }

            // Load-more remains active only while the server still returns a max cursor.
            if (null == maxCursor)
                recyclerView.disableLoadmore();
            else
                recyclerView.reenableLoadmore();

        } else {
            // The empty view is shown only for an empty first page, with text chosen by
            // filterType. Fans and new_fans get the fans text, follow gets the follower text, and
            // donate or an unrecognized filter gets the tag text. An empty later page only stops
            // load-more.
            if (isRefreshing) {

                int res;

                if ("fans".equals(filterType)) {
                    statusView.setEmptyText(getResources().getString(R.string.status_view_empty_fans));
                    res = R.string.status_view_empty_fans;
                } else if ("follow".equals(filterType)) {
                    statusView.setEmptyText(getResources().getString(R.string.status_view_empty_follower));
                    res = R.string.status_view_empty_follower;
                } else {
                    res = R.string.status_view_empty_tag;
                }

                // This is the text actually displayed, whichever branch chose res.
                statusView.setEmptyText(getString(res));
                statusView.showEmpty();
            }
            recyclerView.disableLoadmore();
        }
    }

    /**
     * A failed refresh, whose maxCursor was cleared by loadData, replaces the screen with the
     * error view and its retry button. A failed load-more only shows a toast with the error
     * message, so rows already shown stay visible.
     */
    final void onLoadFailed(boolean isRefreshing, Throwable error) {
        if (null == maxCursor && isRefreshing) {
            statusView.showError();
        } else
            Utils.showToast(this, error.getMessage());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                IntentUtil.startActivity(this, PlayerViewNewActivity.class);
                break;

            // Requires a login, then opens ThankGivenActivity with resId and thxNum and closes
            // this list, so going back skips it.
            case R.id.rl_thank_too:
                if (ensureLoggedIn()) {
                    ThankGivenActivity.launch(this, resId, 1, thxNum);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Header and footer holders are built with isItem false, leaving every view field null;
     * bindUser touches these fields only for positions inside the user range.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nameView;
        private TextView moodView;
        private Button followButton;
        private LinearLayout topLayout;

        public UserViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                avatarView = (CircleImageView) itemView.findViewById(R.id.user_iv);
                nameView = (TextView) itemView.findViewById(R.id.user_name);
                moodView = (TextView) itemView.findViewById(R.id.post_content);
                followButton = (Button) itemView.findViewById(R.id.btn_user_state);
                topLayout = (LinearLayout) itemView.findViewById(R.id.ll_top);
            }
        }
    }


    /**
     * Rows accumulate across all loaded pages; addData only ever appends.
     */
    class MyAdapter extends UltimateViewAdapter {
        ArrayList<UserListEntity.User> users = new ArrayList<>();
        String filter;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return createItemHolder(parent);
        }

        @Override
        public RecyclerView.ViewHolder newFooterHolder(View view) {
            return createEmptyHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View view) {
            return createBlankHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindUser((UserViewHolder) holder, position);
        }

        public MyAdapter(String filter) {
            this.filter = filter;
        }

        /**
         * A null list is ignored. Otherwise the whole list is redrawn rather than only the
         * inserted range.
         */
        public void addData(List<UserListEntity.User> postList) {
            if (null != postList) {
                users.addAll(postList);
                notifyDataSetChanged();
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so an id names a slot, not a user.
            return position;
        }

        public void bindUser(UserViewHolder holder, int i) {

            // A row is a user only if it falls inside the user range. When customHeaderView is non-null that
            // range is shifted by one, so position 0 is skipped and position users.size() is still
            // accepted. With 3 users and customHeaderView set, positions 1..3 map to indices 0..2. With customHeaderView null,
            // positions 0..2 map directly.
            boolean isItem = i < getItemCount() && (customHeaderView != null ? i <= users.size() : i < users.size()) && (customHeaderView == null || i > 0);

            // a header view takes the first adapter position
            int position = customHeaderView != null ? i - 1 : i;

            if (isItem) {
                // Index into users, already shifted past the header when there is one.
                final UserListEntity.User user = users.get(position);

                if (null != user) {
                    ImageLoaderUtils.getInstance().displayImage(user.getAvatar(), R.drawable.user_icon, holder.avatarView);
                    holder.nameView.setText(user.getName());
                    if (TextUtils.isEmpty(user.getMood())) {
                        holder.moodView.setVisibility(View.GONE);
                    } else {
                        holder.moodView.setText(user.getMood());
                        holder.moodView.setVisibility(View.VISIBLE);
                    }

                    holder.itemView.setOnClickListener(view -> onUserClick(user, view));
                    holder.avatarView.setOnClickListener(view -> onAvatarClick(user, view));
                    holder.topLayout.setOnClickListener(view -> onTopClick(user, view));

                    // Thank lists and the viewer's own row never show a follow button.
                    if ("donate".equals(filterType) || user.getUid() == myUid)
                        holder.followButton.setVisibility(View.GONE);
                    else {
                        holder.followButton.setVisibility(View.VISIBLE);
                        // The red "follow" look is restored on every bind because a recycled
                        // holder may still carry the gray style set by onFollowResult.
                        holder.followButton.setPadding(5, 10, 5, 10);
                        holder.followButton.setBackgroundResource(R.drawable.bg_follow_button_red);
                        holder.followButton.setTextColor(getResources().getColor(R.color.red));

                        // Fans rows default to "follow" and switch to "followed" when the current
                        // user already follows them. Follow rows default to "followed" and fall
                        // back to "follow" when nobody is logged in or the user is not followed.
                        // With any other filterType, the text stays as the layout or a previous
                        // binding left it.
                        if ("fans".equals(filterType)) {
                            holder.followButton.setText(getString(R.string.user_can_follow));
                            if (currentUser != null && currentUser.checkFollow(user.getUid()))
                                holder.followButton.setText(getString(R.string.user_already_followed));
                        } else if ("follow".equals(filterType)) {
                            holder.followButton.setText(getString(R.string.user_already_followed));
                            if (currentUser == null || !currentUser.checkFollow(user.getUid()))
                                holder.followButton.setText(getString(R.string.user_can_follow));
                        }

                        holder.followButton.setOnClickListener(view -> onFollowClick(user, holder, view));
                    }
                }
            }
        }

        final void onUserClick(UserListEntity.User user, View view) {
            PersonActivity.start(UserListActivity.this, user.getUid());
        }

        final void onAvatarClick(UserListEntity.User user, View view) {
            PersonActivity.start(UserListActivity.this, user.getUid());
        }

        final void onTopClick(UserListEntity.User user, View view) {
            PersonActivity.start(UserListActivity.this, user.getUid());
        }

        /**
         * The callback can arrive after the holder was recycled for another row, so the holder's
         * current adapter position is mapped back to a list index and checked against the same
         * user object. For example, with a header, adapter position 4 maps to index 3. Only a
         * match updates the button; otherwise a successful result just posts the change event.
         */
        final void onFollowClick(UserListEntity.User user, UserViewHolder holder, View view) {
            UserListActivity.this.toggleFollow(user.getUid(), (entity, isFollow) -> {
                int pos = holder.getAdapterPosition() - (customHeaderView != null ? 1 : 0);
                if (pos >= 0 && pos < users.size() && users.get(pos) == user)
                    onFollowResult(holder, entity, isFollow);
                else if (entity != null)
                    EventBus.getDefault().post(new UserListChangeEvent());
            });
        }

        /**
         * A null entity means the toggle produced no result, so the button is left alone and no
         * event is posted. On success, a followed user gets the gray "followed" style and an
         * unfollowed user gets the red "follow" style, and listeners are told the list changed.
         */
        final void onFollowResult(UserViewHolder holder, PostFollowEntity entity, boolean isFollow) {
            if (entity != null) {
                if (isFollow) {
                    holder.followButton.setBackgroundResource(R.drawable.bg_follow_button_gray);
                    holder.followButton.setText(getString(R.string.user_already_followed));
                    holder.followButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.followButton.setBackgroundResource(R.drawable.bg_follow_button_red);
                    holder.followButton.setText(getString(R.string.user_can_follow));
                    holder.followButton.setTextColor(getResources().getColor(R.color.red));
                }

                EventBus.getDefault().post(new UserListChangeEvent());
            }
        }

        @Override
        public int getAdapterItemCount() {
            // Counts only user rows, without header or footer.
            return null == users ? 0 : users.size();
        }

        @Override
        public long generateHeaderId(int position) {
            // Every position shares header id 0.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // No sticky-header holder is created, and binding one does nothing.
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        /**
         * Inflated against the parent for layout params but not attached, as RecyclerView
         * requires.
         */
        public UserViewHolder createItemHolder(ViewGroup parent) {
            View v = LayoutInflater.from(UserListActivity.this).inflate(R.layout.user_list_item, parent, false);
            return new UserViewHolder(v, true);
        }

        /**
         * Footer and header holders only wrap the given view and look up none of the row views.
         */
        public UserViewHolder createEmptyHolder(View view) {
            return new UserViewHolder(view, false);
        }

        public UserViewHolder createBlankHolder(View view) {
            return new UserViewHolder(view, false);
        }
    }
}
