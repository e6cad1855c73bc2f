/*
 * Holds the AuthUtils class, which declares no fields or methods.
 */
package com.ralviria.media.widget.util.drm;

public class AuthUtils {
}
