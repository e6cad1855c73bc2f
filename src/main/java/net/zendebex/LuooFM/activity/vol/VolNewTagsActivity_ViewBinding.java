/*
 * Looks up seven views in the given source and assigns them to the matching fields of a
 * VolNewTagsActivity. Each lookup throws if the view is missing or is not of the expected class.
 * Unlike the list-screen binding, it attaches no listeners; the activity wires the back button
 * itself. unbind nulls every bound field and can be called only once.
 */
package net.zendebex.LuooFM.activity.vol;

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
import net.zendebex.LuooFM.widget.StatusView;

public class VolNewTagsActivity_ViewBinding implements Unbinder {
    private VolNewTagsActivity target;

    @UiThread
    public VolNewTagsActivity_ViewBinding(VolNewTagsActivity target, View source) {
        this.target = target;

        // The list field is bound to the rv_special id, not to an id named after tags, so the
        // layout must keep that id.
        target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_special, "field 'rvTags'", RecyclerView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
        target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
        target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VolNewTagsActivity target = this.target;
        // target is nulled on the first unbind, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only fields are cleared; no listeners were attached by this binding, so there are none
        // to remove.
        target.rvTags = null;
        target.statusView = null;
        target.btTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.btTopBarRight2 = null;
        target.btTopBarRight1 = null;
        target.topBar = null;
    }
}
