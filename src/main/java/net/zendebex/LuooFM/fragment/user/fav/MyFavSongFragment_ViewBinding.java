/*
 * Wires a MyFavSongFragment to the views of its layout and later releases them. The constructor
 * finds eleven views in the source view by resource id, casts each to its field's type and stores
 * it on the target. These views cover the list, the status view, the action rows, the top and
 * bottom bars, the select-all controls and several text and image views. unbind nulls the same
 * eleven fields and may run only once per binding.
 */
package net.zendebex.LuooFM.fragment.user.fav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

public class MyFavSongFragment_ViewBinding implements Unbinder {
    private MyFavSongFragment target;

    @UiThread
    public MyFavSongFragment_ViewBinding(MyFavSongFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type throws, with the quoted field name in the
        // message, so a layout mismatch fails when the binding is built rather than at first use.
        target.rvContentMain = Utils.findRequiredViewAsType(source, R.id.rv_content_main, "field 'rvContentMain'", XCustomUltimateRecyclerView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
        target.llDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
        target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", RelativeLayout.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ConstraintLayout.class);
        target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvDispose = Utils.findRequiredViewAsType(source, R.id.tv_dispose, "field 'tvDispose'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFavSongFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is cleared, so the fragment holds none of these views after unbinding.
        target.rvContentMain = null;
        target.statusView = null;
        target.llDownload = null;
        target.llDelete = null;
        target.bottomBar = null;
        target.topBar = null;
        target.cbAll = null;
        target.tvAll = null;
        target.ivPlay = null;
        target.tvNum = null;
        target.tvDispose = null;
    }
}
