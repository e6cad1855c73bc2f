/*
 * Gson model of one essay with its summary, full content, cover, link and counts. Fields are set
 * only by parsing and read through getters, several of which are aliases.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 专栏文章.
 */
public class EssayItemEntity {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("summary")
    private String summary;

    @SerializedName("content")
    private String content;

    @SerializedName("covers")
    private Cover covers;

    @SerializedName("url")
    private String url;

    /**
     * The counts default to 0 when their keys are missing from the JSON.
     */
    @SerializedName("comments_count")
    private int commentCount;

    @SerializedName("favs_count")
    private int favCount;

    @SerializedName("view_count")
    private int viewCount;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the summary, because no separate description key exists.
     */
    public String getDescription() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    /**
     * getCover, getCovers and getImage all return the same covers object.
     */
    public Cover getCover() {
        return covers;
    }

    public Cover getCovers() {
        return covers;
    }

    public Cover getImage() {
        return covers;
    }

    public String getUrl() {
        return url;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getFavCount() {
        return favCount;
    }

    public int getViewCount() {
        return viewCount;
    }
}
