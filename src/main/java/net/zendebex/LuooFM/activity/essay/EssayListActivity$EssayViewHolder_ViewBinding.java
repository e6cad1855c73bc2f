/*
 * Wires the six views of one essay card into an EssayListActivity.EssayViewHolder and later clears
 * them. The constructor looks each view up by id inside the card's root view, casts it and stores
 * it on the holder, and unbind nulls the same fields. Unbind may run only once per binding: a
 * second call finds no target and throws.
 */
package net.zendebex.LuooFM.activity.essay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class EssayListActivity$EssayViewHolder_ViewBinding implements Unbinder {
  private EssayListActivity.EssayViewHolder target;

  @UiThread
  public EssayListActivity$EssayViewHolder_ViewBinding(EssayListActivity.EssayViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or holds a view of another class there,
    // so the card layout must contain all six ids.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvClickCount = Utils.findRequiredViewAsType(source, R.id.tv_click_count, "field 'tvClickCount'", TextView.class);
    target.tvCommCount = Utils.findRequiredViewAsType(source, R.id.tv_comm_count, "field 'tvCommCount'", TextView.class);
    target.tvFavCount = Utils.findRequiredViewAsType(source, R.id.tv_fav_count, "field 'tvFavCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssayListActivity.EssayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvClickCount = null;
    target.tvCommCount = null;
    target.tvFavCount = null;
  }
}
