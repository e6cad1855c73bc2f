/*
 * Binds the view fields of a SongListAdapter.SongViewHolder to child views of a row layout and
 * later clears them. The constructor looks up each view by id in source and casts it to its
 * field's type; Butter Knife's findRequiredViewAsType throws if a view is missing. unbind nulls
 * every field and forgets the holder, and it may run only once for each binding.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.LoadingCircleView;

public class SongListAdapter$SongViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks this binding as already cleared.
   */
  private SongListAdapter.SongViewHolder target;

  @UiThread
  public SongListAdapter$SongViewHolder_ViewBinding(SongListAdapter.SongViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only under source, so the ids must belong to that row layout; the
    // quoted field name is used only in the error message when a view is missing.
    target.tvSongNum = Utils.findRequiredViewAsType(source, R.id.tv_song_num, "field 'tvSongNum'", TextView.class);
    target.ivSongCover = Utils.findRequiredViewAsType(source, R.id.iv_song_cover, "field 'ivSongCover'", ImageView.class);
    target.lcProgress = Utils.findRequiredViewAsType(source, R.id.lc_progress, "field 'lcProgress'", LoadingCircleView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.ivDownloadOk = Utils.findRequiredViewAsType(source, R.id.iv_download_ok, "field 'ivDownloadOk'", ImageView.class);
    target.tvSongArtist = Utils.findRequiredViewAsType(source, R.id.tv_song_artist, "field 'tvSongArtist'", TextView.class);
    target.tvSongPrice = Utils.findRequiredViewAsType(source, R.id.tv_song_price, "field 'tvSongPrice'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.flPrice = Utils.findRequiredViewAsType(source, R.id.fl_price, "field 'flPrice'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongListAdapter.SongViewHolder target = this.target;
    // A second unbind throws here rather than doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSongNum = null;
    target.ivSongCover = null;
    target.lcProgress = null;
    target.tvSongName = null;
    target.ivDownloadOk = null;
    target.tvSongArtist = null;
    target.tvSongPrice = null;
    target.ivMore = null;
    target.flPrice = null;
  }
}
