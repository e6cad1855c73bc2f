/*
 * Connects a VideoListActivity to seven views found by id under source and stores each one on the
 * matching field of the target. unbind clears those fields again. No click listeners are attached,
 * so unbind has nothing to detach and only nulls fields.
 */
package net.zendebex.LuooFM.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class VideoListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind treats null as already unbound and throws.
   */
  private VideoListActivity target;

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
    this.target = target;

    // A missing id, or a view of a different class, makes the lookup fail at once with the quoted
    // field description.
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", CustomUltimateRecyclerview.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right, "field 'btTopBarRight'", ImageButton.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", SinWaveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws rather than running twice.
    this.target = null;

    target.rvType = null;
    target.rvVideo = null;
    target.statusView = null;
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight = null;
    target.waveView = null;
  }
}
