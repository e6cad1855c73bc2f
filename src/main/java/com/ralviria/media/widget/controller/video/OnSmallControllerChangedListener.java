package com.ralviria.media.widget.controller.video;

/**
 * Told when the player's small (embedded) controller appears and disappears.
 */
public interface OnSmallControllerChangedListener {
	void onSmallControllerShown();

	void onSmallControllerHidden();
}
