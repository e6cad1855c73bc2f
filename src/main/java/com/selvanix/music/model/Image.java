package com.selvanix.music.model;

/**
 * A model that has a picture.
 */
public interface Image {
    String getImageName();

    String getImageUrl();
}
