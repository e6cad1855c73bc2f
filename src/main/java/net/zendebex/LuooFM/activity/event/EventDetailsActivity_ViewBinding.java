/*
 * Finds the views of an EventDetailsActivity inside a root view, writes each one into a field of
 * that activity, and clears them all in unbind. The constructor sets twenty-eight fields in a
 * fixed order and keeps the activity as its target. unbind releases that target first and then
 * nulls the same twenty-eight fields, so a binding can be cleared only once.
 */
package net.zendebex.LuooFM.activity.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class EventDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value here means the bindings were already released.
   */
  private EventDetailsActivity target;

  /**
   * Runs on the UI thread. A missing id or a view of another type makes the lookup throw at that
   * line, leaving later fields unset. For instance, if R.id.rl_web is absent, the seventeen fields
   * above it are assigned and statusView through llShare are not.
   */
  @UiThread
  public EventDetailsActivity_ViewBinding(EventDetailsActivity target, View source) {
    this.target = target;

    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    // This id must hold a SinWaveView, unlike the ImageButton ids around it, or the type check
    // throws.
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    // Bound as the support Toolbar class, so the view at top_bar has to be that class or a
    // subclass of it.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    target.eventIv = Utils.findRequiredViewAsType(source, R.id.event_iv, "field 'eventIv'", ImageView.class);
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'eventTitle'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.event_time, "field 'eventTime'", TextView.class);
    target.eventSite = Utils.findRequiredViewAsType(source, R.id.event_site, "field 'eventSite'", TextView.class);
    target.eventCity = Utils.findRequiredViewAsType(source, R.id.event_city, "field 'eventCity'", TextView.class);
    target.eventFee = Utils.findRequiredViewAsType(source, R.id.event_fee, "field 'eventFee'", TextView.class);
    target.llSite = Utils.findRequiredViewAsType(source, R.id.ll_site, "field 'llSite'", LinearLayout.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvSite'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.rlWeb = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rlWeb'", RelativeLayout.class);
    // The order here differs from ADWebActivity_ViewBinding, where statusView is bound first; the
    // order only shows when a lookup fails, through which fields end up assigned.
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.ibFav = Utils.findRequiredViewAsType(source, R.id.ib_fav, "field 'ibFav'", ImageButton.class);
    target.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tvFav'", TextView.class);
    target.llFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'llFav'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.tvThx = Utils.findRequiredViewAsType(source, R.id.tv_thx, "field 'tvThx'", TextView.class);
    target.llThx = Utils.findRequiredViewAsType(source, R.id.ll_thx, "field 'llThx'", LinearLayout.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and nulls this.target before touching any field, so a second
    // call finds null and throws rather than repeating the work.
    EventDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views; this list matches the
    // constructor's field for field.
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.topBar = null;
    target.eventIv = null;
    target.eventTitle = null;
    target.eventTime = null;
    target.eventSite = null;
    target.eventCity = null;
    target.eventFee = null;
    target.llSite = null;
    target.tvSite = null;
    target.tvLocation = null;
    target.rlLocation = null;
    target.llDetail = null;
    target.tvDetail = null;
    target.rlWeb = null;
    target.statusView = null;
    target.ibFav = null;
    target.tvFav = null;
    target.llFav = null;
    target.tvComment = null;
    target.llComment = null;
    target.tvThx = null;
    target.llThx = null;
    target.llNull = null;
    target.llShare = null;
  }
}
