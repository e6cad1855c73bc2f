/*
 * Carries a service reply's state, message and JSON data, and success means state exactly 0.
 * Failures built locally use state -1 with the message and no data; the Exception overload passes
 * on getMessage(), which can be null.
 */
package com.selvanix.core.api;

import com.google.gson.JsonElement;

/**
 * The service's reply: state 0 means success, with the result in data.
 */
public class ApiResponse {
    public static final int STATE_FAILED = -1;

    private int state;
    private String message;
    private JsonElement data;

    public static ApiResponse getFailedResponse(String message) {
        ApiResponse response = new ApiResponse();
        response.state = STATE_FAILED;
        response.message = message;
        return response;
    }

    public static ApiResponse getFailedResponse(Exception e) {
        return getFailedResponse(e.getMessage());
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }

    public boolean isSuccess() {
        return state == 0;
    }
}
