/*
 * Wires the views of VolDetailFragment's layout into the fragment's package-private fields and
 * clears them again. The constructor looks up 21 views by resource id under the given root and
 * assigns each one to its field. unbind sets the same 21 fields to null. The binder holds the
 * fragment between the two calls, so unbind must run once, after the constructor; a second call
 * finds the reference already cleared and throws.
 */
package net.zendebex.LuooFM.fragment.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.LuooViewPager;
import net.zendebex.LuooFM.widget.SinWaveView;

public class VolDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private VolDetailFragment fragment;

  /**
   * Runs on the UI thread with source as the inflated root. Each lookup fails if the id is absent
   * or the view is not of the stated class, and the quoted field description names the field in
   * that error, so a layout change fails here instead of leaving a null field.
   */
  @UiThread
  public VolDetailFragment_ViewBinding(VolDetailFragment fragment, View source) {
    this.fragment = fragment;
    fragment.tvVolDetNum = Utils.findRequiredViewAsType(source, R.id.tv_vol_det_num, "field 'tvVolDetNum'", TextView.class);
    fragment.tvVolDetType = Utils.findRequiredViewAsType(source, R.id.tv_vol_det_type, "field 'tvVolDetType'", TextView.class);
    fragment.tvVolDetName = Utils.findRequiredViewAsType(source, R.id.tv_vol_det_name, "field 'tvVolDetName'", TextView.class);
    fragment.tvDownNum = Utils.findRequiredViewAsType(source, R.id.tv_down_num, "field 'tvDownNum'", TextView.class);
    fragment.llDownloadAll = Utils.findRequiredViewAsType(source, R.id.ll_download_all, "field 'llDownloadAll'", LinearLayout.class);
    // Field name and resource id differ here (lvpVols, lvp_vol), as they do for waveView,
    // toolbarLayout and btShare below, so renaming layout ids means editing these lines, not
    // matching field names.
    fragment.lvpVols = Utils.findRequiredViewAsType(source, R.id.lvp_vol, "field 'lvpVols'", LuooViewPager.class);
    fragment.llToAll = Utils.findRequiredViewAsType(source, R.id.ll_to_all, "field 'llToAll'", LinearLayout.class);
    fragment.nsvLayout = Utils.findRequiredViewAsType(source, R.id.nsv_layout, "field 'nsvLayout'", NestedScrollView.class);
    fragment.ivVolBg = Utils.findRequiredViewAsType(source, R.id.iv_vol_bg, "field 'ivVolBg'", ImageView.class);
    fragment.fabPlay = Utils.findRequiredViewAsType(source, R.id.fab_play, "field 'fabPlay'", FloatingActionButton.class);
    fragment.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    fragment.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
    fragment.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ImageView.class);
    fragment.rvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rvSong'", RecyclerView.class);
    fragment.waveView = Utils.findRequiredViewAsType(source, R.id.iv_player, "field 'waveView'", SinWaveView.class);
    fragment.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarLayout'", Toolbar.class);
    fragment.tvAboveTitle = Utils.findRequiredViewAsType(source, R.id.tv_above_title, "field 'tvAboveTitle'", TextView.class);
    fragment.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", ImageButton.class);
    fragment.btShare = Utils.findRequiredViewAsType(source, R.id.iv_bar_share, "field 'btShare'", ImageButton.class);
    fragment.tvVolContentMore = Utils.findRequiredViewAsType(source, R.id.tv_vol_content_more, "field 'tvVolContentMore'", TextView.class);
    fragment.llContentParent = Utils.findRequiredViewAsType(source, R.id.ll_content_parent, "field 'llContentParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolDetailFragment fragment = this.fragment;
    // Guards against a double release: a second call finds this.fragment already null and throws
    // IllegalStateException.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binder stops keeping the fragment
    // reachable and the guard above trips on any later call.
    this.fragment = null;
    // Every field set in the constructor is nulled here, so the fragment drops its view
    // references. A field added to the constructor needs a matching line in this method.
    fragment.tvVolDetNum = null;
    fragment.tvVolDetType = null;
    fragment.tvVolDetName = null;
    fragment.tvDownNum = null;
    fragment.llDownloadAll = null;
    fragment.lvpVols = null;
    fragment.llToAll = null;
    fragment.nsvLayout = null;
    fragment.ivVolBg = null;
    fragment.fabPlay = null;
    fragment.collapsing = null;
    fragment.appBar = null;
    fragment.emptyView = null;
    fragment.rvSong = null;
    fragment.waveView = null;
    fragment.toolbarLayout = null;
    fragment.tvAboveTitle = null;
    fragment.btBack = null;
    fragment.btShare = null;
    fragment.tvVolContentMore = null;
    fragment.llContentParent = null;
  }
}
