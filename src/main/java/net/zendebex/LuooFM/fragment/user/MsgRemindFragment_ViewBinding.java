/*
 * Binds a MsgRemindFragment's rvList and statusView fields to the required views with those ids
 * inside a source view, and nulls them on unbind. The constructor must run first, and unbind works
 * once: it clears target, so a second call throws IllegalStateException.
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

public class MsgRemindFragment_ViewBinding implements Unbinder {
  private MsgRemindFragment target;

  @UiThread
  public MsgRemindFragment_ViewBinding(MsgRemindFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CustomUltimateRecyclerview.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgRemindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails fast instead of touching a released
    // fragment.
    this.target = null;

    target.rvList = null;
    target.statusView = null;
  }
}
