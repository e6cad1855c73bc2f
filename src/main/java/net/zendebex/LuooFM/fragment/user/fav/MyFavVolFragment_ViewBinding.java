package net.zendebex.LuooFM.fragment.user.fav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.StatusView;

/**
 * Binds ten view fields of MyFavVolFragment. Here rvContentMain is typed as a plain RecyclerView,
 * so any RecyclerView in the layout under rv_content_main satisfies the lookup.
 */
public class MyFavVolFragment_ViewBinding implements Unbinder {
    private MyFavVolFragment target;

    @UiThread
    public MyFavVolFragment_ViewBinding(MyFavVolFragment target, View source) {
        this.target = target;

        // A missing id or an incompatible view type throws during binding, and the message names
        // the field.
        target.rvContentMain = Utils.findRequiredViewAsType(source, R.id.rv_content_main, "field 'rvContentMain'", RecyclerView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
        target.llDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
        target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", RelativeLayout.class);
        target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvDispose = Utils.findRequiredViewAsType(source, R.id.tv_dispose, "field 'tvDispose'", TextView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes a repeated unbind() throw instead of clearing an already
        // released fragment.
        MyFavVolFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Keep this list in step with the constructor, or a newly bound view stays referenced
        // after unbind.
        target.rvContentMain = null;
        target.statusView = null;
        target.llDownload = null;
        target.llDelete = null;
        target.bottomBar = null;
        target.cbAll = null;
        target.tvAll = null;
        target.tvNum = null;
        target.tvDispose = null;
        target.topBar = null;
    }
}
