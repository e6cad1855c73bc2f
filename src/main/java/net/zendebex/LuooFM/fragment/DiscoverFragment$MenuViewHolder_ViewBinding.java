/*
 * Binds the three views of a discover menu row to a MenuViewHolder by resource ID, then lets them
 * be released once through unbind. A second unbind call fails instead of doing nothing.
 */
package net.zendebex.LuooFM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class DiscoverFragment$MenuViewHolder_ViewBinding implements Unbinder {
  private DiscoverFragment.MenuViewHolder target;

  @UiThread
  public DiscoverFragment$MenuViewHolder_ViewBinding(DiscoverFragment.MenuViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a layout without the ID, or with a view of another type, makes
    // construction fail rather than leave the field null.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment.MenuViewHolder target = this.target;
    // Clearing target first makes unbind single-use, so a repeated call is caught here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tvTitle = null;
    target.ivArrow = null;
  }
}
