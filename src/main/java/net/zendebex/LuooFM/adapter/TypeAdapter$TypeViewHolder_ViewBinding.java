/*
 * Binds a TypeAdapter.TypeViewHolder to its layout. The constructor finds the icon, label and
 * selection-marker views by id under the given root and stores them in the holder. ButterKnife's
 * required lookups throw if an id is absent, and the typed lookups also throw if the view is of
 * the wrong class. unbind clears the fields once and throws if called again.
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

public class TypeAdapter$TypeViewHolder_ViewBinding implements Unbinder {
  private TypeAdapter.TypeViewHolder target;

  @UiThread
  public TypeAdapter$TypeViewHolder_ViewBinding(TypeAdapter.TypeViewHolder target, View source) {
    this.target = target;

    target.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.viewSelected = Utils.findRequiredView(source, R.id.view_selected, "field 'viewSelected'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeAdapter.TypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgType = null;
    target.tvType = null;
    target.viewSelected = null;
  }
}
