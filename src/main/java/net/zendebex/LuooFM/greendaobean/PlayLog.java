package net.zendebex.LuooFM.greendaobean;

import org.greenrobot.greendao.annotation.*;

import java.util.Date;

/**
 * Entity mapped to table "PLAY_LOG".
 */
@Entity
public class PlayLog {

    @Id
    private String logId;
    private long userId;
    private long songId;
    private long albumId;
    private String albumName;
    private long artistId;
    private String artist;
    private String coverLarge;
    private String coverLargeLow;
    private String coverOrigin;
    private String coverSmall;
    private String name;
    private Integer songType;
    private int fromAppId;
    private long fromResId;
    private Date insertDate;
    private Date updateDate;

    @Generated
    public PlayLog() {
    }

    @Generated
    public PlayLog(String logId, long userId, long songId, long albumId, String albumName, long artistId, String artist, String coverLarge, String coverLargeLow, String coverOrigin, String coverSmall, String name, Integer songType, int fromAppId, long fromResId, Date insertDate, Date updateDate) {
        this.logId = logId;
        this.userId = userId;
        this.songId = songId;
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistId = artistId;
        this.artist = artist;
        this.coverLarge = coverLarge;
        this.coverLargeLow = coverLargeLow;
        this.coverOrigin = coverOrigin;
        this.coverSmall = coverSmall;
        this.name = name;
        this.songType = songType;
        this.fromAppId = fromAppId;
        this.fromResId = fromResId;
        this.insertDate = insertDate;
        this.updateDate = updateDate;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getCoverLarge() {
        return coverLarge;
    }

    public void setCoverLarge(String coverLarge) {
        this.coverLarge = coverLarge;
    }

    public String getCoverLargeLow() {
        return coverLargeLow;
    }

    public void setCoverLargeLow(String coverLargeLow) {
        this.coverLargeLow = coverLargeLow;
    }

    public String getCoverOrigin() {
        return coverOrigin;
    }

    public void setCoverOrigin(String coverOrigin) {
        this.coverOrigin = coverOrigin;
    }

    public String getCoverSmall() {
        return coverSmall;
    }

    public void setCoverSmall(String coverSmall) {
        this.coverSmall = coverSmall;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSongType() {
        return songType;
    }

    public void setSongType(Integer songType) {
        this.songType = songType;
    }

    public int getFromAppId() {
        return fromAppId;
    }

    public void setFromAppId(int fromAppId) {
        this.fromAppId = fromAppId;
    }

    public long getFromResId() {
        return fromResId;
    }

    public void setFromResId(long fromResId) {
        this.fromResId = fromResId;
    }

    public Date getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

}
