/*
 * Draws a corner ribbon: a triangle in the background colour with centred text, rotated by plus or
 * minus 45 degrees. The constructor reads attributes, builds both paints and measures the text.
 * onMeasure takes the label height from the three paddings plus the text height, uses twice that
 * as the width, and sizes the view to height times the square root of 2. onDraw shifts the canvas
 * down, rotates about a bottom corner, and draws the triangle and the text.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import net.zendebex.LuooFM.R;

public class LabelView extends View {
    // text attrs
    String text = "Top";
    float  textSize;
    int    textColor;
    float  textWidth;
    float  textHeight;
    /**
     * Only -45 and 45 cause rotation; any other value draws the triangle unrotated.
     */
    float  angle;

    // background color attrs
    int backgroundColor;
    int labelHeight;
    int labelWidth;

    // measure attrs
    float paddingTop;
    /**
     * This padding adds to the label height, but the text is placed using paddingTop alone.
     */
    float paddingVertical;
    float paddingBottom;

    // others
    Paint         textPaint;
    Paint         backgroundPaint;
    Path          trianglePath;
    int  typefaceStyle;
    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LabelTextView);
        // Defaults are 7dp top, 3dp vertical and 3dp bottom, 8sp text, white text and a
        // semi-transparent black background.
        paddingTop = array.getDimension(7, dpToPx(7));
        paddingVertical = array.getDimension(8, dpToPx(3));
        paddingBottom = array.getDimension(9, dpToPx(3));
        backgroundColor = array.getColor(0, Color.parseColor("#66000000"));
        textColor = array.getColor(1, Color.WHITE);
        textSize = array.getDimension(6, spToPx(8));
        String labelText = array.getString(3);
        if (labelText != null) {
            text = labelText;
        }
        // A value of 1 selects sans serif and 2 selects bold; anything else keeps the default
        // typeface.
        typefaceStyle = array.getInt(11, 0);
        angle = (float) array.getInt(12, 45);
        trianglePath = new Path();
        array.recycle();
        initTextPaint();
        initBackgroundPaint();
        measureText();
    }

    /**
     * Set the label text.
     */
    public void setText(String text) {
        // The text must not be null, because measureText calls length() on it. Only invalidate is
        // called, so the view's size is not measured again until another layout pass.
        this.text = text;
        measureText();
        invalidate();
    }

    public void setBackGroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    // Initialize the paint that draws the text. Set the color and size.
    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        if (typefaceStyle == 1) {
            textPaint.setTypeface(Typeface.SANS_SERIF);
        } else if (typefaceStyle == 2) {
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    // Initialize the paint that draws the background color. Set the color.
    private void initBackgroundPaint() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
    }

    // Measure text, get the width and height.
    private void measureText() {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        textWidth = bounds.width();
        textHeight = bounds.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Shifts the canvas down by labelHeight times (√2 − 1). For example, a height of 20 moves
        // it down by about 8.28px.
        canvas.translate(0, (float) ((labelHeight * Math.sqrt(2)) - labelHeight));
        if (angle == -45) {
            canvas.rotate(angle, 0, labelHeight);
        } else if (angle == 45) {
            canvas.rotate(angle, labelWidth, labelHeight);
        }
        trianglePath.reset();
        trianglePath.moveTo(0, labelHeight);
        trianglePath.lineTo(labelWidth / 2, 0);
        trianglePath.lineTo(labelWidth, labelHeight);
        trianglePath.close();
        canvas.drawPath(trianglePath, backgroundPaint);
        // The text is centred on the triangle's middle x. Its baseline sits at paddingTop plus the
        // measured text height.
        canvas.drawText(text, labelWidth / 2, paddingTop + textHeight, textPaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example at density 2 with 12px text: 14 + 6 + 6 + 12 gives a height of 38 and a width of
        // 76. The measured height is 38 × 1.414 ≈ 53.
        labelHeight = (int) (paddingTop + paddingVertical + paddingBottom + textHeight);
        labelWidth = 2 * labelHeight;
        int diagonalHeight = (int) (labelHeight * Math.sqrt(2));
        // The parent's measure specs are ignored, and the size comes only from the label height.
        setMeasuredDimension(labelWidth, diagonalHeight);
    }

    public int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3dp at density 1.5
        // gives 4.5 + 0.5, which is 5px.
        return (int) (dp * density + 0.5f);
    }

    public float spToPx(float sp) {
        // scaledDensity includes the user's font scale, so text grows with the system font
        // setting.
        return sp * getContext().getResources().getDisplayMetrics().scaledDensity;
    }

}
