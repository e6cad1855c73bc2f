/*
 * Binds views from a layout into the fields of an EventPlaceDetailWebActivity and sends clicks on
 * the four row layouts (fav, comment, thx, share) to the activity's single onClick(View). That
 * handler gets the clicked view and must tell the rows apart itself. The constructor fills every
 * field once. unbind() reverses this: it clears the activity's fields, detaches the four click
 * listeners and leaves this binding unusable, so calling it a second time throws.
 */
package net.zendebex.LuooFM.activity.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.LuooWebView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class EventPlaceDetailWebActivity_ViewBinding implements Unbinder {
  private EventPlaceDetailWebActivity target;

  /**
   * The four clickable views are also kept here, apart from the activity's fields, so that
   * unbind() can still reach them to remove their listeners after it has nulled those fields.
   */
  private View viewLlFav;

  private View viewLlComment;

  private View viewLlThx;

  private View viewLlShare;

  /**
   * Each lookup is required. If an id is missing from source, or the view found there is not of
   * the requested class, ButterKnife throws an exception that uses the quoted description to name
   * the field. The first failure stops the binding, and any fields after it stay unset.
   */
  @UiThread
  public EventPlaceDetailWebActivity_ViewBinding(final EventPlaceDetailWebActivity target,
      View source) {
    this.target = target;

    View view;
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    target.ad_webview = Utils.findRequiredViewAsType(source, R.id.wb_essay, "field 'ad_webview'", LuooWebView.class);
    target.ibFav = Utils.findRequiredViewAsType(source, R.id.ib_fav, "field 'ibFav'", ImageButton.class);
    target.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tvFav'", TextView.class);
    // The view is looked up once as a plain View, cast into the typed field, and then given the
    // listener. This is why the description names both the field and the method it feeds.
    view = Utils.findRequiredView(source, R.id.ll_fav, "field 'llFav' and method 'onClick'");
    target.llFav = Utils.castView(view, R.id.ll_fav, "field 'llFav'", LinearLayout.class);
    viewLlFav = view;
    // DebouncingOnClickListener shares one debounce flag across all bound listeners, so a second
    // tap on any bound view before the next frame may be ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onClick'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    viewLlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvThx = Utils.findRequiredViewAsType(source, R.id.tv_thx, "field 'tvThx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_thx, "field 'llThx' and method 'onClick'");
    target.llThx = Utils.castView(view, R.id.ll_thx, "field 'llThx'", LinearLayout.class);
    viewLlThx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llNull and bottomBar are bound only as fields and get no click handler.
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventPlaceDetailWebActivity target = this.target;
    // A null target means unbind() has already run, because the target is cleared on the next
    // line. That is what makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.ad_webview = null;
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

    // Setting the listeners to null drops the anonymous classes, which capture target, so the
    // views stop holding a reference to the activity.
    viewLlFav.setOnClickListener(null);
    viewLlFav = null;
    viewLlComment.setOnClickListener(null);
    viewLlComment = null;
    viewLlThx.setOnClickListener(null);
    viewLlThx = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
  }
}
