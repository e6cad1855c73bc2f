package net.zendebex.LuooFM.widget;

import android.view.View;

/**
 * A view moved (and optionally faded) by a parallax scroll. setOffset and setAlpha store the new
 * values; update applies them.
 */
public abstract class ParallaxedView {

    protected View view;
    /**
     * Offset already applied by applyOffset.
     */
    protected int lastOffset;
    private float offset;
    private float alpha = -1;

    public ParallaxedView(View view) {
        this.view = view;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * Values above 1 count as fully opaque.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void update() {
        applyOffset(view, offset);
        if (alpha >= 0) {
            view.setAlpha(Math.min(1f, alpha));
        }
    }

    protected abstract void applyOffset(View v, float offset);
}
