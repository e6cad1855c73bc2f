/*
 * Binds SettingActivity's annotated view fields from a source view and clears them again on
 * unbind. The constructor resolves each id with findRequiredViewAsType, which both looks the view
 * up and checks its class, then stores it in the activity field of the same name. Unlike the
 * report binding, no click listener is attached here, so unbind has no listeners to detach and
 * only nulls fields. The field lists in the constructor and in unbind must match one for one.
 */
package net.zendebex.LuooFM.activity.common;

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
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set to null by unbind so a repeated unbind can be rejected.
     */
    private SettingActivity target;

    /**
     * Each lookup throws if its id is absent from source or the view is not of the requested
     * class, so a layout missing any of these ids fails when binding runs rather than later.
     */
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // The top bar fields come first; the right-hand top bar button is bound as an ImageButton
        // here, not a Button as in the report screen.
        target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        target.btTopBarRight = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right, "field 'btTopBarRight'", ImageButton.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
        // The switch fields are typed as the app's own SwitchButton class, so a layout that uses a
        // plain framework switch for these ids fails the type check.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", SwitchButton.class);
        // The LinearLayout fields are bound only as containers; nothing in this binding makes them
        // clickable or reacts to them.
        target.llQuality = Utils.findRequiredViewAsType(source, R.id.ll_quality, "field 'llQuality'", LinearLayout.class);
        target.netCheckbox = Utils.findRequiredViewAsType(source, R.id.net_checkbox, "field 'netCheckbox'", SwitchButton.class);
        target.llNet = Utils.findRequiredViewAsType(source, R.id.ll_net, "field 'llNet'", LinearLayout.class);
        target.sbStatusBar = Utils.findRequiredViewAsType(source, R.id.sb_status_bar, "field 'sbStatusBar'", SwitchButton.class);
        target.llStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'llStatusBar'", LinearLayout.class);
        target.llJpush = Utils.findRequiredViewAsType(source, R.id.ll_jpush, "field 'llJpush'", LinearLayout.class);
        target.tvCached = Utils.findRequiredViewAsType(source, R.id.tv_cached, "field 'tvCached'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        target.llClean = Utils.findRequiredViewAsType(source, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
        target.tvLag = Utils.findRequiredViewAsType(source, R.id.tv_lag, "field 'tvLag'", TextView.class);
        target.llChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
        target.tvSel = Utils.findRequiredViewAsType(source, R.id.tv_sel, "field 'tvSel'", TextView.class);
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
        target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
        target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
        target.llExit = Utils.findRequiredViewAsType(source, R.id.ll_exit, "field 'llExit'", LinearLayout.class);
        // Bound as the app's SinWaveView type, so the view at wave_view must be that class or a
        // subclass.
        target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", SinWaveView.class);
        target.sbScreenLockPlayerControl = Utils.findRequiredViewAsType(source, R.id.sb_screen_lock_player_control, "field 'sbScreenLockPlayerControl'", SwitchButton.class);
        target.llScreenLockControl = Utils.findRequiredViewAsType(source, R.id.ll_screen_lock_control, "field 'llScreenLockControl'", LinearLayout.class);
    }

    /**
     * Must be called at most once; after it, every bound field on the activity is null and must
     * not be used.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Detects a second unbind through the null target, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the same order they were bound, so any field added to the
        // constructor needs a matching line here.
        target.btTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.btTopBarRight = null;
        target.topBar = null;
        target.checkbox = null;
        target.llQuality = null;
        target.netCheckbox = null;
        target.llNet = null;
        target.sbStatusBar = null;
        target.llStatusBar = null;
        target.llJpush = null;
        target.tvCached = null;
        target.tvCache = null;
        target.llClean = null;
        target.tvLag = null;
        target.llChoose = null;
        target.tvSel = null;
        target.llSelect = null;
        target.tvFeedback = null;
        target.llFeedback = null;
        target.llScore = null;
        target.tvShare = null;
        target.llShare = null;
        target.tvEdit = null;
        target.llEdit = null;
        target.llAbout = null;
        target.llExit = null;
        target.waveView = null;
        target.sbScreenLockPlayerControl = null;
        target.llScreenLockControl = null;
    }
}
