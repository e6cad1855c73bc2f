/*
 * Holds the state behind a popup that lists movie ratios: the window, the ratio list, the selected
 * ratio, the callback, the showing flag and the video controller. The listener classes in this
 * package read and change these package-private fields. ScreenSizeAdapter reads the list through
 * its popupView field and binds each row with ScreenItemView.
 */
package com.ralviria.media.widget.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviria.media.widget.controller.video.IVideoController;
import com.ralviria.media.widget.model.MediaPlayerMovieRatio;
import net.zendebex.LuooFM.R;

import java.util.List;

public class MediaPlayerScreenSizePopupView {
	private Context context;
	PopupWindow popupWindow;
	private MediaPlayerMovieRatio selectedRatio;
	List<MediaPlayerMovieRatio> ratios;
	Callback callback;
	boolean showing;
	IVideoController controller;
	public static interface Callback {
		void onDismiss();
		void onRatioSelected(MediaPlayerMovieRatio ratio);
	}
	
	class ScreenItemView extends RelativeLayout {

		private TextView textView;
		public ScreenItemView(Context context) {
			super(context);
			init(context);
		}
		
		private void init(Context context) {
			inflate(context, R.layout.blue_media_player_screen_size_item, this);	
			textView = (TextView)findViewById(R.id.screen_size_text_view);
			
		}

		public void bindRatio(MediaPlayerMovieRatio ratio) {			
			textView.setText(ratio.getName());
			// Matched by reference, so only the very object held in selectedRatio is disabled.
			if (selectedRatio != null && ratio == selectedRatio) {
				setEnabled(false);
			} else {
				setEnabled(true);
			}		
		}
	}
	
	class ScreenSizeAdapter extends BaseAdapter {
		public int getCount() {
			// Zero rows while ratios is null, so getView is reached only when a list is present.
			return popupView.ratios != null ? popupView.ratios.size() : 0;
		}
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			ScreenItemView itemView = null;
			if (convertView == null) {
				// Built as an inner object of popupView, so bindRatio compares against that
				// popup's selectedRatio.
				itemView = popupView.new ScreenItemView(parent.getContext());
			} else {
				itemView = (ScreenItemView)convertView;
			}
			itemView.bindRatio(popupView.ratios.get(position));
			return itemView;
		}
		
		MediaPlayerScreenSizePopupView popupView;
	}
}
