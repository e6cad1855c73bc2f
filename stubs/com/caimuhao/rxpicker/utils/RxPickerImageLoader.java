// Stand-in for RxPicker's image loader hook: the app's loader shows each image of the picker grid.
package com.caimuhao.rxpicker.utils;

import android.widget.ImageView;

public interface RxPickerImageLoader {
    void display(ImageView imageView, String path, int width, int height);
}
