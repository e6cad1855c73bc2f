// Stand-in for ConvenientBanner's page holder: makes a page view and fills it for a position.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    /** createView */
    View createView(Context context);

    /** UpdateUI: fill the view for a position */
    void UpdateUI(Context context, int position, T data);
}
