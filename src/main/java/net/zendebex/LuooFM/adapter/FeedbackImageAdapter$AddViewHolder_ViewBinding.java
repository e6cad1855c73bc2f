/*
 * Binds the single image view of the add cell into FeedbackImageAdapter.AddViewHolder and releases
 * it again. unbind throws if called twice; otherwise it nulls the field so the holder drops the
 * view.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class FeedbackImageAdapter$AddViewHolder_ViewBinding implements Unbinder {
  private FeedbackImageAdapter.AddViewHolder target;

  @UiThread
  public FeedbackImageAdapter$AddViewHolder_ViewBinding(FeedbackImageAdapter.AddViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no iv_image view of ImageView type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackImageAdapter.AddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
