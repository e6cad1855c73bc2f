/*
 * Clears the popup's showing flag, then tells its callback, if set, that the window closed.
 */
package com.ralviria.media.widget.ui.base;

import android.widget.PopupWindow;

class ScreenSizeDismissListener implements PopupWindow.OnDismissListener{

	MediaPlayerScreenSizePopupView popupView;
	
	@Override
	public void onDismiss() {
		popupView.showing = false;
		if (popupView.callback != null) {
			popupView.callback.onDismiss();
		}
	}

}
