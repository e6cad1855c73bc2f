/*
 * Wraps ListView with two triggers: a footer added with the first adapter starts load-more when
 * tapped or when scrolling stops with the footer visible, and a downward drag of more than 80dp
 * ending at the top asks for a refresh. The loading flag blocks further load requests until
 * setPullLoadEnable runs again, and scroll events reach an outside listener through this class's
 * own listener.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that asks its listener for the next page when scrolled to the end (or when the footer
 * is tapped) while load-more is on, and for a refresh when pulled down at the top while
 * pull-refresh is on. Callers end a load by calling setPullLoadEnable again.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    private XListViewFooter footer;
    /**
     * Guards against adding the footer a second time when setAdapter is called again.
     */
    private boolean footerAdded;
    private boolean pullLoadEnabled;
    private boolean pullRefreshEnabled = true;
    private boolean loading;
    private float downY = -1;

    public XListView(Context context) {
        super(context);
        init();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        footer = new XListViewFooter(getContext());
        footer.hideContent();
        footer.setOnClickListener(v -> startLoadMore());
        // Registered through super so the override below cannot replace it; outside listeners are
        // kept in scrollListener and called from this class's callbacks.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            addFooterView(footer);
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the footer and ends a running load.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // Clearing loading here is what lets the next startLoadMore reach the listener.
        loading = false;
        if (enable) {
            footer.showContent();
            footer.setState(0);
        } else {
            footer.hideContent();
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    private void startLoadMore() {
        if (pullLoadEnabled && !loading && listener != null) {
            loading = true;
            // State 2 is set while waiting; setPullLoadEnable(true) sets state 0 again.
            footer.setState(2);
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float pulled = ev.getY() - downY;
            // At the top means the first visible row is position 0 and is not scrolled above the
            // list's edge, or the list has no children.
            boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
            // 80dp: at density 2 the finger must move more than 160 pixels down between the down
            // and the up event.
            if (pullRefreshEnabled && atTop && pulled > 80 * getResources().getDisplayMetrics().density && listener != null) {
                listener.onRefresh();
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so with 20 rows the count is 21 and the last visible
        // position must be 20, the footer itself.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
