/*
 * Shows an overlay with a seek target, a direction icon and a time while the user drags
 * horizontally over the player. A gesture starts with setSeekRange, which fixes the start and the
 * duration. Each seekBy call then moves the target by a share of a two minute span and clamps it,
 * and consumeSeekPosition returns the result and clears all state. Visibility runs through the
 * handler: message 0 notifies the listener and shows the view, and message 1 hides it, at once
 * when arg1 is 100 or with a fade otherwise.
 */
package com.ralviria.media.widget.ui.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviria.media.widget.util.MediaPlayerUtils;
import net.zendebex.LuooFM.R;

public class MediaPlayerSeekView extends RelativeLayout {
	public static interface OnGuestureChangeListener {
		void onSeekStart();
	}

	private Context context;
	private ImageView speedImage;
	private ImageView rewindImage;
	private TextView signText;
	private TextView positionText;
	private Animation fadeAnimation;
	private float touchSlop;
	private OnGuestureChangeListener listener;
	/**
	 * 0 before any step, 1 for a target ahead of the start, 2 for one at or behind it; icons and
	 * sign change only when this value changes.
	 */
	private volatile int seekState = 0;
	/**
	 * -1 marks that no range is set; setSeekRange fills these and consumeSeekPosition puts them
	 * back.
	 */
	private long startPosition = -1;
	private long duration = -1;
	private long seekPosition = -1;
	
	/**
	 * Created with no looper argument, so it posts to the looper of the thread that builds the
	 * view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (listener != null) {
					listener.onSeekStart();
				}
				setVisibility(View.VISIBLE);
				break;
			case 1:
				// Stops any running fade before hiding at once or starting a new fade.
				clearAnimation();
				if (msg.arg1 == 100) {
					setVisibility(View.GONE);
				} else {
					startAnimation(fadeAnimation);
				}
			default:
				break;
			}
		}
	};

	public MediaPlayerSeekView(Context context) {
		super(context);
		
		init(context);
	}

	public MediaPlayerSeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	public MediaPlayerSeekView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Lookups wait until inflation finishes; by then init has added the seek layout as a
		// child, so these ids are searched within it.
		speedImage = (ImageView) findViewById(R.id.image_seek_speed);
		rewindImage = (ImageView) findViewById(R.id.image_seek_rewind);
		signText = (TextView) findViewById(R.id.tv_sign);
		positionText = (TextView) findViewById(R.id.tv_seek_current_position);
	}

	private void init(Context context) {
		this.context = context;

		View view = LayoutInflater.from(this.context).inflate(
				R.layout.blue_media_player_seek_view, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(view, params);

		// Scaled slop in pixels; drags shorter than this in total do not move the target.
		touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();

		// Fades from full to half opacity over 300 ms, and the end listener then sets the view
		// GONE.
		fadeAnimation = new AlphaAnimation(1.0F, 0.5F);
		fadeAnimation.setInterpolator(new AccelerateInterpolator());
		fadeAnimation.setDuration(300L);
		fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(View.GONE);
			}
		});
	}

	private float accumulatedDelta = 0;

	/**
	 * Deltas add up until their total passes touchSlop, and then the total becomes milliseconds in
	 * proportion to screenWidth. For example, 270 px on a 1080 px wide screen gives 270 / 1080 *
	 * 120000 = 30000, moving the target 30 s forward. Direction is judged against startPosition,
	 * not against the previous step.
	 */
	public void seekBy(float delta, float screenWidth) {
		accumulatedDelta += delta;
		if (Math.abs(accumulatedDelta) < touchSlop) {
			return;
		}
		// A swipe across the full width moves the position by two minutes
		float movePosition = (accumulatedDelta / screenWidth * 120000f);
		seekPosition = (int) (movePosition + seekPosition);
		if (seekPosition > startPosition) {
			if (seekState != 1) {
				seekState = 1;
				if (rewindImage.getVisibility() == View.VISIBLE) {
					rewindImage.setVisibility(View.INVISIBLE);
				}

				if (speedImage.getVisibility() != View.VISIBLE) {
					speedImage.setVisibility(View.VISIBLE);
					signText.setText(R.string.time_plus);
				}
			}
		} else {
			if (seekState != 2) {
				seekState = 2;
				if (speedImage.getVisibility() == View.VISIBLE) {
					speedImage.setVisibility(View.INVISIBLE);
				}

				if (rewindImage.getVisibility() != View.VISIBLE) {
					rewindImage.setVisibility(View.VISIBLE);
					signText.setText(R.string.time_minute);
				}
			}
		}

		// The target stays in 0..duration - 2000. With duration 60000 it stops at 58000, and with
		// a duration of 2000 or less, or with no range set (-1), it is held at 0.
		if (seekPosition < 0) {
			seekPosition = 0;
		} else {
			long lastPosition = duration - 2000;
			if (lastPosition <= 0) {
				seekPosition = 0;
			} else {
				if (seekPosition >= lastPosition) {
					seekPosition = lastPosition;
				}
			}
		}
		positionText.setText(MediaPlayerUtils.formatTime(seekPosition));

		// Cleared after each applied step so the next step needs a fresh slop's worth of movement.
		accumulatedDelta = 0;
		// Each applied step restarts the one second timer, so the overlay stays up while dragging
		// continues.
		showBriefly();
	}

	/**
	 * Invalid ranges are ignored and leave the previous values in place; a valid one starts the
	 * target at startPosition.
	 */
	public void setSeekRange(long startPosition, long duration) {
		if (startPosition < 0 || duration < 0
				|| startPosition > duration)
			return;
		
		this.startPosition = startPosition;
		this.duration = duration;
		
		this.seekPosition = startPosition;
		this.seekState = 0;
	}

	/**
	 * Returns the target, which is -1 if no range was set, and resets everything so the next
	 * gesture needs setSeekRange again.
	 */
	public long consumeSeekPosition() {
		long position = seekPosition;
		accumulatedDelta = 0;
		startPosition = -1;
		duration = -1;
		seekPosition = -1;
		seekState = 0;
		return position;
	}

	private void showBriefly() {
		showForDelay(1 * 1000);
	}

	private void showForDelay(int delay) {
		handler.sendEmptyMessage(0);

		// Any pending hide is dropped so only the newest timer runs; the delayed message carries
		// arg1 100, so it hides at once without fading.
		handler.removeMessages(1);
		if (delay > 0) {
			Message msg = handler.obtainMessage(1);
			msg.arg1 = 100;
			handler.sendMessageDelayed(msg, delay);
		}
	}

	/**
	 * force hides at once; otherwise the view fades and then goes GONE.
	 */
	public void hide(boolean force) {
		Message msg = handler.obtainMessage(1);
		if (force)
			msg.arg1 = 100;
		handler.sendMessage(msg);
	}

	public boolean isSeekVisible() {
		return getVisibility() == View.VISIBLE;
	}

	public void setOnGuestureChangeListener(OnGuestureChangeListener listener) {
		this.listener = listener;
	}
}
