/*
 * Gson model of a song attached to a forum post, with its name, artist, album, tags, cover and
 * type. Every field is set only by parsing.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 社区帖子里的歌曲; type 0 本站, 1 虾米.
 */
public class ForumAudiosEntity {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("artist")
    private String artist;

    @SerializedName("album_name")
    private String albumName;

    @SerializedName("tags")
    private List<Tag> tags;

    /**
     * getType and getSongType both return this raw value, which defaults to 0 when the key is
     * missing.
     */
    @SerializedName("type")
    private int type;

    /**
     * Both getCover and getCovers read this field.
     */
    @SerializedName("covers")
    private Cover covers;

    /**
     * title and content are keys separate from name, and nothing fills one from another.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbumName() {
        return albumName;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public int getType() {
        return type;
    }

    public int getSongType() {
        return type;
    }

    public Cover getCover() {
        return covers;
    }

    public Cover getCovers() {
        return covers;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
