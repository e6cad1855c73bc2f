/*
 * Fills the four row views of an EssayViewHolder (cover image, title, summary and the row's outer
 * layout) from an inflated essay row, and releases them on unbind. The holder runs this binding
 * only for real item rows. Header and load-more views skip it, so their fields stay null.
 */
package net.zendebex.LuooFM.activity.essay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class EssayAuthorActivity$EssayViewHolder_ViewBinding implements Unbinder {
  private EssayAuthorActivity.EssayViewHolder target;

  @UiThread
  public EssayAuthorActivity$EssayViewHolder_ViewBinding(EssayAuthorActivity.EssayViewHolder target,
      View source) {
    this.target = target;

    target.findEssay1Cover = Utils.findRequiredViewAsType(source, R.id.find_essay1_cover, "field 'findEssay1Cover'", ImageView.class);
    target.findEssay1Name = Utils.findRequiredViewAsType(source, R.id.find_essay1_name, "field 'findEssay1Name'", TextView.class);
    target.findEssay1Detail = Utils.findRequiredViewAsType(source, R.id.find_essay1_detail, "field 'findEssay1Detail'", TextView.class);
    target.findEssay1 = Utils.findRequiredViewAsType(source, R.id.find_essay1, "field 'findEssay1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssayAuthorActivity.EssayViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind on the same binding throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findEssay1Cover = null;
    target.findEssay1Name = null;
    target.findEssay1Detail = null;
    target.findEssay1 = null;
  }
}
