/*
 * Looks up each view that SiteDetailsActivity needs by its id inside a source view, casts it to
 * the expected type and stores it in the matching field of the activity, then clears those fields
 * again on unbind. The constructor assigns all of them in one pass. unbind nulls them all and
 * drops its reference to the activity, so unbind can succeed only once. No click listeners are
 * attached here, so unbind has nothing to detach.
 */
package net.zendebex.LuooFM.activity.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.MyScrollView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class SiteDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Reference to the activity whose fields are filled in. unbind sets it to null, and a null
     * value here marks the binding as already cleared.
     */
    private SiteDetailsActivity target;

    /**
     * Must be called on the UI thread after the layout is in place. Each lookup is required: a
     * missing id or a view of another class fails with an error that names the field in the quoted
     * string. Fields assigned before the failure stay set.
     */
    @UiThread
    public SiteDetailsActivity_ViewBinding(SiteDetailsActivity target, View source) {
        this.target = target;

        target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        // Unlike its neighbour buttons, this slot is a SinWaveView, so the view with this id in
        // the layout must be that class.
        target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
        target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
        // The id spelling, with its mixed case, has to match the layout resource exactly, or this
        // required lookup fails.
        target.bmapView = Utils.findRequiredViewAsType(source, R.id.b_map_View, "field 'bmapView'", MapView.class);
        target.siteTitle = Utils.findRequiredViewAsType(source, R.id.site_title, "field 'siteTitle'", TextView.class);
        target.siteAddress = Utils.findRequiredViewAsType(source, R.id.site_address, "field 'siteAddress'", TextView.class);
        target.llSite = Utils.findRequiredViewAsType(source, R.id.ll_site, "field 'llSite'", LinearLayout.class);
        target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvSite'", TextView.class);
        target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.rlEvent = Utils.findRequiredViewAsType(source, R.id.rl_event, "field 'rlEvent'", RelativeLayout.class);
        target.llIntro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'llIntro'", LinearLayout.class);
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.my_scrollView, "field 'myScrollView'", MyScrollView.class);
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
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SiteDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no references to its views, and any later
        // read of these fields gets null.
        target.btTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.btTopBarRight2 = null;
        target.btTopBarRight1 = null;
        target.topBar = null;
        target.bmapView = null;
        target.siteTitle = null;
        target.siteAddress = null;
        target.llSite = null;
        target.tvSite = null;
        target.tvIcon = null;
        target.tvIntro = null;
        target.tvCount = null;
        target.rlEvent = null;
        target.llIntro = null;
        target.myScrollView = null;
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
        target.statusView = null;
    }
}
