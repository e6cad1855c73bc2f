/*
 * Binds the twelve child views of one comment row to the fields of a
 * CommentListAdapter.ViewHolder, and releases them again. The constructor looks up every view by
 * id in the row's root view and casts it to the field's type. unbind() later clears those fields
 * and may be called only once.
 */
package net.zendebex.LuooFM.adapter;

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

public class CommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; it becomes null after unbind(), which marks the binding as
   * spent.
   */
  private CommentListAdapter.ViewHolder target;

  @UiThread
  public CommentListAdapter$ViewHolder_ViewBinding(CommentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the inflated layout or has another view
    // type, and the quoted field name is put into the error message.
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
    CommentListAdapter.ViewHolder target = this.target;
    // A second unbind() call lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a repeated call is rejected even
    // though the local copy still points at the holder.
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
