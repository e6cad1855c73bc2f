/*
 * Connects the trial activity to its layout. The constructor looks up tv_comment and tv_subscribe
 * and stores them in the activity's fields. It also sends clicks on tv_subscribe and ll_comment to
 * the activity's onClick through debouncing listeners. unbind undoes all of this.
 */
package net.zendebex.LuooFM.activity.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class VolPackageTrialDetailActivity_ViewBinding implements Unbinder {
    private VolPackageTrialDetailActivity target;

    private View subscribeView;
    private View commentView;

    @UiThread
    public VolPackageTrialDetailActivity_ViewBinding(final VolPackageTrialDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'onClick'");
        target.tvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
        subscribeView = view;
        // The debouncing listener drops a second click that arrives before the first has finished
        // dispatching, which avoids duplicate orders from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_comment has no field in the activity; the view is kept only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onClick'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VolPackageTrialDetailActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvComment = null;
        target.tvSubscribe = null;

        subscribeView.setOnClickListener(null);
        subscribeView = null;
        commentView.setOnClickListener(null);
        commentView = null;
    }
}
