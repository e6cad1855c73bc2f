/*
 * Bridges song data from the catalogue to the local greenDAO tables and the download manager, per
 * user. saveSong writes or updates a Song row, links it to its Vol through VolAndSong, then
 * creates a DownloadTask or restarts the existing one, and stores the task id back on the song.
 * Most lookups find the current user's Song row by external song id and app id, then follow its
 * download entity; several of them return a result only when the download status is 5.
 * cleanInvalidDownloads reconciles download rows with the files on disk on an io thread. The
 * delete methods remove the task first and then the song row.
 */
package net.zendebex.LuooFM.downloadmanager;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import hugo.weaving.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.entity.Cover;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.SongUrl;
import net.zendebex.LuooFM.enums.Quality;
import net.zendebex.LuooFM.enums.SongType;
import net.zendebex.LuooFM.greendaobean.DaoSession;
import net.zendebex.LuooFM.greendaobean.DownloadDBEntity;
import net.zendebex.LuooFM.greendaobean.DownloadDao;
import net.zendebex.LuooFM.greendaobean.LyricDao;
import net.zendebex.LuooFM.greendaobean.Song;
import net.zendebex.LuooFM.greendaobean.SongDao;
import net.zendebex.LuooFM.greendaobean.Vol;
import net.zendebex.LuooFM.greendaobean.VolAndSong;
import net.zendebex.LuooFM.greendaobean.VolAndSongDao;
import net.zendebex.LuooFM.greendaobean.VolDao;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.MD5;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DownloadHelper {

    /**
     * The key is the MD5 of song type, external song id and user id joined with no separator. For
     * example, type 1, id 42 and user 7 hash the string "1427", so each user gets a separate key
     * for the same song.
     */
    public static String buildTaskKey(SongItem item, long userId) {
        return MD5.md5(String.valueOf(item.getSongType()) + item.getMaxId() + userId);
    }

    /**
     * Hashes the external song id followed by the song name, without the user, so every user gets
     * the same key for a song.
     */
    public static String buildSongKey(SongItem item) {
        return MD5.md5(item.getMaxId() + item.getSongName());
    }

    public static String getDownloadDir() {
        return Utils.getUserDirPath();
    }

    public static String getTaskFileName(long taskId) {
        return Utils.getEssayDir(taskId);
    }

    /**
     * With no Vol given, saveSong builds one from the item's source when its source type is 1.
     */
    public static long saveSong(SongItem item, @Quality int quality, long userId) {
        return saveSong(item, quality, userId, null);
    }

    /**
     * Returns the download task id, or -1 when the item has no full URL and refetching it fails.
     * The steps depend on their order: the Song row id from insertOrReplace is needed for the
     * VolAndSong link and the download lookup, and the task id exists only after the task is added
     * or found.
     */
    public static long saveSong(SongItem item, @Quality int quality, long userId, Vol cur) {
        DaoSession daoSession = DBUtils.getDaoSession();
        SongDao songDao = daoSession.getSongDao();
        VolDao volDao = daoSession.getVolDao();
        DownloadDao downloadDao = daoSession.getDownloadDao();
        DownloadManager downloadManager = DBUtils.getDownloadManager();

        // Matches on external song id, app id and user, so each user has a separate Song row for
        // the same song; only the first match is reused.
        List<Song> songList = songDao.queryBuilder().where(
                SongDao.Properties.SongId.eq(item.getMaxId()),
                SongDao.Properties.AppId.eq(item.getAppId()),
                SongDao.Properties.UserId.eq(userId))
                .list();
        long originId = -1;
        Song song = null;
        if (songList != null && !songList.isEmpty()) {
            song = songList.get(0);
            originId = song.getId();
        }
        if (song == null) {
            song = new Song();
        }
        // Keeping the existing primary key makes insertOrReplace below overwrite that row instead
        // of adding a second one.
        if (originId > 0) {
            song.setId(originId);
        }
        song.setUserId(userId);
        song.setName(item.getSongName());
        song.setDuration((long) item.getDuration());
        song.setAlbumId(item.getAlbumId());
        song.setAlbumName(item.getAlbumName());
        song.setArtist(item.getArtist());
        song.setIndieId(item.getIndieId());
        Cover cover = item.getCover();
        // The large cover URL is stored as both the origin and the large cover.
        song.setCoverOrigin(cover.getLarge());
        song.setCoverLarge(cover.getLarge());
        song.setCoverLargeLow(cover.getLargeLow());
        song.setCoverSmall(cover.getSmall());
        song.setPurchased(item.isPurchased());
        SongUrl songUrl = item.getSongUrl();
        // An item without a full URL is replaced by a freshly fetched one. The caller's source
        // type and id are copied onto it because the Vol link and the stored song rely on them.
        if (TextUtils.isEmpty(songUrl.getFullPath())) {
            int sourceType = item.getSourceType();
            long sourceId = item.getSourceId();
            item = SongUtils.fetchSongItem(item.getAppId(), item.getMaxId());
            // This return happens before any database write, so a failed fetch leaves the tables
            // unchanged.
            if (item == null) return -1L;
            songUrl = item.getSongUrl();
            item.setSourceType(sourceType);
            item.setSourceId(sourceId);
        }
        song.setUrlFull(songUrl.getFullPath());
        song.setUrlPath(songUrl.getPath());

        song.setSongId(item.getMaxId());
        song.setAppId(item.getAppId());
        song.setSongType(item.getSongType());
        song.setSourceId(item.getSourceId());
        song.setSourceType(item.getSourceType());
        // The returned value is the Song primary key, not the external song id. The VolAndSong
        // link and the download lookup below use it.
        long songId = songDao.insertOrReplace(song);

        // When the caller gives no Vol, a source type of 1 with a positive source id is treated as
        // a Vol id. An unknown Vol becomes a new object that carries only that id.
        if (cur == null && item.getSourceType() == 1 && item.getSourceId() > 0) {
            Vol vol = volDao.load(item.getSourceId());
            if (vol != null) {
                cur = vol;
            } else {
                cur = new Vol();
                cur.setVolId(item.getSourceId());
            }
        }

        if (cur != null) {
            song.setVolId(cur.getVolId());
            // A second write is needed because the Vol id is set after insertOrReplace.
            songDao.update(song);
            Vol temp = volDao.load(cur.getVolId());
            // The Vol is inserted only when absent, so an existing row is not overwritten by a
            // bare object holding only the id.
            if (temp == null) {
                volDao.insertOrReplace(cur);
            }

            VolAndSongDao volAndSongDao = daoSession.getVolAndSongDao();
            List<VolAndSong> list = volAndSongDao.queryBuilder().where(
                    VolAndSongDao.Properties.SongId.eq(songId),
                    VolAndSongDao.Properties.VolId.eq(cur.getVolId())
            ).list();
            // The link row is added once per song and Vol pair, so repeated saves do not duplicate
            // it.
            if (list == null || list.isEmpty()) {
                volAndSongDao.insertOrReplace(new VolAndSong(songId, cur.getVolId()));
            }
        }


        long downloadTaskId;
        List<DownloadDBEntity> downloadList = downloadDao.queryBuilder().where(
                DownloadDao.Properties.SongId.eq(songId)).list();
        // A song with no download row gets a new task, keyed by buildTaskKey and saved in the user
        // directory.
        if (downloadList == null || downloadList.isEmpty()) {
            DownloadTask downloadTask = new DownloadTask(
                    songId, item.getAppId(), buildTaskKey(item, userId),
                    item.getSongUrl().getFullPath(),
                    getDownloadDir(), quality);
            downloadTaskId = downloadManager.addTask(downloadTask);
            Logger.d("newDownloadTask: " + downloadTaskId);
        } else {
            DownloadDBEntity downloadDBEntity = downloadList.get(0);
            String path = item.getSongUrl().getFullPath();
            downloadTaskId = downloadDBEntity.getDownloadId();
            // An existing task is restarted only when the URL differs from the stored one, and the
            // new quality is saved first. If the URL matches, the task id is reused and the
            // requested quality is not written.
            if(path != null && !path.equals(downloadDBEntity.getUrl())) {
                downloadDBEntity.setQuality(quality);
                downloadDao.update(downloadDBEntity);
                downloadManager.restartTask(downloadTaskId, path);
            }
            Logger.d("重新下载DownloadTask:  " + downloadTaskId);
        }
        // Linking the song to its task lets getDownloadInfo, deleteDownload and
        // getSongByDownloadId connect the two rows.
        song.setDownloadId(downloadTaskId);
        songDao.update(song);
        final SongItem finalItem = item;
        // Loads the large cover image and fetches the lyric on an io thread, so the caller does
        // not wait for either. The lyric value and any error are discarded.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ImageLoaderUtils.loadImageSync(finalItem.getCover().getLarge());
                subscriber.onNext(SongUtils.fetchLyric(finalItem.getSongType(), finalItem.getMaxId()));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String lyric) {
                        // do nothing
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        return downloadTaskId;
    }

    /**
     * Returns the stored download URL only when the user's song row has a download with status 5.
     * A missing session, song row or download, or any other status, gives null. The user id comes
     * from the current application user, not from a parameter.
     */
    @DebugLog
    public static String getDownloadUrl(SongItem item) {
        DaoSession daoSession = DBUtils.getDaoSession();
        if (daoSession == null) return null;
        long userId = UserUtils.getUserId(LuooApplication.getInstance().getApplication());
        SongDao songDao = daoSession.getSongDao();

        List<Song> list = songDao.queryBuilder().where(
                SongDao.Properties.SongId.eq(item.getMaxId()),
                SongDao.Properties.AppId.eq(item.getAppId()),
                SongDao.Properties.UserId.eq(userId)).list();
        if (list == null || list.isEmpty()) return null;
        Song song = list.get(0);
        DownloadDBEntity downloadDBEntity = song.getDownloadInfo();
        if (downloadDBEntity == null || downloadDBEntity.getDownloadStatus() != 5) {
            return null;
        }
        return downloadDBEntity.getUrl();
    }

    /**
     * Same lookup as getDownloadUrl, but builds the local path by joining the save directory and
     * file name with a slash; directory /a/b and file c give /a/b/c.
     */
    public static String getDownloadedFilePath(SongItem item) {
        DaoSession daoSession = DBUtils.getDaoSession();
        if (daoSession == null) return null;
        long userId = UserUtils.getUserId(LuooApplication.getInstance().getApplication());
        SongDao songDao = daoSession.getSongDao();

        List<Song> list = songDao.queryBuilder().where(
                SongDao.Properties.SongId.eq(item.getMaxId()),
                SongDao.Properties.AppId.eq(item.getAppId()),
                SongDao.Properties.UserId.eq(userId)).list();
        if (list == null || list.isEmpty()) return null;
        Song song = list.get(0);
        DownloadDBEntity downloadDBEntity = song.getDownloadInfo();
        if (downloadDBEntity == null || downloadDBEntity.getDownloadStatus() != 5) {
            return null;
        }
        return downloadDBEntity.getSaveDirPath() + "/" + downloadDBEntity.getFileName();
    }

    /**
     * Returns status-5 download rows whose id appears as the download id on any SONG row of the
     * user, in ascending download id order.
     */
    public static List<DownloadDBEntity> getDownloadedEntities(long userId) {
        DaoSession daoSession = DBUtils.getDaoSession();
        return daoSession.getDownloadDao().queryBuilder()
                .orderAsc(DownloadDao.Properties.DownloadId)
                .where(DownloadDao.Properties.DownloadStatus.eq(5))
                .where(new WhereCondition.StringCondition(
                        DownloadDao.Properties.DownloadId.columnName
                        + " IN (SELECT DISTINCT "
                        + SongDao.Properties.DownloadId.columnName
                        + " FROM SONG WHERE "
                        + SongDao.Properties.UserId.columnName + "=" + userId + ")"))
                .list();
    }

    /**
     * Returns the quality stored on the download row whatever its status. It returns 0 when there
     * is no session, song row or download row.
     */
    @DebugLog
    public static int getDownloadQuality(SongItem item) {
        DaoSession daoSession = DBUtils.getDaoSession();
        if (daoSession == null) return 0;
        long userId = UserUtils.getUserId(LuooApplication.getInstance().getApplication());
        SongDao songDao = daoSession.getSongDao();

        List<Song> list = songDao.queryBuilder().where(
                SongDao.Properties.SongId.eq(item.getMaxId()),
                SongDao.Properties.AppId.eq(item.getAppId()),
                SongDao.Properties.UserId.eq(userId)).list();
        if (list == null || list.isEmpty()) return 0;
        Song song = list.get(0);
        DownloadDBEntity downloadDBEntity = song.getDownloadInfo();
        return downloadDBEntity == null ? 0 : downloadDBEntity.getQuality();
    }

    /**
     * -1 means no matching song row or download row.
     */
    public static long getDownloadId(long songId, int appId, @SongType int songType, long userId) {
        DownloadDBEntity downloadDBEntity = getDownloadEntity(songId, appId, songType, userId);
        return downloadDBEntity == null ? -1 : downloadDBEntity.getDownloadId();
    }

    /**
     * Unlike the other lookups, this one also matches on song type and takes the user id as a
     * parameter. It returns null when the session, song row or download is missing.
     */
    public static DownloadDBEntity getDownloadEntity(long songId, int appId, @SongType int songType, long userId) {
        DaoSession daoSession = DBUtils.getDaoSession();
        if (daoSession != null) {
            SongDao songDao = daoSession.getSongDao();
            List<Song> list = songDao.queryBuilder().where(
                    SongDao.Properties.SongId.eq(songId),
                    SongDao.Properties.AppId.eq(appId),
                    SongDao.Properties.SongType.eq(songType),
                    SongDao.Properties.UserId.eq(userId)
            ).list();
            if (list != null && !list.isEmpty()) {
                Song song = list.get(0);
                return song.getDownloadInfo();
            }
        }
        return null;
    }

    /**
     * Loads by download primary key and returns null when no row has that id.
     */
    public static DownloadDBEntity findDownloadEntity(long id) {
        DaoSession daoSession = DBUtils.getDaoSession();
        return daoSession.getDownloadDao().load(id);
    }

    /**
     * Runs on an io thread and returns at once, and errors are discarded. The first transaction
     * moves every download with status 1 or 2 to status 6 before the files are checked.
     */
    public static void cleanInvalidDownloads(final DaoSession daoSession) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                final Database database = daoSession.getDatabase();
                daoSession.runInTx(new Runnable() {
                    @Override
                    public void run() {
                        database.execSQL("UPDATE download SET "
                                + DownloadDao.Properties.DownloadStatus.columnName +
                                "=6"
                                + " WHERE ("
                                + DownloadDao.Properties.DownloadStatus.columnName +
                                "=2 OR "
                                + DownloadDao.Properties.DownloadStatus.columnName +
                                "=1"
                                + ")");
                    }
                });
                // 找出文件不存在或为空的下载
                List<DownloadDBEntity> list =
                        daoSession.getDownloadDao().loadAll();

                // When the download table is empty, the cache entry is left untouched.
                if (list != null && !list.isEmpty()) {
                    List<Long> ids = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject();
                    // A row is kept when its file exists and is non-empty, or when an empty file
                    // cannot be deleted. A missing file, or an empty file that was deleted, marks
                    // the row as lost.
                    for (DownloadDBEntity downloadEntity : list) {
                        String path = downloadEntity.getSaveDirPath()
                                + "/" + downloadEntity.getFileName();
                        File file = new File(path);
                        if (file.exists()) {
                            if (file.length() > 0) {
                                continue;
                            } else if (!file.delete()) {
                                continue;
                            }
                        }
                        // Lost rows are counted per user under cached_move_to_caching_count plus
                        // the user id, and getInt throws for a missing key, so each count starts
                        // at 0. Two lost files for user 7 give
                        // {"cached_move_to_caching_count7":2}. Rows without a song are not counted
                        // but are still marked.
                        Song song = downloadEntity.getSong();
                        if (song != null) {
                            long userId = song.getUserId();
                            int count = 0;
                            try {
                                count = jsonObject.getInt("cached_move_to_caching_count" + userId);
                            } catch (JSONException ignored) {
                            }
                            try {
                                jsonObject.put("cached_move_to_caching_count" + userId, count + 1);
                            } catch (JSONException ignored) {
                            }
                        }
                        ids.add(downloadEntity.getDownloadId());
                    }
                    // The cache holds the per-user counts only while some row is lost; a run with
                    // no lost rows removes the entry.
                    ACache mCache = ACache.get(LuooApplication.getInstance().getApplication());
                    if (!ids.isEmpty()) {
                        mCache.put("cached_move_to_caching_count", jsonObject);
                        Logger.d("有" + jsonObject.toString() + "首本地缓存丢失");
                        // List.toString gives "[3, 8]", and the replacements turn it into the SQL
                        // list "(3, 8)".
                        final String idStr = ids.toString()
                                .replace("{", "(").replace("}", ")")
                                .replace("[", "(").replace("]", ")");
                        daoSession.runInTx(new Runnable() {
                            @Override
                            public void run() {
                                // All lost rows get status -1 in one statement inside a
                                // transaction.
                                database.execSQL("UPDATE download SET "
                                        + DownloadDao.Properties.DownloadStatus.columnName +
                                        "=-1 WHERE "
                                        + DownloadDao.Properties.DownloadId.columnName
                                        + " IN "
                                        + idStr);
                            }
                        });
                    } else {
                        mCache.remove("cached_move_to_caching_count");
                    }
                }
                subscriber.onNext(true);
            }
        })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // do nothing
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Counts the user's songs with app id 3 whose row id appears as the song id of some status-5
     * download. Successive where calls are combined with AND.
     */
    @DebugLog
    public static long countDownloadedSongs(long userId) {
        SongDao songDao = DBUtils.getDaoSession().getSongDao();
        QueryBuilder<Song> songQueryBuilder = songDao.queryBuilder();
        songQueryBuilder.where(
                SongDao.Properties.UserId.eq(userId));
        songQueryBuilder.where(
                SongDao.Properties.AppId.eq(3));
        songQueryBuilder.where(new WhereCondition.StringCondition(
                SongDao.Properties.Id.columnName
                        + " IN (SELECT DISTINCT "
                        + DownloadDao.Properties.SongId.columnName
                        + " FROM download WHERE "
                        + DownloadDao.Properties.DownloadStatus.columnName
                        + "=5)"));
        return songQueryBuilder.count();
    }

    /**
     * Returns null, not an empty list, for a non-positive user id. Songs are matched by the Vol id
     * set in saveSong, unlike the source-based queries below.
     */
    public static List<Song> getDownloadedSongsByVol(long userId, long volId) {
        if (userId <= 0) return null;
        DaoSession daoSession = DBUtils.getDaoSession();
        SongDao songDao = daoSession.getSongDao();
        QueryBuilder<Song> songQueryBuilder = songDao.queryBuilder();
        songQueryBuilder.where(
                SongDao.Properties.UserId.eq(userId),
                SongDao.Properties.VolId.eq(volId));
        songQueryBuilder.where(new WhereCondition.StringCondition(
                SongDao.Properties.Id.columnName
                        + " IN (SELECT DISTINCT "
                        + DownloadDao.Properties.SongId.columnName
                        + " FROM download WHERE "
                        + DownloadDao.Properties.DownloadStatus.columnName
                        + "=5)"));
        return songQueryBuilder.list();
    }

    /**
     * Shared by the list and count variants, so both apply the same filter: the user, source type
     * 1 with the given source id, and a status-5 download.
     */
    private static QueryBuilder<Song> buildDownloadedSongQuery(long userId, long sourceId) {
        SongDao songDao = DBUtils.getDaoSession().getSongDao();
        QueryBuilder<Song> songQueryBuilder = songDao.queryBuilder();
        songQueryBuilder.where(
                SongDao.Properties.UserId.eq(userId),
                SongDao.Properties.SourceId.eq(sourceId),
                SongDao.Properties.SourceType.eq(1));
        songQueryBuilder.where(new WhereCondition.StringCondition(
                SongDao.Properties.Id.columnName
                        + " IN (SELECT DISTINCT "
                        + DownloadDao.Properties.SongId.columnName
                        + " FROM download WHERE "
                        + DownloadDao.Properties.DownloadStatus.columnName
                        + "=5)"));
        return songQueryBuilder;
    }

    public static List<Song> getDownloadedSongsBySource(long userId, long sourceId) {
        if (userId <= 0) return null;
        return buildDownloadedSongQuery(userId, sourceId).list();
    }

    /**
     * Returns 0 for a non-positive user id.
     */
    public static long countDownloadedSongsBySource(long userId, long sourceId) {
        if (userId <= 0) return 0;
        return buildDownloadedSongQuery(userId, sourceId).count();
    }

    /**
     * Selects Vols whose id is the source id of some source-type-1 song of the user. The download
     * status is not checked here, so Vols whose songs are still downloading are included.
     */
    public static List<Vol> getDownloadedVols(long userId) {
        VolDao volDao = DBUtils.getDaoSession().getVolDao();
        return volDao.queryBuilder().
                where(new WhereCondition.StringCondition(
                        VolDao.Properties.VolId.columnName
                                + " IN (SELECT DISTINCT "
                                + SongDao.Properties.SourceId.columnName
                                + " FROM SONG WHERE "
                                + SongDao.Properties.UserId.columnName + "=" + userId
                                + " AND " + SongDao.Properties.SourceType.columnName + "=1)"
                )).list();
    }

    @DebugLog
    public static List<DownloadTask> getTasksByUser(long userId) {
        DownloadManager downloadManager = DBUtils.getDownloadManager();
        return downloadManager.getUserTasks(userId);
    }

    public static List<DownloadTask> getAllDownloadTasks() {
        DownloadManager downloadManager = DBUtils.getDownloadManager();
        return downloadManager.getAllTasks();
    }

    /**
     * Removes the task through the manager first, then deletes the first song row pointing at this
     * task id. If no row points at it, only the task is removed.
     */
    public static void deleteDownload(long downloadTaskId) {
        DownloadManager downloadManager = DBUtils.getDownloadManager();
        downloadManager.deleteTaskById(downloadTaskId);

        // 删除download记录后删除对应下载过的song
        DaoSession daoSession = DBUtils.getDaoSession();
        SongDao songDao = daoSession.getSongDao();
        List<Song> list = songDao.queryBuilder().where(
                SongDao.Properties.DownloadId.eq(downloadTaskId)).list();
        if (list == null || list.isEmpty()) return;
        Song song = list.get(0);
        song.delete();
    }

    // 删除该条歌曲,返回对应的downloadId
    public static long deleteSong(long songId, long userId) {
        DaoSession daoSession = DBUtils.getDaoSession();
        SongDao songDao = daoSession.getSongDao();
        LyricDao lyricDao = daoSession.getLyricDao();
        // Matches on external song id and user only, not on app id. The lyric row is deleted using
        // the external song id as its key, and deleteDownload then removes the task and the song
        // row. With no match, nothing is deleted and -1 is returned.
        List<Song> list = songDao.queryBuilder().where(
                SongDao.Properties.SongId.eq(songId),
                SongDao.Properties.UserId.eq(userId)).list();
        long downloadTaskId = -1;
        if (list != null && !list.isEmpty()) {
            Song song = list.get(0);
            lyricDao.deleteByKey(songId);
            downloadTaskId = song.getDownloadId();
            deleteDownload(downloadTaskId);
        }
        return downloadTaskId;
    }

    /**
     * Follows the download row's relation to its song; returns null when no download row has that
     * id.
     */
    public static Song getSongByDownloadId(long downloadId) {
        DaoSession daoSession = DBUtils.getDaoSession();
        DownloadDao downloadDao = daoSession.getDownloadDao();
        DownloadDBEntity downloadDBEntity = downloadDao.load(downloadId);
        return downloadDBEntity == null ? null : downloadDBEntity.getSong();
    }

}
