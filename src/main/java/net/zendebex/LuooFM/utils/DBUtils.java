/*
 * Keeps one process-wide greenDAO session over an SQLite file in the temp directory, and uses it
 * for the user's play log. init opens the database on the calling thread. On an io thread it then
 * builds the DownloadManager from the session's download and song DAOs and moves legacy download
 * files. getDaoSession calls init again whenever the session is null, using the context from the
 * last init, so init must run once first. The play log methods read, insert, replace or delete
 * PlayLog rows keyed by user id. syncPlayLogs writes the server's song list in one transaction,
 * gated by the static syncing flag.
 */
package net.zendebex.LuooFM.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.zendebex.LuooFM.config.Constants;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.downloadmanager.DownloadManager;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.greendaobean.DaoMaster;
import net.zendebex.LuooFM.greendaobean.DaoSession;
import net.zendebex.LuooFM.greendaobean.PlayLog;
import net.zendebex.LuooFM.greendaobean.PlayLogDao;
import net.zendebex.LuooFM.http.ApiServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;

import org.greenrobot.greendao.database.Database;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DBUtils {
    private static SQLiteDatabase database;

    private static DaoMaster daoMaster;

    /**
     * Set only by setupDatabase; stays null if opening the database threw.
     */
    static DaoSession daoSession;

    /**
     * Assigned on an io thread after init returns, so getDownloadManager returns null until that
     * background step has run.
     */
    static DownloadManager downloadManager;
    /**
     * Overwritten by every init call and reused by getDaoSession for its lazy re-init.
     */
    private static Context appContext;

    /**
     * The setup is skipped once both database and daoSession exist. Errors thrown in the
     * background step, including a null session after a failed setup, are only logged by the error
     * callback.
     */
    public static void init(Context context) {
        appContext = context;
        if (database == null || daoSession == null) {
            setupDatabase(context);
            Observable.create((Subscriber<? super Object> subscriber) -> {
                downloadManager = DownloadManager.getInstance(context, daoSession.getDownloadDao(), daoSession.getSongDao());
                moveLegacyDownloadData(context);
                subscriber.onNext(null);
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(o -> {
                    }, e -> Logger.d((Object) ("initDBError:" + e.toString())));

        }
    }

    /**
     * The ACache flag is written before the move is tried, so the move is attempted at most once
     * per cache, even if it fails. Files move only when the old folder exists and the new one does
     * not yet exist, so existing new data is never overwritten.
     */
    static void moveLegacyDownloadData(Context context) {
        ACache cache = ACache.get(context);
        if (TextUtils.isEmpty(cache.getAsString("moveDownloadData"))) {
            cache.put("moveDownloadData", "1");
            String oldDataPath = Utils.getStorageRoot().concat("/LuooFM/cache");
            String newDataPath = Utils.getStorageRoot().concat(Constants.DirPath.dataDir);

            File oldFile = new File(oldDataPath);
            File newFile = new File(newDataPath);
            if (oldFile.exists() && !newFile.exists()) {
                boolean moveDownloadData = FileUtils.moveFiles(oldFile.getAbsolutePath(), new File(newDataPath).getAbsolutePath(), "imgs", "mp3");
                Logger.d((Object) ("moveDownloadData  " + moveDownloadData));
            }
        }
    }

    /**
     * This can still return null when setupDatabase fails, because init logs the error and leaves
     * the session unset.
     */
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            init(appContext);
        }
        return daoSession;
    }

    private static void setupDatabase(Context context) {
        try {
            File path = new File(Utils.getTempDir(), "luoo.db");
            // The parent directory is created first so the helper can create luoo.db under
            // Utils.getTempDir().
            if (!path.exists()) {
                path.getParentFile().mkdirs();
            }

            // Versions are compared in onUpgrade as follows. From 3, all tables are dropped and
            // rebuilt, then the play log createTable is a no-op because it only creates if
            // missing. From 4, only the missing play log table is added. From 5, the play log
            // table is dropped and recreated, so its rows are lost. From 6 or later, nothing
            // changes.
            DaoMaster.OpenHelper openHelper = new DaoMaster.OpenHelper(context, path.getAbsolutePath(), null) {
                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                    Logger.d((Object) ("setupDatabase   onUpgrade  " + oldVersion + " --> " + newVersion));
                    // Schemas older than 4 are rebuilt; the play log table is (re)created below 6
                    if (oldVersion < 4) {
                        DaoMaster.dropAllTables(db, true);
                        DaoMaster.createAllTables(db, true);
                    }
                    if (oldVersion < 6) {
                        if (oldVersion == 5) {
                            PlayLogDao.dropTable(db, true);
                        }
                        PlayLogDao.createTable(db, true);
                    }
                }

                @Override
                public void onCreate(Database db) {
                    DaoMaster.createAllTables(db, true);
                    Logger.d((Object) "setupDatabase   onCreate");
                }
            };
            // Any exception in this block is logged and leaves database and daoSession null.
            database = openHelper.getWritableDatabase();
            daoMaster = new DaoMaster(database);
            daoSession = daoMaster.newSession();
            // This runs every time the session is built, after daoSession is already assigned.
            DownloadHelper.cleanInvalidDownloads(daoSession);
        } catch (Exception e) {
            Logger.d((Object) ("setupDatabaseError:" + e.toString()));
        }
    }

    public static DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * Returns null rather than an empty list when there is no session, no DAO or no rows. Rows are
     * ordered by UpdateDate, oldest first.
     */
    public static List<SongItem> getPlayLogSongs(long userId) {
        DaoSession daoSession = getDaoSession();
        List<SongItem> songItems = null;
        if (daoSession != null) {
            PlayLogDao playLogDao = daoSession.getPlayLogDao();
            if (playLogDao != null) {
                List<PlayLog> playLogs = playLogDao.queryBuilder().where(
                        PlayLogDao.Properties.UserId.eq(userId)
                ).orderAsc(PlayLogDao.Properties.UpdateDate).list();
                if (playLogs != null && !playLogs.isEmpty()) {
                    songItems = new ArrayList<>();
                    for (PlayLog playLog : playLogs) {
                        songItems.add(SongItem.fromPlayLog(playLog));
                    }
                }
            }

        }
        return songItems;
    }

    /**
     * Set to true when a sync starts; only the error callback sets it back to false.
     */
    public static boolean syncing = false;

    /**
     * Returns at once without a request when no API service is given, a sync is already flagged,
     * or the user is not logged in. A failed request is resubscribed up to three times before the
     * error callback runs.
     */
    public static void syncPlayLogs(Context context, ApiServiceV3 apiServiceV3) {
        if (apiServiceV3 == null || syncing || !UserUtils.isLogin(context))
            return;
        syncing = true;
        apiServiceV3.getUserSongs("public,max-age=0")
                .retry(3L).compose(RxResultHelper.resultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(songItems -> {
                    if (songItems != null && !songItems.isEmpty()) {
                        List<PlayLog> playLogs = new LinkedList<>();
                        long userId = UserUtils.getUserId(context);
                        for (SongItem songItem : songItems) {
                            PlayLog playLog = SongItem.toPlayLog(userId, songItem);
                            playLog.setInsertDate(new Date());
                            // UpdateDate is getPlayTime() multiplied by 100 and used as epoch
                            // milliseconds; for example, a play time of 15 gives 1500 ms. This
                            // value sets the order returned by getPlayLogSongs, while InsertDate
                            // is the local time of the sync.
                            playLog.setUpdateDate(new Date(songItem.getPlayTime() * 100L));
                            playLogs.add(playLog);
                        }
                        DaoSession daoSession = getDaoSession();
                        if (daoSession != null) {
                            PlayLogDao playLogDao = daoSession.getPlayLogDao();
                            if (playLogDao != null) {
                                // All rows are written in one transaction, and a row with the same
                                // key as an existing one replaces it.
                                playLogDao.insertOrReplaceInTx(playLogs);
                            }
                        }
                    }
                }, error -> {
                    syncing = false;
                    Logger.d("updatePlayLogDB  error \n" + error.toString(), new Object[0]);
                });
    }

    /**
     * Removes the user's play log row for the song.
     */
    public static void deletePlayLog(long userId, SongItem songItem) {
        DaoSession daoSession = getDaoSession();
        if (daoSession != null) {
            // The song is matched on getMaxId() stored as SongId. The bulk delete leaves any
            // already-loaded PlayLog entities in the session's identity scope.
            daoSession.getPlayLogDao().queryBuilder().where(PlayLogDao.Properties.UserId.eq(userId),
                    PlayLogDao.Properties.SongId.eq(songItem.getMaxId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Both dates are set to now, so a replayed song replaces its row and moves to the end of the
     * ascending list from getPlayLogSongs.
     */
    public static void insertPlayLog(long userId, SongItem songItem) {
        PlayLog playLog = SongItem.toPlayLog(userId, songItem);
        playLog.setInsertDate(new Date());
        playLog.setUpdateDate(new Date());
        DaoSession daoSession = getDaoSession();
        if (daoSession != null) {
            PlayLogDao playLogDao = daoSession.getPlayLogDao();
            if (playLogDao != null) {
                playLogDao.insertOrReplaceInTx(playLog);
            }
        }
    }
}
