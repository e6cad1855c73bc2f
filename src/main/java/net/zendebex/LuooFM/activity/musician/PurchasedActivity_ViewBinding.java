/*
 * Butter Knife binding for PurchasedActivity: the constructor fills the activity's four view
 * fields from source. unbind sets them back to null, after which the activity must not touch them.
 */
package net.zendebex.LuooFM.activity.musician;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.StatusView;

public class PurchasedActivity_ViewBinding implements Unbinder {
  private PurchasedActivity target;

  @UiThread
  public PurchasedActivity_ViewBinding(PurchasedActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks that id or holds a view of another type.
    target.LinearAboveToHome = Utils.findRequiredViewAsType(source, R.id.Linear_above_toHome, "field 'LinearAboveToHome'", LinearLayout.class);
    target.tvAboveTitle = Utils.findRequiredViewAsType(source, R.id.tv_above_title, "field 'tvAboveTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_main, "field 'recyclerView'", CustomUltimateRecyclerview.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedActivity target = this.target;
    // Only the first unbind succeeds. target is set to null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LinearAboveToHome = null;
    target.tvAboveTitle = null;
    target.recyclerView = null;
    target.statusView = null;
  }
}
