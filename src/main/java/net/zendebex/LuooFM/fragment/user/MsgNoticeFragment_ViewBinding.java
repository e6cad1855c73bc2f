/*
 * Looks up the fragment's list and status view by id in the inflated layout and stores them in its
 * fields. The lookup fails if a view is missing or of the wrong type. unbind nulls both fields and
 * drops the target, so a second unbind throws IllegalStateException.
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

public class MsgNoticeFragment_ViewBinding implements Unbinder {
  private MsgNoticeFragment target;

  @UiThread
  public MsgNoticeFragment_ViewBinding(MsgNoticeFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the lookup fails.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CustomUltimateRecyclerview.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.statusView = null;
  }
}
