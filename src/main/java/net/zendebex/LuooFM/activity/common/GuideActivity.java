/*
 * Shows a four-page pager of guide images with a row of dots as the page indicator. Tapping a dot
 * jumps to its page, and the selected page's dot is the disabled one. The start button is visible
 * only on the last page. Opening the screen writes "guide_open" to the cache, and the back key is
 * held so that only the button closes the guide.
 */
package net.zendebex.LuooFM.activity.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.utils.ACache;

/**
 * 功能描述：引导页面
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager pager;
    private Button submitButton;
    private LinearLayout dotsLayout;
    /**
     * getCount returns 4 and instantiateItem indexes this array by position, so the array must
     * hold at least four drawables.
     */
    private int[] guideImages = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);

        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        //初始化底部点布局
        dotsLayout = (LinearLayout) findViewById(R.id.dots_layout);
        // Each dot's tag stores its index, and onClick reads that tag back as the page to show.
        int childCount = dotsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) dotsLayout.getChildAt(i);
            imageView.setTag(i);
            imageView.setOnClickListener(this);
            // Page 0 is shown first, so dot 0 starts disabled to mark it as current.
            imageView.setEnabled(i == 0 ? false : true);
        }

        //viewpager
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new HelpAdapter(this));
        pager.setOnPageChangeListener(new MyPageChangeListener());

        ACache.get(this).put("guide_open", "1");
    }

    class HelpAdapter extends PagerAdapter {

        public HelpAdapter(Context mContext) {
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view is added to the container and also returned as the key, which is why
            // isViewFromObject can compare by identity and destroyItem can remove the key
            // directly.
            View view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.guide_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.img_content);
            imageView.setImageResource(guideImages[position]);
            container.addView(view);
            return view;
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            finishActivity();
        } else {
            int position = (Integer) view.getTag();
            pager.setCurrentItem(position);
        }
    }

    class MyTouchListener implements View.OnTouchListener {
        float downX;
        GuideActivity guide;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (guide.pager.getCurrentItem() == 3) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        if (downX - upX >= 100)
                            guide.finishActivity();
                        break;
                }
            }
            return false;
        }
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Starts at 0 to match the dot disabled in onCreate, so the first page change re-enables
         * the right dot.
         */
        int lastPosition;

        private MyPageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // 取消圆点选中
            dotsLayout.getChildAt(lastPosition).setEnabled(true);
            // 圆点选中
            dotsLayout.getChildAt(position).setEnabled(false);

            lastPosition = position;
            int childCount = dotsLayout.getChildCount();
            // With four dots, the button appears only at position 3 and is hidden again when the
            // user swipes back. The position is also used to index the dots, so the layout needs a
            // dot for every page.
            if (position == childCount - 1) {
                submitButton.setVisibility(View.VISIBLE);
            } else {
                submitButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling, so the back key
        // does not leave the guide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
