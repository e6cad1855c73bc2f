/*
 * Picasso Transformation that crops the centered square of the source and paints it as an
 * anti-aliased circle on a new ARGB_8888 bitmap. The corners outside the circle stay transparent.
 * The source is recycled and the circle bitmap is returned. key() is constant because there are no
 * settings.
 */
package net.zendebex.LuooFM.utils.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CropCircleTransformation implements Transformation {

  @Override public Bitmap transform(Bitmap source) {
    // Example: a 400x300 source gives size 300, x 50 and y 0.
    int size = Math.min(source.getWidth(), source.getHeight());

    int x = (source.getWidth() - size) / 2;
    int y = (source.getHeight() - size) / 2;

    Bitmap squaredBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(squaredBitmap);
    Paint paint = new Paint();
    BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    if (x != 0 || y != 0) {
      // source isn't square, move viewport to center
      Matrix matrix = new Matrix();
      // Shifting the shader by (-x, -y) maps the middle square of the source onto the new square.
      // Without it, the top-left square would be used.
      matrix.setTranslate(-x, -y);
      shader.setLocalMatrix(matrix);
    }
    paint.setShader(shader);
    paint.setAntiAlias(true);

    // The circle touches all four edges, so pixels outside it keep the new bitmap's initial
    // transparent color.
    float r = size / 2f;
    canvas.drawCircle(r, r, r, paint);

    // Picasso expects the source to be recycled when a new bitmap is returned.
    source.recycle();

    return squaredBitmap;
  }

  @Override public String key() {
    return "CropCircleTransformation()";
  }

}
