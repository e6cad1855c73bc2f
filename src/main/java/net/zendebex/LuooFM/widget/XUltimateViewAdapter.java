package net.zendebex.LuooFM.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

/**
 * UltimateViewAdapter whose header and load-more footer rows are plain holders around the given
 * views.
 */
public abstract class XUltimateViewAdapter extends UltimateViewAdapter {

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /** The holder's data index at this moment (its row less the header), or -1 when it has none. */
    protected int currentIndex(RecyclerView.ViewHolder holder) {
        int p = holder.getAdapterPosition();
        if (p == RecyclerView.NO_POSITION) {
            return -1;
        }
        return customHeaderView != null ? p - 1 : p;
    }
}
