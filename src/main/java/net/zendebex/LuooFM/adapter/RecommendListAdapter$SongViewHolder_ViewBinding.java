/*
 * Binds each view of a RecommendListAdapter.SongViewHolder row to its holder field by resource id,
 * and clears those fields again in unbind. The constructor does every lookup at once, so the
 * holder is complete as soon as binding returns. The target field links the two calls: unbind
 * nulls it before clearing the views.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class RecommendListAdapter$SongViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose view fields this object fills; null once unbind has run, which marks the bindings
   * as cleared.
   */
  private RecommendListAdapter.SongViewHolder target;

  @UiThread
  public RecommendListAdapter$SongViewHolder_ViewBinding(RecommendListAdapter.SongViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the given class;
    // the quoted text names the field in that error. Field and id names differ (iv_song_cover is
    // filled from iv_single_cover), so renaming one side means editing both this line and the
    // annotation on the holder.
    target.iv_song_cover = Utils.findRequiredViewAsType(source, R.id.iv_single_cover, "field 'iv_song_cover'", ImageView.class);
    target.iv_song_state = Utils.findRequiredViewAsType(source, R.id.iv_single_state, "field 'iv_song_state'", ImageView.class);
    target.tv_song_first = Utils.findRequiredViewAsType(source, R.id.tv_single_first, "field 'tv_song_first'", TextView.class);
    target.tv_song_name = Utils.findRequiredViewAsType(source, R.id.tv_single_name, "field 'tv_song_name'", TextView.class);
    target.tv_song_artist = Utils.findRequiredViewAsType(source, R.id.tv_single_artist, "field 'tv_song_artist'", TextView.class);
    target.tv_song_remark = Utils.findRequiredViewAsType(source, R.id.tv_single_remark, "field 'tv_song_remark'", TextView.class);
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tvTags'", TextView.class);
    target.iv_fav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'iv_fav'", ImageView.class);
    target.song_fav_count = Utils.findRequiredViewAsType(source, R.id.single_fav_count, "field 'song_fav_count'", TextView.class);
    target.ll_fav = Utils.findRequiredViewAsType(source, R.id.ll_fav_tool, "field 'll_fav'", LinearLayout.class);
    target.song_comm_num = Utils.findRequiredViewAsType(source, R.id.single_comm_num, "field 'song_comm_num'", TextView.class);
    target.ll_comm = Utils.findRequiredViewAsType(source, R.id.ll_comm_tool, "field 'll_comm'", LinearLayout.class);
    target.iv_song_share = Utils.findRequiredViewAsType(source, R.id.single_share, "field 'iv_song_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendListAdapter.SongViewHolder target = this.target;
    // Dropping target before nulling the fields makes a second unbind fail here rather than run
    // again on a holder that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_song_cover = null;
    target.iv_song_state = null;
    target.tv_song_first = null;
    target.tv_song_name = null;
    target.tv_song_artist = null;
    target.tv_song_remark = null;
    target.tvTags = null;
    target.iv_fav = null;
    target.song_fav_count = null;
    target.ll_fav = null;
    target.song_comm_num = null;
    target.ll_comm = null;
    target.iv_song_share = null;
  }
}
