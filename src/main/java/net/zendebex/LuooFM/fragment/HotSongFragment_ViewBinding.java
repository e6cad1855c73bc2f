/*
 * Copies four views of the song-list layout into HotSongFragment's fields and clears them again.
 * The constructor looks up each id under source and casts it to the field's type, throwing if a
 * view is missing or of another class. unbind nulls those fields and its own target, so a second
 * call throws IllegalStateException.
 */
package net.zendebex.LuooFM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

import net.zendebex.LuooFM.R;

public class HotSongFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null afterwards signals that the bindings were cleared.
   */
  private HotSongFragment target;

  @UiThread
  public HotSongFragment_ViewBinding(HotSongFragment target, View source) {
    this.target = target;

    target.rvContentMain = Utils.findRequiredViewAsType(source, R.id.rv_content_main, "field 'rvContentMain'", CustomUltimateRecyclerview.class);
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", LinearLayout.class);
    target.bnRefresh = Utils.findRequiredViewAsType(source, R.id.bn_refresh, "field 'bnRefresh'", Button.class);
    target.viewLoadFail = Utils.findRequiredViewAsType(source, R.id.view_load_fail, "field 'viewLoadFail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSongFragment target = this.target;
    // Guards against clearing twice: the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContentMain = null;
    target.viewLoading = null;
    target.bnRefresh = null;
    target.viewLoadFail = null;
  }
}
