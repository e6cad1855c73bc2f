package com.selvanix.sdk.entities;

/**
 * A song of the service, read from snake_case JSON (song_id, song_name, …).
 */
public class OnlineSong {
    private long songId;
    private String songName;
    private String albumName;
    private String artistName;
    private String singers;
    private int length;
    private String logo;
    private String listenFile;
    private String lyric;

    public enum Quality {
        L
    }

    public long getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getSingers() {
        return singers;
    }

    /**
     * Length in seconds.
     */
    public int getLength() {
        return length;
    }

    public String getImageUrl() {
        return logo;
    }

    /**
     * The picture at the given edge length in pixels.
     */
    public String getImageUrl(int size) {
        if (logo == null) {
            return null;
        }
        return logo + (logo.indexOf('?') < 0 ? '?' : '&') + "size=" + size;
    }

    public String getListenFile() {
        return listenFile;
    }

    /**
     * URL of the lyric text.
     */
    public String getLyric() {
        return lyric;
    }
}
