/*
 * Binds VolDetailActivity's fields to views found by id in the source view. Clicks on the
 * favourite, comment, thanks and share rows go to target.onClick through debouncing listeners. A
 * required view that is missing or of another type makes the constructor throw. unbind clears
 * every field and listener and can run only once: a second call throws IllegalStateException
 * because target is already null.
 */
package net.zendebex.LuooFM.activity.vol;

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
import net.zendebex.LuooFM.widget.StatusView;

public class VolDetailActivity_ViewBinding implements Unbinder {
  private VolDetailActivity target;

  /**
   * The four clickable rows are kept so unbind can detach their listeners.
   */
  private View llFavView;

  private View llCommentView;

  private View llThxView;

  private View llShareView;

  @UiThread
  public VolDetailActivity_ViewBinding(final VolDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ibFav = Utils.findRequiredViewAsType(source, R.id.ib_fav, "field 'ibFav'", ImageButton.class);
    target.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tvFav'", TextView.class);
    // The row is looked up once as a plain view and then cast, so the field and the listener use
    // the same instance.
    view = Utils.findRequiredView(source, R.id.ll_fav, "field 'llFav' and method 'onClick'");
    target.llFav = Utils.castView(view, R.id.ll_fav, "field 'llFav'", LinearLayout.class);
    llFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onClick'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvThx = Utils.findRequiredViewAsType(source, R.id.tv_thx, "field 'tvThx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_thx, "field 'llThx' and method 'onClick'");
    target.llThx = Utils.castView(view, R.id.ll_thx, "field 'llThx'", LinearLayout.class);
    llThxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolDetailActivity target = this.target;
    // Nulling target first marks the binding as cleared before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibFav = null;
    target.tvFav = null;
    target.llFav = null;
    target.tvComment = null;
    target.llComment = null;
    target.tvThx = null;
    target.llThx = null;
    target.llShare = null;
    target.llNull = null;
    target.statusView = null;

    // Removing the listeners stops the rows from calling into the activity after unbind.
    llFavView.setOnClickListener(null);
    llFavView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    llThxView.setOnClickListener(null);
    llThxView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
  }
}
