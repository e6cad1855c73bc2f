/*
 * Binds the three views of a favourite-vol row holder to its fields and later clears them. The
 * constructor looks up each view by id in source and fails if one is missing or of the wrong type.
 * unbind nulls the fields and may be called only once per binding.
 */
package net.zendebex.LuooFM.fragment.user.fav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class MyFavVolFragment$VolHolder_ViewBinding implements Unbinder {
  private MyFavVolFragment.VolHolder target;

  @UiThread
  public MyFavVolFragment$VolHolder_ViewBinding(MyFavVolFragment.VolHolder target, View source) {
    this.target = target;

    target.my_fav_iv = Utils.findRequiredViewAsType(source, R.id.my_fav_vol_iv, "field 'my_fav_iv'", ImageView.class);
    target.my_fav_num = Utils.findRequiredViewAsType(source, R.id.my_fav_vol_num, "field 'my_fav_num'", TextView.class);
    target.my_fav_name = Utils.findRequiredViewAsType(source, R.id.my_fav_vol_title, "field 'my_fav_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavVolFragment.VolHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_fav_iv = null;
    target.my_fav_num = null;
    target.my_fav_name = null;
  }
}
