package com.selvanix.core.auth;

import com.google.gson.JsonElement;

/**
 * Turns one JSON element into a model.
 */
public interface Parser<T> {
    T parse(JsonElement json);
}
