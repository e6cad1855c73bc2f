/*
 * Binds the views of the essay details screen to fields of an EssayDetailsActivity, and later
 * releases them, as a Butter Knife Unbinder. The constructor finds each view in the given source
 * view by resource id and assigns it to the matching activity field. unbind() clears those same
 * fields and drops the activity reference. Build it once, after the layout exists, and call
 * unbind() at most once.
 */
package net.zendebex.LuooFM.activity.essay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.LuooWebView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class EssayDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private EssayDetailsActivity activity;

  /**
   * Each lookup throws if the id is not found in source or the view is not of the stated class,
   * and the quoted field name appears in that error. So source must already hold the full layout,
   * such as the activity's content view after setContentView. Fields are assigned in order, so a
   * failure partway leaves the earlier fields set.
   */
  @UiThread
  public EssayDetailsActivity_ViewBinding(EssayDetailsActivity activity, View source) {
    this.activity = activity;
    activity.webView = Utils.findRequiredViewAsType(source, R.id.wb_essay, "field 'webView'", LuooWebView.class);
    activity.imgAuthor = Utils.findRequiredViewAsType(source, R.id.img_author, "field 'imgAuthor'", CircleImageView.class);
    activity.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    activity.tvAuthorSign = Utils.findRequiredViewAsType(source, R.id.tv_author_sign, "field 'tvAuthorSign'", TextView.class);
    activity.llAuthor = Utils.findRequiredViewAsType(source, R.id.ll_author, "field 'llAuthor'", LinearLayout.class);
    activity.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend_essay_list, "field 'rvRecommend'", RecyclerView.class);
    activity.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    activity.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    activity.ibFav = Utils.findRequiredViewAsType(source, R.id.ib_fav, "field 'ibFav'", ImageButton.class);
    activity.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tvFav'", TextView.class);
    activity.llFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'llFav'", LinearLayout.class);
    activity.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    activity.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    activity.tvThx = Utils.findRequiredViewAsType(source, R.id.tv_thx, "field 'tvThx'", TextView.class);
    activity.llThx = Utils.findRequiredViewAsType(source, R.id.ll_thx, "field 'llThx'", LinearLayout.class);
    activity.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    activity.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    activity.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    activity.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    activity.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    activity.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    // This id is bound as a SinWaveView rather than an ImageButton like its neighbour, so the
    // layout entry must be that widget type or the lookup throws.
    activity.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    activity.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    activity.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, so the activity
   * fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and the field is nulled before the views are cleared, so
    // a repeated call throws IllegalStateException instead of clearing again.
    EssayDetailsActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    // Each field the constructor set is cleared here, so the activity no longer holds these views,
    // and any later read of them gets null.
    activity.webView = null;
    activity.imgAuthor = null;
    activity.tvAuthorName = null;
    activity.tvAuthorSign = null;
    activity.llAuthor = null;
    activity.rvRecommend = null;
    activity.llRecommend = null;
    activity.content = null;
    activity.ibFav = null;
    activity.tvFav = null;
    activity.llFav = null;
    activity.tvComment = null;
    activity.llComment = null;
    activity.tvThx = null;
    activity.llThx = null;
    activity.llNull = null;
    activity.llShare = null;
    activity.bottomBar = null;
    activity.statusView = null;
    activity.btTopBarLeft = null;
    activity.tvTopBarTitle = null;
    activity.btTopBarRight2 = null;
    activity.btTopBarRight1 = null;
    activity.topBar = null;
  }
}
