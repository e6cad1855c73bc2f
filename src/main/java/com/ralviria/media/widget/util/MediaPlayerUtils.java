/*
 * Formats milliseconds as clock text, dropping fractions of a second; 3,725,000 gives "1:02:05"
 * and 65,000 gives "01:05".
 */
package com.ralviria.media.widget.util;

import java.util.Locale;

public class MediaPlayerUtils {

	/**
	 * "mm:ss", or "h:mm:ss" from one hour on.
	 */
	public static String formatTime(long millis) {
		long seconds = millis / 1000;
		long h = seconds / 3600;
		long m = seconds / 60 % 60;
		long s = seconds % 60;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
	}
}
