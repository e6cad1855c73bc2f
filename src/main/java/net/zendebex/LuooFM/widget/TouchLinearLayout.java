/*
 * A LinearLayout whose override of requestDisallowInterceptTouchEvent only calls the parent class,
 * so it behaves like a plain LinearLayout and the layout type can be changed in code later.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TouchLinearLayout extends LinearLayout {


    public TouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent class stores the flag for this layout and passes the request on up the parent
     * chain.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
