/*
 * Plain holder for a user's profile values, counts and a list of ForumPostEntity posts, used as an
 * entry of ForumListEntity's recommend list. Unlike the response wrappers, it does not extend
 * BaseEntity.
 */
package net.zendebex.LuooFM.entity;

import java.util.List;

public class RecomendEntity {

    /**
     * The accessors isFollow() and setFollow follow the bean convention for a boolean property
     * named follow, while the field itself is named isFollow. Any mapping by field name therefore
     * sees isFollow, and any mapping by accessor sees follow.
     */
    private boolean isFollow;
    private String avatar;
    private String user_name;
    private int uid;
    private int post_count;
    private int fans_count;

    private List<ForumPostEntity> posts;

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setPost_count(int post_count) {
        this.post_count = post_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public void setPosts(List<ForumPostEntity> posts) {
        this.posts = posts;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getUid() {
        return uid;
    }

    public int getPost_count() {
        return post_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public List<ForumPostEntity> getPosts() {
        return posts;
    }

}
