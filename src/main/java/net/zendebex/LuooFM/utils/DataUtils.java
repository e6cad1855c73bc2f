/*
 * Copies an older app database, opened read-only, into the greenDAO tables for one user. Each row
 * of its download table becomes a Song. Rows whose downloaded column is 1 also get a
 * DownloadDBEntity with status 5, linked to the song's new row id and stored under the user's
 * essay directory. Each row of library_vol becomes a Vol keyed by its volume id. Both cursors and
 * the source database are closed once the import ends normally.
 */
package net.zendebex.LuooFM.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.greendaobean.DaoSession;
import net.zendebex.LuooFM.greendaobean.DownloadDBEntity;
import net.zendebex.LuooFM.greendaobean.DownloadDao;
import net.zendebex.LuooFM.greendaobean.Song;
import net.zendebex.LuooFM.greendaobean.SongDao;
import net.zendebex.LuooFM.greendaobean.Vol;
import net.zendebex.LuooFM.greendaobean.VolDao;

public class DataUtils {

    /**
     * 导入旧的版本的数据库
     *
     * @param dbPath
     * @param daoSession
     */
    @hugo.weaving.DebugLog
    public static void importLegacyDatabase(String dbPath, DaoSession daoSession, long userId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        // The import continues only with an open handle; otherwise nothing is written.
        if (db == null || !db.isOpen()) {
            return;
        }

        final SongDao songDao = daoSession.getSongDao();
        final VolDao volDao = daoSession.getVolDao();
        final DownloadDao downloadDao = daoSession.getDownloadDao();

        Cursor cursor = db.query("download", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Column indexes are looked up again for every row, by the legacy column names,
                // spellings included.
                final int track_id = cursor.getColumnIndex("track_id");
                final int track_name = cursor.getColumnIndex("track_name");
                final int track_artist = cursor.getColumnIndex("track_artist");
                final int track_album = cursor.getColumnIndex("track_album");
                final int track_imageurl = cursor.getColumnIndex("track_imageurl");
                final int track_imageurl_low = cursor.getColumnIndex("track_imageurl_low");
                final int track_playurl_low = cursor.getColumnIndex("track_playurl_low");
                final int track_playurl = cursor.getColumnIndex("track_playurl");
                final int track_duration = cursor.getColumnIndex("track_duration");
                final int track_volid = cursor.getColumnIndex("track_volid");
                final int downloaded = cursor.getColumnIndex("downloaded");
                final int compelete_size = cursor.getColumnIndex("compelete_size");

                Song song = new Song();
                final long songId = cursor.getLong(track_id);
                final String url = cursor.getString(track_playurl_low);
                final String songName = cursor.getString(track_name);
                song.setSongId(songId);
                // Every imported song gets the same fixed song type and app id.
                song.setSongType(0);
                song.setAppId(3);
                song.setName(songName);
                song.setArtist(cursor.getString(track_artist));
                song.setAlbumName(cursor.getString(track_album));
                final long duration = cursor.getLong(track_duration);
                song.setDuration(duration);
                song.setCoverSmall(cursor.getString(track_imageurl_low));
                // The single track_imageurl value fills all three large and original cover fields.
                song.setCoverLarge(cursor.getString(track_imageurl));
                song.setCoverLargeLow(cursor.getString(track_imageurl));
                song.setCoverOrigin(cursor.getString(track_imageurl));
                song.setUrlFull(url);
                song.setUserId(userId);
                int repeatDownload = cursor.getInt(downloaded);
                // insertOrReplace returns the song's row id, which the download entry below stores
                // as its songId.
                final long songInsertRowId = songDao.insertOrReplace(song);
                if (repeatDownload == 1) {
                    DownloadDBEntity downloadDBEntity = new DownloadDBEntity();
                    final long completeSize = cursor.getLong(compelete_size);
                    downloadDBEntity.setCompletedSize(completeSize);
                    // The total size is set equal to the completed size, so the entry records the
                    // file as fully downloaded.
                    downloadDBEntity.setToolSize(completeSize);
                    downloadDBEntity.setDownloadStatus(5);
                    downloadDBEntity.setSongId(songInsertRowId);
                    // The file name is the MD5 of the song id and name joined as text; for
                    // example, id 12 with name Rain hashes the string 12Rain.
                    downloadDBEntity.setFileName(MD5.md5(songId + songName));
                    downloadDBEntity.setSaveDirPath(Utils.getEssayDir(userId));
                    downloadDBEntity.setUrl(url);
                    downloadDao.insertOrReplace(downloadDBEntity);
                    song.setDownloadInfo(downloadDBEntity);
                    // The song must be attached to the session, which insertOrReplace did, for
                    // update() to write the download link back.
                    song.update();
                }
            }
        }

        // The first cursor is closed before the variable is reused for the volume query.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        cursor = db.query("library_vol", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                final int track_volid = cursor.getColumnIndex("track_volid");
                final int track_imageurl_low = cursor.getColumnIndex("track_imageurl_low");
                final int track_imageurl = cursor.getColumnIndex("track_imageurl");
                final int track_name = cursor.getColumnIndex("track_name");
                final int track_number = cursor.getColumnIndex("track_number");
                final int track_count = cursor.getColumnIndex("track_count");
                final int track_content = cursor.getColumnIndex("track_content");

                // A volume that already exists with the same track_volid is overwritten by
                // insertOrReplace.
                Vol vol = new Vol(cursor.getLong(track_volid));
                vol.setName(cursor.getString(track_name));
                vol.setNumber(cursor.getString(track_number));
                vol.setContent(cursor.getString(track_content));
                final int cursorInt = cursor.getInt(track_count);
                vol.setSongCount(cursorInt);
                vol.setCoverSmall(cursor.getString(track_imageurl_low));
                vol.setCoverOrigin(cursor.getString(track_imageurl));
                vol.setCoverLarge(cursor.getString(track_imageurl));
                vol.setCoverLargeLow(cursor.getString(track_imageurl));
                volDao.insertOrReplace(vol);
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        if (db.isOpen()) {
            db.close();
        }

    }
}
