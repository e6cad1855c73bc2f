/*
 * Connects the four view fields of SearchActivity.HeaderViewHolder to views found by id in the
 * given source view, and later clears them. The constructor sets every field, and unbind sets them
 * all back to null. Each lookup is required and passes a field label, so a missing or mistyped
 * view fails while the holder is being built.
 */
package net.zendebex.LuooFM.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class SearchActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.HeaderViewHolder target;

  @UiThread
  public SearchActivity$HeaderViewHolder_ViewBinding(SearchActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvSearchTitle'", TextView.class);
    target.moreSearch = Utils.findRequiredViewAsType(source, R.id.more_search, "field 'moreSearch'", ImageView.class);
    target.tvSearchMoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_more_title, "field 'tvSearchMoreTitle'", TextView.class);
    target.rlSearchMore = Utils.findRequiredViewAsType(source, R.id.rl_search_more, "field 'rlSearchMore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.HeaderViewHolder target = this.target;
    // The target is cleared first, so a second unbind call finds null and throws. Each binding
    // instance can therefore be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchTitle = null;
    target.moreSearch = null;
    target.tvSearchMoreTitle = null;
    target.rlSearchMore = null;
  }
}
