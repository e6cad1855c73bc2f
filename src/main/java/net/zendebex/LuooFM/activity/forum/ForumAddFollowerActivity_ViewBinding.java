/*
 * Looks up the five required views of ForumAddFollowerActivity and stores them in its fields.
 * unbind() nulls those fields and marks the binding as finished. No click listeners are bound
 * here, so there is nothing to detach; the activity sets its own listeners in code.
 */
package net.zendebex.LuooFM.activity.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;

public class ForumAddFollowerActivity_ViewBinding implements Unbinder {
  private ForumAddFollowerActivity target;

  /**
   * Each findRequiredViewAsType throws if the id is absent or the view is of another class. The
   * quoted string names the field in that error.
   */
  @UiThread
  public ForumAddFollowerActivity_ViewBinding(ForumAddFollowerActivity target, View source) {
    this.target = target;

    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", CustomUltimateRecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumAddFollowerActivity target = this.target;
    // A repeated unbind() throws, because the next line clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.rvRecommend = null;
  }
}
