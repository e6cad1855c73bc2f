/*
 * Binds the views of PlayerViewNewActivity_old to its fields and sends clicks on six of them to
 * the activity's single onClick(View). Each of these six views is also kept in a field of this
 * binding. unbind first nulls the activity's fields and then uses these kept views to remove the
 * listeners. The constructor runs once, and unbind may then be called once. A second call throws.
 */
package net.zendebex.LuooFM.activity.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.LuooLoopRecyclerViewPager;
import net.zendebex.LuooFM.widget.ScrollingTextView;

public class PlayerViewNewActivity_old_ViewBinding implements Unbinder {
    private PlayerViewNewActivity_old target;

    /**
     * Raw views that carry click listeners. They are needed because the activity's fields are
     * nulled before the listeners are removed in unbind.
     */
    private View btTopBarCloseView;
    private View btTopBarShareView;
    private View btnPlayerModeView;
    private View btnPlayView;
    private View btnPlayListView;
    private View ivXiamiLogoView;

    @UiThread
    public PlayerViewNewActivity_old_ViewBinding(final PlayerViewNewActivity_old target, View source) {
        this.target = target;

        // Temporary reused for every clickable view. The lookup and the cast are separate steps
        // because the same view is stored, cast into the field and given a listener. castView
        // fails with the quoted field name if the view is not the requested class.
        View view;
        view = Utils.findRequiredView(source, R.id.bt_top_bar_close, "field 'btTopBarClose' and method 'onClick'");
        target.btTopBarClose = Utils.castView(view, R.id.bt_top_bar_close, "field 'btTopBarClose'", ImageButton.class);
        btTopBarCloseView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the reset posted by
        // the previous accepted click has run, so quick double taps reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners pass the clicked view to the same method, so onClick has to
                // tell them apart by the view or its id.
                target.onClick(v);
            }
        });
        // The title is a ScrollingTextView and has no listener, so it is fetched in a single typed
        // lookup.
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", ScrollingTextView.class);
        view = Utils.findRequiredView(source, R.id.bt_top_bar_share, "field 'btTopBarShare' and method 'onClick'");
        target.btTopBarShare = Utils.castView(view, R.id.bt_top_bar_share, "field 'btTopBarShare'", ImageButton.class);
        btTopBarShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tvArtistName'", TextView.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", LuooLoopRecyclerViewPager.class);
        target.tvCurTime = Utils.findRequiredViewAsType(source, R.id.tv_cur_time, "field 'tvCurTime'", TextView.class);
        // The SeekBar is only assigned here. Any change listener has to be set by the activity
        // itself.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", SeekBar.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_player_mode, "field 'btnPlayerMode' and method 'onClick'");
        target.btnPlayerMode = Utils.castView(view, R.id.btn_player_mode, "field 'btnPlayerMode'", ImageView.class);
        btnPlayerModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClick'");
        target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageView.class);
        btnPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_play_list, "field 'btnPlayList' and method 'onClick'");
        target.btnPlayList = Utils.castView(view, R.id.btn_play_list, "field 'btnPlayList'", ImageView.class);
        btnPlayListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id starts with tv, but the field is an ImageView, so the view in the layout must be
        // an ImageView or a subclass of it for the cast to pass.
        view = Utils.findRequiredView(source, R.id.tv_xiami_logo, "field 'ivXiamiLogo' and method 'onClick'");
        target.ivXiamiLogo = Utils.castView(view, R.id.tv_xiami_logo, "field 'ivXiamiLogo'", ImageView.class);
        ivXiamiLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Copies and nulls the target first, so a repeated call throws IllegalStateException.
     * Subclasses overriding this must call it.
     */
    @Override
    @CallSuper
    public void unbind() {
        PlayerViewNewActivity_old target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btTopBarClose = null;
        target.tvTopBarTitle = null;
        target.btTopBarShare = null;
        target.tvArtistName = null;
        target.vpContent = null;
        target.tvCurTime = null;
        target.progressBar = null;
        target.tvTotalTime = null;
        target.btnPlayerMode = null;
        target.btnPlay = null;
        target.btnPlayList = null;
        target.ivXiamiLogo = null;

        // Each kept view loses its listener, so a view that outlives the activity no longer calls
        // onClick on it. The kept reference is then dropped.
        btTopBarCloseView.setOnClickListener(null);
        btTopBarCloseView = null;
        btTopBarShareView.setOnClickListener(null);
        btTopBarShareView = null;
        btnPlayerModeView.setOnClickListener(null);
        btnPlayerModeView = null;
        btnPlayView.setOnClickListener(null);
        btnPlayView = null;
        btnPlayListView.setOnClickListener(null);
        btnPlayListView = null;
        ivXiamiLogoView.setOnClickListener(null);
        ivXiamiLogoView = null;
    }
}
