/*
 * Decorates a list of search results. An item whose appId differs from the previous item's gets a
 * gap with a filled divider bar, and a first item with appId 23 gets header text drawn above it.
 * Entities come from the callback by adapter position. getItemOffsets reserves the space and
 * onDraw paints into it, both using the same padding, divider and header sizes.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import hugo.weaving.DebugLog;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.SearchItemEntity;
import net.zendebex.LuooFM.utils.Utils;

public class SearchItemDecoration extends RecyclerView.ItemDecoration {

  private CallBack callBack;

  private Paint dividerPaint;
  private TextPaint titlePaint;

  private Context context;

  int padding;
  int dividerHeight;
  int headerHeight;

  /**
   * getEntity is called with position - 1, so it must accept -1 and other out-of-range positions.
   * Returning null there skips the divider check.
   */
  public interface CallBack {
    SearchItemEntity getEntity(int position);
  }

  public SearchItemDecoration(Context context, CallBack callBack) {
    this.callBack = callBack;
    this.context = context;
    // Sizes are converted from dp once, here.
    padding = Utils.dpToPx(context, 10);
    dividerHeight = Utils.dpToPx(context, 7);
    headerHeight = Utils.dpToPx(context, 40);
    initPaints();
  }

  @Override
  @DebugLog
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    SearchItemEntity entity = callBack.getEntity(position);
    // 第一个是必须的，但不是吸顶布局，仅仅是初始的显示效果。
    if (parent.getChildAdapterPosition(view) == 0 &&
        entity != null && entity.getAppId() == 23) {
      // Header space is added only while the first item's top is within headerHeight of the list's
      // top.
      if (view.getTop() <= headerHeight) {
        outRect.top = headerHeight;
      }
    }
    // 分割线
    SearchItemEntity lastEntity = callBack.getEntity(position - 1);
    if (entity != null && lastEntity != null) {

      if (entity.getAppId() != lastEntity.getAppId()) {
        // Example at 3 pixels per dp: a padding of 30 and a divider of 21 give an 81-pixel gap
        // above the item. This replaces any header space set above.
        outRect.top = dividerHeight + padding * 2;
      }
    }
  }

  @Override
  @DebugLog
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    // 不吸顶的原则：仅仅是在第一个样式不同的数据前面画横线。
    if (parent.getChildCount() > 0) {
      int count = parent.getChildCount();
      for (int i = 0; i < count; i++) {
        View view = parent.getChildAt(i);
        int position = parent.getChildAdapterPosition(view);
        SearchItemEntity entity = callBack.getEntity(position);
        SearchItemEntity lastEntity = callBack.getEntity(position - 1);
        // 第一个是必须的，但不是吸顶布局，仅仅是初始的显示效果。
        if (position == 0 && entity != null && entity.getAppId() == 23) {
          int left = parent.getPaddingLeft() + padding * 2;
          int right = parent.getWidth() - parent.getPaddingRight();
          final View firstView = parent.getChildAt(0);
          float top = firstView.getTop() - headerHeight;
          float bottom = firstView.getTop() - padding;

          // The text baseline sits padding above the first child's top. The x position is indented
          // by twice the padding from the left padding, and titlePaint is left-aligned, so the
          // text starts there.
          c.drawText(context.getString(R.string.package_vol),
              left, bottom, titlePaint);
        }
        // 分割线
        boolean needDivider = false;
        if (entity != null && lastEntity != null) {
          needDivider = (entity.getAppId() != lastEntity.getAppId());
        }

        if (needDivider) {
          // The bar sits inside the gap reserved in getItemOffsets, with padding above and below.
          // For an item whose top is at 300, the numbers above give a bar from y 249 to 270.
          c.drawRect(view.getLeft(),
              view.getTop() - dividerHeight - padding,
              view.getRight(),
              view.getTop() - padding, dividerPaint);
        }
      }
    }
  }

  private void initPaints() {
    titlePaint = new TextPaint();
    titlePaint.setAntiAlias(true);
    // The typeface is loaded from the app's assets.
    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSansCN-Light.otf");
    titlePaint.setTypeface(typeface);
    titlePaint.setAntiAlias(true);
    titlePaint.setTextSize(Utils.dpToPx(context, 17));
    titlePaint.setColor(context.getResources().getColor(R.color.color_7b7b7b));
    titlePaint.setTextAlign(Paint.Align.LEFT);

    dividerPaint = new Paint();
    dividerPaint.setColor(context.getResources().getColor(R.color.bg_color_f4f4f4));
  }
}
