/*
 * Binds a BottomViewHolder's two view fields to views found in an item view and clears them on
 * unbind. The icon lookup is optional, so a layout without iv_ico leaves ivIco null, while the
 * text view must exist.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class BottomDialogAdapter$BottomViewHolder_ViewBinding implements Unbinder {
    private BottomDialogAdapter.BottomViewHolder target;

    @UiThread
    public BottomDialogAdapter$BottomViewHolder_ViewBinding(BottomDialogAdapter.BottomViewHolder target, View source) {
        this.target = target;

        target.ivIco = Utils.findOptionalViewAsType(source, R.id.iv_ico, "field 'ivIco'", ImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomDialogAdapter.BottomViewHolder target = this.target;
        // Target is cleared before the fields, so unbind works once and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIco = null;
        target.tvText = null;
    }
}
