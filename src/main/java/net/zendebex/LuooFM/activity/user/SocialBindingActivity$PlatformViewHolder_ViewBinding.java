/*
 * Binds the four views of one platform row to the fields of a PlatformViewHolder by resource id,
 * and clears those fields again on unbind.
 */
package net.zendebex.LuooFM.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class SocialBindingActivity$PlatformViewHolder_ViewBinding implements Unbinder {
    private SocialBindingActivity.PlatformViewHolder target;

    @UiThread
    public SocialBindingActivity$PlatformViewHolder_ViewBinding(SocialBindingActivity.PlatformViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view has another
        // type; the message names the field.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialBindingActivity.PlatformViewHolder target = this.target;
        // Clearing target first makes a second unbind fail here instead of silently nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvDesc = null;
        target.tvTitle = null;
        target.ivArrow = null;
    }
}
