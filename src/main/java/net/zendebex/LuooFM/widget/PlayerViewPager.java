/*
 * A ViewPager that also reports taps. It records where and when a touch goes down and, on release,
 * fires an item-click callback if the finger moved little and lifted quickly. The event always
 * continues to the normal ViewPager handling, so swiping still pages.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.orhanobut.logger.Logger;

public class PlayerViewPager extends ViewPager {

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch(ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downTime = System.currentTimeMillis();
        downX = ev.getX();
        downY = ev.getY();
        //阻止父容器拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_UP:
        upTime = System.currentTimeMillis();
        long time = upTime - downTime;
        upX = ev.getX();
        upY = ev.getY();
        float dX = Math.abs(downX -upX);
        float dY = Math.abs(downY -upY);
        // This is the squared distance, so the threshold of 200 allows a movement of under about
        // 14.1 pixels. Together with less than 1000 ms between down and up, the gesture counts as
        // a click.
        float distance = dX * dX + dY * dY;
        Logger.d("dispatchTouchEvent  distance:"+ distance +"     time:"+ time);
        if(distance < 200 && time < 1000){
          //响应点击事件
          Logger.d("onClick");
          if (onItemClickListener != null)
            onItemClickListener.onItemClick();
        }
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * These are set on ACTION_DOWN and read on ACTION_UP of the same gesture.
   */
  long downTime;
  long upTime;
  float downX;
  float downY;
  float upX;
  float upY;

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  private OnItemClickListener onItemClickListener;

  public PlayerViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public interface OnItemClickListener{
    void onItemClick();
  }
}
