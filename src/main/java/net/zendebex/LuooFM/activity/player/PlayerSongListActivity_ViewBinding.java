/*
 * Connects PlayerSongListActivity's annotated fields to views inside source and routes clicks on
 * the left top-bar button to target.onClick. The constructor looks up six views, and each one is
 * required. unbind clears those fields and removes the click listener, and a second unbind throws
 * IllegalStateException.
 */
package net.zendebex.LuooFM.activity.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class PlayerSongListActivity_ViewBinding implements Unbinder {

    private PlayerSongListActivity target;

    private View viewTopBarLeft;

    @UiThread
    public PlayerSongListActivity_ViewBinding(final PlayerSongListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found, and the quoted text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.bt_top_bar_left, "field 'btTopBarLeft' and method 'onClick'");
        target.btTopBarLeft = Utils.castView(view, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
        // The view is kept so that unbind can remove its listener.
        viewTopBarLeft = view;
        // DebouncingOnClickListener filters out repeated clicks that come too close together
        // before it calls target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        target.btTopBarRight = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right, "field 'btTopBarRight'", ImageButton.class);
        target.rvSongs = Utils.findRequiredViewAsType(source, R.id.rv_songs, "field 'rvSongs'", RecyclerView.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", SinWaveView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerSongListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target marks the binding as cleared, which is what makes the check above reject
        // a second call.
        this.target = null;

        target.btTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.btTopBarRight = null;
        target.rvSongs = null;
        target.waveView = null;
        target.statusView = null;

        viewTopBarLeft.setOnClickListener(null);
        viewTopBarLeft = null;
    }
}
