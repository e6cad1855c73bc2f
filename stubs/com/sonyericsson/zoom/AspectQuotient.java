// Stand-in for Sony's zoom sample AspectQuotient: content aspect ratio divided by view aspect ratio.
package com.sonyericsson.zoom;

import java.util.Observable;

public class AspectQuotient extends Observable {
    private float quotient = 1f;

    public float get() {
        return quotient;
    }

    public void updateAspectQuotient(float viewWidth, float viewHeight, float contentWidth, float contentHeight) {
        if (viewWidth <= 0 || viewHeight <= 0 || contentWidth <= 0 || contentHeight <= 0) return;
        float q = (contentWidth / contentHeight) / (viewWidth / viewHeight);
        if (q != quotient) {
            quotient = q;
            setChanged();
            notifyObservers();
        }
    }
}
