/*
 * Connects the activity's view fields to the views of a given layout and later disconnects them.
 * The constructor looks up each id in the source view, checks its type and assigns it to the
 * matching field of the target. unbind clears the same fields and the stored target, so each
 * binding can be cleared only once.
 */
package net.zendebex.LuooFM.activity.single;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.ControlViewPager;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.TouchControlLayout;

public class RecommendSongDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the binding as cleared.
     */
    private RecommendSongDetailActivity target;

    /**
     * Every lookup is required: a missing id or a view of another class ends binding with an
     * exception whose message names the field given in the third argument.
     */
    @UiThread
    public RecommendSongDetailActivity_ViewBinding(RecommendSongDetailActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_single_detail, "field 'viewPager'", ControlViewPager.class);
        target.touchControlLayout = Utils.findRequiredViewAsType(source, R.id.touch_control_layout, "field 'touchControlLayout'", TouchControlLayout.class);
        target.ibFav = Utils.findRequiredViewAsType(source, R.id.ib_fav, "field 'ibFav'", ImageButton.class);
        target.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tvFav'", TextView.class);
        target.llFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'llFav'", LinearLayout.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.tvThx = Utils.findRequiredViewAsType(source, R.id.tv_thx, "field 'tvThx'", TextView.class);
        target.llThx = Utils.findRequiredViewAsType(source, R.id.ll_thx, "field 'llThx'", LinearLayout.class);
        target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
        target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
        target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    }

    /**
     * Subclasses that override unbind must call this method.
     */
    @CallSuper
    @Override
    public void unbind() {
        RecommendSongDetailActivity target = this.target;
        // A second call fails here, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields, so the binding keeps no link to the
        // activity.
        this.target = null;

        // After this, every view field of the activity is null, so code that runs later, such as a
        // posted runnable, must check them before use.
        target.viewPager = null;
        target.touchControlLayout = null;
        target.ibFav = null;
        target.tvFav = null;
        target.llFav = null;
        target.tvComment = null;
        target.llComment = null;
        target.tvThx = null;
        target.llThx = null;
        target.llNull = null;
        target.llShare = null;
        target.bottomBar = null;
        target.btTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.btTopBarRight2 = null;
        target.btTopBarRight1 = null;
        target.topBar = null;
    }
}
