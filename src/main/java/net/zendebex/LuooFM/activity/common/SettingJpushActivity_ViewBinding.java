/*
 * Looks up each view in the given root by id and assigns it, cast to the declared type, to the
 * matching field of the activity; unbind later clears those fields. The string passed with each
 * lookup names the field and is used in the error message when a view is absent or has the wrong
 * type.
 */
package net.zendebex.LuooFM.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.SwitchButton;

public class SettingJpushActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and then serves as the marker that the bindings are already cleared.
   */
  private SettingJpushActivity target;

  @UiThread
  public SettingJpushActivity_ViewBinding(SettingJpushActivity target, View source) {
    this.target = target;

    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    target.tvJpushAccept = Utils.findRequiredViewAsType(source, R.id.tv_jpush_accept, "field 'tvJpushAccept'", TextView.class);
    target.llJpushAccept = Utils.findRequiredViewAsType(source, R.id.ll_jpush_accept, "field 'llJpushAccept'", LinearLayout.class);
    target.cbJpushComment = Utils.findRequiredViewAsType(source, R.id.cb_jpush_comment, "field 'cbJpushComment'", SwitchButton.class);
    target.cbJpushAtMe = Utils.findRequiredViewAsType(source, R.id.cb_jpush_at_me, "field 'cbJpushAtMe'", SwitchButton.class);
    target.cbJpushPraise = Utils.findRequiredViewAsType(source, R.id.cb_jpush_praise, "field 'cbJpushPraise'", SwitchButton.class);
    target.cbJpushChat = Utils.findRequiredViewAsType(source, R.id.cb_jpush_chat, "field 'cbJpushChat'", SwitchButton.class);
    target.cbJpushFollow = Utils.findRequiredViewAsType(source, R.id.cb_jpush_follow, "field 'cbJpushFollow'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingJpushActivity target = this.target;
    // A second call to unbind fails instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds a reference to the activity.
    this.target = null;

    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.tvJpushAccept = null;
    target.llJpushAccept = null;
    target.cbJpushComment = null;
    target.cbJpushAtMe = null;
    target.cbJpushPraise = null;
    target.cbJpushChat = null;
    target.cbJpushFollow = null;
  }
}
