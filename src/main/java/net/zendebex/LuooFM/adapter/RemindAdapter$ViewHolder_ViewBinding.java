/*
 * Wires a RemindAdapter.ViewHolder to its row layout. The constructor finds each view by id inside
 * source and stores it in the matching holder field, and unbind later nulls those same fields and
 * drops the holder. Butter Knife's findRequiredView helpers throw an exception naming the field
 * when an id is absent, so a layout missing any of these ids cannot be bound.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.CircleImageView;

public class RemindAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null, which is how a second unbind is detected.
   */
  private RemindAdapter.ViewHolder target;

  @UiThread
  public RemindAdapter$ViewHolder_ViewBinding(RemindAdapter.ViewHolder target, View source) {
    this.target = target;

    target.msgIv = Utils.findRequiredViewAsType(source, R.id.msg_iv, "field 'msgIv'", CircleImageView.class);
    target.msgNum = Utils.findRequiredView(source, R.id.msg_num, "field 'msgNum'");
    target.rlIvNum = Utils.findRequiredViewAsType(source, R.id.rl_iv_num, "field 'rlIvNum'", RelativeLayout.class);
    target.msgName = Utils.findRequiredViewAsType(source, R.id.msg_name, "field 'msgName'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    target.msgTime = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'msgTime'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tvOrigin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a repeated call hits the
    // null check and throws instead of silently passing.
    RemindAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgIv = null;
    target.msgNum = null;
    target.rlIvNum = null;
    target.msgName = null;
    target.ivZan = null;
    target.msgContent = null;
    target.msgTime = null;
    target.ivCover = null;
    target.tvOrigin = null;
  }
}
