package net.zendebex.LuooFM.adapter;

import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPagerAdapter;

/**
 * [类描述]LoopAdapter
 */
public class PlayerLoopAdapter extends LoopRecyclerViewPagerAdapter {
    protected PlayerLoopAdapter() {
        super(null, null);
    }
}
