/*
 * Fills the nine view fields of a MySubscribedVolPackagesActivity.ViewHolder from one inflated
 * list row and nulls them in unbind. The holder's constructor triggers this through
 * ButterKnife.bind(this, itemView). The top and bottom fields are plain Views looked up without a
 * cast, because the adapter only sets click listeners on them.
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

public class MySubscribedVolPackagesActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and a second unbind then throws.
   */
  private MySubscribedVolPackagesActivity.ViewHolder target;

  @UiThread
  public MySubscribedVolPackagesActivity$ViewHolder_ViewBinding(MySubscribedVolPackagesActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup searches only the row passed as source, so each id resolves inside that row. A
    // missing id fails with the quoted description.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUpdateCount = Utils.findRequiredViewAsType(source, R.id.tv_update_count, "field 'tvUpdateCount'", TextView.class);
    target.tvVolTitle = Utils.findRequiredViewAsType(source, R.id.tv_vol_title, "field 'tvVolTitle'", TextView.class);
    target.tvFavCommCount = Utils.findRequiredViewAsType(source, R.id.tv_fav_comm_count, "field 'tvFavCommCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubscribedVolPackagesActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call is rejected.
    this.target = null;

    target.tvTitle = null;
    target.tvUpdateCount = null;
    target.tvVolTitle = null;
    target.tvFavCommCount = null;
    target.tvTime = null;
    target.ivImg = null;
    target.tvDesc = null;
    target.top = null;
    target.bottom = null;
  }
}
