/*
 * Holds the view lookups for ThankGivenActivity. ButterKnife.bind(this) in its onCreate reaches
 * this constructor, which assigns every @BindView field from the activity's content view, and
 * unbind later clears them all. The target reference is the only state, and it marks whether the
 * bindings are live.
 */
package net.zendebex.LuooFM.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;

public class ThankGivenActivity_ViewBinding implements Unbinder {
  private ThankGivenActivity target;

  @UiThread
  public ThankGivenActivity_ViewBinding(ThankGivenActivity target, View source) {
    // Kept so that unbind can null the fields of the same activity.
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type. A layout change therefore shows up at bind time rather
    // than as a later null.
    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.userGridView, "field 'gridView'", RecyclerView.class);
    target.tvThxNum = Utils.findRequiredViewAsType(source, R.id.tv_thx_num, "field 'tvThxNum'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.butChooseOne = Utils.findRequiredViewAsType(source, R.id.but_choose_one, "field 'butChooseOne'", TextView.class);
    target.butChooseTwo = Utils.findRequiredViewAsType(source, R.id.but_choose_two, "field 'butChooseTwo'", TextView.class);
    target.butChooseThree = Utils.findRequiredViewAsType(source, R.id.but_choose_three, "field 'butChooseThree'", TextView.class);
    target.llChooseOne = Utils.findRequiredViewAsType(source, R.id.ll_choose_one, "field 'llChooseOne'", LinearLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.butChooseFour = Utils.findRequiredViewAsType(source, R.id.but_choose_four, "field 'butChooseFour'", TextView.class);
    target.butChooseFive = Utils.findRequiredViewAsType(source, R.id.but_choose_five, "field 'butChooseFive'", TextView.class);
    target.butChooseSix = Utils.findRequiredViewAsType(source, R.id.but_choose_six, "field 'butChooseSix'", TextView.class);
    target.llChooseTwo = Utils.findRequiredViewAsType(source, R.id.ll_choose_two, "field 'llChooseTwo'", LinearLayout.class);
    target.rlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
    // userView is declared as a plain View, so only its presence is checked, not its type.
    target.userView = Utils.findRequiredView(source, R.id.user_view, "field 'userView'");
    target.tvChooseOther = Utils.findRequiredViewAsType(source, R.id.tv_choose_other, "field 'tvChooseOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThankGivenActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the null check above the guard against repeat calls; the nulling
    // below then drops the activity's references to the views.
    this.target = null;

    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.topBar = null;
    target.gridView = null;
    target.tvThxNum = null;
    target.tvDes = null;
    target.butChooseOne = null;
    target.butChooseTwo = null;
    target.butChooseThree = null;
    target.llChooseOne = null;
    target.llUser = null;
    target.butChooseFour = null;
    target.butChooseFive = null;
    target.butChooseSix = null;
    target.llChooseTwo = null;
    target.rlUser = null;
    target.userView = null;
    target.tvChooseOther = null;
  }
}
