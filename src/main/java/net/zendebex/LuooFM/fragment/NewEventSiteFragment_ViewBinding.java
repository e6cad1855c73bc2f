/*
 * Binds five views of NewEventSiteFragment's layout, its top bar, pager and tabs, to its fields
 * and nulls them on unbind. The constructor needs the inflated root containing all five ids, and
 * unbind may run only once per instance.
 */
package net.zendebex.LuooFM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;

public class NewEventSiteFragment_ViewBinding implements Unbinder {
  private NewEventSiteFragment target;

    @UiThread
  public NewEventSiteFragment_ViewBinding(NewEventSiteFragment target, View source) {
    this.target = target;

    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    // The view under this id must be a SinWaveView; a plain ImageButton there makes the lookup
    // throw.
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewEventSiteFragment target = this.target;
    // The target is cleared before the fields, so repeating unbind throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btTopBarLeft = null;
    target.btTopBarRight2 = null;
    target.topBar = null;
    target.mViewPager = null;
    target.tabLayout = null;
  }
}
