/*
 * Holds unread counters parsed by Gson, plus the error fields inherited from ErrorResult; getters
 * expose each counter and one combined vote-plus-comment count.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

public class UnReadEntity extends ErrorResult {
    @SerializedName("session") private int session;
    @SerializedName("package") private int packages;
    @SerializedName("notice") private int notice;
    @SerializedName("follow") private int follow;
    @SerializedName("vote") private int vote;
    @SerializedName("comment") private int comment;
    /**
     * Has no SerializedName, so under Gson's default naming it maps to the key commentVote; only
     * toString reads it.
     */
    private int commentVote;

    public UnReadEntity() {
    }

    public int getSession() {
        return session;
    }

    public int getPackages() {
        return packages;
    }

    public int getNotice() {
        return notice;
    }

    public int getFollow() {
        return follow;
    }

    /**
     * Sums vote and comment, e.g. vote 3 and comment 4 give 7; commentVote is not added.
     */
    public int getVoteAndComment() {
        return vote + comment;
    }

    @Override
    public String toString() {
        return "UnReadEntity{" +
                "session=" + session +
                ", packages=" + packages +
                ", notice=" + notice +
                ", follow=" + follow +
                ", vote=" + vote +
                ", comment=" + comment +
                ", commentVote=" + commentVote +
                '}';
    }
}
