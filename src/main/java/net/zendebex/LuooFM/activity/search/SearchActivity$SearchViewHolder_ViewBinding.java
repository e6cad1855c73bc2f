/*
 * Connects the nine view fields of SearchActivity.SearchViewHolder to views found by id in one
 * item view, and clears them again in unbind. The holder has a header part (section title and more
 * link) and a content part (cover, title and text), so both sets of views must be in the same
 * layout for every lookup to succeed. The labels name the field in the failure raised when a view
 * is missing.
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

public class SearchActivity$SearchViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.SearchViewHolder target;

  @UiThread
  public SearchActivity$SearchViewHolder_ViewBinding(SearchActivity.SearchViewHolder target,
      View source) {
    this.target = target;

    target.tvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvSearchTitle'", TextView.class);
    target.moreSearch = Utils.findRequiredViewAsType(source, R.id.more_search, "field 'moreSearch'", ImageView.class);
    target.tvSearchMoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_more_title, "field 'tvSearchMoreTitle'", TextView.class);
    target.rlSearchMore = Utils.findRequiredViewAsType(source, R.id.rl_search_more, "field 'rlSearchMore'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // contentView and headerView are looked up as plain View with no cast, since the shown code
    // only toggles their visibility.
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.headerView = Utils.findRequiredView(source, R.id.header_view, "field 'headerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.SearchViewHolder target = this.target;
    // Clearing target before the fields makes any repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchTitle = null;
    target.moreSearch = null;
    target.tvSearchMoreTitle = null;
    target.rlSearchMore = null;
    target.img = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.contentView = null;
    target.headerView = null;
  }
}
