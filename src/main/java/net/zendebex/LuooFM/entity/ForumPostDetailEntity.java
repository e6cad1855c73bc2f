/*
 * Gson model of a forum post page: a PostEntity with id, time and author, plus content, images,
 * songs, counts and a link at the top level. ForumPostEntity.fromDetail copies from both levels to
 * build a list item.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class ForumPostDetailEntity extends ErrorResult {

    @SerializedName("post")
    private PostEntity post;

    @SerializedName("audios")
    private List<ForumAudiosEntity> audios;

    @SerializedName("images")
    private List<String> images;

    /**
     * Top-level content, parsed apart from the content inside PostEntity.
     */
    @SerializedName("content")
    private String content;

    @SerializedName("comments_count")
    private int commentCount;

    @SerializedName("likes_count")
    private int likeCount;

    @SerializedName("url")
    private String url;

    public PostEntity getPost() {
        return post;
    }

    public List<ForumAudiosEntity> getAudios() {
        return audios;
    }

    public List<String> getImages() {
        return images;
    }

    public String getContent() {
        return content;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * The comment and like counts have setters, so they can be updated in place without parsing
     * again.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Inner post object from the post key, holding id, content, time and author.
     */
    public static class PostEntity {

        @SerializedName("id")
        private long id;

        @SerializedName("content")
        private String content;

        @SerializedName("create_time")
        private long createTime;

        @SerializedName("user")
        private User user;

        public long getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public User getUser() {
            return user;
        }
    }
}
