/*
 * Binds the views of VolPackageSubscribeActivity, finding each by id in source and casting it to
 * the field's type. Four views, tv_listening, iv_player, iv_share and tv_subscribe, also send
 * clicks to target.onClick through DebouncingOnClickListener, which drops repeated clicks that
 * come too fast. For these four the raw View is kept in a field, so unbind can remove the listener
 * from the same view later. unbind nulls all twenty-six fields, then detaches those four
 * listeners, and a second call throws IllegalStateException.
 */
package net.zendebex.LuooFM.activity.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;

public class VolPackageSubscribeActivity_ViewBinding implements Unbinder {
  private VolPackageSubscribeActivity target;

  /**
   * Kept only so unbind can clear the listener on the exact view it was set on.
   */
  private View tvListeningView;

  private View ivPlayerView;

  private View ivShareView;

  private View tvSubscribeView;

  @UiThread
  public VolPackageSubscribeActivity_ViewBinding(final VolPackageSubscribeActivity target,
      View source) {
    this.target = target;

    // Reused for each view that gets a click listener, as that view is needed both as the cast
    // field and as the listener owner.
    View view;
    target.ivPower1 = Utils.findRequiredViewAsType(source, R.id.iv_power_1, "field 'ivPower1'", ImageView.class);
    target.tvPower1 = Utils.findRequiredViewAsType(source, R.id.tv_power_1, "field 'tvPower1'", TextView.class);
    target.ivPower2 = Utils.findRequiredViewAsType(source, R.id.iv_power_2, "field 'ivPower2'", ImageView.class);
    target.tvPower2 = Utils.findRequiredViewAsType(source, R.id.tv_power_2, "field 'tvPower2'", TextView.class);
    target.ivPower3 = Utils.findRequiredViewAsType(source, R.id.iv_power_3, "field 'ivPower3'", ImageView.class);
    target.tvPower3 = Utils.findRequiredViewAsType(source, R.id.tv_power_3, "field 'tvPower3'", TextView.class);
    target.tvPowerDesc = Utils.findRequiredViewAsType(source, R.id.tv_power_desc, "field 'tvPowerDesc'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.rvAuthors = Utils.findRequiredViewAsType(source, R.id.rv_authors, "field 'rvAuthors'", RecyclerView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", ImageButton.class);
    // Looked up as a plain View first and cast separately, because the uncast reference is kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.tv_listening, "field 'tvListening' and method 'onClick'");
    target.tvListening = Utils.castView(view, R.id.tv_listening, "field 'tvListening'", TextView.class);
    tvListeningView = view;
    // The listener passes the clicked view, so target.onClick has to branch on its id to tell the
    // four buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llSubscribe = Utils.findRequiredViewAsType(source, R.id.ll_subscribe, "field 'llSubscribe'", LinearLayout.class);
    target.llListening = Utils.findRequiredViewAsType(source, R.id.ll_listening, "field 'llListening'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_player, "field 'ivPlayer' and method 'onClick'");
    // This click target is a SinWaveView, not a plain ImageView.
    target.ivPlayer = Utils.castView(view, R.id.iv_player, "field 'ivPlayer'", SinWaveView.class);
    ivPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageButton.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.rvVolPackage = Utils.findRequiredViewAsType(source, R.id.rv_vol_package, "field 'rvVolPackage'", RecyclerView.class);
    target.tvCommentsCount = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'tvCommentsCount'", TextView.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'onClick'");
    target.tvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    tvSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCommentsMore = Utils.findRequiredViewAsType(source, R.id.tv_comments_more, "field 'tvCommentsMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolPackageSubscribeActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPower1 = null;
    target.tvPower1 = null;
    target.ivPower2 = null;
    target.tvPower2 = null;
    target.ivPower3 = null;
    target.tvPower3 = null;
    target.tvPowerDesc = null;
    target.scrollView = null;
    target.rvAuthors = null;
    target.btBack = null;
    target.tvListening = null;
    target.llSubscribe = null;
    target.llListening = null;
    target.ivImg = null;
    target.ivPlayer = null;
    target.ivShare = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.tvDesc = null;
    target.tvRule = null;
    target.rvVolPackage = null;
    target.tvCommentsCount = null;
    target.rvComments = null;
    target.tvSubscribe = null;
    target.tvCommentsMore = null;

    // Each anonymous listener holds the final target, so removing the listeners stops these views
    // from keeping the activity reachable after unbind.
    tvListeningView.setOnClickListener(null);
    tvListeningView = null;
    ivPlayerView.setOnClickListener(null);
    ivPlayerView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvSubscribeView.setOnClickListener(null);
    tvSubscribeView = null;
  }
}
