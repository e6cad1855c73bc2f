/*
 * Sets the cover, title, description and time views of a vol list row into VolPackageViewHolder's
 * fields by id, and nulls them on unbind.
 */
package net.zendebex.LuooFM.activity.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class VolPackageSubscribeActivity$VolPackageViewHolder_ViewBinding implements Unbinder {
  private VolPackageSubscribeActivity.VolPackageViewHolder target;

  @UiThread
  public VolPackageSubscribeActivity$VolPackageViewHolder_ViewBinding(
      VolPackageSubscribeActivity.VolPackageViewHolder target, View source) {
    this.target = target;

    // A missing id or wrong view class makes the lookup throw, so rows fail at creation rather
    // than at bind time.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolPackageSubscribeActivity.VolPackageViewHolder target = this.target;
    // unbind may run only once per binding, because target is cleared here and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTime = null;
  }
}
