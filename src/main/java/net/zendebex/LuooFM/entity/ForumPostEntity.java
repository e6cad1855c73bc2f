/*
 * Gson model of one forum post in a list, with its author, text, images, songs, counts and state.
 * fromDetail builds one from a ForumPostDetailEntity, so a detail response can feed the same code
 * as list items. getImage picks a single preview from the image list.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 社区帖子; forum_state 非 0 表示尚未发送成功.
 */
public class ForumPostEntity {

    @SerializedName("post_id")
    private long postId;

    @SerializedName("user")
    private User user;

    @SerializedName("content")
    private String content;

    @SerializedName("images")
    private List<String> images;

    @SerializedName("audios")
    private List<ForumAudiosEntity> audios;

    @SerializedName("cover")
    private String cover;

    @SerializedName("url")
    private String url;

    @SerializedName("comments_count")
    private int commentCount;

    @SerializedName("likes_count")
    private int likeCount;

    @SerializedName("update_time")
    private long updateTime;

    @SerializedName("forum_state")
    private int forumState;

    public long getPostId() {
        return postId;
    }

    /**
     * Returns postId. getAuthor likewise returns user.
     */
    public long getId() {
        return postId;
    }

    public User getUser() {
        return user;
    }

    public User getAuthor() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public List<ForumAudiosEntity> getAudios() {
        return audios;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * The count setters let a caller update the counts without parsing again.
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

    public long getUpdateTime() {
        return updateTime;
    }

    public int getForumState() {
        return forumState;
    }

    /**
     * Returns null when images is null or empty, and otherwise images.get(0). For a list of three
     * URLs it returns the first one.
     */
    public String getImage() {
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    /**
     * Takes the id and author from detail.getPost() and the rest from the top level of detail. If
     * getPost() is null this throws NullPointerException. cover, updateTime and forumState are not
     * copied, so they stay null, 0 and 0.
     */
    public static ForumPostEntity fromDetail(ForumPostDetailEntity detail) {
        ForumPostEntity post = new ForumPostEntity();
        post.postId = detail.getPost().getId();
        post.user = detail.getPost().getUser();
        // Uses the detail's top-level content, not the content inside PostEntity.
        post.content = detail.getContent();
        post.images = detail.getImages();
        post.audios = detail.getAudios();
        post.url = detail.getUrl();
        post.commentCount = detail.getCommentCount();
        post.likeCount = detail.getLikeCount();
        return post;
    }
}
