package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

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
     * The screens set their adapter first: it is set again so that it takes the header too.
     */
    @Override
    public void setParallaxHeader(View header) {
        super.setParallaxHeader(header);
        if (getAdapter() instanceof UltimateViewAdapter) {
            setAdapter((UltimateViewAdapter) getAdapter());
        }
    }

    /**
     * Shows loadMoreView at the end of the list and turns load-more on.
     */
    public void reenableLoadmore(View loadMoreView) {
        setLoadMoreView(loadMoreView);
        reenableLoadmore();
    }
}
