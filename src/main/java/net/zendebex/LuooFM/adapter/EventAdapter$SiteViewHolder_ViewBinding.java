/*
 * Binds the eight views of an event list row into an EventAdapter.SiteViewHolder and later
 * releases them. The constructor looks up each view by id under the given root and stores it in
 * the matching holder field. unbind drops the holder reference first and then nulls every field,
 * so the holder no longer keeps the views.
 */
package net.zendebex.LuooFM.adapter;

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

public class EventAdapter$SiteViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.SiteViewHolder target;

  @UiThread
  public EventAdapter$SiteViewHolder_ViewBinding(EventAdapter.SiteViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks that id or the view has another type, and the message
    // names the field, so a layout change shows up here at bind time.
    target.eventIv = Utils.findRequiredViewAsType(source, R.id.event_iv, "field 'eventIv'", ImageView.class);
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'eventTitle'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.event_time, "field 'eventTime'", TextView.class);
    target.eventSite = Utils.findRequiredViewAsType(source, R.id.event_site, "field 'eventSite'", TextView.class);
    target.eventCity = Utils.findRequiredViewAsType(source, R.id.event_city, "field 'eventCity'", TextView.class);
    target.eventFee = Utils.findRequiredViewAsType(source, R.id.event_fee, "field 'eventFee'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventAdapter.SiteViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventIv = null;
    target.eventTitle = null;
    target.eventTime = null;
    target.eventSite = null;
    target.eventCity = null;
    target.eventFee = null;
    target.delete = null;
    target.content = null;
  }
}
