package net.zendebex.LuooFM.greendaobean;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.*;

import net.zendebex.LuooFM.interfaces.SongListItemDesc;

/**
 * Entity mapped to table "download".
 */
@Entity(nameInDb = "download")
public class DownloadDBEntity implements SongListItemDesc {

    @Id(autoincrement = true)
    private Long downloadId;
    private long toolSize;
    private long completedSize;
    private String url;
    private String saveDirPath;
    private String fileName;
    private int downloadStatus;
    private int quality;
    private long songId;

    @ToOne(joinProperty = "songId")
    private Song song;
    @Generated
    private transient Long song__resolvedKey;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient DownloadDao myDao;

    @Generated
    public DownloadDBEntity() {
    }

    @Generated
    public DownloadDBEntity(Long downloadId, long toolSize, long completedSize, String url, String saveDirPath, String fileName, int downloadStatus, int quality, long songId) {
        this.downloadId = downloadId;
        this.toolSize = toolSize;
        this.completedSize = completedSize;
        this.url = url;
        this.saveDirPath = saveDirPath;
        this.fileName = fileName;
        this.downloadStatus = downloadStatus;
        this.quality = quality;
        this.songId = songId;
    }

    public Long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    public long getToolSize() {
        return toolSize;
    }

    public void setToolSize(long toolSize) {
        this.toolSize = toolSize;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public Song getSong() {
        long __key = this.songId;
        if (song__resolvedKey == null || !song__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SongDao targetDao = daoSession.getSongDao();
            Song songNew = targetDao.load(__key);
            synchronized (this) {
                song = songNew;
                song__resolvedKey = __key;
            }
        }
        return song;
    }

    @Generated
    public void setSong(Song song) {
        if (song == null) {
            throw new DaoException("To-one property 'songId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.song = song;
            songId = song.getId();
            song__resolvedKey = songId;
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
        myDao = daoSession != null ? daoSession.getDownloadDao() : null;
    }

    @Override
    public String getSongTitle() {
        Song song = getSong();
        return song == null ? null : song.getName();
    }

    @Override
    public String getSongSmallImgUrl() {
        Song song = getSong();
        return song == null ? null : song.getCoverSmall();
    }

    @Override
    public String getSongContent() {
        Song song = getSong();
        return song == null ? null : song.getArtist();
    }

}
