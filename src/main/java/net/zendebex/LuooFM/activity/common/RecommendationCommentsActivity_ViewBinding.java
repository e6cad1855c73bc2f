/*
 * Connects RecommendationCommentsActivity to its layout for ButterKnife. It looks up each
 * annotated view by id, casts it to the field's type and assigns it to the activity. For the five
 * clickable views it keeps its own reference and installs a click listener that forwards to the
 * activity's onClick. unbind reverses all of this exactly once.
 */
package net.zendebex.LuooFM.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import link.fls.swipestack.SwipeStack;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class RecommendationCommentsActivity_ViewBinding implements Unbinder {
  private RecommendationCommentsActivity target;

  /**
   * These hold the clickable views separately from the activity's fields so that unbind can still
   * remove their listeners after clearing those fields.
   */
  private View btTopBarLeftView;
  private View btTopBarRightView;
  private View tvSourceView;
  private View ivStarView;
  private View ivShareView;

  /**
   * A required view that is missing from the layout, or has the wrong type, makes the lookup throw
   * here, naming the field in the message.
   */
  @UiThread
  public RecommendationCommentsActivity_ViewBinding(RecommendationCommentsActivity target,
      View source) {
    this.target = target;

    View view;
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", SinWaveView.class);
    target.tvStartCount = Utils.findRequiredViewAsType(source, R.id.tv_start_count, "field 'tvStartCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_top_bar_left, "field 'btTopBarLeft' and method 'onClick'");
    target.btTopBarLeft = Utils.castView(view, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    btTopBarLeftView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has handled, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_top_bar_right, "field 'btTopBarRight' and method 'onClick'");
    target.btTopBarRight = Utils.castView(view, R.id.bt_top_bar_right, "field 'btTopBarRight'", ImageButton.class);
    btTopBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svComments = Utils.findRequiredViewAsType(source, R.id.sv_comments, "field 'svComments'", SwipeStack.class);
    view = Utils.findRequiredView(source, R.id.tv_source, "field 'tvSource' and method 'onClick'");
    target.tvSource = Utils.castView(view, R.id.tv_source, "field 'tvSource'", TextView.class);
    tvSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star, "field 'ivStar' and method 'onClick'");
    target.ivStar = Utils.castView(view, R.id.iv_star, "field 'ivStar'", ImageButton.class);
    ivStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageButton.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target has already been set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecommendationCommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops them from holding views after unbind. Listeners are
    // removed afterwards through the locally kept references, since those fields are already null
    // by then.
    target.statusView = null;
    target.waveView = null;
    target.tvStartCount = null;
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight = null;
    target.svComments = null;
    target.tvSource = null;
    target.ivStar = null;
    target.ivShare = null;

    btTopBarLeftView.setOnClickListener(null);
    btTopBarLeftView = null;
    btTopBarRightView.setOnClickListener(null);
    btTopBarRightView = null;
    tvSourceView.setOnClickListener(null);
    tvSourceView = null;
    ivStarView.setOnClickListener(null);
    ivStarView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
