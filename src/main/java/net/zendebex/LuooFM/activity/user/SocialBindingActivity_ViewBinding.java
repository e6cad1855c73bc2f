/*
 * Binds a SocialBindingActivity to its top-bar views and a RecyclerView, then releases them. The
 * constructor looks up each view by id under source, casts it and writes it to the activity field
 * of the same name. unbind clears these fields once and marks the binding as released by nulling
 * target.
 */
package net.zendebex.LuooFM.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;

public class SocialBindingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which turns any second unbind into an exception.
     */
    private SocialBindingActivity target;

    @UiThread
    public SocialBindingActivity_ViewBinding(SocialBindingActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here with the quoted field name in the
        // message.
        target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
        target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
        // The layout must provide a RecyclerView at rv_platform for this cast.
        target.rvPlatform = Utils.findRequiredViewAsType(source, R.id.rv_platform, "field 'rvPlatform'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialBindingActivity target = this.target;
        // Rejects a repeated unbind instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the six fields set in the constructor, in the same order.
        target.btTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.btTopBarRight2 = null;
        target.btTopBarRight1 = null;
        target.topBar = null;
        target.rvPlatform = null;
    }
}
