/*
 * Builds strings by drawing each character uniformly from a 62-character alphabet, using one
 * shared SecureRandom.
 */
package net.zendebex.LuooFM.utils;

import java.security.SecureRandom;

public class RandomStringUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * count random letters and digits.
     */
    public static String random(int count) {
        // A count of 0 gives ""; a negative count throws from the StringBuilder capacity.
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
