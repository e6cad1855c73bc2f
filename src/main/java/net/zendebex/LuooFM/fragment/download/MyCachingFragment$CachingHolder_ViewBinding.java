/*
 * Binds the five views of a caching list row to the fields of a CachingHolder, and releases them
 * again. The constructor looks up each view by id in the row view and assigns it with its expected
 * type. unbind clears the same fields and drops the holder reference, so it works once per
 * binding.
 */
package net.zendebex.LuooFM.fragment.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class MyCachingFragment$CachingHolder_ViewBinding implements Unbinder {
  private MyCachingFragment.CachingHolder target;

  @UiThread
  public MyCachingFragment$CachingHolder_ViewBinding(MyCachingFragment.CachingHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or the view has
    // another type, so a layout mismatch surfaces when the row is bound.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'tvSongTitle'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvSongContent = Utils.findRequiredViewAsType(source, R.id.tv_song_content, "field 'tvSongContent'", TextView.class);
    target.ivMenuRight = Utils.findRequiredViewAsType(source, R.id.iv_menu_right, "field 'ivMenuRight'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCachingFragment.CachingHolder target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPosition = null;
    target.tvSongTitle = null;
    target.tvProgress = null;
    target.tvSongContent = null;
    target.ivMenuRight = null;
  }
}
