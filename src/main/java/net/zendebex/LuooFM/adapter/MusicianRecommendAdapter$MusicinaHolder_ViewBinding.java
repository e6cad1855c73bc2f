/*
 * Fills the three view fields of a MusicianRecommendAdapter.MusicinaHolder from a row view, and
 * clears them again on unbind. The constructor does all lookups once. unbind can run only once: it
 * drops the holder reference first, so a second call finds it null and throws.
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

public class MusicianRecommendAdapter$MusicinaHolder_ViewBinding implements Unbinder {
  private MusicianRecommendAdapter.MusicinaHolder target;

  @UiThread
  public MusicianRecommendAdapter$MusicinaHolder_ViewBinding(
      MusicianRecommendAdapter.MusicinaHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view found is
    // not of the requested class.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianRecommendAdapter.MusicinaHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvDes = null;
  }
}
