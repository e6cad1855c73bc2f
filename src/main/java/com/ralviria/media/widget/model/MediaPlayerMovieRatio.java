package com.ralviria.media.widget.model;

/**
 * A screen-size choice shown by name in the ratio popup.
 */
public class MediaPlayerMovieRatio {
	private final String name;

	public MediaPlayerMovieRatio(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
