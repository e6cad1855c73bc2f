package net.zendebex.LuooFM.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * PNG bytes as Base64 text.
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Draws the view as laid out now; it must have been measured.
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG in the image cache folder.
     *
     * @return the file's path
     */
    public static String saveBitmap(Bitmap bitmap) {
        String dir = Utils.getImageDir() + "/";
        String name = "share_" + System.currentTimeMillis() + ".png";
        Utils.saveBitmap(dir, name, bitmap);
        return dir + name;
    }
}
