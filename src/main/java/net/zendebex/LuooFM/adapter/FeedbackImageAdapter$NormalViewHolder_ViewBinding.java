/*
 * Binds the image, delete icon and upload failure label of a picked image cell into
 * FeedbackImageAdapter.NormalViewHolder. The constructor resolves each view by id under the given
 * root. unbind clears the holder reference first, so a repeat call throws, and then nulls all
 * three fields.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class FeedbackImageAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private FeedbackImageAdapter.NormalViewHolder target;

  @UiThread
  public FeedbackImageAdapter$NormalViewHolder_ViewBinding(FeedbackImageAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another type, and the
    // message names the field.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvUploadFailed = Utils.findRequiredViewAsType(source, R.id.tv_upload_failed, "field 'tvUploadFailed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackImageAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivDelete = null;
    target.tvUploadFailed = null;
  }
}
