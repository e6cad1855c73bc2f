/*
 * Binds AlbumRecommendListActivity's view fields to a layout and wires two of those views to its
 * methods: the top-bar left button calls onClickBack, and the ll_top row calls topPopu. The two
 * clickable views are also kept in this object's own fields, so unbind can detach their listeners
 * after nulling the activity's fields.
 */
package net.zendebex.LuooFM.activity.musician;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

public class AlbumRecommendListActivity_ViewBinding implements Unbinder {
  private AlbumRecommendListActivity target;

  /**
   * Kept only for unbind, because the activity's matching fields are already null by the time the
   * listeners are removed.
   */
  private View topBarLeftView;
  private View llTopView;

  @UiThread
  public AlbumRecommendListActivity_ViewBinding(AlbumRecommendListActivity target, View source) {
    this.target = target;

    View view;
    // The view is found first and cast afterwards because it serves both as a field and as a click
    // source. castView throws if it is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.bt_top_bar_left, "field 'btTopBarLeft' and method 'onClickBack'");
    target.btTopBarLeft = Utils.castView(view, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    topBarLeftView = view;
    // ButterKnife's debouncing listener drops a tap that arrives while an earlier one is still
    // pending, so rapid taps call onClickBack once. It captures the constructor's target
    // parameter, not this.target, so it keeps the activity reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_top, "field 'llTop' and method 'topPopu'");
    target.llTop = Utils.castView(view, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    llTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.topPopu();
      }
    });
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.rvContentMain = Utils.findRequiredViewAsType(source, R.id.rv_content_main, "field 'rvContentMain'", XCustomUltimateRecyclerView.class);
    // rvType is looked up by the galleryScroll id, not by an id that matches its name.
    target.rvType = Utils.findRequiredViewAsType(source, R.id.galleryScroll, "field 'rvType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumRecommendListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.ivArrow = null;
    target.llTop = null;
    target.btTopBarRight2 = null;
    target.statusView = null;
    target.rvContentMain = null;
    target.rvType = null;

    // Removing the listeners drops the anonymous classes that still hold the activity.
    topBarLeftView.setOnClickListener(null);
    topBarLeftView = null;
    llTopView.setOnClickListener(null);
    llTopView = null;
  }
}
