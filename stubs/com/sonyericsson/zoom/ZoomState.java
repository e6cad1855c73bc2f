// Stand-in for Sony's zoom sample ZoomState: zoom factor (1 = fit) and pan centre as fractions of the content.
package com.sonyericsson.zoom;

import java.util.Observable;

public class ZoomState extends Observable {
    private float zoom = 1f;
    private float panX = 0.5f;
    private float panY = 0.5f;

    public float getZoom() {
        return zoom;
    }

    public float getPanX() {
        return panX;
    }

    public float getPanY() {
        return panY;
    }

    public void set(float zoom, float panX, float panY) {
        this.zoom = zoom;
        this.panX = panX;
        this.panY = panY;
        setChanged();
        notifyObservers();
    }
}
