/*
 * Connects MsgChatFragment's two view fields to views looked up by id in the inflated layout, and
 * nulls them again on unbind.
 */
package net.zendebex.LuooFM.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.StatusView;

public class MsgChatFragment_ViewBinding implements Unbinder {
  private MsgChatFragment target;

  @UiThread
  public MsgChatFragment_ViewBinding(MsgChatFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CustomUltimateRecyclerview.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgChatFragment target = this.target;
    // A second unbind fails here, because the first unbind cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.statusView = null;
  }
}
