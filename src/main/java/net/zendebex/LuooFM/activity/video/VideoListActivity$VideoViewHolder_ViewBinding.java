/*
 * Attaches a VideoViewHolder to a list-item view. The constructor finds the cover image, title,
 * name, label, duration and video-icon views by ID and writes them into the holder, failing if any
 * required view is missing. unbind clears those six fields and the stored target, so it may run
 * only once per binding.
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

public class VideoListActivity$VideoViewHolder_ViewBinding implements Unbinder {
  private VideoListActivity.VideoViewHolder target;

  @UiThread
  public VideoListActivity$VideoViewHolder_ViewBinding(VideoListActivity.VideoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup also checks the view's class, so an ID bound to a different widget type fails
    // here rather than at a later cast.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgVideoIco = Utils.findRequiredViewAsType(source, R.id.img_video_ico, "field 'imgVideoIco'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvLabel = null;
    target.tvTime = null;
    target.imgVideoIco = null;
  }
}
