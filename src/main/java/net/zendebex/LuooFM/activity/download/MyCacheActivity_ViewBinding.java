/*
 * Binds five views of MyCacheActivity to its fields by resource id and clears them again: the two
 * top-bar buttons, the status view, the pager and the tab strip. The constructor looks up each id
 * under the given source view, casts the view to the field's type and stores it. unbind drops the
 * target and nulls every field, and it can succeed only once per binding.
 */
package net.zendebex.LuooFM.activity.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class MyCacheActivity_ViewBinding implements Unbinder {
  private MyCacheActivity target;

  @UiThread
  public MyCacheActivity_ViewBinding(MyCacheActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when no view has that id or the view is
    // of another type, so a layout change shows up at bind time.
    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fav_pager, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCacheActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btTopBarLeft = null;
    target.btTopBarRight2 = null;
    target.statusView = null;
    target.mViewPager = null;
    target.tabLayout = null;
  }
}
