/*
 * Wires TermsOfUseActivity's six bound views from the inflated layout and releases them on unbind.
 * The constructor must run against the content view before the activity uses these fields. After
 * unbind the activity's view fields are null and this binding can't be reused.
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

public class TermsOfUseActivity_ViewBinding implements Unbinder {
  private TermsOfUseActivity target;

  @UiThread
  public TermsOfUseActivity_ViewBinding(TermsOfUseActivity target, View source) {
    this.target = target;

    // Each view must exist under its id and be of the given class, or binding fails; the quoted
    // field name appears in that error.
    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    target.wView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wView'", LuooWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsOfUseActivity target = this.target;
    // Guards against a double unbind: target is cleared below, so a second call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views while the activity object
    // lives on.
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.topBar = null;
    target.wView = null;
  }
}
