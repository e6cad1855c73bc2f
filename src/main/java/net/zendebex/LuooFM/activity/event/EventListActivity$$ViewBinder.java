/*
 * Binds the six widget fields of an EventListActivity to views looked up by id in a given source,
 * and clears them again. bind needs a source whose layout already holds every one of those ids;
 * unbind nulls the same fields so the activity no longer holds its views.
 */
package net.zendebex.LuooFM.activity.event;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;

public class EventListActivity$$ViewBinder<T extends net.zendebex.LuooFM.activity.event.EventListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description lets a failed lookup name the field it was for; castView then converts
    // the view to the field's declared type, e.g. SinWaveView for btTopBarRight2.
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
    view = finder.findRequiredView(source, R.id.events, "field 'events'");
    target.events = finder.castView(view, R.id.events, "field 'events'");
  }

  /**
   * Nulls exactly the six fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.topBar = null;
    target.events = null;
  }
}
