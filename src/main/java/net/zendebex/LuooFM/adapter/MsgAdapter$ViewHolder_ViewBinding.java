/*
 * Wires the message list holder's five view fields to their views in an item layout, and clears
 * them again. The constructor looks up each view by id in the given source view and stores it on
 * the target. unbind nulls the same fields and drops the target, so each binding can be released
 * only once.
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

public class MsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgAdapter.ViewHolder target;

  @UiThread
  public MsgAdapter$ViewHolder_ViewBinding(MsgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.msgIv = Utils.findRequiredViewAsType(source, R.id.msg_iv, "field 'msgIv'", CircleImageView.class);
    // msgNum is looked up without a type check, so any View found under that id is accepted. The
    // other four lookups cast to the named class.
    target.msgNum = Utils.findRequiredView(source, R.id.msg_num, "field 'msgNum'");
    target.msgName = Utils.findRequiredViewAsType(source, R.id.msg_name, "field 'msgName'", TextView.class);
    target.msgTime = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'msgTime'", TextView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgIv = null;
    target.msgNum = null;
    target.msgName = null;
    target.msgTime = null;
    target.msgContent = null;
  }
}
