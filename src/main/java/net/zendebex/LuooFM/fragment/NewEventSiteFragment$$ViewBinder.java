/*
 * Binds NewEventSiteFragment's view fields from a root view and clears them again. bind looks up
 * each id, casts it to the field's declared type and assigns it; unbind sets the same five fields
 * to null.
 */
package net.zendebex.LuooFM.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;

public class NewEventSiteFragment$$ViewBinder<T extends net.zendebex.LuooFM.fragment.NewEventSiteFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id or a view of the wrong type makes ButterKnife throw
   * with the quoted field description rather than leave a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'");
    target.btTopBarLeft = finder.castView(view, R.id.bt_top_bar_left, "field 'btTopBarLeft'");
    view = finder.findRequiredView(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'");
    target.btTopBarRight2 = finder.castView(view, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  /**
   * Clears only the references bound above, so the fragment stops holding views after its layout
   * goes away.
   */
  @Override public void unbind(T target) {
    target.btTopBarLeft = null;
    target.btTopBarRight2 = null;
    target.topBar = null;
    target.mViewPager = null;
    target.tabLayout = null;
  }
}
