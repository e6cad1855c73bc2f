/*
 * Binds the musician icon holder's avatar and two text views to views found by id in a layout, and
 * releases them. The avatar field ciUser is read from the id iv_cover and must be a
 * CircleImageView. unbind clears all three fields and throws if the binding was already cleared.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.CircleImageView;

public class MusicianIconAdapter$IconHolder_ViewBinding implements Unbinder {
  private MusicianIconAdapter.IconHolder target;

  @UiThread
  public MusicianIconAdapter$IconHolder_ViewBinding(MusicianIconAdapter.IconHolder target,
      View source) {
    this.target = target;

    target.ciUser = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ciUser'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianIconAdapter.IconHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ciUser = null;
    target.tvTitle = null;
    target.tvDes = null;
  }
}
