/*
 * Connects RegisterCompleteInfoActivity to its layout. The constructor fills the four view fields
 * from the source view and makes a tap on Linear_above_toHome call target.finish(); unbind undoes
 * both.
 */
package net.zendebex.LuooFM.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.zendebex.LuooFM.R;

public class RegisterCompleteInfoActivity_ViewBinding implements Unbinder {
  private RegisterCompleteInfoActivity target;

  private View view2131689775;

  @UiThread
  public RegisterCompleteInfoActivity_ViewBinding(final RegisterCompleteInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // keep these ids and classes.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", MaterialEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
    target.btComplete = Utils.findRequiredViewAsType(source, R.id.bt_complete, "field 'btComplete'", Button.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.Linear_above_toHome, "method 'finish'");
    view2131689775 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterCompleteInfoActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etPassword = null;
    target.btComplete = null;
    target.root = null;

    // Removing the listener and the view reference means the activity is no longer held through
    // the click callback.
    view2131689775.setOnClickListener(null);
    view2131689775 = null;
  }
}
