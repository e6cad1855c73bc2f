/*
 * Connects VolPackageDetailActivity to its layout. The constructor, reached through
 * ButterKnife.bind(this) in onCreate, finds each required view, casts it to the field's type and
 * stores it in the activity. The three top-bar buttons are also kept here and given
 * DebouncingOnClickListeners that forward to target.onClick, which switches on the view id. unbind
 * nulls the activity's fields, removes those listeners and may run only once.
 */
package net.zendebex.LuooFM.activity.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class VolPackageDetailActivity_ViewBinding implements Unbinder {
  private VolPackageDetailActivity target;

  /**
   * Held here because unbind clears the activity's field before it removes the listener from this
   * view.
   */
  private View btTopBarLeftView;

  private View btTopBarRight2View;

  private View btTopBarRight1View;

  @UiThread
  public VolPackageDetailActivity_ViewBinding(final VolPackageDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are split here because the same view also gets a click
    // listener; the text names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.bt_top_bar_left, "field 'btTopBarLeft' and method 'onClick'");
    target.btTopBarLeft = Utils.castView(view, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    btTopBarLeftView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
    // itself, so rapid repeated taps do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2' and method 'onClick'");
    target.btTopBarRight2 = Utils.castView(view, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    btTopBarRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1' and method 'onClick'");
    target.btTopBarRight1 = Utils.castView(view, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    btTopBarRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.rgChangeLayout = Utils.findRequiredViewAsType(source, R.id.rg_change_layout, "field 'rgChangeLayout'", RadioGroup.class);
    target.vpContentVertical = Utils.findRequiredViewAsType(source, R.id.vp_content_vertical, "field 'vpContentVertical'", RecyclerView.class);
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolPackageDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.vpContent = null;
    target.statusView = null;
    target.rgChangeLayout = null;
    target.vpContentVertical = null;
    target.rlBottomBar = null;

    // Removing the listeners drops the references they hold to the activity through the captured
    // target.
    btTopBarLeftView.setOnClickListener(null);
    btTopBarLeftView = null;
    btTopBarRight2View.setOnClickListener(null);
    btTopBarRight2View = null;
    btTopBarRight1View.setOnClickListener(null);
    btTopBarRight1View = null;
  }
}
