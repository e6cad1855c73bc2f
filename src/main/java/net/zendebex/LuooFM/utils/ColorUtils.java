package net.zendebex.LuooFM.utils;

import android.graphics.Color;
import android.support.annotation.ColorInt;

public class ColorUtils {

    /**
     * Perceived brightness below half counts as dark, so light text or icons go on top.
     */
    public static boolean isDarkColor(@ColorInt int color) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance < 128;
    }
}
