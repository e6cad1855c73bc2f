/*
 * Connects a MySubscribedVolPackagesActivity to its five views and sends clicks on the back button
 * and on the wave view to the activity's onClick. The tapped view is passed along so the switch
 * there can tell the two apart. unbind nulls the fields, detaches both listeners and rejects a
 * second call.
 */
package net.zendebex.LuooFM.activity.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class MySubscribedVolPackagesActivity_ViewBinding implements Unbinder {
  private MySubscribedVolPackagesActivity target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View btTopBarLeftView;

  /**
   * Shares its name with the target's field but is a separate reference, used only to detach the
   * wave view's listener.
   */
  private View waveView;

  @UiThread
  public MySubscribedVolPackagesActivity_ViewBinding(final MySubscribedVolPackagesActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_top_bar_left, "field 'btTopBarLeft' and method 'onClick'");
    target.btTopBarLeft = Utils.castView(view, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    btTopBarLeftView = view;
    // Debounced, so a rapid second tap is dropped before it reaches onClick and cannot call finish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wave_view, "field 'waveView' and method 'onClick'");
    target.waveView = Utils.castView(view, R.id.wave_view, "field 'waveView'", SinWaveView.class);
    waveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubscribedVolPackagesActivity target = this.target;
    // Clearing target first means a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.waveView = null;
    target.rvList = null;
    target.statusView = null;

    // Detaching the listeners releases their captured reference to the activity.
    btTopBarLeftView.setOnClickListener(null);
    btTopBarLeftView = null;
    waveView.setOnClickListener(null);
    waveView = null;
  }
}
