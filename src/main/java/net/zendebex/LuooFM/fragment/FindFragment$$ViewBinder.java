/*
 * Looks up each view FindFragment needs from a layout source by its resource id and stores it in
 * the matching fragment field, then clears those fields again on unbind. bind passes every id
 * through findRequiredView, which fails when the id is absent, and through castView to the field's
 * declared type where needed. unbind sets the same 32 fields to null so the fragment stops holding
 * the view tree. ButterKnife.bind and ButterKnife.unbind in FindFragment reach these two methods.
 */
package net.zendebex.LuooFM.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;

/**
 * The type bound T extends FindFragment, so this binder also serves subclasses, and it can write
 * their package-visible annotated fields directly.
 */
public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, here the root view FindFragment inflated. The
   * first id that is missing throws, with the quoted field description in the message, and every
   * field after it stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_layout, "field 'svLayout'");
    target.svLayout = finder.castView(view, R.id.sv_layout, "field 'svLayout'");
    view = finder.findRequiredView(source, R.id.ci_user, "field 'ciUser'");
    target.ciUser = finder.castView(view, R.id.ci_user, "field 'ciUser'");
    view = finder.findRequiredView(source, R.id.msg_num, "field 'msgNum'");
    // msgNum, findAllVol and the other fields declared as plain View take the found view without
    // castView, since no cast is needed. If such a field is given a narrower type, it needs a
    // castView call like its neighbours.
    target.msgNum = view;
    view = finder.findRequiredView(source, R.id.rl_mine, "field 'rlMine'");
    target.rlMine = finder.castView(view, R.id.rl_mine, "field 'rlMine'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    // The description names the field tvTitle while the id is tv_above_title. The string only
    // feeds the error message, so it follows the field name, not the id.
    view = finder.findRequiredView(source, R.id.tv_above_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_above_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_a, "field 'tvTabA'");
    target.tvTabA = finder.castView(view, R.id.tv_tab_a, "field 'tvTabA'");
    view = finder.findRequiredView(source, R.id.tv_tab_b, "field 'tvTabB'");
    target.tvTabB = finder.castView(view, R.id.tv_tab_b, "field 'tvTabB'");
    view = finder.findRequiredView(source, R.id.Linear_tab_more, "field 'LinearTabMore'");
    target.LinearTabMore = finder.castView(view, R.id.Linear_tab_more, "field 'LinearTabMore'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.tv_find_radio, "field 'tvFindRadio'");
    target.tvFindRadio = finder.castView(view, R.id.tv_find_radio, "field 'tvFindRadio'");
    view = finder.findRequiredView(source, R.id.tv_find_video, "field 'tvFindVideo'");
    target.tvFindVideo = finder.castView(view, R.id.tv_find_video, "field 'tvFindVideo'");
    view = finder.findRequiredView(source, R.id.tv_find_essay, "field 'tvFindEssay'");
    target.tvFindEssay = finder.castView(view, R.id.tv_find_essay, "field 'tvFindEssay'");
    view = finder.findRequiredView(source, R.id.find_all_vol, "field 'findAllVol'");
    target.findAllVol = view;
    view = finder.findRequiredView(source, R.id.find_vol1, "field 'findVol1'");
    target.findVol1 = view;
    view = finder.findRequiredView(source, R.id.find_vol2, "field 'findVol2'");
    target.findVol2 = view;
    view = finder.findRequiredView(source, R.id.find_all_musician, "field 'findALlMusician'");
    target.findALlMusician = view;
    view = finder.findRequiredView(source, R.id.iv_find_musician_cover, "field 'ivMusicianCover'");
    target.ivMusicianCover = finder.castView(view, R.id.iv_find_musician_cover, "field 'ivMusicianCover'");
    view = finder.findRequiredView(source, R.id.tv_find_musician_name, "field 'tvMusicianName'");
    target.tvMusicianName = finder.castView(view, R.id.tv_find_musician_name, "field 'tvMusicianName'");
    view = finder.findRequiredView(source, R.id.tv_find_musician_des, "field 'tvMusicianDes'");
    target.tvMusicianDes = finder.castView(view, R.id.tv_find_musician_des, "field 'tvMusicianDes'");
    view = finder.findRequiredView(source, R.id.find_all_recommend, "field 'findALlRecommend'");
    target.findALlRecommend = view;
    view = finder.findRequiredView(source, R.id.find_recommend1, "field 'findRecommend1'");
    target.findRecommend1 = view;
    view = finder.findRequiredView(source, R.id.find_recommend2, "field 'findRecommend2'");
    target.findRecommend2 = view;
    view = finder.findRequiredView(source, R.id.find_all_songs, "field 'findALlSongs'");
    target.findALlSongs = view;
    view = finder.findRequiredView(source, R.id.rv_songs_list, "field 'rvSongsList'");
    target.rvSongsList = finder.castView(view, R.id.rv_songs_list, "field 'rvSongsList'");
    // The field mSwipeLayout and the id swipe_ly have different names, so searching for only one
    // of them will not find this pair.
    view = finder.findRequiredView(source, R.id.swipe_ly, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_ly, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
    target.viewLoading = view;
    view = finder.findRequiredView(source, R.id.view_load_fail, "field 'viewLoadFail'");
    target.viewLoadFail = view;
    view = finder.findRequiredView(source, R.id.bn_refresh, "field 'bnRefresh'");
    target.bnRefresh = finder.castView(view, R.id.bn_refresh, "field 'bnRefresh'");
  }

  /**
   * Nulls exactly the fields bind set, in the same order. A field added to bind needs a matching
   * line here, or the fragment keeps a reference to a destroyed view. Only the fields change; the
   * views themselves are not touched.
   */
  @Override public void unbind(T target) {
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
