/*
 * Implements a Picasso Transformation that blurs a bitmap. It first shrinks the source by an
 * integer sampling factor, then blurs the smaller copy. On API 18+ it uses RenderScript's
 * intrinsic blur and falls back to FastBlur if that throws RSRuntimeException. On lower API levels
 * it uses FastBlur directly. The source is recycled and the new blurred bitmap is returned. key()
 * encodes radius and sampling so Picasso caches each setting separately.
 */
package net.zendebex.LuooFM.utils.transformation;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

import net.zendebex.LuooFM.utils.FastBlur;

public class BlurTransformation implements Transformation {

    private static int defaultRadius;
    private static int defaultSampling;

    private Context context;

    private int radius;
    private int sampling;

    static {
        defaultRadius = 25;
        // The two-argument constructor uses this default; the default sampling of 1 means no
        // downscaling.
        defaultSampling = 1;
    }

    public BlurTransformation(Context context, int radius) {
        this(context, radius, defaultSampling);
    }

    /**
     *
     * @param context An context.
     * @param radius The radius of the blur. Supported range 0 < radius <= 25
     * @param sampling Sampling rate to be applied to reduce the image size
     *
     * This sample is to down-scale the original image prior and then apply the blur effect on the
     * scaled bitmap. This helps in improving the overall runtime performance of the
     * transformation.
     */
    public BlurTransformation(Context context, int radius, int sampling) {
        // Keeps the application context so the transformation does not hold an Activity.
        this.context = context.getApplicationContext();
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Sampling must be at least 1 and no larger than either side. 0 throws
        // ArithmeticException, and a zero-sized result makes createBitmap throw. Example: 1000x600
        // with sampling 4 gives 250x150.
        int scaledWidth = source.getWidth() / sampling;
        int scaledHeight = source.getHeight() / sampling;

        Bitmap bitmap =
                Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes drawing the full source at the origin fill the
        // smaller bitmap exactly. The filter flag smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        if (Build.VERSION.SDK_INT >= 18) {
            try {
                // ScriptIntrinsicBlur only accepts 0 < radius <= 25. Out of range, setRadius
                // throws an RSRuntimeException subclass, and this catch switches to FastBlur.
                bitmap = blur(context, bitmap, radius);
            } catch (RSRuntimeException e) {
                bitmap = FastBlur.blur(bitmap, radius, true);
            }
        } else {
            bitmap = FastBlur.blur(bitmap, radius, true);
        }
        // Picasso expects the source to be recycled when a different bitmap is returned.
        source.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // Picasso adds this string to its cache key, so two instances with equal radius and
        // sampling share cached results.
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @TargetApi(18)
    public Bitmap blur(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;

        try {
            // Every RenderScript object is created inside the try so the finally block destroys
            // whatever was built, even if a later step throws.
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(
                    renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(renderScript, input.getType());
            // U8_4 matches the ARGB_8888 layout of the bitmap made in transform.
            blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setInput(input);
            blur.setRadius(radius);
            blur.forEach(output);
            // Writes the blurred pixels back into the same bitmap, which is returned, so no extra
            // bitmap is created.
            output.copyTo(bitmap);
        } finally {
            if (renderScript != null) {
                renderScript.destroy();
            }

            if (input != null) {
                input.destroy();
            }

            if (output != null) {
                output.destroy();
            }

            if (blur != null) {
                blur.destroy();
            }
        }
        return bitmap;
    }
}
