/*
 * Gson model of one comment as the server sends it, with each field filled from the JSON key in
 * its annotation. Replies are nested as further CommentEntity objects of the same shape, so one
 * object can hold a comment together with its thread. The author, the reply target, the replies
 * and the vote and star counts can be changed in place through setters. Ids, content, time, source
 * and target are set only by parsing.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

/**
 * 评论; 回复也是 CommentEntity.
 */
public class CommentEntity extends ErrorResult {

    @SerializedName("id")
    private long id;

    @SerializedName("comment_id")
    private long commentId;

    @SerializedName("content")
    private String content;

    /**
     * Both getCreatedAt and getCreateTime read this field, so the two always agree. The unit is
     * whatever create_time carries, and nothing here converts it.
     */
    @SerializedName("create_time")
    private long createdAt;

    @SerializedName("user")
    private User user;

    /**
     * setReplyToUser and setReplyTo both write this one field, so the last call wins.
     */
    @SerializedName("reply_to_user")
    private User replyToUser;

    /**
     * Each reply is a full CommentEntity and may carry its own replies and counts. The list stays
     * null when the key is absent from the JSON.
     */
    @SerializedName("replies")
    private List<CommentEntity> replies;

    /**
     * Parsed from its own key, apart from replies. Nothing here keeps it equal to replies.size().
     */
    @SerializedName("reply_count")
    private int replyCount;

    /**
     * The vote and star counts have setters, so a caller can change them without parsing again.
     * Both default to 0 when their key is missing.
     */
    @SerializedName("vote_count")
    private int voteCount;

    @SerializedName("star_count")
    private int starCount;

    @SerializedName("from")
    private From from;

    @SerializedName("source")
    private Source source;

    @SerializedName("target")
    private Target target;

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    public long getId() {
        return id;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getCreateTime() {
        return createdAt;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getReplyToUser() {
        return replyToUser;
    }

    public void setReplyToUser(User replyToUser) {
        this.replyToUser = replyToUser;
    }

    public void setReplyTo(User replyToUser) {
        this.replyToUser = replyToUser;
    }

    public List<CommentEntity> getReplies() {
        return replies;
    }

    public void setReplies(List<CommentEntity> replies) {
        this.replies = replies;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public From getFrom() {
        return from;
    }

    public Source getSource() {
        return source;
    }

    public Target getTarget() {
        return target;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Nested source object, holding only the name and title keys.
     */
    public static class Source {

        @SerializedName("name")
        private String name;

        @SerializedName("title")
        private String title;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Nested target object, holding a Cover and a title.
     */
    public static class Target {

        @SerializedName("cover")
        private Cover cover;

        @SerializedName("title")
        private String title;

        public Cover getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }
    }
}
