/*
 * Copies fourteen views from an inflated layout into the matching fields of a DiscoverFragment,
 * and later clears those fields. The constructor looks up each id inside the source view and casts
 * the result to the field's type. unbind sets the same fields back to null. It also drops the
 * stored fragment, so each binding can be cleared only once.
 */
package net.zendebex.LuooFM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.LuooViewPager;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class DiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. A null value marks the bindings as already
   * cleared.
   */
  private DiscoverFragment target;

  /**
   * Must run on the UI thread, after the layout that contains every id below has been inflated
   * into source.
   */
  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is not found under source or the view
    // is not of the given class. The quoted field name appears in that error, so a missing view
    // fails here rather than as a later null field.
    target.rvVolType = Utils.findRequiredViewAsType(source, R.id.rv_vol_type, "field 'rvVolType'", RecyclerView.class);
    target.llVolType = Utils.findRequiredViewAsType(source, R.id.ll_vol_type, "field 'llVolType'", LinearLayout.class);
    target.lvpVol = Utils.findRequiredViewAsType(source, R.id.lvp_vol, "field 'lvpVol'", LuooViewPager.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right, "field 'btTopBarRight'", ImageButton.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.tvDiscoverAllVolType = Utils.findRequiredViewAsType(source, R.id.tv_discover_all_vol_type, "field 'tvDiscoverAllVolType'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", SinWaveView.class);
  }

  /**
   * Subclasses that override this must call super so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the guard above trips even if a caller reaches the
    // view fields through another path.
    this.target = null;

    // Nulling the view fields lets the fragment outlive its view hierarchy without holding it in
    // memory.
    target.rvVolType = null;
    target.llVolType = null;
    target.lvpVol = null;
    target.rvMenu = null;
    target.llContent = null;
    target.swRefresh = null;
    target.nsvContent = null;
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight = null;
    target.convenientBanner = null;
    target.tvDiscoverAllVolType = null;
    target.statusView = null;
    target.waveView = null;
  }
}
