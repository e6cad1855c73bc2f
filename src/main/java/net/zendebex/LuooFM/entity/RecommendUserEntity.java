/*
 * Recommended user with an id, name, avatar, some posts, two counters and a follow flag that
 * setFollowed can flip locally. Several getters are aliases of one field: getUid and getId,
 * getStatistics and getCounts, and in Statistics both getContentCount/getPostsCount and
 * getFanCount/getFansCount.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 推荐关注的用户.
 */
public class RecommendUserEntity {

    @SerializedName("uid")
    private long uid;

    @SerializedName("name")
    private String name;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("posts")
    private List<ForumPostEntity> posts;

    @SerializedName("statistics")
    private Statistics statistics;

    /**
     * Mapped from "is_followed", unlike the camel-case "isFollowed" key in UserListEntity.User.
     */
    @SerializedName("is_followed")
    private boolean followed;

    public long getUid() {
        return uid;
    }

    public long getId() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<ForumPostEntity> getPosts() {
        return posts;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public Statistics getCounts() {
        return statistics;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /**
     * Counts are 0 when their keys are absent, and the whole object is null when "statistics" is
     * missing.
     */
    public static class Statistics {

        @SerializedName("content_count")
        private int contentCount;

        @SerializedName("fan_count")
        private int fanCount;

        public int getContentCount() {
            return contentCount;
        }

        public int getPostsCount() {
            return contentCount;
        }

        public int getFanCount() {
            return fanCount;
        }

        public int getFansCount() {
            return fanCount;
        }
    }
}
