package com.ralviria.media.widget.model;

/**
 * A video quality: code 1 is labelled HD, others SD; level 1 is the standard source, 2 the high
 * one. The name is the label last shown for it.
 */
public class MediaPlayerVideoQuality {
	public static final MediaPlayerVideoQuality SD = new MediaPlayerVideoQuality(0, 1);
	public static final MediaPlayerVideoQuality HD = new MediaPlayerVideoQuality(1, 2);

	private final int code;
	private final int level;
	private String name;

	private MediaPlayerVideoQuality(int code, int level) {
		this.code = code;
		this.level = level;
	}

	public int getCode() {
		return code;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
