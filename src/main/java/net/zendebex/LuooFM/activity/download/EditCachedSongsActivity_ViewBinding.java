/*
 * Binds the activity's topBar field to the top_bar view inside the given source view and clears it
 * again on unbind, which may be called only once.
 */
package net.zendebex.LuooFM.activity.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class EditCachedSongsActivity_ViewBinding implements Unbinder {
  private EditCachedSongsActivity target;

  @UiThread
  public EditCachedSongsActivity_ViewBinding(EditCachedSongsActivity target, View source) {
    this.target = target;

    // Fails with an error naming topBar if the view is missing or is not a Toolbar.
    target.topBar = Utils
        .findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCachedSongsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a second unbind finds null and throws.
    this.target = null;

    target.topBar = null;
  }
}
