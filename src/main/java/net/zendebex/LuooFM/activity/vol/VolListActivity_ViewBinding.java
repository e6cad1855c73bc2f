/*
 * Binds views from a layout root into a VolListActivity's fields and wires click handling for the
 * back button and the top title row. Each lookup throws if the view is missing or is not of the
 * expected class, so a layout change breaks the screen at bind time rather than later. Clicks on
 * the two clickable views go through debouncing listeners to the activity's onClickBack and
 * onClick. The constructor must run before the activity touches these fields, and unbind, which
 * may be called only once, clears the fields and detaches both listeners.
 */
package net.zendebex.LuooFM.activity.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

public class VolListActivity_ViewBinding implements Unbinder {
    private VolListActivity target;

    /**
     * Keeps the raw back-button view apart from the activity field, so unbind can still reach it
     * to remove the listener after the activity's fields are nulled.
     */
    private View topBarLeftView;
    private View llTopView;

    @UiThread
    public VolListActivity_ViewBinding(final VolListActivity target, View source) {
        this.target = target;

        target.rvContentMain = Utils.findRequiredViewAsType(source, R.id.rv_content_main, "field 'rvContentMain'", XCustomUltimateRecyclerView.class);
        target.galleryScroll = Utils.findRequiredViewAsType(source, R.id.galleryScroll, "field 'galleryScroll'", RecyclerView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
        View view;
        // Uses findRequiredView and then castView, not findRequiredViewAsType, because the uncast
        // view is also stored for listener removal; the description names both the field and the
        // method so a missing-view error points at both.
        view = Utils.findRequiredView(source, R.id.bt_top_bar_left, "field 'btTopBarLeft' and method 'onClickBack'");
        target.btTopBarLeft = Utils.castView(view, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
        topBarLeftView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not call
        // onClickBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_top, "field 'llTop' and method 'onClick'");
        target.llTop = Utils.castView(view, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        llTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VolListActivity target = this.target;
        // The first call sets target to null, so a second unbind fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContentMain = null;
        target.galleryScroll = null;
        target.statusView = null;
        target.btTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.ivArrow = null;
        target.llTop = null;
        target.btTopBarRight2 = null;

        // Uses the stored views because target.btTopBarLeft and target.llTop are already null at
        // this point.
        topBarLeftView.setOnClickListener(null);
        topBarLeftView = null;
        llTopView.setOnClickListener(null);
        llTopView = null;
    }
}
