/*
 * Gesture listener whose onScroll returns true only when a scroll moves farther horizontally than
 * vertically; equal distances return false.
 */
package net.zendebex.LuooFM.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class LuooViewPagerScrollDetector extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //判断viewpager滑动角度(左右-上下)
        return Math.abs(distanceY) < Math.abs(distanceX);
    }
}
