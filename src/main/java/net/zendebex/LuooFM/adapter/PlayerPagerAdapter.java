/*
 * Feeds a ViewPager from a list of ready-made views assigned to the public pages field. Each
 * page's view serves as its own key. Every position is reported as gone on refresh, so
 * notifyDataSetChanged makes the pager drop and re-add all pages.
 */
package net.zendebex.LuooFM.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PlayerPagerAdapter extends PagerAdapter {

	public List<View> pages;

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view passed in as the key, whatever position it held before.
		container.removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		// Returns 0 while pages is unset, so the pager shows no pages.
		if (pages != null) {
			return pages.size();
		} else {
			return 0;
		}
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		// Returns the view itself as the key, which isViewFromObject compares by identity.
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
}
