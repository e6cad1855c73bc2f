/*
 * Pager-based ad banner whose adapter repeats a fixed set of views so swiping seems endless.
 */
package net.zendebex.LuooFM.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.zendebex.LuooFM.entity.BannerEntity;

public class ViewAdBanner3 extends BaseAdBanner {


    /**
     * Passes a null activity and null banners to the base class.
     */
    protected ViewAdBanner3() {
        super(null, null);
    }

    class ADViewpagerAdapter extends PagerAdapter {
        private List<View> views;
        private int viewCount;
        List<BannerEntity> banners;
        ViewAdBanner3 banner;


        /**
         * Reports 100000 pages for a non-empty banner list and 0 otherwise.
         */
        @Override
        public int getCount() {
            //返回一个很大的数，用取模实现循环滑动
            return (banners == null || banners.size() == 0) ? 0 : 100000;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Pages map onto views by modulo: with viewCount 3, position 7 uses views.get(1).
            // viewCount must be positive and match the size of the views list.
            container.removeView(views.get(position % viewCount));
        }


        @Override
        public Object instantiateItem(final ViewGroup container, int position) {

            View v = views.get(position % viewCount);
            container.addView(v);
            return v;


        }


    }
}
