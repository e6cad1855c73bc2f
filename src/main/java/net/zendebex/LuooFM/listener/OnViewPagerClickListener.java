/*
 * Generic callback receiving the clicked pager item of type T.
 */
package net.zendebex.LuooFM.listener;

/**
 * ViewPager点击
 * 
 */
public interface OnViewPagerClickListener<T> {

	void onViewPagerClick(T t);
}
