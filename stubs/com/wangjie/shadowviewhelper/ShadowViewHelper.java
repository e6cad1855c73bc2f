// Stand-in for ShadowViewHelper: gives a view a white card background that casts a soft shadow.
package com.wangjie.shadowviewhelper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ShadowViewHelper {

    public static void bindShadowHelper(ShadowProperty property, View view) {
        if (view == null) return;
        if (view.getBackground() instanceof ShadowDrawable) {
            // already bound (a reused view): only the shadow changes, the padding stays
            ((ShadowDrawable) view.getBackground()).set(property);
            return;
        }
        int r = property.radius;
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setPadding(view.getPaddingLeft() + r, view.getPaddingTop() + r,
                view.getPaddingRight() + r, view.getPaddingBottom() + r);
        ShadowDrawable d = new ShadowDrawable();
        d.set(property);
        view.setBackground(d);
    }

    static class ShadowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int radius;

        void set(ShadowProperty p) {
            radius = p.radius;
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(Math.max(p.radius, 1), 0, p.dy, p.color);
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            canvas.drawRect(b.left + radius, b.top + radius, b.right - radius, b.bottom - radius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
