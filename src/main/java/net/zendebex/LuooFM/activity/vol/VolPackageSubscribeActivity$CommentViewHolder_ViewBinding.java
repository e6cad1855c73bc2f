/*
 * Looks up the twelve views of a comment row by id under the row view and sets them into
 * CommentViewHolder's fields. unbind sets every one of them back to null. CommentAdapter hides
 * some of these views right after creation, so each must exist in the row layout even if it is
 * never shown. A binding instance serves one holder and can be unbound only once.
 */
package net.zendebex.LuooFM.activity.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.CircleImageView;

public class VolPackageSubscribeActivity$CommentViewHolder_ViewBinding implements Unbinder {
  private VolPackageSubscribeActivity.CommentViewHolder target;

  @UiThread
  public VolPackageSubscribeActivity$CommentViewHolder_ViewBinding(
      VolPackageSubscribeActivity.CommentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the stated class, which stops
    // the row from being created. The quoted field name is what the error message reports.
    target.commIv = Utils.findRequiredViewAsType(source, R.id.comm_iv, "field 'commIv'", CircleImageView.class);
    target.commName = Utils.findRequiredViewAsType(source, R.id.comm_name, "field 'commName'", TextView.class);
    target.commMore = Utils.findRequiredViewAsType(source, R.id.comm_more, "field 'commMore'", ImageView.class);
    target.tvSubTime = Utils.findRequiredViewAsType(source, R.id.tv_sub_time, "field 'tvSubTime'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.commContent = Utils.findRequiredViewAsType(source, R.id.comm_content, "field 'commContent'", TextView.class);
    target.commTime = Utils.findRequiredViewAsType(source, R.id.comm_time, "field 'commTime'", TextView.class);
    target.commCount = Utils.findRequiredViewAsType(source, R.id.comm_count, "field 'commCount'", TextView.class);
    target.commTool = Utils.findRequiredViewAsType(source, R.id.comm_tool, "field 'commTool'", Button.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolPackageSubscribeActivity.CommentViewHolder target = this.target;
    // Reading target into a local and nulling the field first means a second unbind fails fast
    // instead of clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commIv = null;
    target.commName = null;
    target.commMore = null;
    target.tvSubTime = null;
    target.llTop = null;
    target.commContent = null;
    target.commTime = null;
    target.commCount = null;
    target.commTool = null;
    target.llCenter = null;
    target.arrow = null;
    target.llBottom = null;
  }
}
