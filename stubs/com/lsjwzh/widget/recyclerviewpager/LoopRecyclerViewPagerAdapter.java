// Stand-in for the looping adapter missing from RecyclerViewPager 1.0.8: repeats the inner adapter's items without end.
package com.lsjwzh.widget.recyclerviewpager;

import android.support.v7.widget.RecyclerView;

public class LoopRecyclerViewPagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerViewPagerAdapter<VH> {
    private final RecyclerView.Adapter<VH> inner;

    public LoopRecyclerViewPagerAdapter(RecyclerViewPager viewPager, RecyclerView.Adapter<VH> adapter) {
        super(viewPager, adapter);
        inner = adapter;
    }

    /** Number of real items. */
    public int getActualItemCount() {
        return inner.getItemCount();
    }

    /** Real item shown at a looping position. */
    public int getActualPosition(int position) {
        int count = getActualItemCount();
        return count == 0 ? position : position % count;
    }

    @Override
    public int getItemCount() {
        return getActualItemCount() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(getActualPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(getActualPosition(position));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        super.onBindViewHolder(holder, getActualPosition(position));
    }
}
