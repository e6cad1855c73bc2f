/*
 * Attaches seven views from the author screen's layout to the activity's fields and nulls them on
 * unbind: the top-bar buttons, title and toolbar, the status view and the essay recycler. The
 * avatar, author name, essay count and header layout are not bound here, because the activity
 * finds those itself in the header it inflates separately. Every lookup is required, so a missing
 * id or a view of another type fails the bind with an exception naming the field.
 */
package net.zendebex.LuooFM.activity.essay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

public class EssayAuthorActivity_ViewBinding implements Unbinder {
  private EssayAuthorActivity target;

  @UiThread
  public EssayAuthorActivity_ViewBinding(EssayAuthorActivity target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    target.rv_content_main = Utils.findRequiredViewAsType(source, R.id.rv_content_main, "field 'rv_content_main'", XCustomUltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssayAuthorActivity target = this.target;
    // unbind may run once. After the target is cleared, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.topBar = null;
    target.rv_content_main = null;
  }
}
