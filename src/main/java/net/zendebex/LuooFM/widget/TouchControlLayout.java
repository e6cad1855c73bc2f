/*
 * Watches finished horizontal swipes on a frame layout and reports those longer than 300 pixels to
 * a callback, but only in a direction that has been disabled. Both directions start enabled, so
 * nothing is reported until setCanSlideLeft or setCanSlideRight is called with false. The layout
 * never consumes events itself: it always returns the parent class's answer.
 */
package net.zendebex.LuooFM.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import hugo.weaving.DebugLog;

public class TouchControlLayout extends FrameLayout {

	@DebugLog
	public void setCanSlideRight(boolean canSlideRight) {
		this.canSlideRight = canSlideRight;
	}

	public void setCanSlideLeft(boolean canSlideLeft) {
		this.canSlideLeft = canSlideLeft;
	}

	private boolean canSlideLeft = true, canSlideRight = true;
	private float touchStartY = 0;
	private float touchLastX = 0;
	private float touchStartX = 0;

	public TouchControlLayout(Context context) {
		super(context);
	}

	public TouchControlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TouchControlLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public OnStopCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(OnStopCallBack callBack) {
		this.callBack = callBack;
	}

	private OnStopCallBack callBack;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// If no DOWN was recorded, the start position is still zero, so the first MOVE
				// supplies it. A real DOWN exactly at x = 0 is treated the same way.
				if (touchStartX == 0) {
					touchStartX = event.getX();
				}
				break;
			case MotionEvent.ACTION_UP:
				// The sign of the swipe gives its direction: negative is left, positive is right.
				// Down at x=100 and up at x=450 gives 350 > 300, a right swipe.
				float distance = event.getX() - touchStartX;
				// Both checks need a registered callback. With it, a 350-pixel leftward swipe
				// (distance -350) reports onSlideLeftStop only when left sliding is disabled.
				if(!canSlideLeft && callBack != null && distance < -300) {
					callBack.onSlideLeftStop();
				}

				if(!canSlideRight && callBack != null && distance > 300) {
					callBack.onSlideRightStop();
				}

		}
		// MOVE and UP events reach this method only if the gesture was claimed on DOWN. The parent
		// class does that when the view is clickable.
		return super.onTouchEvent(event);
	}

	public interface OnStopCallBack {
		void onSlideRightStop();
		void onSlideLeftStop();
	}
}
