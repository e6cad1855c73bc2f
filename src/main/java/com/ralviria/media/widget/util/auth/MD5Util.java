/*
 * Holds the MD5Util class, which declares no fields or methods.
 */
package com.ralviria.media.widget.util.auth;

public class MD5Util {
}
