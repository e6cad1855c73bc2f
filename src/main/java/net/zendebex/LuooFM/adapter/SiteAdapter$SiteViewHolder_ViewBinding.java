/*
 * Binds a SiteAdapter.SiteViewHolder to its row. The constructor looks up the image, name,
 * description, content container and delete button by id under source and stores them in the
 * holder, and unbind nulls them again. A missing id makes the lookup throw. Calling unbind twice
 * also throws, because target is cleared first.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class SiteAdapter$SiteViewHolder_ViewBinding implements Unbinder {
  private SiteAdapter.SiteViewHolder target;

  @UiThread
  public SiteAdapter$SiteViewHolder_ViewBinding(SiteAdapter.SiteViewHolder target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and cleared before the fields, so a second call fails at the null check.
    SiteAdapter.SiteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.tvDesc = null;
    target.content = null;
    target.delete = null;
  }
}
