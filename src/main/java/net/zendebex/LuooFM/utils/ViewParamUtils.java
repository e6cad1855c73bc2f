/*
 * Sets a view's layout height, and sometimes its width, from the screen width in pixels so that
 * the view keeps a fixed width-to-height ratio picked by a type string. applyLayoutType reads the
 * display metrics and picks a width and a reference ratio for that type. scaleByRatio then turns
 * the ratio into a height. The height is written into the view's existing LayoutParams, which are
 * returned.
 */
package net.zendebex.LuooFM.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通过图片的可变参数控制View的布局
 */
public class ViewParamUtils {
    /**
     * Static, so a type string that matches no case keeps the height left by the previous call (0
     * before any call).
     */
    private static int scaledHeight;

    private static DisplayMetrics displayMetrics = new DisplayMetrics();
    private static String unitTag = "m";
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * 获取图片比例所得的ViewLayoutParamenter
     *
     * @param view View to apply the scale to
     * @param layoutParam 根据布局类型传入的LayoutParams
     * @return ViewGroup.LayoutParams
     */
    public static ViewGroup.LayoutParams applyLayoutType(Context context, View view, String layoutParam){
        // Replaces the static metrics on every call, so widthPixels always reflects the context
        // passed in.
        displayMetrics = context.getResources().getDisplayMetrics();

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Most cases treat 640 as the reference width and the second number as the height. Only
        // the two "_N" suffixed cases that also set layoutParams.width change the view's width.
        switch (layoutParam){
            case "TYPE_452":
                // Example: widthPixels 1080 gives scaleByRatio(1080, 640, 452) = 767.
                scaledHeight = scaleByRatio(displayMetrics.widthPixels+0, 640, 452);
                break;
            case "TYPE_452_40":
                scaledHeight = scaleByRatio(displayMetrics.widthPixels-40, 640, 452);
                break;
            case "TYPE_HALF_452":
                // Two side-by-side cells from the width less 30 px; 1080 gives 525 wide and 373
                // high.
                int dataWidth = (displayMetrics.widthPixels-30)/2;
                scaledHeight = scaleByRatio(dataWidth, 640, 452);
                layoutParams.width = dataWidth;
                break;
            case "TYPE_256":
                scaledHeight = scaleByRatio(displayMetrics.widthPixels+0, 640, 256);
                break;
            case "TYPE_640":
                // Square: the height equals the full screen width.
                scaledHeight = displayMetrics.widthPixels+0;
                break;
            case "TYPE_300":
                scaledHeight = scaleByRatio(displayMetrics.widthPixels+0, 640, 300);
                break;
            case "TYPE_200":
                scaledHeight = scaleByRatio(displayMetrics.widthPixels+0, 640, 200);
                break;
            case "TYPE_140":
                scaledHeight = scaleByRatio(displayMetrics.widthPixels+0, 640, 140);
                break;
            case "TYPE_140_100":
                // Integer division truncates: 1080*100/640 = 168 wide, then a 140:100 ratio gives
                // 119 high.
                int width100 = displayMetrics.widthPixels*100/640;
                scaledHeight = scaleByRatio(width100, 140, 100);
                layoutParams.width = width100;
                break;
            case "TYPE_140_30":
                scaledHeight = scaleByRatio(displayMetrics.widthPixels-30, 640, 140);
                break;
            case "TYPE_360":
                scaledHeight = scaleByRatio(displayMetrics.widthPixels+0, 640, 360);
                break;
        }

        layoutParams.height = scaledHeight;
        return layoutParams;
    }

    /**
     * Rounds the ratio oriheight/oriwidth to hundredths, then multiplies and rounds to nearest.
     * For 640:452, 70.625 rounds to 71, so 1080 becomes 1080*71/100 + 0.5 = 767.3, truncated to
     * 767.
     */
    private static int scaleByRatio(int sourceParameter, int oriwidth, int oriheight) {
        // ratio rounded to two decimals, kept as hundredths
        int scaledNum = Math.round(oriheight / (float) oriwidth * 100.0F);
        return (int) ((float) sourceParameter * scaledNum / 100.0F + 0.5);
    }

}
