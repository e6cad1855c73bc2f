/*
 * Tints an ImageView's current drawable in place with DrawableCompat. The drawable is mutated
 * first, so the tint does not reach other drawables that share its state. It is then set back and
 * the view is redrawn; a null view or drawable is left untouched.
 */
package net.zendebex.LuooFM.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

public class DrawableUtils {
    public static void tint(ImageView imageView, @ColorInt int color) {
        if (imageView != null && imageView.getDrawable() != null) {
            Drawable drawable = DrawableCompat.wrap(imageView.getDrawable()).mutate();
            DrawableCompat.setTint(drawable, color);
            imageView.setImageDrawable(drawable);
            imageView.invalidate();
        }
    }
}
