/*
 * Binds a TagsAdapter.TagsViewHolder to its layout. The constructor finds the title text and the
 * nested tag list by id under the given root view and stores them in the holder, and unbind clears
 * those fields again.
 */
package net.zendebex.LuooFM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class TagsAdapter$TagsViewHolder_ViewBinding implements Unbinder {
  private TagsAdapter.TagsViewHolder target;

  @UiThread
  public TagsAdapter$TagsViewHolder_ViewBinding(TagsAdapter.TagsViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rvTags'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagsAdapter.TagsViewHolder target = this.target;
    // Unbind works only once. A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvTags = null;
  }
}
