package net.zendebex.LuooFM.greendaobean;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.*;

/**
 * Entity mapped to table "VOL".
 */
@Entity
public class Vol {

    @Id
    private Long volId;
    private String name;
    private String summary;
    private String number;
    private String content;
    private String coverOrigin;
    private String coverLarge;
    private String coverLargeLow;
    private String coverSmall;
    private int songCount;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient VolDao myDao;

    @Generated
    public Vol() {
    }

    public Vol(Long volId) {
        this.volId = volId;
    }

    @Generated
    public Vol(Long volId, String name, String summary, String number, String content, String coverOrigin, String coverLarge, String coverLargeLow, String coverSmall, int songCount) {
        this.volId = volId;
        this.name = name;
        this.summary = summary;
        this.number = number;
        this.content = content;
        this.coverOrigin = coverOrigin;
        this.coverLarge = coverLarge;
        this.coverLargeLow = coverLargeLow;
        this.coverSmall = coverSmall;
        this.songCount = songCount;
    }

    public Long getVolId() {
        return volId;
    }

    public void setVolId(Long volId) {
        this.volId = volId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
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
        myDao = daoSession != null ? daoSession.getVolDao() : null;
    }

}
