/*
 * Radio button whose compound drawables all get one square size, drawableSize. The 3-argument
 * constructor reads the size and four drawables from styled attributes, while the 4-argument one
 * takes the size directly. Both end in setCompoundDrawables, with bounds applied first.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.util.Log;

import net.zendebex.LuooFM.R;

public class MyRadioButton extends AppCompatRadioButton {

    /**
     * Edge length in pixels applied to every compound drawable. It stays 0 unless an attribute or
     * the 4-argument constructor sets it.
     */
    private int drawableSize;

    public MyRadioButton(Context context) {
        this(context, null);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.radioButtonStyle);
    }

    public MyRadioButton(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
        Drawable mCheckedDrawable = null, mUnCheckDrawable = null, end = null, start = null;
        // Only attributes actually present are visited. Each case value is an index into
        // R.styleable.MyRadioButton, as returned by getIndex.
        int N = typedArray.getIndexCount();
        for(int i=0;i<N;i++){
            int attr = typedArray.getIndex(i);
            Log.i("MyRadioButton","attr:"+attr);
            switch (attr){
                case 0:
                    // 50 is used only if the attribute cannot be read as a dimension.
                    drawableSize = typedArray.getDimensionPixelSize(attr,50);
                    Log.i("MyRadioButton","mDrawableSize:"+drawableSize);
                    break;
                case 1:
                    mUnCheckDrawable = typedArray.getDrawable(attr);
                    break;
                case 2:
                    start = typedArray.getDrawable(attr);
                    break;
                case 3:
                    mCheckedDrawable = typedArray.getDrawable(attr);
                    break;

                case 4:
                    end = typedArray.getDrawable(attr);
                    break;
            }
        }
        typedArray.recycle();
        // The unchecked drawable goes into the top slot and the checked one into the bottom slot.
        setCompoundDrawablesWithIntrinsicBounds(start,mUnCheckDrawable,end,mCheckedDrawable);
    }

    /**
     * Sizes every given drawable to drawableSize before setting it.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        if(start != null)
            start.setBounds(0,0,drawableSize,drawableSize);
        if(end != null)
            end.setBounds(0,0,drawableSize,drawableSize);

        if(top != null)
            top.setBounds(0,0,drawableSize,drawableSize);
        if(bottom != null)
            bottom.setBounds(0,0,drawableSize,drawableSize);
        setCompoundDrawables(start,top,end,bottom);
    }

    /**
     * Sets no drawables and reads no attributes. Only drawableSize is stored, for later calls to
     * setCompoundDrawablesWithIntrinsicBounds.
     */
    public MyRadioButton(Context context, AttributeSet attrs,int defStyle, int drawableSize) {
        super(context, attrs,defStyle);
        this.drawableSize = drawableSize;
    }
}
