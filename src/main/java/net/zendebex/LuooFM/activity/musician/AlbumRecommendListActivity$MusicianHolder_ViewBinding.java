/*
 * Binds the album row holder's cover, title and description views by id when constructed, and sets
 * them to null on unbind. Because the lookups are required ones, a holder built with this binding
 * fails at once if its layout lacks any of the three views.
 */
package net.zendebex.LuooFM.activity.musician;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class AlbumRecommendListActivity$MusicianHolder_ViewBinding implements Unbinder {
  private AlbumRecommendListActivity.MusicianHolder target;

  @UiThread
  public AlbumRecommendListActivity$MusicianHolder_ViewBinding(AlbumRecommendListActivity.MusicianHolder target,
      View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumRecommendListActivity.MusicianHolder target = this.target;
    // A second unbind finds the target already cleared and throws. Clearing the target before the
    // fields is what lets this check catch a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvDes = null;
  }
}
