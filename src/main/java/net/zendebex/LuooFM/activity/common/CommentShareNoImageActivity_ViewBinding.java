/*
 * Wires the activity's view fields and click handler to the inflated layout. The constructor looks
 * up each view by id in source, casts it to the field's type and assigns it to target. It gives
 * the two top-bar buttons and the share view a DebouncingOnClickListener that forwards to
 * target.onClick. Those three views are kept so that unbind can detach their listeners. unbind
 * clears the fields and listeners and works only once.
 */
package net.zendebex.LuooFM.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;

public class CommentShareNoImageActivity_ViewBinding implements Unbinder {
    private CommentShareNoImageActivity target;

    private View topBarLeftView;
    private View topBarRightView;
    private View shareView;

    @UiThread
    public CommentShareNoImageActivity_ViewBinding(CommentShareNoImageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source, and the description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.bt_top_bar_left, "field 'btTopBarLeft' and method 'onClick'");
        target.btTopBarLeft = Utils.castView(view, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
        topBarLeftView = view;
        // The anonymous listener captures target, so the view holds a reference to the activity
        // until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_top_bar_right, "field 'btTopBarRight' and method 'onClick'");
        target.btTopBarRight = Utils.castView(view, R.id.bt_top_bar_right, "field 'btTopBarRight'", ImageButton.class);
        topBarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", SinWaveView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        target.llBitmapContent = Utils.findRequiredViewAsType(source, R.id.ll_bitmap_content, "field 'llBitmapContent'", LinearLayout.class);
        // tv_share has a click binding but no field, so this view is kept only in shareView.
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentShareNoImageActivity target = this.target;
        // A second call finds target already null and throws here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before the rest of the work means even a call that fails partway leaves
        // later calls on the guard above.
        this.target = null;

        target.btTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.btTopBarRight = null;
        target.waveView = null;
        target.topBar = null;
        target.tvComment = null;
        target.tvUserName = null;
        target.sv = null;
        target.llBitmapContent = null;

        // Removing the listeners drops the references from these views to the activity that the
        // listeners captured.
        topBarLeftView.setOnClickListener(null);
        topBarLeftView = null;
        topBarRightView.setOnClickListener(null);
        topBarRightView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
