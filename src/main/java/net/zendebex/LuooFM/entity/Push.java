/*
 * Push setting switches for six kinds of event. They are parsed as Strings rather than booleans,
 * so callers compare the raw text, and a missing key gives null.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 推送开关.
 */
public class Push extends ErrorResult {

    @SerializedName("comment")
    private String comment;

    @SerializedName("at_me")
    private String atMe;

    @SerializedName("praise")
    private String praise;

    @SerializedName("chat")
    private String chat;

    @SerializedName("follow")
    private String follow;

    @SerializedName("accept")
    private String accept;

    public String getComment() {
        return comment;
    }

    public String getAtMe() {
        return atMe;
    }

    public String getPraise() {
        return praise;
    }

    public String getChat() {
        return chat;
    }

    public String getFollow() {
        return follow;
    }

    public String getAccept() {
        return accept;
    }
}
