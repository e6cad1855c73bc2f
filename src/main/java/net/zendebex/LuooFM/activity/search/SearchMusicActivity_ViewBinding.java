/*
 * Binds SearchMusicActivity's statusView for ButterKnife: the constructor finds the required view
 * by id in the source view and assigns it to the target. unbind clears that field and the stored
 * target, and calling unbind a second time throws IllegalStateException.
 */
package net.zendebex.LuooFM.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.StatusView;

public class SearchMusicActivity_ViewBinding implements Unbinder {
  private SearchMusicActivity target;

  @UiThread
  public SearchMusicActivity_ViewBinding(SearchMusicActivity target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
  }
}
