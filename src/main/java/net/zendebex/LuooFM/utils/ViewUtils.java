package net.zendebex.LuooFM.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class ViewUtils {

    /**
     * Height the view wants at its current width (or unbounded when not laid out yet).
     */
    public static int getViewHeight(View view) {
        int width = view.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * While the soft keyboard covers the lower part of the window, scrolls root up so that
     * bottomView stays above the keyboard; scrolls back when it hides.
     */
    public static void adjustForKeyboard(Activity activity, final View root, final View bottomView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int covered = root.getRootView().getHeight() - visible.bottom;
            if (covered > root.getRootView().getHeight() / 5) {
                int[] location = new int[2];
                bottomView.getLocationInWindow(location);
                int overlap = location[1] + root.getScrollY() + bottomView.getHeight() - visible.bottom;
                root.scrollTo(0, Math.max(0, overlap));
            } else if (root.getScrollY() != 0) {
                root.scrollTo(0, 0);
            }
        });
    }
}
