/*
 * Butter Knife binding for MusicianSongActivity: the constructor looks up the three views in
 * source and stores them in the activity's fields, and unbind clears them again.
 */
package net.zendebex.LuooFM.activity.musician;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class MusicianSongActivity_ViewBinding implements Unbinder {
  private MusicianSongActivity target;

  @UiThread
  public MusicianSongActivity_ViewBinding(MusicianSongActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the layout lacks the id or holds a view of another
    // type, so a layout change breaks binding when the screen opens.
    target.LinearAboveToHome = Utils.findRequiredViewAsType(source, R.id.Linear_above_toHome, "field 'LinearAboveToHome'", LinearLayout.class);
    target.tvAboveTitle = Utils.findRequiredViewAsType(source, R.id.tv_above_title, "field 'tvAboveTitle'", TextView.class);
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianSongActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LinearAboveToHome = null;
    target.tvAboveTitle = null;
    target.fragmentContent = null;
  }
}
