/*
 * Fills MusicianDetailActivity's view fields from the inflated layout and clears them again. The
 * constructor does one required lookup per field, typed for most of them and untyped for the three
 * "more" views. unbind nulls the same fields and refuses to run twice. No listeners are attached,
 * so the only state kept is the activity reference.
 */
package net.zendebex.LuooFM.activity.musician;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.StatusView;

public class MusicianDetailActivity_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until the first unbind; unbind uses it as its already-cleared
     * flag.
     */
    private MusicianDetailActivity target;

    /**
     * Runs on the UI thread, since it reads the view hierarchy. Each lookup throws if its id is
     * missing or the view has the wrong class, so the layout has to supply all 26 ids assigned
     * below.
     */
    @UiThread
    public MusicianDetailActivity_ViewBinding(MusicianDetailActivity target, View source)
    {
        this.target = target;

        // StatusView comes from the app's widget package, so the layout must declare that class
        // under this id.
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
        target.ivDetCover = Utils.findRequiredViewAsType(source, R.id.iv_det_cover, "field 'ivDetCover'", ImageView.class);
        target.tvDetName = Utils.findRequiredViewAsType(source, R.id.tv_det_name, "field 'tvDetName'", TextView.class);
        target.topBarBg = Utils.findRequiredViewAsType(source, R.id.top_bar_bg, "field 'topBarBg'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvAboveTitle = Utils.findRequiredViewAsType(source, R.id.tv_above_title, "field 'tvAboveTitle'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
        target.volDetType = Utils.findRequiredViewAsType(source, R.id.vol_det_type, "field 'volDetType'", TextView.class);
        target.volDetContent = Utils.findRequiredViewAsType(source, R.id.vol_det_content, "field 'volDetContent'", TextView.class);
        target.volContentMore = Utils.findRequiredViewAsType(source, R.id.vol_content_more, "field 'volContentMore'", TextView.class);
        target.userGridView = Utils.findRequiredViewAsType(source, R.id.userGridView, "field 'userGridView'", GridView.class);
        target.ivThxUser = Utils.findRequiredViewAsType(source, R.id.iv_thx_user, "field 'ivThxUser'", ImageView.class);
        target.tvThxNum = Utils.findRequiredViewAsType(source, R.id.tv_thx_num, "field 'tvThxNum'", TextView.class);
        target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
        target.llNoUser = Utils.findRequiredViewAsType(source, R.id.ll_no_user, "field 'llNoUser'", LinearLayout.class);
        // The three lists are bound as support-library RecyclerView, so the layout must use that
        // class or a subclass for these ids.
        target.rvAlbumList = Utils.findRequiredViewAsType(source, R.id.rv_album_list, "field 'rvAlbumList'", RecyclerView.class);
        target.rvSongsList = Utils.findRequiredViewAsType(source, R.id.rv_songs_list, "field 'rvSongsList'", RecyclerView.class);
        target.rvMvList = Utils.findRequiredViewAsType(source, R.id.rv_mv_list, "field 'rvMvList'", RecyclerView.class);
        target.llMvMore = Utils.findRequiredViewAsType(source, R.id.ll_mv_more, "field 'llMvMore'", LinearLayout.class);
        target.llAlbumMore = Utils.findRequiredViewAsType(source, R.id.ll_album_more, "field 'llAlbumMore'", LinearLayout.class);
        // The scroll container is the support NestedScrollView; a plain ScrollView under this id
        // would fail the type check.
        target.svLayout = Utils.findRequiredViewAsType(source, R.id.sv_layout, "field 'svLayout'", NestedScrollView.class);
        target.statusBarBg = Utils.findRequiredViewAsType(source, R.id.status_bar_bg, "field 'statusBarBg'", ImageView.class);
        // These three are fetched without a type check and stored as plain View, so any widget
        // class in the layout satisfies them.
        target.songMore = Utils.findRequiredView(source, R.id.song_more, "field 'songMore'");
        target.albumMore = Utils.findRequiredView(source, R.id.album_more, "field 'albumMore'");
        target.mvMore = Utils.findRequiredView(source, R.id.mv_more, "field 'mvMore'");
    }

    /**
     * Clears every field the constructor set, so the activity no longer holds these views after
     * unbinding.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        MusicianDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first marks this binder as spent, so the check above rejects a
        // repeated call.
        this.target = null;

        // The fields are cleared in the same order as the constructor; a field added there needs a
        // matching null here, or its view outlives the binding.
        target.statusView = null;
        target.ivDetCover = null;
        target.tvDetName = null;
        target.topBarBg = null;
        target.ivBack = null;
        target.tvAboveTitle = null;
        target.ivShare = null;
        target.rlTopBar = null;
        target.volDetType = null;
        target.volDetContent = null;
        target.volContentMore = null;
        target.userGridView = null;
        target.ivThxUser = null;
        target.tvThxNum = null;
        target.llUser = null;
        target.llNoUser = null;
        target.rvAlbumList = null;
        target.rvSongsList = null;
        target.rvMvList = null;
        target.llMvMore = null;
        target.llAlbumMore = null;
        target.svLayout = null;
        target.statusBarBg = null;
        target.songMore = null;
        target.albumMore = null;
        target.mvMore = null;
    }
}
