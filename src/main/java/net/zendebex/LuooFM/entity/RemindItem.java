/*
 * Reminder entry holding its text, a time, a type string and the source item's cover and title.
 * The acting user appears both as a nested User and as flat user_id and user_name fields.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 提醒 (评论, 赞 …).
 */
public class RemindItem {

    @SerializedName("content")
    private String content;

    /**
     * Raw number from the JSON. No unit conversion is done here, unlike NoticeItem.getDate.
     */
    @SerializedName("time")
    private long time;

    /**
     * Type is a free String, so callers match on the exact text.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("user")
    private User user;

    @SerializedName("user_id")
    private long userId;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("from")
    private From from;

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public From getFrom() {
        return from;
    }

    /**
     * Source object of the reminder. Its cover is a plain String, not a Cover.
     */
    public static class From {

        @SerializedName("cover")
        private String cover;

        @SerializedName("title")
        private String title;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }
    }
}
