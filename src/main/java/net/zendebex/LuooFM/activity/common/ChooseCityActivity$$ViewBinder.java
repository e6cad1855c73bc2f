/*
 * Copies eight views from a layout into the matching fields of a ChooseCityActivity, and clears
 * them again later. bind looks up each view by resource id in the given source, casts it to the
 * field's type and stores it. unbind sets the same eight fields back to null, so it belongs after
 * bind, once the views should no longer be reachable through the activity.
 */
package net.zendebex.LuooFM.activity.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.ClearEditText;
import net.zendebex.LuooFM.widget.SideBar;
import net.zendebex.LuooFM.widget.SinWaveView;

public class ChooseCityActivity$$ViewBinder<T extends ChooseCityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView fails when the id is absent from the source, and the
   * quoted field text names the field in that failure. castView uses the same text if the view has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'");
    target.btTopBarLeft = (ImageButton) finder.castView(view, R.id.bt_top_bar_left, "field 'btTopBarLeft'");
    view = finder.findRequiredView(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'");
    target.tvTopBarTitle = (TextView) finder.castView(view, R.id.tv_top_bar_title, "field 'tvTopBarTitle'");
    view = finder.findRequiredView(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'");
    target.btTopBarRight2 = (SinWaveView) finder.castView(view, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'");
    view = finder.findRequiredView(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'");
    target.btTopBarRight1 = (ImageButton) finder.castView(view, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'");
    // The filterEdit view becomes mClearEditText, the search box whose text changes drive
    // filtering in the activity.
    view = finder.findRequiredView(source, R.id.filterEdit, "field 'mClearEditText'");
    target.mClearEditText = (ClearEditText) finder.castView(view, R.id.filterEdit, "field 'mClearEditText'");
    view = finder.findRequiredView(source, R.id.listView, "field 'sortListView'");
    target.sortListView = (ListView) finder.castView(view, R.id.listView, "field 'sortListView'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = (TextView) finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = (SideBar) finder.castView(view, R.id.sidrbar, "field 'sideBar'");
  }

  /**
   * Drops every view reference set by bind, so the activity no longer holds them; code that reads
   * these fields afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.mClearEditText = null;
    target.sortListView = null;
    target.dialog = null;
    target.sideBar = null;
  }
}
