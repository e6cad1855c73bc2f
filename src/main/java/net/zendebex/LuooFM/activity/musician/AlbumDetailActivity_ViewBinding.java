/*
 * Connects AlbumDetailActivity's view fields to views in a given layout and later clears them. The
 * constructor looks up each field's view by resource id in the source view and stores it on the
 * activity. unbind drops the same references and the link to the activity, so the views are no
 * longer held once the screen is done. The constructor must run on the UI thread before any of
 * those fields are used, and unbind may run only once after it.
 */
package net.zendebex.LuooFM.activity.musician;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. The constructor sets it and unbind resets it to null,
   * and that null is how a repeated unbind is detected.
   */
  private AlbumDetailActivity target;

  @UiThread
  public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required. ButterKnife's findRequiredViewAsType throws IllegalStateException
    // when the id is absent from source or the view is not of the given class, and the quoted
    // field text names the field in that message. So a layout without btn_right fails here at bind
    // time, not later as a NullPointerException.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageButton.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.LinearAboveToHome = Utils.findRequiredViewAsType(source, R.id.Linear_above_toHome, "field 'LinearAboveToHome'", LinearLayout.class);
    target.ivBarShare = Utils.findRequiredViewAsType(source, R.id.iv_bar_share, "field 'ivBarShare'", ImageButton.class);
    target.ivBarFav = Utils.findRequiredViewAsType(source, R.id.iv_bar_fav, "field 'ivBarFav'", ImageButton.class);
    target.tvBarComm = Utils.findRequiredViewAsType(source, R.id.tv_bar_comm, "field 'tvBarComm'", TextView.class);
    target.llTool = Utils.findRequiredViewAsType(source, R.id.ll_tool, "field 'llTool'", LinearLayout.class);
    target.volDetIv = Utils.findRequiredViewAsType(source, R.id.vol_det_iv, "field 'volDetIv'", ImageView.class);
    target.volDetPlay = Utils.findRequiredViewAsType(source, R.id.vol_det_play, "field 'volDetPlay'", ImageView.class);
    target.volDetName = Utils.findRequiredViewAsType(source, R.id.vol_det_name, "field 'volDetName'", TextView.class);
    target.volDetNum = Utils.findRequiredViewAsType(source, R.id.vol_det_num, "field 'volDetNum'", TextView.class);
    target.volDetType = Utils.findRequiredViewAsType(source, R.id.vol_det_type, "field 'volDetType'", TextView.class);
    target.volDetContent = Utils.findRequiredViewAsType(source, R.id.vol_det_content, "field 'volDetContent'", TextView.class);
    target.volContentMore = Utils.findRequiredViewAsType(source, R.id.vol_content_more, "field 'volContentMore'", TextView.class);
    target.tvSongNum = Utils.findRequiredViewAsType(source, R.id.tv_song_num, "field 'tvSongNum'", TextView.class);
    target.rvSongsList = Utils.findRequiredViewAsType(source, R.id.rv_songs_list, "field 'rvSongsList'", RecyclerView.class);
    target.rvAlbumList = Utils.findRequiredViewAsType(source, R.id.rv_album_list, "field 'rvAlbumList'", RecyclerView.class);
    target.llAlbumMore = Utils.findRequiredViewAsType(source, R.id.ll_album_more, "field 'llAlbumMore'", LinearLayout.class);
    target.svLayout = Utils.findRequiredViewAsType(source, R.id.sv_layout, "field 'svLayout'", NestedScrollView.class);
    target.tvToAll = Utils.findRequiredViewAsType(source, R.id.tv_to_all, "field 'tvToAll'", TextView.class);
    target.ivToAll = Utils.findRequiredViewAsType(source, R.id.iv_to_all, "field 'ivToAll'", ImageView.class);
    target.tvFindTitle = Utils.findRequiredViewAsType(source, R.id.tv_find_title, "field 'tvFindTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy so the shared field can be cleared before the activity's fields are
    // touched.
    AlbumDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the check above and throws instead of
    // running twice.
    this.target = null;

    // Nulls every field the constructor set, so the activity stops referencing its views. A field
    // added to the constructor needs a matching line here, or that view stays referenced after
    // unbind.
    target.btnRight = null;
    target.btnSubmit = null;
    target.LinearAboveToHome = null;
    target.ivBarShare = null;
    target.ivBarFav = null;
    target.tvBarComm = null;
    target.llTool = null;
    target.volDetIv = null;
    target.volDetPlay = null;
    target.volDetName = null;
    target.volDetNum = null;
    target.volDetType = null;
    target.volDetContent = null;
    target.volContentMore = null;
    target.tvSongNum = null;
    target.rvSongsList = null;
    target.rvAlbumList = null;
    target.llAlbumMore = null;
    target.svLayout = null;
    target.tvToAll = null;
    target.ivToAll = null;
    target.tvFindTitle = null;
  }
}
