/*
 * ScrollView that reports each vertical scroll offset and signals when the view reaches the
 * bottom. Per gesture, it adds up absolute horizontal and vertical finger movement to decide
 * whether to intercept. setIntercept(true) turns interception off completely.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/*
 * 滚动到底部时回调加载更多，并回调滚动位置
 * 横向滑动时不拦截触摸事件，交给子View处理
 */
public class MyScrollView extends ScrollView {

    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;
    private MyScrollViewLoadMore loadMoreListener;
    private MyScrollViewScrollChanged scrollChangedListener;

    /**
     * When true, onInterceptTouchEvent always returns false, so children receive every touch.
     */
    private boolean intercepting = false;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadMore(MyScrollViewLoadMore loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnScrollChanged(MyScrollViewScrollChanged scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    public void setIntercept(boolean intercepting) {
        this.intercepting = intercepting;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 横向滑动累计距离大于纵向时不拦截
        if (intercepting) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                totalDx += dx;
                totalDy += dy;
                lastX = x;
                lastY = y;
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        if (loadMoreListener != null) {
            // The bottom is reached when height + y reaches the scroll range: height 800 with
            // range 2000 triggers at y 1200. Each further scroll change at the bottom calls
            // onLoadMore again.
            if (getHeight() + y >= computeVerticalScrollRange()) {
                loadMoreListener.onLoadMore();
            }
        }
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrolled(y);
        }
        super.onScrollChanged(x, y, oldX, oldY);
    }

    public interface MyScrollViewLoadMore {
        void onLoadMore();
    }

    public interface MyScrollViewScrollChanged {
        void onScrolled(int y);
    }
}
