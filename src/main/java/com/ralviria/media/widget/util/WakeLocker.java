/*
 * Lazily creates one partial wake lock from the application context on the first acquire. Because
 * it is not reference-counted, one release ends all earlier acquires, and release before any
 * acquire does nothing. Both methods lock on the class.
 */
package com.ralviria.media.widget.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * One partial wake lock held while media plays.
 */
public class WakeLocker {
	private static PowerManager.WakeLock wakeLock;

	public static synchronized void acquire(Context context) {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ralviria:media");
			wakeLock.setReferenceCounted(false);
		}
		wakeLock.acquire();
	}

	public static synchronized void release() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
}
