/*
 * Wraps another RecyclerView adapter for a looping pager. It reports 0 items when no inner adapter
 * is held and exactly 1 when the inner adapter has one item, so a single page does not loop.
 * Otherwise it uses the looping parent's count.
 */
package net.zendebex.LuooFM.adapter;

import android.support.v7.widget.RecyclerView;

import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPagerAdapter;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public class LoopViewPagerAdapter extends LoopRecyclerViewPagerAdapter {

	private RecyclerView.Adapter innerAdapter;

	@Override
	public int getItemCount() {
		if (innerAdapter == null) {
			return 0;
		} else if (innerAdapter.getItemCount() == 1) {
			return 1;
		} else {
			return super.getItemCount();
		}
	}

	public LoopViewPagerAdapter(RecyclerViewPager viewPager, RecyclerView.Adapter adapter) {
		super(viewPager, adapter);
		innerAdapter = adapter;
	}
}
