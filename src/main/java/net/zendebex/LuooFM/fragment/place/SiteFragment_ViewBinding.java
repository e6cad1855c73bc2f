/*
 * Binds the fragment's recycler view and status view from an inflated layout by id, and clears
 * both again on unbind.
 */
package net.zendebex.LuooFM.fragment.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

public class SiteFragment_ViewBinding implements Unbinder {
  private SiteFragment target;

  @UiThread
  public SiteFragment_ViewBinding(SiteFragment target, View source) {
    this.target = target;

    target.rvContentMain = Utils.findRequiredViewAsType(source, R.id.rv_content_main, "field 'rvContentMain'", XCustomUltimateRecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteFragment target = this.target;
    // A second unbind fails here because the first one already nulled the target, so unbind can
    // succeed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContentMain = null;
    target.statusView = null;
  }
}
