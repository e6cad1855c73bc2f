/*
 * Binds the five views of a song row holder by resource id when constructed, and clears them again
 * on unbind. Construction fails if any required view is missing from the source view or has the
 * wrong type. Unbind may run only once per binding, since it clears the target before nulling the
 * fields.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class SongListNoCoverAdapter$SongViewHolder_ViewBinding implements Unbinder {
  private SongListNoCoverAdapter.SongViewHolder target;

  @UiThread
  public SongListNoCoverAdapter$SongViewHolder_ViewBinding(SongListNoCoverAdapter.SongViewHolder target,
      View source) {
    this.target = target;

    target.tvSongNum = Utils.findRequiredViewAsType(source, R.id.tv_song_num, "field 'tvSongNum'", TextView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvSongPrice = Utils.findRequiredViewAsType(source, R.id.tv_song_price, "field 'tvSongPrice'", TextView.class);
    target.ivDownloadOk = Utils.findRequiredViewAsType(source, R.id.iv_download_ok, "field 'ivDownloadOk'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongListNoCoverAdapter.SongViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSongNum = null;
    target.tvSongName = null;
    target.tvSongPrice = null;
    target.ivDownloadOk = null;
    target.ivMore = null;
  }
}
