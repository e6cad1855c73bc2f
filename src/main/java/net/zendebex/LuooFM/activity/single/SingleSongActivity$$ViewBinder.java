/*
 * Binds the views of SingleSongActivity's layout to its annotated fields, and clears those fields
 * again. bind looks up each view by resource id in the given source and casts it to the field's
 * type. unbind nulls the same seventeen fields. The two methods must stay in step: a field added
 * to one must be added to the other.
 */
package net.zendebex.LuooFM.activity.single;

import android.view.View;

import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;

public class SingleSongActivity$$ViewBinder<T extends net.zendebex.LuooFM.activity.single.SingleSongActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs in pairs for each field: find the view by id, then cast it to the declared field type.
   * The quoted field name is only used in the error raised when a view is missing or has the wrong
   * type. Any missing id fails the whole bind, so every one of these views must exist in the
   * layout passed as source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Reusing the single local for every lookup is fine because each value is consumed by the cast
    // on the next line before it is overwritten.
    view = finder.findRequiredView(source, R.id.vp_single_detail, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_single_detail, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.touch_control_layout, "field 'touchControlLayout'");
    target.touchControlLayout = finder.castView(view, R.id.touch_control_layout, "field 'touchControlLayout'");
    view = finder.findRequiredView(source, R.id.ib_fav, "field 'ibFav'");
    target.ibFav = finder.castView(view, R.id.ib_fav, "field 'ibFav'");
    view = finder.findRequiredView(source, R.id.tv_fav, "field 'tvFav'");
    target.tvFav = finder.castView(view, R.id.tv_fav, "field 'tvFav'");
    view = finder.findRequiredView(source, R.id.ll_fav, "field 'llFav'");
    target.llFav = finder.castView(view, R.id.ll_fav, "field 'llFav'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.tv_thx, "field 'tvThx'");
    target.tvThx = finder.castView(view, R.id.tv_thx, "field 'tvThx'");
    view = finder.findRequiredView(source, R.id.ll_thx, "field 'llThx'");
    target.llThx = finder.castView(view, R.id.ll_thx, "field 'llThx'");
    view = finder.findRequiredView(source, R.id.ll_null, "field 'llNull'");
    target.llNull = finder.castView(view, R.id.ll_null, "field 'llNull'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare'");
    target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBar = finder.castView(view, R.id.bottom_bar, "field 'bottomBar'");
    view = finder.findRequiredView(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'");
    target.btTopBarLeft = finder.castView(view, R.id.bt_top_bar_left, "field 'btTopBarLeft'");
    view = finder.findRequiredView(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'");
    target.tvTopBarTitle = finder.castView(view, R.id.tv_top_bar_title, "field 'tvTopBarTitle'");
    view = finder.findRequiredView(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'");
    target.btTopBarRight2 = finder.castView(view, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'");
    view = finder.findRequiredView(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'");
    target.btTopBarRight1 = finder.castView(view, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
  }

  /**
   * Drops every reference taken in bind so the activity stops holding its views once they are
   * released. After this, any use of these fields on the target throws a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.touchControlLayout = null;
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
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.topBar = null;
  }
}
