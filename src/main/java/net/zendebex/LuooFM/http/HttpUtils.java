/*
 * Holds one static helper that hashes text with SHA-1 and writes the digest out in hex.
 */
package net.zendebex.LuooFM.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpUtils {

    /** Lower-case hex SHA-1 of the UTF-8 text (the request signature). */
    public static String sha1Hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255, so byte -1 becomes "ff" and 10 becomes "0a"; 20 digest
                // bytes give 40 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
