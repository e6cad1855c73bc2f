// Stand-in for Sony's zoom sample DynamicZoomControl: zooms about a point and pans, keeping the content on screen.
package com.sonyericsson.zoom;

public class DynamicZoomControl {
    private static final float MAX_ZOOM = 8f;
    private final ZoomState state = new ZoomState();
    private AspectQuotient aspectQuotient = new AspectQuotient();

    public ZoomState getZoomState() {
        return state;
    }

    public void setAspectQuotient(AspectQuotient aspectQuotient) {
        this.aspectQuotient = aspectQuotient;
    }

    /** Part of the content's width shown at the given zoom. */
    private float visibleX(float zoom) {
        return Math.max(1f, 1f / aspectQuotient.get()) / zoom;
    }

    /** Part of the content's height shown at the given zoom. */
    private float visibleY(float zoom) {
        return Math.max(1f, aspectQuotient.get()) / zoom;
    }

    /** Zooms by factor, keeping the content point under (x, y) (fractions of the view) in place. */
    public void zoom(float factor, float x, float y) {
        float zoom = state.getZoom();
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        float panX = state.getPanX() + (x - 0.5f) * (visibleX(zoom) - visibleX(newZoom));
        float panY = state.getPanY() + (y - 0.5f) * (visibleY(zoom) - visibleY(newZoom));
        set(newZoom, panX, panY);
    }

    /** Pans by dx, dy given as fractions of the view's size. */
    public void pan(float dx, float dy) {
        float zoom = state.getZoom();
        set(zoom, state.getPanX() + dx * visibleX(zoom), state.getPanY() + dy * visibleY(zoom));
    }

    private void set(float zoom, float panX, float panY) {
        state.set(zoom, clamp(panX, visibleX(zoom)), clamp(panY, visibleY(zoom)));
    }

    private static float clamp(float pan, float visible) {
        return visible >= 1f ? 0.5f : Math.max(visible / 2, Math.min(1f - visible / 2, pan));
    }
}
