/*
 * Base for favorites list pages that defers loading until the page is first shown, then calls the
 * subclass hook registerPlayerReceiver once; refresh and load-more do nothing unless overridden.
 */
package net.zendebex.LuooFM.fragment.user.fav;

import net.zendebex.LuooFM.fragment.BaseListFragment;

public abstract class BaseFavFragment extends BaseListFragment {

  boolean firstVisible = true;

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // load data only the first time the page becomes visible
    if (isVisibleToUser && firstVisible) {
      // Cleared before the hook, so later visibility changes never repeat it.
      firstVisible = false;

      registerPlayerReceiver();
    }
  }

  @Override
  public void onRefresh() {

  }

  @Override
  public void onLoadMore() {

  }

  abstract void registerPlayerReceiver();
}
