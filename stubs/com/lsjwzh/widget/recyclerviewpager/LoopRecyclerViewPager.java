// Stand-in for the looping pager missing from RecyclerViewPager 1.0.8: wraps its adapter to loop and starts in the middle.
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LoopRecyclerViewPager extends RecyclerViewPager {

    public LoopRecyclerViewPager(Context context) {
        super(context);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        LoopRecyclerViewPagerAdapter loop = adapter instanceof LoopRecyclerViewPagerAdapter
                ? (LoopRecyclerViewPagerAdapter) adapter : new LoopRecyclerViewPagerAdapter(this, adapter);
        super.setAdapter(loop);
        int count = loop.getActualItemCount();
        if (count > 0) {
            // a position in the middle that shows the first real item, so both ways have room
            int middle = Integer.MAX_VALUE / 2;
            scrollToPosition(middle - middle % count);
        }
    }
}
