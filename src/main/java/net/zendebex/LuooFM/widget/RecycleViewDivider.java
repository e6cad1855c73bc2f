/*
 * A RecyclerView decoration that reserves space below each item and paints a horizontal bar there,
 * spanning the list's padded width. The constructor chosen sets where the bar comes from: the
 * theme's listDivider drawable, a drawable resource, or a solid-color paint. getItemOffsets and
 * the drawing use the same dividerHeight, so the bar fills exactly the reserved gap.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {
  private static final int[] ATTRS = new int[]{
      android.R.attr.listDivider
  };

  private int dividerHeight = 4;

  private int orientation;
  private Drawable divider;
  private Paint paint;

  public RecycleViewDivider(Context context, int orientation) {
    // Only LinearLayoutManager.VERTICAL or HORIZONTAL is accepted; any other value throws.
    if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
      throw new IllegalArgumentException("请输入正确的参数！");
    }
    this.orientation = orientation;
    TypedArray a = context.obtainStyledAttributes(ATTRS);
    // The theme drawable is loaded here, and the other constructors start from this state.
    divider = a.getDrawable(0);
    a.recycle();
  }

  public RecycleViewDivider(Context context, int orientation, int drawableId) {
    this(context, orientation);
    divider = ContextCompat.getDrawable(context, drawableId);
    // Height comes from the drawable; drawables without an intrinsic height keep the default.
    if (divider.getIntrinsicHeight() >= 0) {
      dividerHeight = divider.getIntrinsicHeight();
    }
  }

  public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
    // The theme drawable from the delegated constructor may stay set. In that case both it and the
    // colored rectangle are drawn, with the paint on top.
    this(context, orientation);
    this.dividerHeight = dividerHeight;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(dividerColor);
    paint.setStyle(Paint.Style.FILL);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Every item gets dividerHeight of bottom space, whatever the orientation.
    outRect.set(0, 0, 0, dividerHeight);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);

    // Bars are drawn below each child in both orientations, matching the reserved offset.
    drawHorizontal(c, parent);
  }

  private void drawVertical(Canvas c, RecyclerView parent) {
    int top = parent.getPaddingTop();
    int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
    final int childSize = parent.getChildCount();
    for (int i = 0; i < childSize; i++) {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
      int left = child.getRight() + layoutParams.rightMargin;
      int right = left + dividerHeight;
      if (divider != null) {
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
      if (paint != null) {
        c.drawRect(left, top, right, bottom, paint);
      }
    }
  }

  private void drawHorizontal(Canvas c, RecyclerView parent) {
    int left = parent.getPaddingLeft();
    int right = parent.getMeasuredWidth() - parent.getPaddingRight();
    final int childSize = parent.getChildCount();
    for (int i = 0; i < childSize; i++) {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
      // Example: a child bottom of 200, a bottom margin of 0 and a dividerHeight of 4 give a bar
      // from y 200 to 204.
      int top = child.getBottom() + layoutParams.bottomMargin;
      int bottom = top + dividerHeight;
      if (divider != null) {
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
      if (paint != null) {
        c.drawRect(left, top, right, bottom, paint);
      }

    }
  }
}
