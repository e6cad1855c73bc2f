package com.selvanix.core.util;

public class StringUtils {
    /**
     * True when the text is non-empty and holds only ASCII characters.
     */
    public static boolean isAllEnglish(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 0x7f) {
                return false;
            }
        }
        return true;
    }
}
