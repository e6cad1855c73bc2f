/*
 * Connects a song row's ten views to the fields of SongAdapter.BaseSongViewHolder and later
 * disconnects them. The constructor looks each view up in source by resource ID and assigns it to
 * the holder. findRequiredViewAsType fails when a view is absent or has another type, and names
 * the quoted field in its message. unbind clears every field and may run only once per binding.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class SongAdapter$BaseSongViewHolder_ViewBinding implements Unbinder {
  private SongAdapter.BaseSongViewHolder target;

  /**
   * source must be the inflated row layout that contains all ten IDs; the holder kept in target is
   * the one unbind later clears.
   */
  @UiThread
  public SongAdapter$BaseSongViewHolder_ViewBinding(SongAdapter.BaseSongViewHolder target,
      View source) {
    this.target = target;

    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'tvSongTitle'", TextView.class);
    target.tvSongContent = Utils.findRequiredViewAsType(source, R.id.tv_song_content, "field 'tvSongContent'", TextView.class);
    target.ivMenuRight = Utils.findRequiredViewAsType(source, R.id.iv_menu_right, "field 'ivMenuRight'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.ivDownloadOk = Utils.findRequiredViewAsType(source, R.id.iv_download_ok, "field 'ivDownloadOk'", ImageView.class);
    target.imgSong = Utils.findRequiredViewAsType(source, R.id.img_song, "field 'imgSong'", ImageView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
    target.editCb = Utils.findRequiredViewAsType(source, R.id.edit_cb, "field 'editCb'", CheckBox.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before the views are cleared, so a second unbind
    // finds null and throws instead of running again.
    SongAdapter.BaseSongViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSongTitle = null;
    target.tvSongContent = null;
    target.ivMenuRight = null;
    target.tvProgress = null;
    target.ivDownloadOk = null;
    target.imgSong = null;
    target.tvPosition = null;
    target.delete = null;
    target.editCb = null;
    target.content = null;
  }
}
