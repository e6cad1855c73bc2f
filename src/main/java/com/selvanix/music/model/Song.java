/*
 * Song holds one track's album, artist, lyric and playback fields, and each field can be filled by
 * fastjson or Gson from snake_case JSON keys. Identity rests only on songId: equals and hashCode
 * both read it and no other field. The image name and URL come from the album, and the source type
 * comes from isCheck. set copies a subset of fields from another song in place.
 */
package com.selvanix.music.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Song implements Image, SourceClassify, Serializable {

    /**
     * The fixed serialVersionUID lets Java serialization read a stored Song back into a build
     * whose fields still match.
     */
    private static final long serialVersionUID = 8784827413427061848L;
    public static final int TYPE_ORDINARY = 1, TYPE_FAV = 2, TYPE_TRASH = 3,
            TYPE_CANCEL_TRASH = 4;
    /**
     * These defaults equal the implicit zero that the int fields cdSerial and track hold when JSON
     * leaves them out.
     */
    public static final int SONG_CD_TRACK_DEFAULT = 0;
    public static final int CD_SERIAL_DEFAULT = 0;

    @JSONField(name = "album_id")
    @SerializedName("album_id")
    private long albumId;

    @JSONField(name = "album_name")
    @SerializedName("album_name")
    private String albumName;

    @JSONField(name = "album_logo")
    @SerializedName("album_logo")
    private String albumLogo;//专辑logo

    @JSONField(name = "artist_id")
    @SerializedName("artist_id")
    private long artistId;

    @JSONField(name = "artist_name")
    @SerializedName("artist_name")
    private String artistName;
    @JSONField(name = "artist_logo")
    @SerializedName("artist_logo")
    private String artistLogo;
    /**
     * arg1 has no accessor here; subclasses reach it directly, and set copies it with the other
     * fields.
     */
    protected int arg1;

    /**
     * The explicit null matches the Java default, and getListenFile passes null through unchanged.
     */
    @JSONField(name = "listen_file")
    @SerializedName("listen_file")
    private String listenFile = null;

    /**
     * lyricFile, lyricText and lyricTrc have only a Gson name, so the snake_case key applies to
     * Gson alone.
     */
    @SerializedName("lyric_file")
    private String lyricFile;

    @SerializedName("lyric_text")
    private String lyricText;

    /**
     * Without an annotation, Gson maps reason under its own field name.
     */
    private String reason;

    @JSONField(name = "song_id")
    @SerializedName("song_id")
    private long songId;

    @JSONField(name = "song_name")
    @SerializedName("song_name")
    private String songName;

    private int songType;

    //专辑cd序号
    @JSONField(name = "cd_serial")
    @SerializedName("cd_serial")
    private int cdSerial;
    //专辑内的歌曲序号
    @JSONField(name = "track")
    @SerializedName("track")
    private int track;

    /**
     * getSourceType treats the value 3 as OFF_SELF and every other value, including the default 0,
     * as ORDINARY.
     */
    private int isCheck;

    private int encodeRate;

    @JSONField(name = "singers")
    @SerializedName("singers")
    private String singers;

    @JSONField(name = "quality")
    @SerializedName("quality")
    private String quality;

    @JSONField(name = "music_type")
    @SerializedName("music_type")
    private int musicType;

    @JSONField(name = "lyric")
    @SerializedName("lyric")
    private String lyric;

    @JSONField(name = "expire")
    @SerializedName("expire")
    private int expire;

    @JSONField(name = "play_volume")
    @SerializedName("play_volume")
    private float playVolume;

    @JSONField(name = "length")
    @SerializedName("length")
    private int length;

    @JSONField(name = "lyric_type")
    @SerializedName("lyric_type")
    private int lyricType;

    @SerializedName("lyric_trc")
    private String lyricTrc = null;
    private String recNote;
    /**
     * The JSON key play_seconds differs from the field name and is declared for Gson only.
     */
    @SerializedName("play_seconds")
    private int playLength;

    @Override
    public boolean equals(Object o) {
        // Null gives false and the same reference gives true. Any other Song, subclasses included,
        // is equal when its songId matches, whatever its name or album; two songs with id 42 are
        // equal.
        boolean result = false;
        if (null != o) {
            if (this == o) {
                result = true;
            } else {
                if (o instanceof Song) {
                    result = ((Song) o).songId == songId;
                }
            }
        }
        return result;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumLogo() {
        return albumLogo;
    }

    public String getAlbumName() {
        return albumName;
    }

    public long getArtistId() {
        return artistId;
    }

    /**
     * For example, artistId 7 gives "Artist_7".
     */
    protected String getArtistImageName() {
        return "Artist_" + artistId;
    }

    public String getArtistLogo() {
        return artistLogo;
    }

    public String getArtistName() {
        return artistName;
    }

    public int getCdSerial() {
        return cdSerial;
    }

    public int getEncodeRate() {
        return encodeRate;
    }

    public int getExpire() {
        return expire;
    }

    @Override
    public String getImageName() {
        // For example, albumId 1001 gives "Album_1001", so all songs of one album share one image
        // name.
        return "Album_" + albumId;
    }

    @Override
    public String getImageUrl() {
        // getImageUrl and getLogo both read albumLogo, and setLogo and setAlbumLogo both write it.
        return albumLogo;
    }

    protected int getIsCheck() {
        return isCheck;
    }

    public int getLength() {
        return length;
    }

    @Deprecated
    public String getListenFile() {
        // Only spaces are replaced; "a b.mp3" becomes "a%20b.mp3", and other characters stay as
        // they are.
        return listenFile == null ? null : listenFile.replace(" ", "%20");
    }

    public String getLogo() {
        return albumLogo;
    }

    public String getLyric() {
        return lyric;
    }

    protected String getLyricFile() {
        return lyricFile;
    }

    public String getLyricText() {
        return lyricText;
    }

    public String getLyricTrc() {
        return lyricTrc;
    }

    public int getLyricType() {
        return lyricType;
    }

    public int getMusicType() {
        return musicType;
    }

    public int getPlayLength() {
        return playLength;
    }

    public float getPlayVolume() {
        return playVolume;
    }

    public String getQuality() {
        return quality;
    }

    public String getReason() {
        return reason;
    }

    protected String getRecNote() {
        return recNote;
    }

    public String getSingers() {
        return singers;
    }

    public long getSongId() {
        return songId;
    }

    /**
     * Returns songId in decimal, e.g. 42 becomes "42".
     */
    protected String getSongIdString() {
        return String.valueOf(songId);
    }

    public String getSongName() {
        return songName;
    }

    protected int getSongType() {
        return songType;
    }

    @Override
    public SourceType getSourceType() {
        return isCheck == 3 ? SourceClassify.SourceType.OFF_SELF
                : SourceClassify.SourceType.ORDINARY;
    }

    public int getTrack() {
        return track;
    }

    @Override
    public int hashCode() {
        // XOR of the high and low 32-bit halves of songId, the same formula as Long.hashCode,
        // which keeps the hash consistent with equals. For example, id 0x100000001 gives 1 ^ 1 =
        // 0.
        return (int) (songId ^ (songId >>> 32));
    }

    /**
     * Only the assigned fields are copied. albumLogo, artistLogo, lyric, lyricTrc, lyricType,
     * quality, musicType, expire, playVolume, encodeRate and recNote keep their old values. A null
     * argument throws NullPointerException. Copying songId changes equals and hashCode, so an
     * instance already stored in a hash collection will not be found there afterwards.
     */
    public void set(Song song) {
        albumId = song.albumId;
        albumName = song.albumName;
        arg1 = song.arg1;
        artistId = song.artistId;
        artistName = song.artistName;
        listenFile = song.listenFile;
        lyricFile = song.lyricFile;
        lyricText = song.lyricText;
        songName = song.songName;
        reason = song.reason;
        singers = song.singers;
        songId = song.songId;
        songType = song.songType;
        cdSerial = song.cdSerial;
        track = song.track;
        isCheck = song.isCheck;
        length = song.length;
        playLength = song.playLength;
    }

    /**
     * The Long parameter is unboxed into a long field, so passing null throws
     * NullPointerException; setArtistId and setSongId behave the same way.
     */
    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumLogo(String albumLogo) {
        this.albumLogo = albumLogo;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistId(Long artistId) {
        this.artistId = artistId;
    }

    public void setArtistLogo(String artistLogo) {
        this.artistLogo = artistLogo;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setCdSerial(int cdSerial) {
        this.cdSerial = cdSerial;
    }

    public void setEncodeRate(int encodeRate) {
        this.encodeRate = encodeRate;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    protected void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Deprecated
    protected void setListenFile(String listenFile) {
        this.listenFile = listenFile;
    }

    public void setLogo(String albumLogo) {
        this.albumLogo = albumLogo;
    }

    protected void setLyric(String lyric) {
        this.lyric = lyric;
    }

    protected void setLyricFile(String lyricFile) {
        this.lyricFile = lyricFile;
    }

    protected void setLyricText(String lyricText) {
        this.lyricText = lyricText;
    }

    protected void setLyricTrc(String lyricTrc) {
        this.lyricTrc = lyricTrc;
    }

    public void setLyricType(int lyricType) {
        this.lyricType = lyricType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    protected void setPlayLength(int playLength) {
        this.playLength = playLength;
    }

    public void setPlayVolume(float playVolume) {
        this.playVolume = playVolume;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    protected void setRecNote(String recNote) {
        this.recNote = recNote;
    }

    public void setSingers(String singers) {
        this.singers = singers;
    }

    public void setSongId(Long songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    protected void setSongType(int songType) {
        this.songType = songType;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    @Override
    public String toString() {
        // Returns only songName, which may be null when no name was set.
        return songName;
    }
}
