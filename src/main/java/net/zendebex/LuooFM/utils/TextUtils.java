package net.zendebex.LuooFM.utils;

import android.text.Html;
import android.text.Spanned;

/**
 * Turns the HTML-marked text the server sends into display text.
 */
public class TextUtils {

    /**
     * Plain text with entities decoded and line breaks kept; "" for null.
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        String html = text.replace("\r\n", "\n").replace("\n", "<br>");
        return Html.fromHtml(html).toString().trim();
    }

    /**
     * Search results mark the matched words with &lt;em&gt;; they are shown in the accent colour.
     * A summary is put on one line.
     *
     * @return null for null text
     */
    public static Spanned highlight(String text, boolean summary) {
        if (text == null) {
            return null;
        }
        if (summary) {
            text = text.replace("\r", " ").replace("\n", " ");
        }
        text = text.replace("<em>", "<font color='#dd5862'>").replace("</em>", "</font>");
        return Html.fromHtml(text);
    }
}
