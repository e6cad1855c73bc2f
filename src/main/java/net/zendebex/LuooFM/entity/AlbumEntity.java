/*
 * Gson maps an album list item's id, name, covers and artist onto this read-only object.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

public class AlbumEntity {

    @SerializedName("album_id")
    private long albumId;

    @SerializedName("name")
    private String name;
    @SerializedName("covers")
    private Cover covers;

    @SerializedName("artist")
    private String artist;


    public long getAlbumId() {
        return albumId;
    }

    public String getName() {
        return name;
    }


    public Cover getCovers() {
        return covers;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * getId, getTitle, getCover and getDescription return the same fields as the getters above,
     * and getDescription yields the artist string.
     */
    public long getId() {
        return albumId;
    }

    public String getTitle() {
        return name;
    }

    public Cover getCover() {
        return covers;
    }

    public String getDescription() {
        return artist;
    }
}
