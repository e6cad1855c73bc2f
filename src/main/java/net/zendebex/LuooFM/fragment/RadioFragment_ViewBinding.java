/*
 * Fills and clears RadioFragment's view fields in ButterKnife's Unbinder form. The constructor
 * looks up each view id in the inflated source view and assigns it to the matching field. unbind
 * then nulls them all, so the fragment holds no views once its view is gone. The two run in that
 * order, and unbind may run only once per binding.
 */
package net.zendebex.LuooFM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.ScrollingTextView;

public class RadioFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, which marks the binding as cleared.
     */
    private RadioFragment target;

    @UiThread
    public RadioFragment_ViewBinding(RadioFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message, so a layout mismatch fails here rather than at first use.
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
        target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'tvLeftTime'", TextView.class);
        target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", ScrollingTextView.class);
        target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tvArtist'", ScrollingTextView.class);
        target.btnFav = Utils.findRequiredViewAsType(source, R.id.btn_fav, "field 'btnFav'", ImageView.class);
        target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", ImageView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageView.class);
        target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
        target.rlLoginView = Utils.findRequiredViewAsType(source, R.id.rl_login_view, "field 'rlLoginView'", RelativeLayout.class);
        target.tvNoneFavSongsTip = Utils.findRequiredViewAsType(source, R.id.tv_none_fav_songs_tip, "field 'tvNoneFavSongsTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadioFragment target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the old views be collected while the fragment itself lives on.
        target.imgBg = null;
        target.imgCover = null;
        target.tvLeftTime = null;
        target.tvSongName = null;
        target.tvArtist = null;
        target.btnFav = null;
        target.btnPlay = null;
        target.btnNext = null;
        target.btnShare = null;
        target.btLogin = null;
        target.rlLoginView = null;
        target.tvNoneFavSongsTip = null;
    }
}
