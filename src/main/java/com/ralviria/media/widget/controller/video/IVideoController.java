package com.ralviria.media.widget.controller.video;

/**
 * What the screen-size popup asks of the player.
 */
public interface IVideoController {
	/**
	 * @param ratio 0 keeps the video's aspect ratio, 1 fills the player
	 */
	void setMovieRatio(int ratio);
}
