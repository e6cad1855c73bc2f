/*
 * Connects a VideoDetailActivity to the views of its layout. The constructor looks up each
 * required view by id under source, casts it to the field's type and stores it on the target. It
 * also wires the play image and the back button to the activity's startPlay and close methods.
 * unbind reverses this: it nulls every field, detaches the two click listeners, and can succeed
 * only once per binding.
 */
package net.zendebex.LuooFM.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviria.media.widget.ui.video.VideoMediaPlayerView;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.StatusView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind reads it to reject a second call and clears it before doing
   * anything else.
   */
  private VideoDetailActivity target;

  /**
   * Kept so unbind can remove the play listener, because the target's imgPlay field is nulled
   * separately.
   */
  private View imgPlayView;

  /**
   * The back button has no field on the target, so this is the only reference unbind has for
   * removing its listener.
   */
  private View btBackView;

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description when the id is missing under source or the
    // view is not of the requested class. A layout change therefore shows up at bind time rather
    // than as a later null field.
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.viewTopBg = Utils.findRequiredView(source, R.id.view_top_bg, "field 'viewTopBg'");
    target.llFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'llFav'", LinearLayout.class);
    target.llThx = Utils.findRequiredViewAsType(source, R.id.ll_thx, "field 'llThx'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.ibFav = Utils.findRequiredViewAsType(source, R.id.ib_fav, "field 'ibFav'", ImageButton.class);
    target.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tvFav'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.topBar = Utils.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player_view, "field 'videoPlayerView'", VideoMediaPlayerView.class);
    target.imgVideoCover = Utils.findRequiredViewAsType(source, R.id.img_video_cover, "field 'imgVideoCover'", ImageView.class);
    // One lookup serves both the field and the click method. The view is held in a local so it can
    // be cast for the field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'startPlay'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    // The debounced listener drops repeat taps that arrive before the first one has been handled,
    // so one burst of taps calls startPlay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPlay();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlCover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
    // Only a click handler is bound here; the back button is never stored on the target.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'close'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Reading and clearing target first makes a second call fail with IllegalStateException
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.viewTopBg = null;
    target.llFav = null;
    target.llThx = null;
    target.llShare = null;
    target.bottomBar = null;
    target.llNull = null;
    target.ibFav = null;
    target.tvFav = null;
    target.tvComment = null;
    target.llComment = null;
    target.topBar = null;
    target.tvTime = null;
    target.videoPlayerView = null;
    target.imgVideoCover = null;
    target.imgPlay = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvLabel = null;
    target.tvContent = null;
    target.rlCover = null;

    // Removing the listeners drops their captured reference to the activity, so these views no
    // longer keep it reachable.
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
  }
}
