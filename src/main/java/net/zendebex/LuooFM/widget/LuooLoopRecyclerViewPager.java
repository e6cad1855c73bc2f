/*
 * Subclass of the library's looping RecyclerView pager that adds no behaviour of its own.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager;

public class LuooLoopRecyclerViewPager extends LoopRecyclerViewPager {
    /**
     * Each constructor passes its arguments unchanged to the matching parent constructor, for
     * code, XML and styled inflation.
     */
    public LuooLoopRecyclerViewPager(Context context) {
        super(context);
    }

    public LuooLoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuooLoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
