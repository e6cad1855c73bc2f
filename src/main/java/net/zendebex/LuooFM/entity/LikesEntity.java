/*
 * Holds the ids the user has liked, split into a set under JSON key "5" and one under "16". Each
 * getter swaps a missing set for an empty HashSet and returns the stored set, so additions made
 * through it stay in this object.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 点赞列表实体类.
 */
public class LikesEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("5")
    private Set<Long> comments;

    @SerializedName("16")
    private Set<Long> forumContents;

    public LikesEntity() {
    }

    public Set<Long> getComments() {
        if (this.comments == null) {
            this.comments = new HashSet<>();
        }
        return comments;
    }

    public Set<Long> getForumContents() {
        if (this.forumContents == null) {
            this.forumContents = new HashSet<>();
        }
        return forumContents;
    }

    @Override
    public String toString() {
        return "LikesEntity{" +
                "comments=" + comments +
                ", forumContents=" + forumContents +
                '}';
    }
}
