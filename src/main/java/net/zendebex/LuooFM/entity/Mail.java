/*
 * Gson model of one private message, with ids, sender, text, time and status. Setters let a caller
 * build or update a message locally, and setCover fills in a sender from an avatar image.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 私信; status 1 发送中, 2 发送失败.
 */
public class Mail {

    @SerializedName("mail_id")
    private long mailId;

    @SerializedName("uid")
    private long uid;

    @SerializedName("from_uid")
    private long fromUid;

    @SerializedName("from_name")
    private String fromName;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("sender")
    private User sender;

    @SerializedName("content")
    private String content;

    /**
     * getTime reads this field and setCreatedAt writes it.
     */
    @SerializedName("time")
    private long time;

    @SerializedName("status")
    private int status;

    private boolean sending;

    private boolean resend;

    public long getMailId() {
        return mailId;
    }

    /**
     * Returns mailId, the same value as getMailId.
     */
    public long getId() {
        return mailId;
    }

    public void setMailId(long mailId) {
        this.mailId = mailId;
    }

    public long getUid() {
        return uid;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getUserName() {
        return userName;
    }

    public User getSender() {
        return sender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setCreatedAt(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    public void setResend(boolean resend) {
        this.resend = resend;
    }

    /**
     * Replaces sender with a new User whose avatar is cover.getSmall(), dropping any earlier
     * sender. A null cover throws NullPointerException.
     */
    public void setCover(Cover cover) {
        sender = new User();
        sender.setAvatar(cover.getSmall());
    }
}
