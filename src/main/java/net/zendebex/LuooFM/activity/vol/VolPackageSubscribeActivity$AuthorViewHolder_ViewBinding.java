/*
 * Sets the avatar, name and description views of an author row into AuthorViewHolder's fields,
 * looked up by id under the row view, and clears them again in unbind.
 */
package net.zendebex.LuooFM.activity.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.CircleImageView;

public class VolPackageSubscribeActivity$AuthorViewHolder_ViewBinding implements Unbinder {
  private VolPackageSubscribeActivity.AuthorViewHolder target;

  @UiThread
  public VolPackageSubscribeActivity$AuthorViewHolder_ViewBinding(
      VolPackageSubscribeActivity.AuthorViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change shows up when the row is created.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolPackageSubscribeActivity.AuthorViewHolder target = this.target;
    // target is nulled on the first call, so unbind works once and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvDesc = null;
  }
}
