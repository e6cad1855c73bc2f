/*
 * Search response with one list per result category, each under its own JSON key, plus a Paging
 * cursor. Callers fetch a category by passing that key string to getItems, so the strings in the
 * switch must match the @SerializedName values.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

/**
 * 搜索结果, 按类型分组.
 */
public class SearchListEntity extends ErrorResult {

    @SerializedName("vol")
    private List<SearchItemEntity> vol;

    @SerializedName("single")
    private List<SearchItemEntity> single;

    @SerializedName("essay")
    private List<SearchItemEntity> essay;

    @SerializedName("user")
    private List<SearchItemEntity> user;

    @SerializedName("video")
    private List<SearchItemEntity> video;

    @SerializedName("event")
    private List<SearchItemEntity> event;

    @SerializedName("livehouse")
    private List<SearchItemEntity> livehouse;

    @SerializedName("musician")
    private List<SearchItemEntity> musician;

    @SerializedName("vol_package")
    private List<SearchItemEntity> volPackage;

    @SerializedName("vol_single")
    private List<SearchItemEntity> volSingle;

    @SerializedName("song_recommend")
    private List<SearchItemEntity> songRecommend;

    /**
     * Mapped from "paging" rather than the "pager" key that other list responses here use; its
     * only field is the "after" string.
     */
    @SerializedName("paging")
    private Paging paging;

    public Paging getPaging() {
        return paging;
    }

    /**
     * Switches on the JSON key name, so "vol_package" returns volPackage. A null type throws
     * NullPointerException from the String switch. An unknown type returns null, and so does a
     * known type whose key was absent, so callers must null-check the result.
     */
    public List<SearchItemEntity> getItems(String type) {
        switch (type) {
            case "vol":
                return vol;
            case "single":
                return single;
            case "essay":
                return essay;
            case "user":
                return user;
            case "video":
                return video;
            case "event":
                return event;
            case "livehouse":
                return livehouse;
            case "musician":
                return musician;
            case "vol_package":
                return volPackage;
            case "vol_single":
                return volSingle;
            case "song_recommend":
                return songRecommend;
            default:
                return null;
        }
    }

    /**
     * Alias of getItems.
     */
    public List<SearchItemEntity> getList(String type) {
        return getItems(type);
    }

    public static class Paging {

        @SerializedName("after")
        private String after;

        public String getAfter() {
            return after;
        }
    }
}
