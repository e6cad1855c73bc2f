/*
 * Fills the four view fields declared on EssayAdapter itself from views found by id in a source
 * view, and clears them again in unbind. A second unbind throws, because the first call drops the
 * target reference.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class EssayAdapter_ViewBinding implements Unbinder {
  private EssayAdapter target;

  @UiThread
  public EssayAdapter_ViewBinding(EssayAdapter target, View source) {
    this.target = target;

    // Each required lookup throws when source lacks the id or the view has another type, so the
    // binding fails rather than leaving a null field.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssayAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.tvDesc = null;
    target.content = null;
  }
}
