/*
 * Runs a "more" page after the last real page of a LuooViewPager. While the user drags from the
 * second-to-last page past 0.35 of a page, onPageScrolled turns the adapter's arrow 180 degrees
 * and changes its label; dragging back below that turns it back. onPageSelected records the page,
 * and onPageScrollStateChanged reads that page and the flags once the pager starts settling. If
 * the threshold was crossed it calls the subclass's onLoadMore, and in both cases it snaps the
 * pager back to the second-to-last page.
 */
package net.zendebex.LuooFM.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.v4.view.ViewPager;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.adapter.LuooViewPagerAdapter;
import net.zendebex.LuooFM.utils.WeakHandler;
import net.zendebex.LuooFM.widget.LuooViewPager;

/**
 * ViewPager OnPageChangeListener
 */
public abstract class LuooViewPagerOnPageChangeListener implements
		ViewPager.OnPageChangeListener {
	int position = 0;

	/**
	 * Set while the drag past the second-to-last page is beyond 0.35; it decides whether settling
	 * calls onLoadMore.
	 */
	boolean overThreshold = false;

	boolean notNearEnd = true;

	/**
	 * canAnimateMore and arrowFlipped alternate so that each turn runs once per crossing. The
	 * forward turn clears canAnimateMore and its end sets arrowFlipped; the reverse turn clears
	 * arrowFlipped and its end sets canAnimateMore.
	 */
	boolean canAnimateMore = true;

	boolean arrowFlipped = false;

	private LuooViewPagerAdapter adapter;

	private LuooViewPager viewPager;

	private WeakHandler handler;

	public LuooViewPagerOnPageChangeListener(LuooViewPager viewPager,
			LuooViewPagerAdapter adapter, WeakHandler handler) {
		this.adapter = adapter;
		this.viewPager = viewPager;
		this.handler = handler;
		this.adapter.setShowMore(true);
	}

	@Override
	public void onPageScrolled(int position, float offset, int pixels) {
		// 当前页面是倒数第二个
		if (position == adapter.getCount() - 2) {
			if (offset > 0.35) {
				overThreshold = true;
				if (adapter.moreImageView != null
						&& adapter.moreTextView != null && canAnimateMore) {
					canAnimateMore = false;
					ObjectAnimator rotation = ObjectAnimator.ofFloat(
							adapter.moreImageView, "rotation", 0f, 180f);
					rotation.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							adapter.moreTextView
									.setText(R.string.luoo_view_slide_more);
							arrowFlipped = true;
						}
					});
					rotation.setDuration(500).start();
				}
			} else if (offset <= 0.35 && offset > 0.0f) {
				overThreshold = false;
				if (adapter.moreImageView != null
						&& adapter.moreTextView != null && arrowFlipped) {
					arrowFlipped = false;
					ObjectAnimator rotation = ObjectAnimator.ofFloat(
							adapter.moreImageView, "rotation", 180f, 360f);
					rotation.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							adapter.moreTextView
									.setText(R.string.luoo_view_pager_more);
							canAnimateMore = true;
						}
					});
					rotation.setDuration(500).start();
				}
			}
			notNearEnd = false;
		} else {
			notNearEnd = true;
		}
	}

	@Override
	public void onPageSelected(int position) {
		this.position = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (position == adapter.getCount() - 2 && !notNearEnd
				&& state == ViewPager.SCROLL_STATE_SETTLING) {
			if (overThreshold) {
				// 添加more时，0为第一页
				onLoadMore(adapter.getItem(0));

			}
			// Posted through the handler, so the snap back runs after this callback returns rather
			// than inside the pager's own state change.
			handler.post(() -> viewPager.getViewPager().setCurrentItem(adapter.getCount() - 2));
		}
	}

	public abstract void onLoadMore(Object item);
}
