package net.zendebex.LuooFM.greendaobean;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.*;

/**
 * Entity mapped to table "SONG".
 */
@Entity
public class Song {

    @Id(autoincrement = true)
    private Long id;
    private long songId;
    private Integer appId;
    private long userId;
    private int songType;
    private String name;
    private String artist;
    private long albumId;
    private String albumName;
    private long duration;
    private long indieId;
    private String coverOrigin;
    private String coverLarge;
    private String coverLargeLow;
    private String coverSmall;
    private String urlFull;
    private String urlPath;
    private boolean purchased;
    private long sourceId;
    private int sourceType;
    private Long downloadId;
    private long volId;

    @ToOne(joinProperty = "downloadId")
    private DownloadDBEntity downloadInfo;
    @Generated
    private transient Long downloadInfo__resolvedKey;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient SongDao myDao;

    @Generated
    public Song() {
    }

    @Generated
    public Song(Long id, long songId, Integer appId, long userId, int songType, String name, String artist, long albumId, String albumName, long duration, long indieId, String coverOrigin, String coverLarge, String coverLargeLow, String coverSmall, String urlFull, String urlPath, boolean purchased, long sourceId, int sourceType, Long downloadId, long volId) {
        this.id = id;
        this.songId = songId;
        this.appId = appId;
        this.userId = userId;
        this.songType = songType;
        this.name = name;
        this.artist = artist;
        this.albumId = albumId;
        this.albumName = albumName;
        this.duration = duration;
        this.indieId = indieId;
        this.coverOrigin = coverOrigin;
        this.coverLarge = coverLarge;
        this.coverLargeLow = coverLargeLow;
        this.coverSmall = coverSmall;
        this.urlFull = urlFull;
        this.urlPath = urlPath;
        this.purchased = purchased;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.downloadId = downloadId;
        this.volId = volId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSongType() {
        return songType;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getIndieId() {
        return indieId;
    }

    public void setIndieId(long indieId) {
        this.indieId = indieId;
    }

    public String getCoverOrigin() {
        return coverOrigin;
    }

    public void setCoverOrigin(String coverOrigin) {
        this.coverOrigin = coverOrigin;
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

    public String getCoverSmall() {
        return coverSmall;
    }

    public void setCoverSmall(String coverSmall) {
        this.coverSmall = coverSmall;
    }

    public String getUrlFull() {
        return urlFull;
    }

    public void setUrlFull(String urlFull) {
        this.urlFull = urlFull;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public boolean getPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public Long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    public long getVolId() {
        return volId;
    }

    public void setVolId(long volId) {
        this.volId = volId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public DownloadDBEntity getDownloadInfo() {
        Long __key = this.downloadId;
        if (downloadInfo__resolvedKey == null || !downloadInfo__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DownloadDao targetDao = daoSession.getDownloadDao();
            DownloadDBEntity downloadInfoNew = targetDao.load(__key);
            synchronized (this) {
                downloadInfo = downloadInfoNew;
                downloadInfo__resolvedKey = __key;
            }
        }
        return downloadInfo;
    }

    @Generated
    public void setDownloadInfo(DownloadDBEntity downloadInfo) {
        synchronized (this) {
            this.downloadInfo = downloadInfo;
            downloadId = downloadInfo == null ? null : downloadInfo.getDownloadId();
            downloadInfo__resolvedKey = downloadId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSongDao() : null;
    }

}
