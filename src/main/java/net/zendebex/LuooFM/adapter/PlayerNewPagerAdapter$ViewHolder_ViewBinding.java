/*
 * Fills the view fields of a PlayerNewPagerAdapter.ViewHolder from an inflated page and later
 * clears them. The constructor looks up each of the eight ids under the source view and checks its
 * widget type, and unbind nulls the same fields again; unbind can succeed only once per instance.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class PlayerNewPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private PlayerNewPagerAdapter.ViewHolder target;

  @UiThread
  public PlayerNewPagerAdapter$ViewHolder_ViewBinding(PlayerNewPagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has another type, so the page layout must contain all eight ids with these widget
    // types.
    target.songLyric = Utils.findRequiredViewAsType(source, R.id.song_lyric, "field 'songLyric'", TextView.class);
    target.songImage = Utils.findRequiredViewAsType(source, R.id.song_image, "field 'songImage'", ImageView.class);
    target.btSongFav = Utils.findRequiredViewAsType(source, R.id.bt_song_fav, "field 'btSongFav'", ImageButton.class);
    target.btSongDownload = Utils.findRequiredViewAsType(source, R.id.bt_song_download, "field 'btSongDownload'", ImageButton.class);
    target.btSongSource = Utils.findRequiredViewAsType(source, R.id.bt_song_source, "field 'btSongSource'", ImageButton.class);
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
    target.songDetail = Utils.findRequiredViewAsType(source, R.id.song_detail, "field 'songDetail'", CardView.class);
    target.svLyric = Utils.findRequiredViewAsType(source, R.id.sv_song_lyric, "field 'svLyric'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerNewPagerAdapter.ViewHolder target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songLyric = null;
    target.songImage = null;
    target.btSongFav = null;
    target.btSongDownload = null;
    target.btSongSource = null;
    target.llBottomMenu = null;
    target.songDetail = null;
    target.svLyric = null;
  }
}
