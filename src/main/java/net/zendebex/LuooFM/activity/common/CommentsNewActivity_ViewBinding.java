/*
 * Assigns each of CommentsNewActivity's view fields by looking up its id in the given root view,
 * and sets them back to null in unbind. The binder holds the activity until unbind runs, and
 * unbinding a second time throws.
 */
package net.zendebex.LuooFM.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;

public class CommentsNewActivity_ViewBinding implements Unbinder {
  private CommentsNewActivity target;

  @UiThread
  public CommentsNewActivity_ViewBinding(CommentsNewActivity target, View source) {
    this.target = target;

    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.comment_pager, "field 'mViewPager'", ViewPager.class);
    target.etComm = Utils.findRequiredViewAsType(source, R.id.et_comm, "field 'etComm'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.llEd = Utils.findRequiredViewAsType(source, R.id.ll_ed, "field 'llEd'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsNewActivity target = this.target;
    // target is nulled just below, so a second call to unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btTopBarLeft = null;
    target.btTopBarRight2 = null;
    target.tvTag = null;
    target.tvDes = null;
    target.mViewPager = null;
    target.etComm = null;
    target.btnSend = null;
    target.llEd = null;
    target.tabLayout = null;
  }
}
