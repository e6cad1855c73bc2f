package com.selvanix.core.exceptions;

/**
 * The user's authorisation has expired and cannot be refreshed.
 */
public class AuthExpiredException extends Exception {
}
