/*
 * Binds a UserListActivity to four top-bar views and a StatusView, then releases them. The
 * constructor resolves each id under source, casts the view and assigns it to the activity field
 * of the same name. unbind nulls the same fields once, after clearing target. No toolbar field is
 * bound for this activity.
 */
package net.zendebex.LuooFM.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class UserListActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind.
     */
    private UserListActivity target;

    @UiThread
    public UserListActivity_ViewBinding(UserListActivity target, View source) {
        this.target = target;

        // A missing id or a mismatched view type throws here, naming the quoted field.
        target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
        target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
        // The resource id is written statusView in camel case, unlike the underscored ids above.
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserListActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the five fields the constructor assigned.
        target.btTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.btTopBarRight2 = null;
        target.btTopBarRight1 = null;
        target.statusView = null;
    }
}
