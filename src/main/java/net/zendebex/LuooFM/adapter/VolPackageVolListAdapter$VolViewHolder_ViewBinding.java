/*
 * Connects the ten view fields of a VolPackageVolListAdapter.VolViewHolder to views in its row
 * layout and releases them on unbind. The constructor looks up each id in source, checks that it
 * exists and has the declared type, and stores the result on the target. unbind nulls every field
 * and clears its own reference, so a repeated call is rejected.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class VolPackageVolListAdapter$VolViewHolder_ViewBinding implements Unbinder {
  private VolPackageVolListAdapter.VolViewHolder target;

  @UiThread
  public VolPackageVolListAdapter$VolViewHolder_ViewBinding(VolPackageVolListAdapter.VolViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type, and the quoted text names the
    // field in that error. A layout change therefore shows up when the holder is built rather than
    // on first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.commTime = Utils.findRequiredViewAsType(source, R.id.comm_time, "field 'commTime'", TextView.class);
    target.favTool = Utils.findRequiredViewAsType(source, R.id.fav_tool, "field 'favTool'", ImageView.class);
    target.favCount = Utils.findRequiredViewAsType(source, R.id.fav_count, "field 'favCount'", TextView.class);
    target.llFavTool = Utils.findRequiredViewAsType(source, R.id.ll_fav_tool, "field 'llFavTool'", LinearLayout.class);
    target.commTool = Utils.findRequiredViewAsType(source, R.id.comm_tool, "field 'commTool'", ImageView.class);
    target.commCount = Utils.findRequiredViewAsType(source, R.id.comm_count, "field 'commCount'", TextView.class);
    target.llCommTool = Utils.findRequiredViewAsType(source, R.id.ll_comm_tool, "field 'llCommTool'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolPackageVolListAdapter.VolViewHolder target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.tvTitle = null;
    target.commTime = null;
    target.favTool = null;
    target.favCount = null;
    target.llFavTool = null;
    target.commTool = null;
    target.commCount = null;
    target.llCommTool = null;
    target.ivImg = null;
    target.tvDesc = null;
  }
}
