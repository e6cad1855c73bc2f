package net.zendebex.LuooFM.utils;

import android.widget.ImageView;

import com.caimuhao.rxpicker.utils.RxPickerImageLoader;

/**
 * Shows the picker's local images through the app's image loader.
 */
public class RxPickImageLoader implements RxPickerImageLoader {

    @Override
    public void display(ImageView imageView, String path, int width, int height) {
        ImageLoaderUtils.displayImage("file://" + path, imageView);
    }
}
