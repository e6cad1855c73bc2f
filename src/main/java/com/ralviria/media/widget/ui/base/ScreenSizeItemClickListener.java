/*
 * Handles a tap on a ratio row. Positions 0 and 1 are passed to the video controller as the ratio,
 * and other positions skip that step. The popup then closes, and the callback gets the ratio at
 * that position if one exists.
 */
package com.ralviria.media.widget.ui.base;

import android.view.View;
import android.widget.AdapterView;

import com.ralviria.media.widget.model.MediaPlayerMovieRatio;

class ScreenSizeItemClickListener implements AdapterView.OnItemClickListener{

	MediaPlayerScreenSizePopupView popupView;
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {			
		if (position == 0) {
			popupView.controller.setMovieRatio(0);
		}else if (position == 1) {
			popupView.controller.setMovieRatio(1);
		}		
		popupView.popupWindow.dismiss();
		if (popupView.callback != null) {
			if (popupView.ratios != null && popupView.ratios.size() > 0) {
				MediaPlayerMovieRatio movieCKSZ = popupView.ratios.get(position);
				if (movieCKSZ != null) {
					popupView.callback.onRatioSelected(movieCKSZ);
				}
			}
		}
	}
}
