/*
 * Consumes touches that land outside the popup and returns false for every other event, leaving it
 * to normal handling.
 */
package com.ralviria.media.widget.ui.base;

import android.view.MotionEvent;
import android.view.View;

class ScreenSizeTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			return true;
		}
		return false;
	}
}
