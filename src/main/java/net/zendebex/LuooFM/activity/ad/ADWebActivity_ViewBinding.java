/*
 * Looks up the views of an ADWebActivity inside a given root view, stores each one in the matching
 * field of that activity, and later sets those same fields back to null. The constructor does all
 * the lookups at once, in a fixed order, and keeps the activity as its target. unbind uses that
 * target, clearing it first, so each binding can be released only once.
 */
package net.zendebex.LuooFM.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SongWebView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class ADWebActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and later cleared; it is null once unbind has run, which is
   * how a repeat call is detected.
   */
  private ADWebActivity target;

  /**
   * Must run on the UI thread. Each lookup throws as soon as an id is absent from source or its
   * view has another type, so fields before it in this list stay assigned and later ones do not.
   * For example, without R.id.wb_essay the first five fields are set, and wbEssay onward are left
   * as they were.
   */
  @UiThread
  public ADWebActivity_ViewBinding(ADWebActivity target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    // Expects a SinWaveView here, not an ImageButton like the other top bar buttons, so a layout
    // with a plain button at this id fails the type check.
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    target.wbEssay = Utils.findRequiredViewAsType(source, R.id.wb_essay, "field 'wbEssay'", SongWebView.class);
    target.ibFav = Utils.findRequiredViewAsType(source, R.id.ib_fav, "field 'ibFav'", ImageButton.class);
    target.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tvFav'", TextView.class);
    target.llFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'llFav'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.tvThx = Utils.findRequiredViewAsType(source, R.id.tv_thx, "field 'tvThx'", TextView.class);
    target.llThx = Utils.findRequiredViewAsType(source, R.id.ll_thx, "field 'llThx'", LinearLayout.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ADWebActivity target = this.target;
    // Copying the target to a local and clearing this.target before the fields makes a second
    // unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
