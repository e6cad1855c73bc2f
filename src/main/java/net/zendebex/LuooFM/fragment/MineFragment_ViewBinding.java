/*
 * Binds the views of a fragment's layout to that fragment and sends their clicks to it, using
 * ButterKnife's helpers. The constructor looks up each required view by resource ID in the given
 * source hierarchy and assigns it to a field on the MineFragment. For eleven clickable views it
 * also attaches a debouncing listener that forwards to the fragment's single onClick(View). It
 * keeps those eleven views so that unbind() can later detach the listeners and clear every field
 * it set. Callers construct one binding per inflated view and call unbind() once when that view
 * goes away.
 */
package net.zendebex.LuooFM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.SinWaveView;

/**
 * Each instance serves one fragment and one source view tree. It does not support being bound
 * again after unbind().
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() uses it as the marker that the bindings
   * are still live.
   */
  private MineFragment target;

  /**
   * This and the other view fields below hold each view that gets a click listener. unbind() needs
   * them because some of these views, such as rl_user_info and rl_mine_subscribe, are never stored
   * on the fragment.
   */
  private View viewSignIn;

  private View viewMyMsg;

  private View viewMenuFav;

  private View viewMenuCached;

  private View viewClose;

  private View viewMenuFeedback;

  private View viewMenuSetting;

  private View viewMenuBindAccount;

  private View viewPlayLog;

  private View viewUserInfo;

  private View viewMineSubscribe;

  /**
   * Must run on the UI thread, after the fragment's layout has been inflated into source. Any
   * missing ID or wrong view type makes the Utils lookup throw, so construction either binds
   * everything or fails.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused scratch variable for each view that needs both a field and a click listener. Each one
    // is fetched once, then cast and stored.
    View view;
    // The quoted strings do not affect the lookup. Utils uses them only in the exception message
    // when a view is absent or of the wrong class.
    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right, "field 'btTopBarRight'", ImageButton.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llMineUserInfoTop = Utils.findRequiredViewAsType(source, R.id.ll_mine_user_info_top, "field 'llMineUserInfoTop'", LinearLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvMineUserFollower = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_follower, "field 'tvMineUserFollower'", TextView.class);
    target.tvMineUserFans = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_fans, "field 'tvMineUserFans'", TextView.class);
    target.tvCome = Utils.findRequiredViewAsType(source, R.id.tv_come, "field 'tvCome'", TextView.class);
    target.tvComeLuoo = Utils.findRequiredViewAsType(source, R.id.tv_come_luoo, "field 'tvComeLuoo'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
    target.tvCacheCount = Utils.findRequiredViewAsType(source, R.id.tv_cache_count, "field 'tvCacheCount'", TextView.class);
    // Clickable views are fetched untyped first so the same instance can be cast for the field and
    // also kept in viewSignIn for unbinding.
    view = Utils.findRequiredView(source, R.id.bt_sign_in, "field 'btSignIn' and method 'onClick'");
    target.btSignIn = Utils.castView(view, R.id.bt_sign_in, "field 'btSignIn'", Button.class);
    viewSignIn = view;
    // The debouncing wrapper ignores a click that arrives while an earlier one is still pending. A
    // fast double tap on Sign In therefore reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same target.onClick(v), so the fragment must tell the source
        // apart by the view's ID.
        target.onClick(v);
      }
    });
    target.llMineUserInfoBottom = Utils.findRequiredViewAsType(source, R.id.ll_mine_user_info_bottom, "field 'llMineUserInfoBottom'", LinearLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    target.butMsgCount = Utils.findRequiredViewAsType(source, R.id.but_msg_count, "field 'butMsgCount'", Button.class);
    target.ivMsgRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_msg_right_icon, "field 'ivMsgRightIcon'", ImageView.class);
    // Same find, cast, keep and listen steps as for Sign In, here for the message row. The message
    // count and arrow icon above are plain bound views without their own listener.
    view = Utils.findRequiredView(source, R.id.rl_my_msg, "field 'rlMyMsg' and method 'onClick'");
    target.rlMyMsg = Utils.castView(view, R.id.rl_my_msg, "field 'rlMyMsg'", RelativeLayout.class);
    viewMyMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_fav, "field 'tvMenuFav' and method 'onClick'");
    target.tvMenuFav = Utils.castView(view, R.id.tv_menu_fav, "field 'tvMenuFav'", TextView.class);
    viewMenuFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_cached, "field 'tvMenuCached' and method 'onClick'");
    target.tvMenuCached = Utils.castView(view, R.id.tv_menu_cached, "field 'tvMenuCached'", TextView.class);
    viewMenuCached = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The subscription count button only gets a field. Clicks are handled on its parent row,
    // rl_mine_subscribe, which is wired at the end of the constructor.
    target.butMineSubscribeCount = Utils.findRequiredViewAsType(source, R.id.but_mine_subscribe_count, "field 'butMineSubscribeCount'", Button.class);
    target.tvCloseTimerTitle = Utils.findRequiredViewAsType(source, R.id.tv_close_timer_title, "field 'tvCloseTimerTitle'", TextView.class);
    target.tvCloseTimerLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_close_timer_left_time, "field 'tvCloseTimerLeftTime'", TextView.class);
    target.ivTimerRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_timer_right_icon, "field 'ivTimerRightIcon'", ImageView.class);
    // The close-timer row is the click target, while its title, remaining-time text and icon above
    // are bound only for display.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_feedback, "field 'tvMenuFeedback' and method 'onClick'");
    target.tvMenuFeedback = Utils.castView(view, R.id.tv_menu_feedback, "field 'tvMenuFeedback'", TextView.class);
    viewMenuFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_setting, "field 'tvMenuSetting' and method 'onClick'");
    target.tvMenuSetting = Utils.castView(view, R.id.tv_menu_setting, "field 'tvMenuSetting'", TextView.class);
    viewMenuSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_bind_account, "field 'tvMenuBindAccount' and method 'onClick'");
    target.tvMenuBindAccount = Utils.castView(view, R.id.tv_menu_bind_account, "field 'tvMenuBindAccount'", TextView.class);
    viewMenuBindAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views (wave, sex icon, scroll view, refresh layout) are bound without
    // listeners, so unbind() only nulls them.
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", SinWaveView.class);
    target.ivMineUserInfoRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_mine_user_info_right_icon, "field 'ivMineUserInfoRightIcon'", ImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.nsvView = Utils.findRequiredViewAsType(source, R.id.nsv_view, "field 'nsvView'", NestedScrollView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_play_log, "field 'llPlayLog' and method 'onClick'");
    target.llPlayLog = Utils.castView(view, R.id.ll_play_log, "field 'llPlayLog'", LinearLayout.class);
    viewPlayLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the click is requested here. The fragment gets no field for this view, so viewUserInfo
    // is the only reference used to detach it later.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onClick'");
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same listener-only binding for the subscription row. Its count button was bound separately
    // above.
    view = Utils.findRequiredView(source, R.id.rl_mine_subscribe, "method 'onClick'");
    viewMineSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws, so unbind() is strictly one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field and listener cleanup, so even if that cleanup throws, a later
    // unbind() still hits the guard instead of repeating work.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // instance itself lives on, for example across a view recreation.
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight = null;
    target.topBar = null;
    target.ivUser = null;
    target.tvName = null;
    target.llMineUserInfoTop = null;
    target.tvLogin = null;
    target.tvMineUserFollower = null;
    target.tvMineUserFans = null;
    target.tvCome = null;
    target.tvComeLuoo = null;
    target.tvPlay = null;
    target.tvPlayCount = null;
    target.tvCacheCount = null;
    target.btSignIn = null;
    target.llMineUserInfoBottom = null;
    target.llUser = null;
    target.tvMsgTitle = null;
    target.butMsgCount = null;
    target.ivMsgRightIcon = null;
    target.rlMyMsg = null;
    target.tvMenuFav = null;
    target.tvMenuCached = null;
    target.butMineSubscribeCount = null;
    target.tvCloseTimerTitle = null;
    target.tvCloseTimerLeftTime = null;
    target.ivTimerRightIcon = null;
    target.rlClose = null;
    target.tvMenuFeedback = null;
    target.tvMenuSetting = null;
    target.tvMenuBindAccount = null;
    target.waveView = null;
    target.ivMineUserInfoRightIcon = null;
    target.ivSex = null;
    target.nsvView = null;
    target.swRefresh = null;
    target.llPlayLog = null;

    // Each anonymous listener captures the final target, so the listener is removed from the view
    // as well as dropping the binding's own reference. Otherwise the view would keep the fragment
    // reachable.
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewMyMsg.setOnClickListener(null);
    viewMyMsg = null;
    viewMenuFav.setOnClickListener(null);
    viewMenuFav = null;
    viewMenuCached.setOnClickListener(null);
    viewMenuCached = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewMenuFeedback.setOnClickListener(null);
    viewMenuFeedback = null;
    viewMenuSetting.setOnClickListener(null);
    viewMenuSetting = null;
    viewMenuBindAccount.setOnClickListener(null);
    viewMenuBindAccount = null;
    viewPlayLog.setOnClickListener(null);
    viewPlayLog = null;
    // These last two views have no fragment field, so removing their listeners here is the only
    // cleanup they get.
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewMineSubscribe.setOnClickListener(null);
    viewMineSubscribe = null;
  }
}
