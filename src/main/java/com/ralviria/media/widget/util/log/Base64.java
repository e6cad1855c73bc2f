/*
 * Builds a 128-entry table from character code to 6-bit value for decoding.
 */
package com.ralviria.media.widget.util.log;

public final class Base64 {

  private static final byte[] decodeTable = new byte[128];
  private static final char[] alphabet =
	  "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();

  static {
	  for (byte i = 0; i < 64; i = (byte)(i + 1)) {
		  decodeTable[(byte)alphabet[i]] = i;
	  }
	  // Also maps '+' and '/', so both '-' and '+' decode to 62.
	  decodeTable[(byte)'+'] = 62;
	  decodeTable[(byte)'/'] = 63;
  }

  private Base64() {}
}
