/*
 * Gson maps an album detail response onto this class. The "info" object becomes the nested Info,
 * "songs" and "albums" become lists of SongItem and AlbumEntity, and "url" is kept as text. The
 * class extends ErrorResult and has only getters, so its values come from deserialization alone.
 * Info carries the album's title, artist name and id, intro, publish time, cover, tags and comment
 * count.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 小专辑详情.
 */
public class AlbumDetailEntity extends ErrorResult {

    /**
     * 信息.
     */
    @SerializedName("info")
    private Info info;

    /**
     * 歌曲列表.
     */
    @SerializedName("songs")
    private List<SongItem> songs;

    /**
     * album列表.
     */
    @SerializedName("albums")
    private List<AlbumEntity> albums;

    /**
     * Plain string from the response's "url" key; nothing here builds or checks it.
     */
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public Info getInfo() {
        return info;
    }

    public List<SongItem> getSongs() {
        return songs;
    }

    public List<AlbumEntity> getAlbums() {
        return albums;
    }

    /**
     * 详情.
     */
    public static class Info {

        /**
         * 标题.
         */
        @SerializedName("name")
        private String name;

        /**
         * 独立音乐人名称.
         */
        @SerializedName("indie_name")
        private String indieName;

        /**
         * Numeric id paired with indieName; it is read by getIndieId at the end of Info, not next
         * to the name getter.
         */
        @SerializedName("indie_id")
        private long indieId;

        /**
         * 专辑介绍.
         */
        @SerializedName("intro")
        private String intro;

        /**
         * 发布时间.
         */
        @SerializedName("publish_time")
        private long publishTime;

        /**
         * 封面.
         */
        @SerializedName("covers")
        private Cover covers;

        @SerializedName("tags")
        private List<Tag> tags;

        /**
         * 评论数.
         */
        @SerializedName("comment_count")
        private int commentCount;

        public String getName() {
            return name;
        }

        public String getIndieName() {
            return indieName;
        }

        public String getIntro() {
            return intro;
        }

        /**
         * Returned as the raw long from the response; no unit conversion happens here.
         */
        public long getPublishTime() {
            return publishTime;
        }

        public Cover getCovers() {
            return covers;
        }

        public List<Tag> getTags() {
            return tags;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public long getIndieId() {
            return indieId;
        }
    }
}
