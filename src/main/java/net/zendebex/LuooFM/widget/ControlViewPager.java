/*
 * Filters a ViewPager's touch stream: each move event is compared with the x of the last down
 * event, and a move in a blocked direction makes both interception and touch handling return false
 * without reaching the pager.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipes can be blocked per direction: "left" is a swipe with the finger moving
 * left (towards the next page), "right" towards the previous page.
 */
public class ControlViewPager extends ViewPager {

    private boolean canPageLeft = true;
    private boolean canPageRight = true;
    private float downX;

    public ControlViewPager(Context context) {
        super(context);
    }

    public ControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanPageLeft(boolean canPageLeft) {
        this.canPageLeft = canPageLeft;
    }

    public void setCanPageRight(boolean canPageRight) {
        this.canPageRight = canPageRight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isSwipeAllowed(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSwipeAllowed(ev) && super.onTouchEvent(ev);
    }

    private boolean isSwipeAllowed(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            // Negative dx is a finger moving left: with canPageLeft false, dx -30 returns false
            // while dx 30 passes; a move with dx 0 always passes.
            return !(dx < 0 && !canPageLeft || dx > 0 && !canPageRight);
        }
        return true;
    }
}
