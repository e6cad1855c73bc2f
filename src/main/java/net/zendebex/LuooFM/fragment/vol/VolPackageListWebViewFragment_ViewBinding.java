/*
 * Binds statusView and the rl_parent container of VolPackageListWebViewFragment by id when its
 * view is created, and unbind sets both fields to null. The fragment reference is kept between the
 * calls, so a second unbind throws. The fragment unbinds in onDestroyView, after it has removed
 * its web view from rlParent.
 */
package net.zendebex.LuooFM.fragment.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.StatusView;

public class VolPackageListWebViewFragment_ViewBinding implements Unbinder {
  private VolPackageListWebViewFragment fragment;

  @UiThread
  public VolPackageListWebViewFragment_ViewBinding(VolPackageListWebViewFragment fragment,
      View source) {
    this.fragment = fragment;
    fragment.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    fragment.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolPackageListWebViewFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.statusView = null;
    fragment.rlParent = null;
  }
}
