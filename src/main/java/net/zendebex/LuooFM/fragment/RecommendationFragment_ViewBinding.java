/*
 * Wires the views of a RecommendationFragment layout into the fragment's fields and clears them
 * again. The constructor finds sixteen required views in the source view by id and assigns each,
 * cast to its declared type, to a field of the target. unbind nulls every one of those fields and
 * drops the target reference. It may be called at most once per binding.
 */
package net.zendebex.LuooFM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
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

public class RecommendationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null value is how unbind detects that
   * the bindings are already cleared.
   */
  private RecommendationFragment target;

  /**
   * Must run on the UI thread. Each lookup requires the id to exist in source with a compatible
   * type; otherwise an exception is thrown whose message carries the quoted field description, so
   * a layout that drops one of these ids fails here rather than later with a null field.
   */
  @UiThread
  public RecommendationFragment_ViewBinding(RecommendationFragment target, View source) {
    this.target = target;

    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.convenientBannerBottom = Utils.findRequiredViewAsType(source, R.id.convenientBannerBottom, "field 'convenientBannerBottom'", ConvenientBanner.class);
    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right, "field 'btTopBarRight'", ImageButton.class);
    target.tvDoubleQuot = Utils.findRequiredViewAsType(source, R.id.tv_double_quot, "field 'tvDoubleQuot'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", SinWaveView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.lvpVol = Utils.findRequiredViewAsType(source, R.id.lvp_vol, "field 'lvpVol'", LuooViewPager.class);
    // The field name and the layout id differ here (lvpVolPackage is bound to lvp_vol_columns); a
    // rename on either side must keep this pairing.
    target.lvpVolPackage = Utils.findRequiredViewAsType(source, R.id.lvp_vol_columns, "field 'lvpVolPackage'", LuooViewPager.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call through, as required by CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecommendationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second call reaches the check above and throws
    // instead of nulling fields twice.
    this.target = null;

    // Nulling each field releases the fragment's references to the old view hierarchy; the
    // fragment must not touch these fields after unbind.
    target.swRefresh = null;
    target.tvComment = null;
    target.llComment = null;
    target.convenientBannerBottom = null;
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight = null;
    target.tvDoubleQuot = null;
    target.statusView = null;
    target.waveView = null;
    target.scrollView = null;
    target.topBar = null;
    target.convenientBanner = null;
    target.lvpVol = null;
    target.lvpVolPackage = null;
    target.llContent = null;
  }
}
