package net.zendebex.LuooFM.utils;

import android.graphics.Bitmap;

/**
 * Base of the image loader; holds the callback of its asynchronous bitmap loads.
 */
public abstract class ImageLoaderBase {

    /** Gets the loaded bitmap, or the failure. */
    public interface LoaderCallback {
        void onLoadComplete(String url, Bitmap bitmap);

        void onLoadFailed(String url);
    }
}
