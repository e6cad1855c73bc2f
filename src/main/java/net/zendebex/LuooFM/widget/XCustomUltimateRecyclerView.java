package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

/**
 * The list view of the paged screens: UltimateRecyclerView with pull-to-refresh.
 */
public class XCustomUltimateRecyclerView extends CustomUltimateRecyclerview {

    public XCustomUltimateRecyclerView(Context context) {
        super(context);
    }

    public XCustomUltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCustomUltimateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows loadMoreView at the end of the list and turns load-more on.
     */
    public void reenableLoadmore(View loadMoreView) {
        setLoadMoreView(loadMoreView);
        reenableLoadmore();
    }
}
