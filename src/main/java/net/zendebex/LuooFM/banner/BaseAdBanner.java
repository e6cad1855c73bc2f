/*
 * Base for ad banners that holds the activity, the banner list and a size derived from the screen
 * width.
 */
package net.zendebex.LuooFM.banner;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.entity.BannerEntity;

public class BaseAdBanner {
    int width, height;
    Activity activity;
    List<BannerEntity> banners = new ArrayList<>();

    public BaseAdBanner(Activity activity, List<BannerEntity> banners) {
        this.banners = banners;
        this.activity = activity;
    }

    /**
     * Computed only once: width is the screen width minus padding and height is width divided by
     * ratio, so 1080, 0 and 2.5 give 1080 by 432. Without a context it sets -1 and -2, which are
     * MATCH_PARENT and WRAP_CONTENT.
     */
    protected void computeSize(Context context, int padding, float scaleRatio) {
        if (width > 0 && height > 0) {
        } else {
            if (context != null && context.getResources() != null) {
                DisplayMetrics dm = new DisplayMetrics();
                int w = context.getResources().getDisplayMetrics().widthPixels;
                int screenWidth = w;
                width = screenWidth - padding;
                height = (int) ((float) width / scaleRatio);
            } else {
                width = -1;
                height = -2;
            }
        }
    }

}
