/*
 * Configures UltimateRecyclerView lists with a rotating load-more view. A
 * CustomUltimateRecyclerview additionally gets custom swipe-to-refresh and a MaterialHeader
 * pull-to-refresh header on its PtrFrameLayout.
 */
package net.zendebex.LuooFM.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import net.zendebex.LuooFM.R;

public class UltimateRecyclerViewUtils {

    private UltimateRecyclerViewUtils() {

    }

    /**
     * Returns null instead of building a header when the layout is null.
     */
    public static PtrUIHandler attachHeader(PtrFrameLayout frameLayout, Context context) {
        if (frameLayout != null) {
            return attachMaterialHeader(frameLayout, context);
        }
        return null;
    }

    /**
     * Builds a header coloured from google_colors with 15dp top and 10dp bottom padding. It is
     * registered both as a UI handler and as the header view, so it follows the pull. The content
     * stays pinned, and horizontal moves do not start a pull. The header is returned so callers
     * can keep it.
     */
    public static PtrUIHandler attachMaterialHeader(PtrFrameLayout ptrFrameLayout, Context context) {

        MaterialHeader header = new MaterialHeader(context);
        final int[] colorArray = context.getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colorArray);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header is full width and wraps its
        // height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, Utils.dpToPx(context, 15.0F), 0, Utils.dpToPx(context, 10.0F));
        header.setPtrFrameLayout(ptrFrameLayout);

        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.setPinContent(true);

        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setEnabledNextPtrAtOnce(true);
        return header;
    }

    public static void setLoadMoreLoadingView(Context context, UltimateRecyclerView recyclerView) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with the list as parent but not attached, so its layout params are built for
        // the list.
        View loadMoreLoadingView = layoutInflater.inflate(R.layout.button_rotate_loading, recyclerView, false);
        recyclerView.setLoadMoreView(loadMoreLoadingView);
    }

    public static void setupCustomRecyclerView(Context context, UltimateRecyclerView customUltimateRV) {
        // Every list gets the load-more view; only a CustomUltimateRecyclerview also gets the
        // header.
        setLoadMoreLoadingView(context, customUltimateRV);
        if (customUltimateRV instanceof CustomUltimateRecyclerview) {
            ((CustomUltimateRecyclerview) customUltimateRV).setCustomSwipeToRefresh();
            attachHeader(((CustomUltimateRecyclerview) customUltimateRV).mPtrFrameLayout, context);
        }
    }
}
