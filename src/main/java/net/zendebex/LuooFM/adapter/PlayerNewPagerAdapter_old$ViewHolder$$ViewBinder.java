/*
 * Wires the eight view fields of the pager item holder to views in its layout, and clears them
 * again. bind looks up each view by resource id through the Finder, casts it to the field's
 * declared type and assigns it. unbind sets the same fields back to null, so it must run only
 * after the holder is done with its views.
 */
package net.zendebex.LuooFM.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;

public class PlayerNewPagerAdapter_old$ViewHolder$$ViewBinder<T extends PlayerNewPagerAdapter_old.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: if no view with this id exists under source, binding fails, and
    // the quoted field description names the missing field.
    view = finder.findRequiredView(source, R.id.song_lyric, "field 'songLyric'");
    target.songLyric = finder.castView(view, R.id.song_lyric, "field 'songLyric'");
    view = finder.findRequiredView(source, R.id.song_image, "field 'songImage'");
    target.songImage = finder.castView(view, R.id.song_image, "field 'songImage'");
    view = finder.findRequiredView(source, R.id.bt_song_fav, "field 'btSongFav'");
    target.btSongFav = finder.castView(view, R.id.bt_song_fav, "field 'btSongFav'");
    view = finder.findRequiredView(source, R.id.bt_song_download, "field 'btSongDownload'");
    target.btSongDownload = finder.castView(view, R.id.bt_song_download, "field 'btSongDownload'");
    view = finder.findRequiredView(source, R.id.bt_song_source, "field 'btSongSource'");
    target.btSongSource = finder.castView(view, R.id.bt_song_source, "field 'btSongSource'");
    view = finder.findRequiredView(source, R.id.ll_bottom_menu, "field 'llBottomMenu'");
    target.llBottomMenu = finder.castView(view, R.id.ll_bottom_menu, "field 'llBottomMenu'");
    view = finder.findRequiredView(source, R.id.song_detail, "field 'songDetail'");
    target.songDetail = finder.castView(view, R.id.song_detail, "field 'songDetail'");
    view = finder.findRequiredView(source, R.id.sv_song_lyric, "field 'svLyric'");
    target.svLyric = finder.castView(view, R.id.sv_song_lyric, "field 'svLyric'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the holder no longer refers to the
   * item views.
   */
  @Override public void unbind(T target) {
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
