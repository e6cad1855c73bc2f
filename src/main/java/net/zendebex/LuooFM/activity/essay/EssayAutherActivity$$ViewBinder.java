/*
 * Wires the activity's layout views into its fields by id and clears them again. bind finds each
 * required view in source, casts it to the field's declared type and stores it on the target, and
 * unbind nulls the same seven fields. ButterKnife.bind(this) in onCreate reaches bind and
 * ButterKnife.unbind(this) in onDestroy reaches unbind, so the fields are usable only between
 * those two calls.
 */
package net.zendebex.LuooFM.activity.essay;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

public class EssayAutherActivity$$ViewBinder<T extends EssayAutherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.statusView = finder.castView(view, R.id.statusView, "field 'statusView'");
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
    view = finder.findRequiredView(source, R.id.rv_content_main, "field 'rv_content_main'");
    target.rv_content_main = finder.castView(view, R.id.rv_content_main, "field 'rv_content_main'");
  }

  @Override
  public void unbind(T target) {
    target.statusView = null;
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.topBar = null;
    target.rv_content_main = null;
  }
}
