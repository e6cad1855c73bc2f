/*
 * Animates itself: while running, every onDraw draws a 270-degree arc, turns it 10 degrees and
 * schedules the next frame, so the loop lasts until stop clears the flag.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc shown while something is being sent or loaded; start shows it, stop hides it.
 */
public class RotateLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean running;
    private int angle;

    public RotateLoadingView(Context context) {
        this(context, null);
    }

    public RotateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#dd5862"));
    }

    public void start() {
        running = true;
        setVisibility(VISIBLE);
        // The redraw starts the frame loop, because onDraw schedules the following frames only
        // once running is true.
        invalidate();
    }

    public void stop() {
        running = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        // Ten degrees per 16 ms frame gives a full turn every 36 frames, about 0.58 s; the modulo
        // keeps angle between 0 and 350.
        angle = (angle + 10) % 360;
        postInvalidateDelayed(16);
    }
}
