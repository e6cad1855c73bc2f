/*
 * Binds the views of FindFragment's layout to the fragment's fields in one constructor pass and
 * releases them in unbind. Construction must happen on the UI thread, after the layout is
 * inflated, with its root passed as source, and every id below must be present. The held target
 * links the two steps: unbind refuses to run twice and nulls exactly the 32 fields the constructor
 * filled. Subclasses overriding unbind must call it, as the CallSuper annotation requires.
 */
package net.zendebex.LuooFM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.CircleImageView;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; while non-null the bindings are live.
   */
  private FindFragment target;

    @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if its id is missing from source
    // or the found view is not of the requested class, so one layout change can stop the whole
    // fragment from binding.
    target.svLayout = Utils.findRequiredViewAsType(source, R.id.sv_layout, "field 'svLayout'", NestedScrollView.class);
    target.ciUser = Utils.findRequiredViewAsType(source, R.id.ci_user, "field 'ciUser'", CircleImageView.class);
    // findRequiredView returns a plain View with no cast, so these fields only require the id to
    // exist; any widget type in the layout is accepted.
    target.msgNum = Utils.findRequiredView(source, R.id.msg_num, "field 'msgNum'");
    target.rlMine = Utils.findRequiredViewAsType(source, R.id.rl_mine, "field 'rlMine'", RelativeLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageButton.class);
    // The field is named tvTitle but is filled from the tv_above_title id, so a rename in the
    // layout must follow that id, not the field name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_above_title, "field 'tvTitle'", TextView.class);
    target.tvTabA = Utils.findRequiredViewAsType(source, R.id.tv_tab_a, "field 'tvTabA'", TextView.class);
    target.tvTabB = Utils.findRequiredViewAsType(source, R.id.tv_tab_b, "field 'tvTabB'", TextView.class);
    // Despite its name, this field must hold a RelativeLayout; the layout view for Linear_tab_more
    // has to be that class.
    target.LinearTabMore = Utils.findRequiredViewAsType(source, R.id.Linear_tab_more, "field 'LinearTabMore'", RelativeLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    // ConvenientBanner comes from an external library, so the layout has to use that class under
    // this id for the cast to pass.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.tvFindRadio = Utils.findRequiredViewAsType(source, R.id.tv_find_radio, "field 'tvFindRadio'", TextView.class);
    target.tvFindVideo = Utils.findRequiredViewAsType(source, R.id.tv_find_video, "field 'tvFindVideo'", TextView.class);
    target.tvFindEssay = Utils.findRequiredViewAsType(source, R.id.tv_find_essay, "field 'tvFindEssay'", TextView.class);
    target.findAllVol = Utils.findRequiredView(source, R.id.find_all_vol, "field 'findAllVol'");
    target.findVol1 = Utils.findRequiredView(source, R.id.find_vol1, "field 'findVol1'");
    target.findVol2 = Utils.findRequiredView(source, R.id.find_vol2, "field 'findVol2'");
    target.findALlMusician = Utils.findRequiredView(source, R.id.find_all_musician, "field 'findALlMusician'");
    target.ivMusicianCover = Utils.findRequiredViewAsType(source, R.id.iv_find_musician_cover, "field 'ivMusicianCover'", ImageView.class);
    target.tvMusicianName = Utils.findRequiredViewAsType(source, R.id.tv_find_musician_name, "field 'tvMusicianName'", TextView.class);
    target.tvMusicianDes = Utils.findRequiredViewAsType(source, R.id.tv_find_musician_des, "field 'tvMusicianDes'", TextView.class);
    target.findALlRecommend = Utils.findRequiredView(source, R.id.find_all_recommend, "field 'findALlRecommend'");
    target.findRecommend1 = Utils.findRequiredView(source, R.id.find_recommend1, "field 'findRecommend1'");
    target.findRecommend2 = Utils.findRequiredView(source, R.id.find_recommend2, "field 'findRecommend2'");
    target.findALlSongs = Utils.findRequiredView(source, R.id.find_all_songs, "field 'findALlSongs'");
    target.rvSongsList = Utils.findRequiredViewAsType(source, R.id.rv_songs_list, "field 'rvSongsList'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    // The loading and load-failure views are bound as plain Views, so their layout types can
    // change freely as long as both ids stay present.
    target.viewLoading = Utils.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
    target.viewLoadFail = Utils.findRequiredView(source, R.id.view_load_fail, "field 'viewLoadFail'");
    target.bnRefresh = Utils.findRequiredViewAsType(source, R.id.bn_refresh, "field 'bnRefresh'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind call ends here with an exception, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets all 32 fields in the same order they were bound; after this the fragment must not
    // touch them without binding again.
    target.svLayout = null;
    target.ciUser = null;
    target.msgNum = null;
    target.rlMine = null;
    target.tvCity = null;
    target.llCity = null;
    target.btnRight = null;
    target.tvTitle = null;
    target.tvTabA = null;
    target.tvTabB = null;
    target.LinearTabMore = null;
    target.topBar = null;
    target.convenientBanner = null;
    target.tvFindRadio = null;
    target.tvFindVideo = null;
    target.tvFindEssay = null;
    target.findAllVol = null;
    target.findVol1 = null;
    target.findVol2 = null;
    target.findALlMusician = null;
    target.ivMusicianCover = null;
    target.tvMusicianName = null;
    target.tvMusicianDes = null;
    target.findALlRecommend = null;
    target.findRecommend1 = null;
    target.findRecommend2 = null;
    target.findALlSongs = null;
    target.rvSongsList = null;
    target.mSwipeLayout = null;
    target.viewLoading = null;
    target.viewLoadFail = null;
    target.bnRefresh = null;
  }
}
