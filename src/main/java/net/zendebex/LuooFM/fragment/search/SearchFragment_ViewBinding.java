/*
 * Connects the search fragment to its status view and result list by id, both required, and
 * releases them on unbind; a second unbind throws IllegalStateException because the stored target
 * is already null.
 */
package net.zendebex.LuooFM.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.StatusView;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // A required lookup throws with a message naming the field when the layout lacks that id.
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", UltimateRecyclerView.class
        );
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.rvList = null;
  }
}
