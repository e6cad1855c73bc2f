/*
 * Binds the search screen's text field, its list and three clickable views to fields of
 * SearchActivity. Each clickable view is wired to its own method without arguments: close,
 * clearKeyword or defaultFinish. The clickable views are also kept here so unbind can remove their
 * listeners after nulling the activity's fields. unbind works only once.
 */
package net.zendebex.LuooFM.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import net.zendebex.LuooFM.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * Views with listeners, held so unbind can detach them after the activity's fields are
     * cleared.
     */
    private View tvCancelView;
    private View imgClearView;
    private View ivBackView;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // The search field is bound without a listener, so any text or key handling is set up by
        // the activity.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'close'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // Each debounced listener calls a method that takes no argument, so the handler does not
        // receive the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", UltimateRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'clearKeyword'");
        target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
        imgClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearKeyword();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'defaultFinish'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.defaultFinish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling this.target first makes any second call throw IllegalStateException.
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.tvCancel = null;
        target.rvContent = null;
        target.imgClear = null;
        target.ivBack = null;

        // Removing each listener drops its hold on the activity, and the kept view is then
        // released.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        imgClearView.setOnClickListener(null);
        imgClearView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
