/*
 * Looks up the activity's list, status view, toolbar and its buttons and title, and the root
 * layout in the given source view, and stores each in the matching TopicsActivity field. Each
 * lookup requires the view to exist with the stated type, so a missing id or wrong class fails
 * when the binding is built. unbind clears every one of those fields and the stored target; it may
 * run once only, and a second call throws IllegalStateException.
 */
package net.zendebex.LuooFM.activity.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class TopicsActivity_ViewBinding implements Unbinder {
    private TopicsActivity target;

    @UiThread
    public TopicsActivity_ViewBinding(TopicsActivity target, View source) {
        this.target = target;
        target.rvTopics = Utils.findRequiredViewAsType(source, R.id.rv_special, "field 'rvTopics'", CustomUltimateRecyclerview.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
        target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
        target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
        target.activityVolSpecialList = Utils.findRequiredViewAsType(source, R.id.activity_vol_special_list, "field 'activityVolSpecialList'", RelativeLayout.class);
    }

    /**
     * Reading target into a local and nulling the field first means a later call sees null and
     * throws. The views themselves stay attached to the layout; only the activity's references to
     * them are dropped.
     */
    @CallSuper
    @Override
    public void unbind() {
        TopicsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rvTopics = null;
            target.statusView = null;
            target.btTopBarLeft = null;
            target.tvTopBarTitle = null;
            target.btTopBarRight2 = null;
            target.btTopBarRight1 = null;
            target.topBar = null;
            target.activityVolSpecialList = null;
        }
    }
}
