package net.zendebex.LuooFM.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages scale vertically by distance from the center. Alpha always stays 1.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // Pages beyond one page width keep the minimum scale of 0.8.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleY(0.8f);
            view.setAlpha(1);
        } else if (position == 0) { // [0]
            view.setScaleY(1f);
            view.setAlpha(1);
        } else if (position <= 1) { // [-1,0) and (0,1]
            // Scale the page by its distance from the center.
            float scale = 0.8f + (1 - Math.abs(position)) * 0.19999999f;
            float alpha = 1 + (1 - Math.abs(position)) * 0;

            view.setScaleY(scale);
            view.setAlpha(alpha);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleY(0.8f);
            view.setAlpha(1);
        }
    }

}
