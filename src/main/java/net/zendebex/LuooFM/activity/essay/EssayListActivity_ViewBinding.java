/*
 * Connects EssayListActivity's seven annotated view fields to the views in its content layout and
 * later releases them. The constructor finds each view by id under the given root, checks its
 * class and stores it on the activity. Unbind drops the target first, so any second call throws,
 * and then nulls every field it set.
 */
package net.zendebex.LuooFM.activity.essay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class EssayListActivity_ViewBinding implements Unbinder {
  private EssayListActivity target;

  @UiThread
  public EssayListActivity_ViewBinding(EssayListActivity target, View source) {
    this.target = target;

    // If any id is missing from the layout, or is held by a view of another class, the lookup
    // throws, so ButterKnife.bind in onCreate fails before initViews runs.
    target.rvEssay = Utils.findRequiredViewAsType(source, R.id.rv_essay, "field 'rvEssay'", CustomUltimateRecyclerview.class);
    target.rvTypeFilter = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvTypeFilter'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvAboveTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvAboveTitle'", TextView.class);
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so the null check above is what
    // rejects a repeated unbind.
    this.target = null;

    target.rvEssay = null;
    target.rvTypeFilter = null;
    target.statusView = null;
    target.btTopBarLeft = null;
    target.tvAboveTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
  }
}
