/*
 * Binds BuySongActivity's annotated view fields to the inflated layout and sends clicks on the
 * back layout to finish(). The constructor does all the lookups, and unbind reverses them exactly
 * once.
 */
package net.zendebex.LuooFM.activity.musician;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class BuySongActivity_ViewBinding implements Unbinder
{
    private BuySongActivity target;

    /**
     * Held only so unbind can detach the click listener installed below.
     */
    private View toHomeView;

    @UiThread
    public BuySongActivity_ViewBinding(final BuySongActivity target, View source)
    {
        this.target = target;

        View view;
        // Required lookups throw, naming the field, if the id is missing from the layout or its
        // view has a different type.
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
        target.tvAboveTitle = Utils.findRequiredViewAsType(source, R.id.tv_above_title, "field 'tvAboveTitle'", TextView.class);
        target.ivSong = Utils.findRequiredViewAsType(source, R.id.iv_song, "field 'ivSong'", ImageView.class);
        target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
        target.tvMusicianName = Utils.findRequiredViewAsType(source, R.id.tv_musician_name, "field 'tvMusicianName'", TextView.class);
        target.btBuy = Utils.findRequiredViewAsType(source, R.id.bt_buy, "field 'btBuy'", Button.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.Linear_above_toHome, "method 'finish'");
        toHomeView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.finish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        BuySongActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnRight = null;
        target.tvAboveTitle = null;
        target.ivSong = null;
        target.tvSongName = null;
        target.tvMusicianName = null;
        target.btBuy = null;
        target.tvPrice = null;

        // Removing the listener drops the anonymous class's reference back to the activity.
        toHomeView.setOnClickListener(null);
        toHomeView = null;
    }
}
