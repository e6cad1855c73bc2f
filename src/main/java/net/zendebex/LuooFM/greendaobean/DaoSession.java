/*
 * Holds one DAO per table for a single session, built from the master's configs. Each config is
 * cloned and given its own identity scope of the requested type, so sessions do not share cached
 * entities. A DAO is then made from each config and registered under its entity class, which lets
 * the base class's generic methods route an entity to the right DAO.
 */
package net.zendebex.LuooFM.greendaobean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadDaoConfig;
    private final DaoConfig lyricDaoConfig;
    private final DaoConfig playLogDaoConfig;
    private final DaoConfig songDaoConfig;
    private final DaoConfig volDaoConfig;
    private final DaoConfig volAndSongDaoConfig;

    private final DownloadDao downloadDao;
    private final LyricDao lyricDao;
    private final PlayLogDao playLogDao;
    private final SongDao songDao;
    private final VolDao volDao;
    private final VolAndSongDao volAndSongDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched. initIdentityScope then creates this
        // session's own cache, or none for IdentityScopeType.None.
        downloadDaoConfig = daoConfigMap.get(DownloadDao.class).clone();
        downloadDaoConfig.initIdentityScope(type);

        lyricDaoConfig = daoConfigMap.get(LyricDao.class).clone();
        lyricDaoConfig.initIdentityScope(type);

        playLogDaoConfig = daoConfigMap.get(PlayLogDao.class).clone();
        playLogDaoConfig.initIdentityScope(type);

        songDaoConfig = daoConfigMap.get(SongDao.class).clone();
        songDaoConfig.initIdentityScope(type);

        volDaoConfig = daoConfigMap.get(VolDao.class).clone();
        volDaoConfig.initIdentityScope(type);

        volAndSongDaoConfig = daoConfigMap.get(VolAndSongDao.class).clone();
        volAndSongDaoConfig.initIdentityScope(type);

        // The DAOs are made only after every config exists, and each gets this session as its
        // owner.
        downloadDao = new DownloadDao(downloadDaoConfig, this);
        lyricDao = new LyricDao(lyricDaoConfig, this);
        playLogDao = new PlayLogDao(playLogDaoConfig, this);
        songDao = new SongDao(songDaoConfig, this);
        volDao = new VolDao(volDaoConfig, this);
        volAndSongDao = new VolAndSongDao(volAndSongDaoConfig, this);

        // Maps each entity class to its DAO; the base class uses this map for its generic insert,
        // update and load calls.
        registerDao(DownloadDBEntity.class, downloadDao);
        registerDao(Lyric.class, lyricDao);
        registerDao(PlayLog.class, playLogDao);
        registerDao(Song.class, songDao);
        registerDao(Vol.class, volDao);
        registerDao(VolAndSong.class, volAndSongDao);
    }
    
    /**
     * Empties the entity caches of all six DAOs, so the next reads come from the database; the
     * DAOs themselves stay usable.
     */
    public void clear() {
        downloadDaoConfig.clearIdentityScope();
        lyricDaoConfig.clearIdentityScope();
        playLogDaoConfig.clearIdentityScope();
        songDaoConfig.clearIdentityScope();
        volDaoConfig.clearIdentityScope();
        volAndSongDaoConfig.clearIdentityScope();
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public LyricDao getLyricDao() {
        return lyricDao;
    }

    public PlayLogDao getPlayLogDao() {
        return playLogDao;
    }

    public SongDao getSongDao() {
        return songDao;
    }

    public VolDao getVolDao() {
        return volDao;
    }

    public VolAndSongDao getVolAndSongDao() {
        return volAndSongDao;
    }

}
