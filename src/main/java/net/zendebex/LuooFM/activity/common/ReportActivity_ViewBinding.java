/*
 * Binds ReportActivity's annotated views: the constructor finds each view by id in source, casts
 * it and stores it in the activity's field. It also gives the back and submit buttons debounced
 * click listeners that call back() and push(). unbind clears those fields and listeners and may
 * run only once per binding.
 */
package net.zendebex.LuooFM.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class ReportActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private ReportActivity target;

    /**
     * The back button view, kept only so unbind can remove its click listener.
     */
    private View rootView1;

    /**
     * The submit button view, kept for the same reason.
     */
    private View rootView2;

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in source; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.bt_top_bar_left, "field 'btTopBarLeft' and method 'back'");
        target.btTopBarLeft = Utils.castView(view, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
        rootView1 = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a burst of taps calls
        // back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        // This single view is both stored as tvBopBarRight and wired to push.
        view = Utils.findRequiredView(source, R.id.tv_bop_bar_right, "field 'tvBopBarRight' and method 'push'");
        target.tvBopBarRight = Utils.castView(view, R.id.tv_bop_bar_right, "field 'tvBopBarRight'", Button.class);
        rootView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.push();
            }
        });
        target.rbReportAdvertisement = Utils.findRequiredViewAsType(source, R.id.rb_report_advertisement, "field 'rbReportAdvertisement'", RadioButton.class);
        target.rbReportOther = Utils.findRequiredViewAsType(source, R.id.rb_report_other, "field 'rbReportOther'", RadioButton.class);
        target.rgReport = Utils.findRequiredViewAsType(source, R.id.rg_report, "field 'rgReport'", RadioGroup.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportActivity target = this.target;
        // Calling unbind a second time fails here instead of dereferencing nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.tvBopBarRight = null;
        target.rbReportAdvertisement = null;
        target.rbReportOther = null;
        target.rgReport = null;
        target.etContent = null;

        // Listeners are removed before the view references are dropped, so a detached button no
        // longer calls into the activity.
        rootView1.setOnClickListener(null);
        rootView1 = null;
        rootView2.setOnClickListener(null);
        rootView2 = null;
    }
}
