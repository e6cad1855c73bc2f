/*
 * Binds the nine views of a horizontal page card to a VolPagerAdapter.ViewHolder and releases them
 * again. The constructor runs from ButterKnife.bind(this, view) in the holder's constructor. It
 * looks up each id in the inflated row with findRequiredViewAsType, which fails when an id is
 * absent or its view has another type, and stores the view in the matching holder field; unbind
 * nulls them all.
 */
package net.zendebex.LuooFM.activity.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.LabelView;

public class VolPackageDetailActivity$VolPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VolPackageDetailActivity.VolPagerAdapter.ViewHolder target;

  @UiThread
  public VolPackageDetailActivity$VolPagerAdapter$ViewHolder_ViewBinding(VolPackageDetailActivity.VolPagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error message raised when the view cannot be found or
    // cast.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvVolNum = Utils.findRequiredViewAsType(source, R.id.tv_vol_num, "field 'tvVolNum'", TextView.class);
    target.cardTop = Utils.findRequiredViewAsType(source, R.id.card_top, "field 'cardTop'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.cvContent = Utils.findRequiredViewAsType(source, R.id.cv_content, "field 'cvContent'", CardView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.lv_listening_label, "field 'labelView'", LabelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolPackageDetailActivity.VolPagerAdapter.ViewHolder target = this.target;
    // Clearing target first makes unbind one-shot: any later call throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvVolNum = null;
    target.cardTop = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.tvTime = null;
    target.cvContent = null;
    target.tvDesc = null;
    target.labelView = null;
  }
}
