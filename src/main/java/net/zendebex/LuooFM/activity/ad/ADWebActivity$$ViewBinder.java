/*
 * Connects each view field of an ADWebActivity to the view with the matching id in a given source,
 * and later clears those fields. bind looks up every id with findRequiredView, casts the result to
 * the field's declared type with castView and stores it on the target. unbind sets the same
 * sixteen fields back to null so the activity no longer holds its views. bind needs the layout
 * containing these ids to exist already, and unbind belongs after the views are no longer used.
 */
package net.zendebex.LuooFM.activity.ad;

import android.view.View;

import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;

/**
 * The bound on T lets bind write the package-visible fields of ADWebActivity or of any subclass of
 * it.
 */
public class ADWebActivity$$ViewBinder<T extends ADWebActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup; castView then converts it to the field's
        // type and fails if the view found under that id is of another class.
        View view;
        view = (View) finder.findRequiredView(source, R.id.statusView, "field 'statusView'");
        target.statusView = finder.castView(view, R.id.statusView, "field 'statusView'");
        view = (View) finder.findRequiredView(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'");
        target.btTopBarLeft = finder.castView(view, R.id.bt_top_bar_left, "field 'btTopBarLeft'");
        view = (View) finder.findRequiredView(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'");
        target.tvTopBarTitle = finder.castView(view, R.id.tv_top_bar_title, "field 'tvTopBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'");
        target.btTopBarRight2 = finder.castView(view, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'");
        view = (View) finder.findRequiredView(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'");
        target.btTopBarRight1 = finder.castView(view, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'");
        view = (View) finder.findRequiredView(source, R.id.wb_essay, "field 'wbEssay'");
        target.wbEssay = finder.castView(view, R.id.wb_essay, "field 'wbEssay'");
        view = (View) finder.findRequiredView(source, R.id.ib_fav, "field 'ibFav'");
        target.ibFav = finder.castView(view, R.id.ib_fav, "field 'ibFav'");
        view = (View) finder.findRequiredView(source, R.id.tv_fav, "field 'tvFav'");
        target.tvFav = finder.castView(view, R.id.tv_fav, "field 'tvFav'");
        view = (View) finder.findRequiredView(source, R.id.ll_fav, "field 'llFav'");
        target.llFav = finder.castView(view, R.id.ll_fav, "field 'llFav'");
        view = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
        target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
        view = (View) finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
        target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
        view = (View) finder.findRequiredView(source, R.id.tv_thx, "field 'tvThx'");
        target.tvThx = finder.castView(view, R.id.tv_thx, "field 'tvThx'");
        view = (View) finder.findRequiredView(source, R.id.ll_thx, "field 'llThx'");
        target.llThx = finder.castView(view, R.id.ll_thx, "field 'llThx'");
        view = (View) finder.findRequiredView(source, R.id.ll_null, "field 'llNull'");
        target.llNull = finder.castView(view, R.id.ll_null, "field 'llNull'");
        view = (View) finder.findRequiredView(source, R.id.ll_share, "field 'llShare'");
        target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'");
        view = (View) finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
        target.bottomBar = finder.castView(view, R.id.bottom_bar, "field 'bottomBar'");
    }

    @Override
    public void unbind(final T target) {
        target.statusView = null;
        target.btTopBarLeft = null;
        target.tvTopBarTitle = null;
        target.btTopBarRight2 = null;
        target.btTopBarRight1 = null;
        target.wbEssay = null;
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
    }

}
