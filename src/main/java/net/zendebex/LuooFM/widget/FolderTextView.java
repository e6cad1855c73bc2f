/*
 * A TextView that folds text longer than foldLine lines. It cuts the text at the end of the last
 * kept line. It then drops trailing characters until they are as wide as the unfold label, and
 * appends "..." and the label in its own colour. The constructor registers this view as a pre-draw
 * listener, so applyFold runs before every draw and folds text that was changed.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import net.zendebex.LuooFM.R;

public class FolderTextView extends AppCompatTextView {

    /**
     * The greatest number of lines kept. The constructor sets it to 4 by default and rejects
     * values below 1. The setter checks nothing and does not fold again by itself.
     */
    private int    foldLine;
    private String unFoldText;
    private int    unFoldColor;

    public int getUnFoldColor() {
        return unFoldColor;
    }

    public void setUnFoldColor(int unFoldColor) {
        this.unFoldColor = unFoldColor;
    }

    public String getUnFoldText() {
        return unFoldText;
    }

    public void setUnFoldText(String unFoldText) {
        this.unFoldText = unFoldText;
    }

    public int getFoldLine() {
        return foldLine;
    }

    public void setFoldLine(int foldLine) {
        this.foldLine = foldLine;
    }

    /**
     * This constructor delegates to the three-argument constructor, which reads the attributes and
     * registers the pre-draw listener.
     */
    public FolderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.FolderTextView);
        // Indices 0, 1 and 2 of the styleable array give the label colour, the line count and the
        // label text.
        unFoldText = styled.getString(2);
        if (unFoldText == null) {
            unFoldText = "更多";
        }

        foldLine = styled.getInt(1, 4);
        if (foldLine < 1) {
            throw new RuntimeException("foldLine must not less than 1");
        }
        unFoldColor = styled.getColor(0, Color.RED);
        styled.recycle();
        getViewTreeObserver().addOnPreDrawListener(this);
        // The current text is set again as a plain String, which drops any styling from the XML
        // text.
        setText(getText().toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onPreDraw() {
        applyFold();
        return super.onPreDraw();
    }

    public void applyFold() {
        // Text of foldLine lines or fewer is left as it is.
        if (getLineCount() > foldLine) {
            // The cut point is the end of line index foldLine - 1, the last line kept.
            int end = getLayout().getLineEnd(foldLine - 1);
            String preFoldText = getText().toString().substring(0, end);
            Paint paint = new Paint();
            paint.setTextSize(getTextSize());
            float unFoldTextWidth = paint.measureText(unFoldText);
            char[] chars = preFoldText.toCharArray();
            float widthSum = 0;
            // The loop walks back from the last character and adds up widths until the sum reaches
            // the label width, then cuts at i. For example, with a 40px label and 12px characters
            // the sums go 12, 24, 36, 48, so at the fifth step five characters are dropped. If the
            // loop reaches index 1 first, nothing is appended.
            for (int i = chars.length - 1; i > 0; i--) {
                float textWidth = paint.measureText(chars, i, 1);
                if (widthSum < unFoldTextWidth) {
                    widthSum += textWidth;
                } else {
                    preFoldText = preFoldText.substring(0, i) + "..." + unFoldText;
                    break;
                }
            }
            // The range covers the last unFoldText.length() characters, which is the appended
            // label when the cut happened.
            colorRange(preFoldText, preFoldText.length() - unFoldText.length(), preFoldText.length(), unFoldColor);
        }
    }

    private void colorRange(String totalText, int start, int end, int color) {
        if(start <= end) {
            SpannableStringBuilder builder = new SpannableStringBuilder(totalText);
            // EXCLUSIVE_INCLUSIVE makes the colour also cover text inserted at the end of the
            // range.
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            setText(builder);
        }
    }
}
