// Stand-in for ShadowViewHelper's ShadowProperty: colour, blur radius and vertical offset of a view's shadow.
package com.wangjie.shadowviewhelper;

public class ShadowProperty {
    int color;
    int radius;
    int dy;

    /** shadow colour */
    public ShadowProperty setShadowColor(int color) {
        this.color = color;
        return this;
    }

    /** shadow radius (px), also the space kept around the view's content */
    public ShadowProperty setShadowRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /** shadow offset downwards (px) */
    public ShadowProperty setShadowDy(int dy) {
        this.dy = dy;
        return this;
    }
}
