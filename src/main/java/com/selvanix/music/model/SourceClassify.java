package com.selvanix.music.model;

/**
 * A model whose source may have been taken off the shelf.
 */
public interface SourceClassify {
    SourceType getSourceType();

    enum SourceType {
        ORDINARY, OFF_SELF
    }
}
