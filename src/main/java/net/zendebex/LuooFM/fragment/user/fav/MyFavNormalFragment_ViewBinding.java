/*
 * Wires a MyFavNormalFragment to the views of its layout and later releases them. The constructor
 * finds five views in the source view by resource id, casts each to its field's type and stores it
 * on the target. unbind clears the same five fields. unbind works only once per binding, because a
 * second call finds no target and throws IllegalStateException.
 */
package net.zendebex.LuooFM.fragment.user.fav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

public class MyFavNormalFragment_ViewBinding implements Unbinder {
    private MyFavNormalFragment target;

    @UiThread
    public MyFavNormalFragment_ViewBinding(MyFavNormalFragment target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field name in the message, when the id is missing or
        // the view has another type, so a layout mismatch fails when the binding is built.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content_main, "field 'rvContent'", XCustomUltimateRecyclerView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
        target.tvDispose = Utils.findRequiredViewAsType(source, R.id.tv_dispose, "field 'tvDispose'", TextView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFavNormalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are cleared, so this binding no longer
        // holds the fragment after the call.
        this.target = null;

        target.rvContent = null;
        target.tvNum = null;
        target.statusView = null;
        target.tvDispose = null;
        target.topBar = null;
    }
}
