/*
 * Wires the date, content and unread-marker views of a NoticeAdapter.ViewHolder from a row view,
 * and clears them on unbind. A second unbind throws, because the holder reference is already gone.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class NoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeAdapter.ViewHolder target;

  @UiThread
  public NoticeAdapter$ViewHolder_ViewBinding(NoticeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.msgFrom = Utils.findRequiredViewAsType(source, R.id.msg_from, "field 'msgFrom'", TextView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    // msgNum is fetched as a plain View because only its visibility is changed.
    target.msgNum = Utils.findRequiredView(source, R.id.msg_num, "field 'msgNum'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgFrom = null;
    target.msgContent = null;
    target.msgNum = null;
  }
}
