/*
 * Decodes HTML character references in one regex pass. Hexadecimal and decimal numeric forms
 * become their code points, and six named entities become their characters, with nbsp giving
 * U+00A0. Other text is left as it is, and the result is not scanned again, so "a&amp;lt;b"
 * becomes "a&lt;b".
 */
package com.selvanix.core.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {
    private static final Pattern ENTITY = Pattern.compile("&(#x?[0-9a-fA-F]+|amp|lt|gt|quot|apos|nbsp);");

    /**
     * Replaces the common named entities and numeric character references; null stays null.
     */
    public static String unescapeHtml(String s) {
        if (s == null || s.indexOf('&') < 0) {
            return s;
        }
        Matcher m = ENTITY.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String e = m.group(1);
            String r;
            if (e.startsWith("#x") || e.startsWith("#X")) {
                r = new String(Character.toChars(Integer.parseInt(e.substring(2), 16)));
            } else if (e.startsWith("#")) {
                r = new String(Character.toChars(Integer.parseInt(e.substring(1))));
            } else {
                r = e.equals("amp") ? "&" : e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("quot") ? "\""
                        : e.equals("apos") ? "'" : "\u00a0";
            }
            // quoteReplacement stops a decoded "$" or "\" from being read as a group reference in
            // the replacement.
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
