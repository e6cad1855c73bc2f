/*
 * Builds a video player in code: a VideoView fills a black frame, and a translucent top bar and
 * bottom bar sit over it. The play, seek and full-screen actions, play() and the end of a video
 * call showController(true). That shows both bars, refreshes position and play state every 500 ms
 * through progressUpdater, and schedules hideController to hide the bars after three seconds. The
 * host configures the view with setPlayConfig and setPlayerViewCallback, starts sources with play,
 * and forwards its activity's onPause, onResume and onDestroy. Full screen makes this view match
 * its parent, forces landscape and asks the callback to hide the host's views.
 */
package com.ralviria.media.widget.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralviria.media.widget.controller.video.OnSmallControllerChangedListener;
import com.ralviria.media.widget.model.MediaPlayerVideoQuality;
import com.ralviria.media.widget.ui.base.MediaPlayerQualityPopupView;
import com.ralviria.media.widget.util.MediaPlayerUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Video player on the platform VideoView with a controller that a tap shows for a few seconds:
 * title and share on top; play/pause, position, seek bar, quality and full screen below. Vertical
 * drags on the left half change the brightness. Back leaves full screen, else asks to finish.
 */
public class VideoMediaPlayerView extends FrameLayout {

	/**
	 * Events reported to the host; every call site checks for a null callback, so leaving it unset
	 * only silences them.
	 */
	public interface PlayerViewCallback {
		/** Full screen starts: the host hides its own views. */
		void hideViews();

		/** Full screen ends. */
		void restoreViews();

		/** A source is ready to play. */
		void onPrepared();

		/** The user picked another quality; the host plays its source. */
		void onQualityChanged(MediaPlayerVideoQuality quality);

		/** Back was pressed outside full screen, at this position (ms). */
		void onFinish(int position);

		/**
		 * The share button in the top bar was tapped.
		 */
		void onShare();
	}

	/** interruptMode: after onPause, playback resumes in onResume. */
	public static final int INTERRUPT_RESUME = 1;
	/** videoMode bits: the small (embedded) window and full screen. */
	public static final int MODE_SMALL = 1;
	/**
	 * setPlayConfig tests only this bit, so MODE_SMALL alone (1) hides the full-screen button,
	 * while 2 or 3 show it.
	 */
	public static final int MODE_FULL_SCREEN = 2;

	/**
	 * Milliseconds the bars stay up after the last showController(true); each call cancels and
	 * reposts the hide, so repeated actions keep them visible.
	 */
	private static final int CONTROLLER_TIMEOUT = 3000;

	private final VideoView videoView;
	private final LinearLayout topBar;
	private final LinearLayout bottomBar;
	private final TextView titleView;
	private final ImageView playButton;
	private final TextView timeView;
	private final SeekBar seekBar;
	private final TextView qualityView;
	private final ImageView fullScreenButton;
	private final MediaPlayerQualityPopupView qualityPopup;
	/**
	 * The popup's choice is compared with quality by reference, which works because the private
	 * constructor allows only the SD and HD instances.
	 */
	private final List<MediaPlayerVideoQuality> qualities = Arrays.asList(MediaPlayerVideoQuality.SD, MediaPlayerVideoQuality.HD);
	/**
	 * Starts at SD. play labels the quality view from this value's code, while a popup choice
	 * labels it from its name.
	 */
	private MediaPlayerVideoQuality quality = MediaPlayerVideoQuality.SD;

	private PlayerViewCallback callback;
	private OnSmallControllerChangedListener smallControllerListener;
	private boolean live;
	/**
	 * Read only by onPause, to decide whether the next onResume restarts playback.
	 */
	private int interruptMode;
	private boolean fullScreen;
	/**
	 * Set by onPause only in resume mode and only if the video was playing; onResume clears it, so
	 * a second onResume does not start playback.
	 */
	private boolean resumeOnResume;
	private boolean hasWriteSettingPermission;
	/**
	 * Layout height saved on entering full screen and put back on leaving it; it holds 0 until
	 * full screen has first been entered.
	 */
	private int smallHeight;
	/**
	 * downX picks the brightness half and downY tells a tap from a drag; lastY holds the previous
	 * move, so each move adds only its own step.
	 */
	private float downX;
	private float downY;
	private float lastY;

	/**
	 * Kept as one instance so that removeCallbacks can cancel the pending hide.
	 */
	private final Runnable hideController = () -> showController(false);
	private final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			int duration = videoView.getDuration();
			int position = videoView.getCurrentPosition();
			// Before the source is prepared the duration may not be positive; the seek bar then
			// keeps its old range, and the total shows 00:00 through Math.max.
			if (duration > 0) {
				seekBar.setMax(duration);
				seekBar.setProgress(position);
			}
			timeView.setText(MediaPlayerUtils.formatTime(position) + "/" + MediaPlayerUtils.formatTime(Math.max(0, duration)));
			playButton.setImageResource(videoView.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
			// Reposts itself while the bars are shown; showController and onDestroy remove it, and
			// that is the only way it stops.
			postDelayed(this, 500);
		}
	};

	public VideoMediaPlayerView(Context context) {
		this(context, null);
	}

	/**
	 * Children are added in z-order, the video first and then the bars on top; the final
	 * showController(false) starts with both bars hidden.
	 */
	public VideoMediaPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		videoView = new VideoView(context);
		addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

		qualityPopup = new MediaPlayerQualityPopupView(context);
		qualityPopup.setCallback(new MediaPlayerQualityPopupView.Callback() {
			@Override
			public void onDismiss() {
			}

			@Override
			public void onQualitySelected(MediaPlayerVideoQuality selected) {
				qualityPopup.dismiss();
				// Picking the current quality again only dismisses the popup and does not reload.
				if (selected != quality) {
					quality = selected;
					// The label comes from the quality's name here; the next play relabels it as
					// HD or SD from the code.
					qualityView.setText(selected.getName());
					if (callback != null) {
						callback.onQualityChanged(selected);
					}
				}
			}
		});

		topBar = bar(Gravity.TOP);
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setSingleLine();
		topBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		ImageView shareButton = button(android.R.drawable.ic_menu_share);
		shareButton.setOnClickListener(v -> {
			if (callback != null) {
				callback.onShare();
			}
		});
		topBar.addView(shareButton);

		bottomBar = bar(Gravity.BOTTOM);
		playButton = button(android.R.drawable.ic_media_play);
		playButton.setOnClickListener(v -> {
			if (videoView.isPlaying()) {
				videoView.pause();
			} else {
				videoView.start();
			}
			// Also restarts the three-second hide timer, so the bars stay up after a tap.
			showController(true);
		});
		bottomBar.addView(playButton);
		timeView = new TextView(context);
		timeView.setTextColor(Color.WHITE);
		bottomBar.addView(timeView);
		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// progressUpdater's setProgress also fires this callback with fromUser false;
				// without this test the video would seek to its own position every half second.
				if (fromUser) {
					videoView.seekTo(progress);
					showController(true);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		qualityView = new TextView(context);
		qualityView.setTextColor(Color.WHITE);
		qualityView.setPadding(16, 0, 16, 0);
		// Opens the quality list with the current quality passed in, sized from a third of this
		// view's width and its full height.
		qualityView.setOnClickListener(v -> qualityPopup.show(this, qualities, quality, 0, 0, getWidth() / 3, getHeight()));
		bottomBar.addView(qualityView);
		fullScreenButton = button(android.R.drawable.ic_menu_crop);
		fullScreenButton.setOnClickListener(v -> setFullScreen(!fullScreen));
		bottomBar.addView(fullScreenButton);

		videoView.setOnPreparedListener(mp -> {
			if (callback != null) {
				callback.onPrepared();
			}
		});
		// The bars appear when playback ends, so the play button is at hand to start the video
		// again.
		videoView.setOnCompletionListener(mp -> showController(true));
		showController(false);
	}

	/**
	 * Adds a full-width bar pinned to the top or bottom by gravity; being clickable, it takes its
	 * own touches, so they never reach this view's tap toggle or brightness drag.
	 */
	private LinearLayout bar(int gravity) {
		LinearLayout bar = new LinearLayout(getContext());
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0x80000000);
		bar.setClickable(true);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
		return bar;
	}

	private ImageView button(int icon) {
		ImageView button = new ImageView(getContext());
		button.setImageResource(icon);
		return button;
	}

	/**
	 * @param live          a live stream: no seek bar
	 * @param interruptMode INTERRUPT_RESUME or 0 (stay paused after an interruption)
	 * @param videoMode     MODE_SMALL and/or MODE_FULL_SCREEN; full screen can be entered only with
	 *                      that bit
	 */
	public void setPlayConfig(boolean live, int interruptMode, int videoMode) {
		this.live = live;
		this.interruptMode = interruptMode;
		seekBar.setVisibility(live ? GONE : VISIBLE);
		fullScreenButton.setVisibility((videoMode & MODE_FULL_SCREEN) != 0 ? VISIBLE : GONE);
	}

	public void setTitle(String title, String artist) {
		// A null or empty artist shows the title alone, otherwise "title - artist".
		titleView.setText(artist == null || artist.isEmpty() ? title : title + " - " + artist);
	}

	public void setPlayerViewCallback(PlayerViewCallback callback) {
		this.callback = callback;
	}

	public void setOnSmallControllerChangedListener(OnSmallControllerChangedListener listener) {
		this.smallControllerListener = listener;
	}

	/**
	 * Without it the brightness gesture changes only this window, not the system setting.
	 */
	public void setHasWriteSettingPermission(boolean hasWriteSettingPermission) {
		this.hasWriteSettingPermission = hasWriteSettingPermission;
	}

	/**
	 * Plays url from its start, replacing the current source.
	 */
	public void play(String url) {
		// Code 1 gives "HD", any other code "SD"; the position, seek bar and play icon are filled
		// in by showController through progressUpdater.
		qualityView.setText(quality.getCode() == 1 ? "HD" : "SD");
		videoView.setVideoPath(url);
		videoView.start();
		showController(true);
	}

	public void seekTo(int position) {
		videoView.seekTo(position);
	}

	public void pause() {
		videoView.pause();
	}

	public int getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	public void onResume() {
		if (resumeOnResume) {
			videoView.start();
		}
		resumeOnResume = false;
	}

	public void onPause() {
		// Decided before pausing, because isPlaying turns false once the video is paused.
		resumeOnResume = interruptMode == INTERRUPT_RESUME && videoView.isPlaying();
		videoView.pause();
	}

	public void onDestroy() {
		// Both posted runnables are removed, so neither runs again on the stopped player.
		removeCallbacks(progressUpdater);
		removeCallbacks(hideController);
		videoView.stopPlayback();
	}

	private void showController(boolean show) {
		// Pending ticks are cancelled first, so at most one of each runnable is ever queued.
		removeCallbacks(hideController);
		removeCallbacks(progressUpdater);
		topBar.setVisibility(show ? VISIBLE : GONE);
		bottomBar.setVisibility(show ? VISIBLE : GONE);
		if (show) {
			progressUpdater.run();
			postDelayed(hideController, CONTROLLER_TIMEOUT);
		}
		// Only the small window reports to the listener; in full screen, showing and hiding are
		// not reported.
		if (smallControllerListener != null && !fullScreen) {
			if (show) {
				smallControllerListener.onSmallControllerShown();
			} else {
				smallControllerListener.onSmallControllerHidden();
			}
		}
	}

	private void setFullScreen(boolean full) {
		// The context must be an Activity; the cast throws ClassCastException otherwise.
		Activity activity = (Activity) getContext();
		ViewGroup.LayoutParams params = getLayoutParams();
		if (full) {
			smallHeight = params.height;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			params.height = smallHeight;
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setLayoutParams(params);
		// Set before showController, so entering full screen does not tell the small-controller
		// listener, while leaving it reports the controller as shown.
		fullScreen = full;
		if (callback != null) {
			if (full) {
				callback.hideViews();
			} else {
				callback.restoreViews();
			}
		}
		showController(true);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts on release only, and the press goes to super. The release is consumed even with no
		// callback, so it never reaches the host's own back handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (fullScreen) {
				setFullScreen(false);
			} else if (callback != null) {
				callback.onFinish(getCurrentPosition());
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = lastY = event.getY();
				// Returning true claims the gesture, so the move and up events come to this view.
				return true;
			case MotionEvent.ACTION_MOVE:
				// Only drags that begin on the left half change brightness, and moving up gives a
				// positive delta; for example, a 100 px upward step on a view 1000 px tall adds
				// 0.1.
				if (downX < getWidth() / 2f && getHeight() > 0) {
					changeBrightness((lastY - event.getY()) / getHeight());
				}
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_UP:
				// Less than 20 px of vertical travel counts as a tap and toggles both bars.
				if (Math.abs(event.getY() - downY) < 20) {
					showController(topBar.getVisibility() != VISIBLE);
				}
				return true;
		}
		return super.onTouchEvent(event);
	}

	private void changeBrightness(float delta) {
		Activity activity = (Activity) getContext();
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// A negative value means the window follows the system setting, so 0.5 is used as the
		// starting point.
		float current = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
		// Clamped to between 0.01 and 1; for example, 0.95 + 0.1 gives 1.
		lp.screenBrightness = Math.max(0.01f, Math.min(1f, current + delta));
		activity.getWindow().setAttributes(lp);
		if (hasWriteSettingPermission) {
			// Scaled to the system's 0–255 range; for example, 0.5 writes 127.
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) (lp.screenBrightness * 255));
		}
	}
}
