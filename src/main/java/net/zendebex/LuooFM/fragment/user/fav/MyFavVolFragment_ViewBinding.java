/*
 * Wires a MyFavVolFragment to its recycler list and status view by finding each in the source view
 * by resource id and casting it to its field's type. unbind nulls both fields and drops the
 * target. A second call to unbind throws IllegalStateException because the target is already gone.
 */
package net.zendebex.LuooFM.fragment.user.fav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

public class MyFavVolFragment_ViewBinding implements Unbinder {
    private MyFavVolFragment target;

    @UiThread
    public MyFavVolFragment_ViewBinding(MyFavVolFragment target, View source) {
        this.target = target;

        target.rvContentMain = Utils.findRequiredViewAsType(source, R.id.rv_content_main, "field 'rvContentMain'", XCustomUltimateRecyclerView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFavVolFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContentMain = null;
        target.statusView = null;
    }
}
