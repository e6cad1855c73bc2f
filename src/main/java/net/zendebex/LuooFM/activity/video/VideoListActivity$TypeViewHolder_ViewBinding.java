/*
 * Attaches a TypeViewHolder to its item view. The constructor looks up the image, text and
 * selection-marker views by ID and stores them in the holder's fields, failing if any of them is
 * absent; unbind nulls those fields again.
 */
package net.zendebex.LuooFM.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class VideoListActivity$TypeViewHolder_ViewBinding implements Unbinder {
  private VideoListActivity.TypeViewHolder target;

  @UiThread
  public VideoListActivity$TypeViewHolder_ViewBinding(VideoListActivity.TypeViewHolder target,
      View source) {
    this.target = target;

    target.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.viewSelected = Utils.findRequiredView(source, R.id.view_selected, "field 'viewSelected'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity.TypeViewHolder target = this.target;
    // A second unbind throws here, because the first one already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgType = null;
    target.tvType = null;
    target.viewSelected = null;
  }
}
