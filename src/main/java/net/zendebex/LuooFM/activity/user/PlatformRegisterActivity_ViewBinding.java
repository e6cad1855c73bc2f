/*
 * Looks up each view of PlatformRegisterActivity by id, casts it to the field's declared type and
 * stores it in that field. It also attaches a debounced click handler to the top-bar left button
 * that calls finish(). unbind reverses this by clearing the fields and detaching the handler, and
 * a second call throws.
 */
package net.zendebex.LuooFM.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.SinWaveView;

public class PlatformRegisterActivity_ViewBinding implements Unbinder {
  private PlatformRegisterActivity target;

  /**
   * Kept so unbind can remove the click listener attached in the constructor.
   */
  private View topBarLeftView;

  @UiThread
  public PlatformRegisterActivity_ViewBinding(final PlatformRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the layout lacks this id or the view has another
    // type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", MaterialEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.bt_top_bar_left, "field 'btTopBarLeft' and method 'finish'");
    target.btTopBarLeft = Utils.castView(view, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    topBarLeftView = view;
    // The debouncing listener ignores repeat clicks that arrive too quickly after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.finish();
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformRegisterActivity target = this.target;
    // Guards against a second unbind, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.ivHead = null;
    target.etUserName = null;
    target.btnLogin = null;
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.topBar = null;

    topBarLeftView.setOnClickListener(null);
    topBarLeftView = null;
  }
}
