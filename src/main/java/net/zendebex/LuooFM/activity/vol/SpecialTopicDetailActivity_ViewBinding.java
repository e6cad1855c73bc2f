/*
 * Binds the activity's annotated view fields to views found under a given root, and later clears
 * them. The constructor looks up each id with findRequiredViewAsType, which fails if a view is
 * missing or has the wrong type, and assigns it to the target's field. unbind nulls the same ten
 * fields. The ids here must stay in step with the activity's @BindView fields and with its layout.
 */
package net.zendebex.LuooFM.activity.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class SpecialTopicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind, so it also serves as the flag showing that
     * the bindings are live.
     */
    private SpecialTopicDetailActivity target;

    /**
     * Must run on the UI thread, with source being the inflated layout root that holds every
     * listed id.
     */
    @UiThread
    public SpecialTopicDetailActivity_ViewBinding(SpecialTopicDetailActivity target, View source) {
        this.target = target;

        target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
        target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
        target.specialName = Utils.findRequiredViewAsType(source, R.id.special_name, "field 'specialName'", TextView.class);
        target.specialContent = Utils.findRequiredViewAsType(source, R.id.special_content, "field 'specialContent'", TextView.class);
        target.rvContentMain = Utils.findRequiredViewAsType(source, R.id.rv_content_main, "field 'rvContentMain'", RecyclerView.class);
        target.nsvLayout = Utils.findRequiredViewAsType(source, R.id.nsv_layout, "field 'nsvLayout'", NestedScrollView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialTopicDetailActivity target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding counts as released even if anything
        // below fails.
        this.target = null;

        // Dropping the view references lets the views be collected once the screen is gone; after
        // this, any read of these fields in the activity sees null.
        target.btTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.btTopBarRight2 = null;
        target.btTopBarRight1 = null;
        target.topBar = null;
        target.specialName = null;
        target.specialContent = null;
        target.rvContentMain = null;
        target.nsvLayout = null;
        target.statusView = null;
    }
}
