/*
 * Connects a MusicianFragment to the views of its inflated layout and later releases them, as a
 * Butter Knife Unbinder. The constructor looks up twenty views by resource id under the given root
 * and writes each one into a field of the fragment. A later call to unbind nulls those same fields
 * and drops the fragment reference. The fragment must therefore read these fields only between
 * construction and unbind.
 */
package net.zendebex.LuooFM.fragment.musician;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import net.zendebex.LuooFM.R;

public class MusicianFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs, and is null from then on, which marks the
     * binding as cleared.
     */
    private MusicianFragment fragment;

    /**
     * Each lookup searches the subtree under view for the id and throws if that id is absent, so
     * the layout must contain every one of these views. The AsType lookups also cast the result to
     * the given class, so a view of another type fails here too.
     */
    @UiThread
    public MusicianFragment_ViewBinding(MusicianFragment fragment, View view) {
        this.fragment = fragment;

        fragment.LinearAboveToHome = Utils.findRequiredViewAsType(view, R.id.Linear_above_toHome, "field 'LinearAboveToHome'", LinearLayout.class);
        fragment.tvAboveTitle = Utils.findRequiredViewAsType(view, R.id.tv_above_title, "field 'tvAboveTitle'", TextView.class);
        fragment.cbAd = Utils.findRequiredViewAsType(view, R.id.cb_ad, "field 'cbAd'", ConvenientBanner.class);
        fragment.rvBug = Utils.findRequiredViewAsType(view, R.id.rv_bug, "field 'rvBug'", RecyclerView.class);
        fragment.rvRecommend = Utils.findRequiredViewAsType(view, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        fragment.rvAlbum = Utils.findRequiredViewAsType(view, R.id.rv_album, "field 'rvAlbum'", RecyclerView.class);
        fragment.rvVideo = Utils.findRequiredViewAsType(view, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
        fragment.rvMusician = Utils.findRequiredViewAsType(view, R.id.rv_musician, "field 'rvMusician'", RecyclerView.class);
        fragment.llMusicianEnter = Utils.findRequiredViewAsType(view, R.id.ll_musician_enter, "field 'llMusicianEnter'", LinearLayout.class);
        fragment.tvMusicianEnter = Utils.findRequiredViewAsType(view, R.id.tv_musician_enter, "field 'tvMusicianEnter'", TextView.class);
        fragment.svLayout = Utils.findRequiredViewAsType(view, R.id.sv_layout, "field 'svLayout'", NestedScrollView.class);
        fragment.swipeLy = Utils.findRequiredViewAsType(view, R.id.swipe_ly, "field 'swipeLy'", SwipeRefreshLayout.class);
        // These seven lookups assign the plain View with no cast, so any widget type with that id
        // is accepted.
        fragment.musicianAllBuy = Utils.findRequiredView(view, R.id.musician_buy, "field 'musicianAllBuy'");
        fragment.musicianAllAlum = Utils.findRequiredView(view, R.id.musician_album, "field 'musicianAllAlum'");
        fragment.musicianAllRecommend = Utils.findRequiredView(view, R.id.musician_recommend, "field 'musicianAllRecommend'");
        fragment.musicianAllVideo = Utils.findRequiredView(view, R.id.musician_video, "field 'musicianAllVideo'");
        fragment.musicianAllMusician = Utils.findRequiredView(view, R.id.musician_musician, "field 'musicianAllMusician'");
        fragment.viewLoading = Utils.findRequiredView(view, R.id.view_loading, "field 'viewLoading'");
        fragment.viewLoadFail = Utils.findRequiredView(view, R.id.view_load_fail, "field 'viewLoadFail'");
        fragment.bnRefresh = Utils.findRequiredViewAsType(view, R.id.bn_refresh, "field 'bnRefresh'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the reference to a local before the field is cleared, so the nulling below still
        // reaches the fragment.
        MusicianFragment fragment = this.fragment;
        // A second call lands here and throws, so unbind works only once per binding.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        // Every field set in the constructor is nulled here, so the fragment no longer holds these
        // views after unbind.
        fragment.LinearAboveToHome = null;
        fragment.tvAboveTitle = null;
        fragment.cbAd = null;
        fragment.rvBug = null;
        fragment.rvRecommend = null;
        fragment.rvAlbum = null;
        fragment.rvVideo = null;
        fragment.rvMusician = null;
        fragment.llMusicianEnter = null;
        fragment.tvMusicianEnter = null;
        fragment.svLayout = null;
        fragment.swipeLy = null;
        fragment.musicianAllBuy = null;
        fragment.musicianAllAlum = null;
        fragment.musicianAllRecommend = null;
        fragment.musicianAllVideo = null;
        fragment.musicianAllMusician = null;
        fragment.viewLoading = null;
        fragment.viewLoadFail = null;
        fragment.bnRefresh = null;
    }
}
