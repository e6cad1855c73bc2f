/*
 * Connects an EssayListAdapter.EssayHolder to the image and three text views of its item layout by
 * looking each one up by id in the source view. Unbind later nulls those fields, and a second
 * unbind call throws because the first one drops the target.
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

public class EssayListAdapter$EssayHolder_ViewBinding implements Unbinder {
  private EssayListAdapter.EssayHolder target;

  @UiThread
  public EssayListAdapter$EssayHolder_ViewBinding(EssayListAdapter.EssayHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is of another class, so
    // every one of these views must be present in the layout.
    target.volIv = Utils.findRequiredViewAsType(source, R.id.vol_iv, "field 'volIv'", ImageView.class);
    target.volTitle = Utils.findRequiredViewAsType(source, R.id.vol_title, "field 'volTitle'", TextView.class);
    target.volPlayCount = Utils.findRequiredViewAsType(source, R.id.vol_play_count, "field 'volPlayCount'", TextView.class);
    target.volComm = Utils.findRequiredViewAsType(source, R.id.vol_comm, "field 'volComm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssayListAdapter.EssayHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.volIv = null;
    target.volTitle = null;
    target.volPlayCount = null;
    target.volComm = null;
  }
}
