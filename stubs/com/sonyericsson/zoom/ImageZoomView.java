// Stand-in for Sony's zoom sample ImageZoomView: draws a bitmap at the zoom and pan of its ZoomState.
package com.sonyericsson.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

public class ImageZoomView extends View implements Observer {
    private final AspectQuotient aspectQuotient = new AspectQuotient();
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private ZoomState state;
    private PinchZoomListener pinchListener;

    public ImageZoomView(Context context) {
        this(context, null);
    }

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        updateAspectQuotient();
        invalidate();
    }

    public void setZoomState(ZoomState state) {
        if (this.state != null) this.state.deleteObserver(this);
        this.state = state;
        state.addObserver(this);
        invalidate();
    }

    public AspectQuotient getAspectQuotient() {
        return aspectQuotient;
    }

    /** The listener whose zoom tells whether the image takes sideways drags (zoomed in) or leaves them to its parent. */
    public void setCanScrollHorizontally(PinchZoomListener listener) {
        this.pinchListener = listener;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (pinchListener == null || pinchListener.getZoomControl() == null) return false;
        return pinchListener.getZoomControl().getZoomState().getZoom() > 1f;
    }

    @Override
    public void update(Observable observable, Object data) {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateAspectQuotient();
    }

    private void updateAspectQuotient() {
        if (bitmap != null) aspectQuotient.updateAspectQuotient(getWidth(), getHeight(), bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || state == null || getWidth() == 0) return;
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        float scale = Math.min(getWidth() / bw, getHeight() / bh) * state.getZoom();
        // the content point at the pan centre goes to the middle of the view
        matrix.setScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f - state.getPanX() * bw * scale, getHeight() / 2f - state.getPanY() * bh * scale);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
