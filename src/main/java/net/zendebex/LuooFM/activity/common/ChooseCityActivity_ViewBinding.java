/*
 * Binds the views of a ChooseCityActivity from a root view into its fields, and releases them
 * again in unbind. The constructor assigns eight fields in one pass. unbind clears the stored
 * activity before nulling those same eight fields, so it works only once per binding.
 */
package net.zendebex.LuooFM.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.ClearEditText;
import net.zendebex.LuooFM.widget.SideBar;
import net.zendebex.LuooFM.widget.SinWaveView;

public class ChooseCityActivity_ViewBinding implements Unbinder {
  private ChooseCityActivity target;

  /**
   * Each id must exist in source with a view of the given type, or the lookup throws and the
   * remaining fields are not assigned; the quoted field text only labels that error.
   */
  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
    this.target = target;

    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    // This field name differs from its id (filterEdit), as do sortListView (listView) and sideBar
    // (sidrbar); the id, not the field name, decides which view is bound.
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.filterEdit, "field 'mClearEditText'", ClearEditText.class);
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'sortListView'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
