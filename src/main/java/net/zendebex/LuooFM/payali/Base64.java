/*
 * Builds the two lookup tables of the standard Base64 alphabet once, when the class loads:
 * ENCODE_TABLE turns a 6-bit value into its character and DECODE_TABLE turns an ASCII character
 * back into its value.
 */
package net.zendebex.LuooFM.payali;

public final class Base64 {

    private static char PAD_CHAR = '=';

    private static byte[] DECODE_TABLE;

    private static char[] ENCODE_TABLE;

    static {
        // DECODE_TABLE covers only the 128 ASCII codes, and every entry starts at -1 so characters
        // outside the alphabet read as invalid. The loops then map A–Z to 0–25, a–z to 26–51, 0–9
        // to 52–61, '+' to 62 and '/' to 63. ENCODE_TABLE is the inverse, so index 27 gives 'a' +
        // 1 = 'b'.
        DECODE_TABLE = new byte[128];
        ENCODE_TABLE = new char[64];
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            Base64.DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            Base64.DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            Base64.DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        Base64.DECODE_TABLE['+'] = 62;
        Base64.DECODE_TABLE['/'] = 63;
        for (int i = 0; i <= 25; i++) {
            Base64.ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 0, j = 26; i <= 25; i++, j++) {
            Base64.ENCODE_TABLE[j] = (char) ('a' + i);
        }
        for (int i = 0, j = 52; i <= 9; i++, j++) {
            Base64.ENCODE_TABLE[j] = (char) ('0' + i);
        }
        Base64.ENCODE_TABLE[62] = '+';
        Base64.ENCODE_TABLE[63] = '/';
    }
}
