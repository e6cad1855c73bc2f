/*
 * Attaches a ResetPasswordSetNewActivity to the views of its layout and detaches it later. The
 * constructor looks up eight views under the given root by resource id and assigns each, cast to
 * its declared type, to the activity field of the same name. unbind nulls the same eight fields
 * once and clears target. Its field list must match the activity's bound fields; an id missing
 * from the layout makes construction fail.
 */
package net.zendebex.LuooFM.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;

public class ResetPasswordSetNewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; the null check in unbind depends on it.
     */
    private ResetPasswordSetNewActivity target;

    @UiThread
    public ResetPasswordSetNewActivity_ViewBinding(ResetPasswordSetNewActivity target,
                                                   View source) {
        // Stored first so unbind can reach the activity even though the lookups write to it
        // directly.
        this.target = target;

        // Throws an IllegalStateException mentioning the quoted field if the id is not found or
        // the view has another type.
        target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id
                .bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id
                .tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        // The view at this id must be a SinWaveView; the activity passes it to setSinWaveView.
        target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id
                .bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
        target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id
                .bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id
                .top_bar, "field 'topBar'", Toolbar.class);
        // The password field must be a MaterialEditText, since the activity adds a validator and
        // text watcher to it.
        target.etPassword = Utils.findRequiredViewAsType(source, R.id
                .et_password, "field 'etPassword'", MaterialEditText.class);
        target.btComplete = Utils.findRequiredViewAsType(source, R.id
                .bt_complete, "field 'btComplete'", Button.class);
        target.root = Utils.findRequiredViewAsType(source, R.id
                .root, "field 'root'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPasswordSetNewActivity target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call sees the binding as already released.
        this.target = null;

        // Each bound field is nulled so the activity no longer references its views.
        target.btTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.btTopBarRight2 = null;
        target.btTopBarRight1 = null;
        target.topBar = null;
        target.etPassword = null;
        target.btComplete = null;
        target.root = null;
    }
}
