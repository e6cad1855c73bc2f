/*
 * Subclass of the support-library ViewPager that adds no behaviour: both constructors only pass
 * the context and attributes to ViewPager.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player's page pager (PlayerViewNewActivity, RxViewPagerV4).
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
