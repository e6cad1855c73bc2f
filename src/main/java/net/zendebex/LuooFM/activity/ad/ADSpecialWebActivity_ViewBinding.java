/*
 * Connects the activity's view fields to their layout views and clears them again. The constructor
 * looks up each id under the given root view. unbind sets every field and its own target reference
 * to null, and it can succeed only once.
 */
package net.zendebex.LuooFM.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.LuooWebView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class ADSpecialWebActivity_ViewBinding implements Unbinder {
    private ADSpecialWebActivity target;

    @UiThread
    public ADSpecialWebActivity_ViewBinding(ADSpecialWebActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name goes into that error message.
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
        target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
        target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
        target.ad_webview = Utils.findRequiredViewAsType(source, R.id.wb_essay, "field 'ad_webview'", LuooWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ADSpecialWebActivity target = this.target;
        if (target == null) {
            // A second unbind finds the target already cleared and fails here rather than doing
            // nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared before the fields, so any later unbind call fails at the
        // check above.
        this.target = null;
        target.statusView = null;
        target.btTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.btTopBarRight2 = null;
        target.btTopBarRight1 = null;
        target.ad_webview = null;
    }
}
