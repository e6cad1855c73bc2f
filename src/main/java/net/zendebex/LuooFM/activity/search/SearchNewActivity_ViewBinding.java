/*
 * Connects the SearchNewActivity view fields to views in its layout. The constructor looks up each
 * id in source and casts it to the field's type as a required view. unbind later clears the same
 * six fields and drops the activity reference.
 */
package net.zendebex.LuooFM.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class SearchNewActivity_ViewBinding implements Unbinder {
  private SearchNewActivity target;

  @UiThread
  public SearchNewActivity_ViewBinding(SearchNewActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the string so a missing or mistyped view can be reported
    // against it.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AutoCompleteTextView.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNewActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.imgClear = null;
    target.tvSearch = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
