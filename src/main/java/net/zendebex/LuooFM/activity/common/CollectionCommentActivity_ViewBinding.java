/*
 * Connects CollectionCommentActivity's wave view, top-bar controls and fragment container to its
 * fields, and clears them on unbind. Each lookup runs under the given source view and throws if an
 * id is not found or the view has another type. unbind may be called only once: the first call
 * nulls target, and a repeat throws IllegalStateException.
 */
package net.zendebex.LuooFM.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;

public class CollectionCommentActivity_ViewBinding implements Unbinder {
  private CollectionCommentActivity target;

  @UiThread
  public CollectionCommentActivity_ViewBinding(CollectionCommentActivity target, View source) {
    this.target = target;

    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", SinWaveView.class);
    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right, "field 'btTopBarRight'", ImageButton.class);
    // fragment_content must be a FrameLayout, the container the activity later fills with its
    // comment fragment.
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before nulling the fields is what makes a second unbind detectable.
    this.target = null;

    target.waveView = null;
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight = null;
    target.fragmentContent = null;
  }
}
