/*
 * Shows a popup list of video qualities at a position and size the caller gives, marks the current
 * one, and reports a picked quality through Callback. show() stores the list and the selected
 * quality in shared fields, and QualityAdapter and QualityItemView read them to build each row.
 * The click handler only reports the choice and does not close the window. However the window
 * closes, the dismiss listener runs, clears the showing flag and calls Callback.onDismiss.
 */
package com.ralviria.media.widget.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviria.media.widget.model.MediaPlayerVideoQuality;
import net.zendebex.LuooFM.R;

import java.util.List;
import java.util.Locale;

public class MediaPlayerQualityPopupView {

	private Context context;
	private PopupWindow popupWindow;
	private ListView listView;
	private QualityAdapter adapter;
	private Callback callback;
	private List<MediaPlayerVideoQuality> qualities;
	private MediaPlayerVideoQuality selectedQuality;
	private boolean showing = false;
	
	public MediaPlayerQualityPopupView(Context context) {
		// HD is the marked quality until show() replaces it with the caller's choice.
		this.selectedQuality = MediaPlayerVideoQuality.HD;
		this.context = context;
		initView();
	}
	
	private void initView() {
		// Inflated without a parent; the window's width and height are set in show() rather than
		// taken from this layout.
		View view = LayoutInflater.from(this.context).inflate(R.layout.blue_media_player_quality_popup_view, null);
		listView = (ListView)view.findViewById(R.id.quality_list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (MediaPlayerQualityPopupView.this.callback != null) {
					// Rows map one to one onto qualities, so the clicked position indexes that
					// list directly; a null entry is skipped rather than reported.
					if (MediaPlayerQualityPopupView.this.qualities != null && MediaPlayerQualityPopupView.this.qualities.size() > 0) {
						MediaPlayerVideoQuality quality = MediaPlayerQualityPopupView.this.qualities.get(position);
						if (quality != null) {
							MediaPlayerQualityPopupView.this.callback.onQualitySelected(quality);
						}
					}
				}
			}
		});
		adapter = new QualityAdapter();
		listView.setAdapter(adapter);
		
		popupWindow = new PopupWindow(this.context);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// Returning true consumes ACTION_OUTSIDE events here; every other event returns false and
		// goes on to normal handling.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					return true;
				}
				return false;
			}
		});
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Cleared here so the flag stays right whether dismiss() or the window itself
				// closed it.
				MediaPlayerQualityPopupView.this.showing = false;
				if (MediaPlayerQualityPopupView.this.callback != null) {
					MediaPlayerQualityPopupView.this.callback.onDismiss();
				}
			}
		});
		popupWindow.setContentView(view);
	}
	
	public void show(View parent, List<MediaPlayerVideoQuality> qualities, 
			MediaPlayerVideoQuality selectedQuality, int x, int y, int w, int h) {
		this.qualities = qualities;
		this.selectedQuality = selectedQuality;
		// Rebinds the rows so the new list and check mark are in place before the window appears.
		adapter.notifyDataSetChanged();
		this.popupWindow.setWidth(w);
		this.popupWindow.setHeight(h);
		this.popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
		// Set only after the window is placed; only the dismiss listener sets it back to false.
		showing = true;
	}
	
	public void dismiss() {
		this.popupWindow.dismiss();
	}
	
	public boolean isShowing() {
		return showing;
	}


	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Items and ids are plain positions; rows read their quality straight from the qualities
	 * field.
	 */
	class QualityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (MediaPlayerQualityPopupView.this.qualities != null) {
				return MediaPlayerQualityPopupView.this.qualities.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			QualityItemView itemView = null;
			// The adapter has one view type, so a recycled row is a QualityItemView built here
			// earlier and only needs rebinding.
			if (convertView == null) {
				itemView = new QualityItemView(MediaPlayerQualityPopupView.this.context);
			} else {
				itemView = (QualityItemView)convertView;
			}
			// getCount returns 0 while qualities is null, so this line runs only when a list is
			// present.
			itemView.bindQuality(qualities.get(position));
			return itemView;
		}
	}
	
	class QualityItemView extends RelativeLayout {

		private TextView textView;
		private ImageView imageView;
		
		public QualityItemView(Context context) {
			super(context);
			init(context);
		}

		
		private void init(Context context) {
			inflate(context, R.layout.blue_media_player_quality_item_view, this);
			
			textView = (TextView)findViewById(R.id.quality_text_view);
			imageView = (ImageView)findViewById(R.id.quality_image_view);
		}
		
		/**
		 * Code 1 gives the HD label and every other code gives SD. Only the language is compared,
		 * so any English locale such as en_US gets the English label. The
		 * result is also written into the quality.
		 */
		public String getQualityName(MediaPlayerVideoQuality quality) {
			String result = null;
			if (quality.getCode() == 1) {
				if (this.getResources().getConfiguration().locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
					result = "HD";
				} else {
					result = "高清";
				}
			} else {
				if (this.getResources().getConfiguration().locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
					result = "SD";
				} else {
					result = "标清";
				}
			}
			quality.setName(result);
			return result;
		}
		
		
		/**
		 * The selected row is found by reference, not by equals. It is disabled and shows the
		 * image, while other rows stay enabled with the image INVISIBLE so it still takes its
		 * space. For example, with HD selected, only the row bound to that same HD object is
		 * disabled and marked.
		 */
		public void bindQuality(MediaPlayerVideoQuality quality) {
			quality.getName();
			String qualityName = getQualityName(quality);
			if (quality == MediaPlayerQualityPopupView.this.selectedQuality) {
				setEnabled(false);
				imageView.setVisibility(View.VISIBLE);
			} else {
				setEnabled(true);
				imageView.setVisibility(View.INVISIBLE);
			}
			textView.setText(qualityName);
		}
	}
	
	/**
	 * onQualitySelected runs on each item click with a non-null quality; onDismiss runs each time
	 * the window closes.
	 */
	public static interface Callback {
		void onDismiss();
		
		void onQualitySelected(MediaPlayerVideoQuality quality);
	}
}
