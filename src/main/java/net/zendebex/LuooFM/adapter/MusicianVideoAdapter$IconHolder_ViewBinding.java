/*
 * Fills the cover, title and description fields of a MusicianVideoAdapter.IconHolder from a row
 * view, and clears them on unbind. The lookups happen once, in the constructor. Because unbind
 * nulls the stored holder before clearing the fields, a second unbind throws instead of running
 * twice.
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

public class MusicianVideoAdapter$IconHolder_ViewBinding implements Unbinder {
  private MusicianVideoAdapter.IconHolder target;

  @UiThread
  public MusicianVideoAdapter$IconHolder_ViewBinding(MusicianVideoAdapter.IconHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the field name in its
    // message.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianVideoAdapter.IconHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvDes = null;
  }
}
