/*
 * Draws five thin rounded vertical bars as a playback indicator. When idle, the bars follow a
 * fixed height profile. When animating, an ObjectAnimator drives the tictoc property; each
 * setTictoc call stores the value and invalidates the view. onDraw then reads each bar's height
 * from a precomputed table of absolute sine values. startAnimation and stopAnimation switch
 * between the two modes.
 */
package net.zendebex.LuooFM.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.utils.Utils;

public class SinWaveView extends View {

    /**
     * The 60 table entries span one full sine period.
     */
    private static final int INTERVAL_PRECISION = 60;

    private int tictoc = 0;
    private int tictocStart = 0;
    Paint paint = new Paint();
    private int padding;
    private int waveWidth;
    private int waveSize;
    private int maxBarHeight;
    private int barSlot;
    private int barWidth;
    private int barRadius;
    private int centerY;

    private double[] waveTable = new double[INTERVAL_PRECISION];
    /**
     * Heights used when idle, bar by bar from left to right, as fractions of maxBarHeight.
     */
    private double[] barWeights = new double[]{0.3, 0.6, 1.0, 0.7, 0.4};

    private RectF barRect = new RectF();

    private ObjectAnimator animator;

    private boolean idle = true;

    public SinWaveView(Context context) {
        super(context);
        loadAttributes(null, 0);
    }

    public SinWaveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(attributeSet, 0);
    }

    public SinWaveView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        loadAttributes(attributeSet, defStyleAttr);
    }

    private void loadAttributes(AttributeSet attributeSet, int defStyleAttr) {
        final TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.SinWaveView, defStyleAttr, 0);

        padding = (int) a.getDimension(0,
                getResources().getDimension(R.dimen.sin_wave_view_padding));

        paint.setColor(0xff000000);
        paint.setAntiAlias(true);

        animator = new ObjectAnimator();
        animator.setTarget(this);
        // The property name is resolved by reflection to getTictoc/setTictoc, so renaming those
        // methods stops the animation.
        animator.setPropertyName("tictoc");
        // 20,000,000 steps over 1,000,000,000 ms is 20 steps a second, so the 60-entry table
        // cycles every 3 seconds.
        animator.setDuration(1000000000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setIntValues(tictocStart, 20000000);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);

        initWaveTable();

        a.recycle();
    }

    /**
     * Calculate the sine wave in advance
     */
    private void initWaveTable() {
        // step is π/30. Entry 15 is sin(π/2) = 1, entry 30 is 0, and entry 45 is |sin(3π/2)| = 1,
        // so abs() yields two equal humps per cycle.
        double step = Math.PI / (INTERVAL_PRECISION / 2);
        for (int i = 0; i < INTERVAL_PRECISION; i++) {
            double degree = i * step;
            double value = Math.sin(degree);
            waveTable[i] = Math.abs(value);
        }
    }

    public int getTictoc() {
        return tictoc;
    }

    public void setTictoc(int tictoc) {
        this.tictoc = tictoc;
        this.invalidate();
    }

    public void setColor(@ColorInt int color) {
        paint.setColor(color);
        // A running animator already invalidates on every frame, so redrawing is only requested
        // here when it is stopped.
        if (null == animator || !animator.isRunning()) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Geometry is computed once, on the first draw where it comes out positive, from the
        // smaller side. For example, size 100 with padding 10 gives waveWidth 80, maxBarHeight 64,
        // barSlot 16 and centerY 40.
        if (waveWidth <= 0) {
            int size = Math.min(getWidth(), getHeight());

            waveWidth = size - padding * 2;
            waveSize = size - padding * 2;
            maxBarHeight = (int) (waveSize * 0.8);
            barSlot = waveWidth / 5;
            barWidth = Utils.dpToPx(getContext(), 1.2f);
            barRadius = barWidth / 2;
            centerY = waveSize / 2;
        }

        for (int i = 0; i < 5; i++) {
            // While animating, bar positions are mirrored, so bar i's sample is drawn in slot 4 -
            // i and the wave moves the other way.
            int j = idle ? i : 4 - i;
            // Neighbouring bars sample 5 entries (π/6) apart in the table, which gives a phase lag
            // between them.
            double d = idle ? barWeights[i] : waveTable[(tictoc + i * 5) % INTERVAL_PRECISION];
            // The +15 px keeps a bar visible even where the sine value is zero.
            int barHeight = (int) (maxBarHeight * d) + 15;
            barRect.set(barSlot * j + padding, centerY - barHeight / 2 + padding,
                    barSlot * j + barWidth + padding, centerY + barHeight / 2 + padding);
            canvas.drawRoundRect(barRect, barRadius, barRadius, paint);
        }
    }

    public void startAnimation() {
        // idle is cleared before start so the first animated frame already uses the wave table.
        idle = false;
        animator.start();
    }

    public void stopAnimation() {
        animator.cancel();
        // Set after cancel and followed by invalidate, so the view repaints the static profile.
        idle = true;
        invalidate();
    }
}
