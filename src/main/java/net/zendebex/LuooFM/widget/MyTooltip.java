/*
 * Chart tooltip that sizes itself in prepare, from the entry's rect or from fixed dimensions. It
 * places itself with margins chosen by separate horizontal and vertical alignments, then shows the
 * value formatted by valueFormat if a value view is present.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.graphics.Rect;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.chart.view.Tooltip;

import java.text.DecimalFormat;

@Deprecated
public class MyTooltip extends Tooltip {
    private int computedWidth;
    private int computedHeight;
    private DecimalFormat valueFormat;
    private int horizontalMargin;
    private int horizontalSpacing;
    private int verticalMargin;
    private int verticalSpacing;
    /**
     * -1 means the tooltip takes the rect's width, or height for fixedHeight.
     */
    private int fixedWidth = -1;
    private int fixedHeight = -1;
    /**
     * When null, or when no branch matches, that margin keeps the LayoutParams default of 0.
     */
    private Alignment horizontalAlignment;
    private Alignment verticalAlignment;
    private TextView valueView;



    @Override
    public void prepare(Rect rect, float value) {
        super.prepare(rect, value);
        computedWidth = (fixedWidth == -1) ? rect.width() : fixedWidth;
        computedHeight = (fixedHeight == -1) ? rect.height() : fixedHeight;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(computedWidth,
                computedHeight);

        if (horizontalAlignment == Alignment.RIGHT_LEFT) {
            layoutParams.leftMargin = rect.left - computedWidth - horizontalMargin;
        } else if (horizontalAlignment == Alignment.LEFT_LEFT) {
            layoutParams.leftMargin = rect.left + horizontalSpacing;
        } else if (horizontalAlignment == Alignment.CENTER) {
            // For example, a rect from 100 to 140 has centerX 120, so a width of 40 gives
            // leftMargin 100 and the tooltip is centred.
            layoutParams.leftMargin = rect.centerX() - (computedWidth / 2);
        } else if (horizontalAlignment == Alignment.RIGHT_RIGHT) {
            layoutParams.leftMargin = rect.right - computedWidth - horizontalMargin;
        } else if (horizontalAlignment == Alignment.LEFT_RIGHT) {
            layoutParams.leftMargin = rect.right + horizontalSpacing;
        }

        if (verticalAlignment == Alignment.BOTTOM_TOP) {
            // Places the tooltip above the rect: top 200, height 30 and margin 10 give topMargin
            // 160.
            layoutParams.topMargin = rect.top - computedHeight - verticalMargin;
        } else if (verticalAlignment == Alignment.TOP_TOP) {
            layoutParams.topMargin = rect.top + verticalSpacing;
        } else if (verticalAlignment == Alignment.CENTER) {
            layoutParams.topMargin = rect.centerY() - (computedHeight / 2);
        } else if (verticalAlignment == Alignment.BOTTOM_BOTTOM) {
            layoutParams.topMargin = rect.bottom - computedHeight - verticalMargin;
        } else if (verticalAlignment == Alignment.TOP_BOTTOM) {
            layoutParams.topMargin = rect.bottom + verticalSpacing;
        }
        setLayoutParams(layoutParams);


        if (valueView != null) {
            valueView.setText(valueFormat.format(value));
        }
    }

    @Override
    public void setPivotX(float x) {
        super.setPivotX(x);
    }

    @Override
    public void setPivotY(float y) {
        super.setPivotY(y);
    }

    protected MyTooltip(Context context) {
        super(context);
    }
}
