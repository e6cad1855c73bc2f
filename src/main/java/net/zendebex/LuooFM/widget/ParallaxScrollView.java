/*
 * A ScrollView that gives the first few children of its single content ViewGroup a parallax shift,
 * and optionally an alpha change, as the user scrolls. Settings are read from XML attributes at
 * construction. The children are collected once in onFinishInflate. On every onScrollChanged the
 * code walks them in order, dividing the scroll distance by a factor that grows by speedMultiplier
 * for each child, so later children move less. After the children are updated, an optional
 * listener receives the new vertical scroll position.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;

import net.zendebex.LuooFM.R;

public class ParallaxScrollView extends ScrollView {

  // 需要视差效果的Item个数
  private int parallaxItemCount = 1;

  // 视差因子一开始的比例，这个数值会在循环中自动成倍增大（乘以下面那个倍数）
  private float initialSpeedFactor;

  // 视差因子乘上这个比例来控制因子的上升幅度，数值最好大于1
  private float speedMultiplier;

  // 所有需要视差效果的view
  private ArrayList<ParallaxedView> parallaxedViews;

  // 当滚动滚动的时候透明度变化的因子，最好大于等于1.5，如果改成-1,那本次滚动就不会改变alpha值
  private float alphaFactor;

  private MyScrollViewScrollChanged onScrollChangedListener;

  public ParallaxScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // 初始化默认参数
    parallaxedViews = new ArrayList<>();
    initialSpeedFactor = 1.9f;
    speedMultiplier = initialSpeedFactor;
    alphaFactor = -1f;
    // 获取自定义属性
    initAttributes(context, attrs);
  }

  public ParallaxScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // 初始化默认参数
    parallaxedViews = new ArrayList<>();
    initialSpeedFactor = 1.9f;
    speedMultiplier = initialSpeedFactor;
    alphaFactor = -1f;
    // 获取自定义属性
    initAttributes(context, attrs);
  }

  /**
   * 获取attr.xml里面为加入ParallaxScroll文件定义的属性
   */
  protected void initAttributes(Context context, AttributeSet attrs) {
    // 读取xml
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ParallaxScroll);
    // 初始化
    initialSpeedFactor = a.getFloat(0, 1.9f);
    // Attributes are read by index in the styleable's declared order, from 0 to 3. Each default
    // matches the constructor's, so an attribute left out of XML keeps 1.9, -1 or 1.
    alphaFactor = a.getFloat(1, -1);
    speedMultiplier = a.getFloat(2, 1.9f);
    parallaxItemCount = a.getInt(3, 1);
    a.recycle();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // 加载的时候就记录下所有有效的即我们想要的视差效果的View
    initParallaxItems();
  }

  private void initParallaxItems() {
    // Only the first child counts, and only when it is a ViewGroup. Children added after inflation
    // are never tracked.
    if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
      ViewGroup scrollGroup = (ViewGroup) getChildAt(0);
      // 防止属性里面的数值超出当前ViewGroup的元素个数，免得崩溃
      int itemCount = Math.min(parallaxItemCount, scrollGroup.getChildCount());
      for (int i = 0; i < itemCount; i++) {
        ScrollViewParallaxedItem item = new ScrollViewParallaxedItem(scrollGroup.getChildAt(i));
        parallaxedViews.add(item);
      }
    }
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    float initial = initialSpeedFactor;
    // 对于透明度变化，如果alphaFactor这个关键数值等于-1,就不做动态alpha变化
    float alpha = alphaFactor;
    for (ParallaxedView view : parallaxedViews) {
      // 1,更新视差图开始的高度，根据时间比例累加
      view.setOffset(t / initial);
      initial *= speedMultiplier;
      // 2,更新alpha值，每次仅仅改变一个透明度就可以了
      if (alpha != -1) {
        // alpha is divided by alphaFactor after each child. With alphaFactor 2, the first child
        // gets 100/(2t), the second 100/t and the third 200/t.
        view.setAlpha(100f / (t * alpha));
        alpha /= alphaFactor;
      }
      view.update();
    }

    if (onScrollChangedListener != null) {
      onScrollChangedListener.onScrollChanged(t);
    }

  }

  public void setOnScrollChanged(MyScrollViewScrollChanged scrollListener) {
    this.onScrollChangedListener = scrollListener;
  }

  public class ScrollViewParallaxedItem extends ParallaxedView {

    public ScrollViewParallaxedItem(View v) {
      super(v);
    }

    /**
     * Moves the view by the change since the last applied offset, not by the whole offset, so
     * repeated scroll events do not pile up. Offsets are cut to whole pixels: going from 100.7 to
     * 120.2 moves the view by 20.
     */
    @Override
    protected void applyOffset(View v, float offset) {
      v.offsetTopAndBottom((int) offset - lastOffset);
      lastOffset = (int) offset;
    }
  }

  public interface MyScrollViewScrollChanged {
    void onScrollChanged(int scrollY);
  }
}
