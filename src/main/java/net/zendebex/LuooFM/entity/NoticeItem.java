/*
 * Serializable notice record whose read flag can be changed locally and whose seconds timestamp is
 * turned into a Date when asked.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统通知; date 为秒.
 */
public class NoticeItem implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("date")
    private long date;

    @SerializedName("is_read")
    private boolean read;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Multiplies seconds by 1000 for the millisecond Date constructor, so 90 becomes 90000 ms. A
     * new Date is built on every call.
     */
    public Date getDate() {
        return new Date(date * 1000);
    }
}
