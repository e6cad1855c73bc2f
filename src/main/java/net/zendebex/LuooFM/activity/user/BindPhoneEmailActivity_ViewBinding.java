/*
 * Links BindPhoneEmailActivity's bound fields and its finish click to views found under a given
 * root view. The constructor looks up each required id, assigns it to the target's field and adds
 * a click listener that calls finish; a missing view or one of the wrong type fails right away.
 * unbind reverses this: it clears the target reference, nulls each field and removes the listener,
 * and calling it a second time throws.
 */
package net.zendebex.LuooFM.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.zendebex.LuooFM.R;

public class BindPhoneEmailActivity_ViewBinding implements Unbinder {
  private BindPhoneEmailActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewAboveToHome;

  @UiThread
  public BindPhoneEmailActivity_ViewBinding(final BindPhoneEmailActivity target, View source) {
    this.target = target;

    View view;
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.tvAboveTitle = Utils.findRequiredViewAsType(source, R.id.tv_above_title, "field 'tvAboveTitle'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", MaterialEditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", MaterialEditText.class);
    target.btRequestVerifyCode = Utils.findRequiredViewAsType(source, R.id.bt_request_verify_code, "field 'btRequestVerifyCode'", Button.class);
    target.btBind = Utils.findRequiredViewAsType(source, R.id.bt_bind, "field 'btBind'", Button.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
    // The description string names the bound method in the error message thrown if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.Linear_above_toHome, "method 'finish'");
    viewAboveToHome = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneEmailActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRight = null;
    target.tvAboveTitle = null;
    target.etAccount = null;
    target.etVerifyCode = null;
    target.btRequestVerifyCode = null;
    target.btBind = null;
    target.root = null;
    target.etPassword = null;

    // Removing the listener drops the activity reference it holds through the captured target.
    viewAboveToHome.setOnClickListener(null);
    viewAboveToHome = null;
  }
}
