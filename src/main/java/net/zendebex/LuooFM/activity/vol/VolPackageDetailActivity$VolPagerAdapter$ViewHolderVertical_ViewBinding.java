/*
 * Binds the four views of a vertical list row to a ViewHolderVertical: the constructor looks each
 * id up in the inflated row and stores it in the holder's matching field, and unbind later nulls
 * those fields. ButterKnife.bind(this, view) in the holder's constructor reaches this class, so
 * the row layout must contain every id used here.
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
import net.zendebex.LuooFM.widget.LabelView;

public class VolPackageDetailActivity$VolPagerAdapter$ViewHolderVertical_ViewBinding implements Unbinder {
  private VolPackageDetailActivity.VolPagerAdapter.ViewHolderVertical target;

  @UiThread
  public VolPackageDetailActivity$VolPagerAdapter$ViewHolderVertical_ViewBinding(VolPackageDetailActivity.VolPagerAdapter.ViewHolderVertical target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.lv_listening_label, "field 'labelView'", LabelView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolPackageDetailActivity.VolPagerAdapter.ViewHolderVertical target = this.target;
    // A second unbind call fails here, because the first one set target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.labelView = null;
    target.tvTitle = null;
    target.tvCount = null;
  }
}
