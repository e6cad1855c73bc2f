/*
 * Wires a VolListAdapter.VolViewHolder's four view fields to views in its row layout, and clears
 * them again on unbind. The constructor looks up each view by id in source and stores it on the
 * holder. unbind nulls the fields and may run only once.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class VolListAdapter$VolViewHolder_ViewBinding implements Unbinder {
  private VolListAdapter.VolViewHolder target;

  @UiThread
  public VolListAdapter$VolViewHolder_ViewBinding(VolListAdapter.VolViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.vol_iv = Utils.findRequiredViewAsType(source, R.id.vol_iv, "field 'vol_iv'", ImageView.class);
    target.vol_title = Utils.findRequiredViewAsType(source, R.id.vol_title, "field 'vol_title'", TextView.class);
    target.vol_play_count = Utils.findRequiredViewAsType(source, R.id.vol_play_count, "field 'vol_play_count'", TextView.class);
    target.vol_comm = Utils.findRequiredViewAsType(source, R.id.vol_comm, "field 'vol_comm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolListAdapter.VolViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vol_iv = null;
    target.vol_title = null;
    target.vol_play_count = null;
    target.vol_comm = null;
  }
}
