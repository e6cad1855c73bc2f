/*
 * Holds paging cursors and neighbour URLs from a list response. Only the max and since cursors can
 * be read, each under several getter names.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 翻页信息.
 */
public class Pager {

    @SerializedName("max_cursor")
    private String maxCursor;

    @SerializedName("refresh_cursor")
    private String refreshCursor;

    @SerializedName("since_cursor")
    private String sinceCursor;

    @SerializedName("prev_url")
    private String prevUrl;

    @SerializedName("next_url")
    private String nextUrl;

    public String getSinceCursor() {
        return sinceCursor;
    }

    public String getMaxCursor() {
        return maxCursor;
    }

    /**
     * Prints all five fields, including refreshCursor and the two URLs that no getter exposes.
     */
    @Override
    public String toString() {
        return "Pager{" +
                "maxCursor='" + maxCursor + '\'' +
                ", refreshCursor='" + refreshCursor + '\'' +
                ", sinceCursor='" + sinceCursor + '\'' +
                ", prevUrl='" + prevUrl + '\'' +
                ", nextUrl='" + nextUrl + '\'' +
                '}';
    }

    /**
     * getNext and getCursor both return maxCursor as well.
     */
    public String getNext() {
        return maxCursor;
    }

    public String getCursor() {
        return maxCursor;
    }

    /**
     * getPrev, getStart and getCurrent all return sinceCursor.
     */
    public String getPrev() {
        return sinceCursor;
    }

    public String getStart() {
        return sinceCursor;
    }

    public String getCurrent() {
        return sinceCursor;
    }
}
