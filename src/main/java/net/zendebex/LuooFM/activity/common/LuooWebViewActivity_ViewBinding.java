/*
 * Butter Knife binding for LuooWebViewActivity. The constructor looks up seven toolbar, status and
 * web views in source and assigns each to the matching field of the target. unbind drops the
 * target reference first and then nulls each field, so the activity no longer holds views after
 * unbinding. Each lookup names its field in the message used when a required view is missing or
 * has the wrong type.
 */
package net.zendebex.LuooFM.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.LuooWebView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class LuooWebViewActivity_ViewBinding implements Unbinder {
  private LuooWebViewActivity target;

  @UiThread
  public LuooWebViewActivity_ViewBinding(LuooWebViewActivity target, View source) {
    // The target is kept only so that unbind can reach the same fields later.
    this.target = target;

    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.wbView = Utils.findRequiredViewAsType(source, R.id.wb_view, "field 'wbView'", LuooWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuooWebViewActivity target = this.target;
    // Guards against a second unbind, since the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields set in the constructor are cleared here.
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.topBar = null;
    target.statusView = null;
    target.wbView = null;
  }
}
