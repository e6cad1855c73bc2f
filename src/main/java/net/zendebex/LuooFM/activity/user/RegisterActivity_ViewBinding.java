/*
 * Binds RegisterActivity's views and clicks in ButterKnife's generated style. The constructor
 * looks up each view by id in source and stores it in the matching activity field. It also
 * attaches debounced click listeners to two views, both of which call finish. Those two views are
 * kept so unbind can detach their listeners. unbind then nulls every bound field and may succeed
 * only once.
 */
package net.zendebex.LuooFM.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.zendebex.LuooFM.R;

public class RegisterActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which then serves as the "already cleared" marker.
   */
  private RegisterActivity target;

  private View toHomeLinkView;

  private View loginButtonView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup checks the id and type, and the quoted text names the field in any
    // resulting error.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", MaterialEditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.btRequestVerifyCode = Utils.findRequiredViewAsType(source, R.id.bt_request_verify_code, "field 'btRequestVerifyCode'", Button.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.cbUse = Utils.findRequiredViewAsType(source, R.id.cb_use, "field 'cbUse'", CheckBox.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    // Both views end in target.finish(), and DebouncingOnClickListener ignores rapid repeated
    // clicks.
    view = Utils.findRequiredView(source, R.id.Linear_above_toHome, "method 'finish'");
    toHomeLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'finish'");
    loginButtonView = view;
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
    RegisterActivity target = this.target;
    // A second call fails here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etVerifyCode = null;
    target.btRequestVerifyCode = null;
    target.btNext = null;
    target.cbUse = null;
    target.tvTerms = null;
    target.root = null;
    target.btTopBarLeft = null;

    // Detaching the listeners means the views no longer reach the activity through these anonymous
    // classes.
    toHomeLinkView.setOnClickListener(null);
    toHomeLinkView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
