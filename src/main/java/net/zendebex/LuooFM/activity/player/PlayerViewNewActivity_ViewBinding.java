/*
 * Connects PlayerViewNewActivity's annotated fields and its onClick to the views under a given
 * root view, as the ButterKnife binding for that class. The constructor finds each required view
 * by id and casts it into the activity's field. For the six clickable views it also attaches a
 * DebouncingOnClickListener that forwards to target.onClick, and it keeps a reference to each of
 * those views. unbind reverses this: it nulls the activity fields, detaches the six listeners and
 * refuses a second call.
 */
package net.zendebex.LuooFM.activity.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.LoopViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.ScrollingTextView;

public class PlayerViewNewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PlayerViewNewActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners.
   */
  private View closeButtonView;
  private View shareButtonView;
  private View playModeButtonView;
  private View playButtonView;
  private View playListButtonView;
  private View xiamiLogoView;

  @UiThread
  public PlayerViewNewActivity_ViewBinding(PlayerViewNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.bt_top_bar_close, "field 'btTopBarClose' and method 'onClick'");
    // castView checks that the view is an ImageButton before it is assigned.
    target.btTopBarClose = Utils.castView(view, R.id.bt_top_bar_close, "field 'btTopBarClose'", ImageButton.class);
    closeButtonView = view;
    // Every clickable view forwards to the one onClick on the activity, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", ScrollingTextView.class);
    view = Utils.findRequiredView(source, R.id.bt_top_bar_share, "field 'btTopBarShare' and method 'onClick'");
    target.btTopBarShare = Utils.castView(view, R.id.bt_top_bar_share, "field 'btTopBarShare'", ImageButton.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tvArtistName'", TextView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", LoopViewPager.class);
    target.tvCurTime = Utils.findRequiredViewAsType(source, R.id.tv_cur_time, "field 'tvCurTime'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", SeekBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_player_mode, "field 'btnPlayerMode' and method 'onClick'");
    target.btnPlayerMode = Utils.castView(view, R.id.btn_player_mode, "field 'btnPlayerMode'", ImageView.class);
    playModeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_list, "field 'btnPlayList' and method 'onClick'");
    target.btnPlayList = Utils.castView(view, R.id.btn_play_list, "field 'btnPlayList'", ImageView.class);
    playListButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The Xiami badge is clickable too; its click opens the download page through onClick.
    view = Utils.findRequiredView(source, R.id.tv_xiami_logo, "field 'ivXiamiLogo' and method 'onClick'");
    target.ivXiamiLogo = Utils.castView(view, R.id.tv_xiami_logo, "field 'ivXiamiLogo'", ImageView.class);
    xiamiLogoView = view;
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
    PlayerViewNewActivity target = this.target;
    // A second unbind throws rather than working on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.btTopBarClose = null;
    target.tvTopBarTitle = null;
    target.btTopBarShare = null;
    target.tvArtistName = null;
    target.vpContent = null;
    target.tvCurTime = null;
    target.progressBar = null;
    target.tvTotalTime = null;
    target.btnPlayerMode = null;
    target.btnPlay = null;
    target.btnPlayList = null;
    target.ivXiamiLogo = null;

    // Detaching the listeners stops the views from holding the forwarding objects, each of which
    // refers to the activity.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    playModeButtonView.setOnClickListener(null);
    playModeButtonView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    playListButtonView.setOnClickListener(null);
    playListButtonView = null;
    xiamiLogoView.setOnClickListener(null);
    xiamiLogoView = null;
  }
}
