/*
 * Gson-mapped detail response for one video: a URL, the nested VideoEntity and a comment count,
 * plus ErrorResult's fields, all read through getters.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

public class VideoDetailEntity extends ErrorResult {
    @SerializedName("url") private String url;
    @SerializedName("video") private VideoEntity video;
    @SerializedName("comments_count") private int commentsCount;

    public VideoDetailEntity() {
    }

    public String getUrl() {
        return url;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

}
