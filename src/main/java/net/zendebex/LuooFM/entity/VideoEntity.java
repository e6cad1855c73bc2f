/*
 * Gson-mapped record for one video with ids, title, artist, duration text, cover, publish time,
 * and the playable sources in a nested SrcEntity. getCover duplicates getCovers and getDescription
 * returns content, so each pair reads the same field.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

public class VideoEntity extends ErrorResult {
    @SerializedName("video_id") private long videoId;
    @SerializedName("title") private String title;
    @SerializedName("artist") private String artist;
    /**
     * Kept as a String, so any duration formatting comes from the JSON as is.
     */
    @SerializedName("duration") private String duration;
    @SerializedName("covers") private Cover covers;
    @SerializedName("src") private SrcEntity src;
    @SerializedName("content") private String content;
    @SerializedName("type_name") private String typeName;
    @SerializedName("indie_id") private long indieId;
    /**
     * Stored as the raw long from publish_time; no unit conversion happens here.
     */
    @SerializedName("publish_time") private long publishTime;

    public VideoEntity() {
    }

    public String getTypeName() {
        return typeName;
    }

    public long getIndieId() {
        return indieId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getDuration() {
        return duration;
    }

    public Cover getCovers() {
        return covers;
    }

    public SrcEntity getSrc() {
        return src;
    }

    public String getContent() {
        return content;
    }


    /**
     * Holds one source URL per resolution, read from the keys src_480P and src_720P; either is
     * null when its key is absent.
     */
    public static class SrcEntity {
        @SerializedName("src_480P") private String src480p;
        @SerializedName("src_720P") private String src720p;

        public SrcEntity() {
        }

        public String getSrc480p() {
            return src480p;
        }

        public String getSrc720p() {
            return src720p;
        }
    }

    public Cover getCover() {
        return covers;
    }

    public String getDescription() {
        return content;
    }
}
