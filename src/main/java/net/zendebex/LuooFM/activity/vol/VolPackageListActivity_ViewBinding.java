/*
 * Binds the eight views VolPackageListActivity declares with @BindView, finding each by id in
 * source and casting it to the field's type; findRequiredViewAsType throws if a view is missing or
 * has another type. unbind nulls the same fields and forgets the target, so a second unbind throws
 * IllegalStateException.
 */
package net.zendebex.LuooFM.activity.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;

public class VolPackageListActivity_ViewBinding implements Unbinder {
  private VolPackageListActivity target;

  /**
   * Must run on the UI thread after the layout is inflated, as in onCreate after setContentView,
   * or the lookups fail.
   */
  @UiThread
  public VolPackageListActivity_ViewBinding(VolPackageListActivity target, View source) {
    this.target = target;

    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    // The right-hand slot for this id is a SinWaveView, not an ImageButton like its neighbour.
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    target.cbBanner = Utils.findRequiredViewAsType(source, R.id.cb_banner, "field 'cbBanner'", ConvenientBanner.class);
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.vpVolPackageList = Utils.findRequiredViewAsType(source, R.id.vp_vol_package_list, "field 'vpVolPackageList'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolPackageListActivity target = this.target;
    // The cleared target marks this binding as spent, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.topBar = null;
    target.cbBanner = null;
    target.tlTab = null;
    target.vpVolPackageList = null;
  }
}
