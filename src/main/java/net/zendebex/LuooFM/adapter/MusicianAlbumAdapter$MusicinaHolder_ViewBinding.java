/*
 * Binds the album grid holder's cover image and two text views to views found by id in a layout,
 * and releases them. The source view must contain all three ids, because each lookup is a required
 * one. unbind clears the fields, and any later call throws.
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

public class MusicianAlbumAdapter$MusicinaHolder_ViewBinding implements Unbinder {
  private MusicianAlbumAdapter.MusicinaHolder target;

  @UiThread
  public MusicianAlbumAdapter$MusicinaHolder_ViewBinding(MusicianAlbumAdapter.MusicinaHolder target,
      View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianAlbumAdapter.MusicinaHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvDes = null;
  }
}
