// Stand-in for Sony's zoom sample PinchZoomListener: one finger pans, two fingers pinch-zoom, a tap clicks the view.
package com.sonyericsson.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class PinchZoomListener implements View.OnTouchListener {
    private final int touchSlop;
    private DynamicZoomControl zoomControl;
    private float lastX, lastY, lastSpan, downX, downY;
    private boolean moved;

    public PinchZoomListener(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** setZoomControl */
    public void setZoomControl(DynamicZoomControl zoomControl) {
        this.zoomControl = zoomControl;
    }

    DynamicZoomControl getZoomControl() {
        return zoomControl;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (zoomControl == null || v.getWidth() == 0 || v.getHeight() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    if (lastSpan > 0 && span > 0) {
                        float cx = (event.getX(0) + event.getX(1)) / 2 / v.getWidth();
                        float cy = (event.getY(0) + event.getY(1)) / 2 / v.getHeight();
                        zoomControl.zoom(span / lastSpan, cx, cy);
                    }
                    lastSpan = span;
                } else {
                    if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) moved = true;
                    if (moved) {
                        zoomControl.pan((lastX - event.getX()) / v.getWidth(), (lastY - event.getY()) / v.getHeight());
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left behind continues the pan from where it is
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) v.performClick();
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
