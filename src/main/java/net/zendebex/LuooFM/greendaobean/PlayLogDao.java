/*
 * Maps PlayLog objects to the 17-column "PLAY_LOG" table for greenDAO's AbstractDao. bindValues
 * writes parameters 1 to 17 in Properties ordinal order, and readKey and the two readEntity
 * methods read the same columns back from a cursor starting at an offset. The key is the text
 * LOG_ID, which the caller supplies, not the SQLite row id. Dates are stored as INTEGER
 * milliseconds, and the nullable fields (the Strings, songType and the two dates) are written as
 * NULL when absent, while primitive fields always bind a value.
 */
package net.zendebex.LuooFM.greendaobean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "PLAY_LOG".
 */
public class PlayLogDao extends AbstractDao<PlayLog, String> {

    public static final String TABLENAME = "PLAY_LOG";

    /**
     * Properties of entity PlayLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the column position: the bind index is ordinal + 1 and the cursor column is
         * offset + ordinal, so InsertDate (ordinal 15) binds at 16 and reads at offset + 15.
         * createTable, both bindValues and both readEntity rely on this order.
         */
        public final static Property LogId = new Property(0, String.class, "logId", true, "LOG_ID");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property SongId = new Property(2, long.class, "songId", false, "SONG_ID");
        public final static Property AlbumId = new Property(3, long.class, "albumId", false, "ALBUM_ID");
        public final static Property AlbumName = new Property(4, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property ArtistId = new Property(5, long.class, "artistId", false, "ARTIST_ID");
        public final static Property Artist = new Property(6, String.class, "artist", false, "ARTIST");
        public final static Property CoverLarge = new Property(7, String.class, "coverLarge", false, "COVER_LARGE");
        public final static Property CoverLargeLow = new Property(8, String.class, "coverLargeLow", false, "COVER_LARGE_LOW");
        public final static Property CoverOrigin = new Property(9, String.class, "coverOrigin", false, "COVER_ORIGIN");
        public final static Property CoverSmall = new Property(10, String.class, "coverSmall", false, "COVER_SMALL");
        public final static Property Name = new Property(11, String.class, "name", false, "NAME");
        /**
         * Integer rather than int, so SONG_TYPE may be NULL and is null-checked on both write and
         * read.
         */
        public final static Property SongType = new Property(12, Integer.class, "songType", false, "SONG_TYPE");
        public final static Property FromAppId = new Property(13, int.class, "fromAppId", false, "FROM_APP_ID");
        public final static Property FromResId = new Property(14, long.class, "fromResId", false, "FROM_RES_ID");
        /**
         * Date properties live in INTEGER columns as milliseconds from Date.getTime().
         */
        public final static Property InsertDate = new Property(15, java.util.Date.class, "insertDate", false, "INSERT_DATE");
        public final static Property UpdateDate = new Property(16, java.util.Date.class, "updateDate", false, "UPDATE_DATE");
    }


    public PlayLogDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; PlayLog has no relations and this class keeps no
     * session field.
     */
    public PlayLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the SQL is plain CREATE TABLE "PLAY_LOG" (...), which fails if
        // the table exists; true adds IF NOT EXISTS.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOG_ID is a TEXT primary key, so it is not the SQLite row id and inserts never generate
        // a logId.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_LOG\" (" + //
                "\"LOG_ID\" TEXT PRIMARY KEY," + // 0: logId
                "\"USER_ID\" INTEGER NOT NULL," + // 1: userId
                "\"SONG_ID\" INTEGER NOT NULL," + // 2: songId
                "\"ALBUM_ID\" INTEGER NOT NULL," + // 3: albumId
                "\"ALBUM_NAME\" TEXT," + // 4: albumName
                "\"ARTIST_ID\" INTEGER NOT NULL," + // 5: artistId
                "\"ARTIST\" TEXT," + // 6: artist
                "\"COVER_LARGE\" TEXT," + // 7: coverLarge
                "\"COVER_LARGE_LOW\" TEXT," + // 8: coverLargeLow
                "\"COVER_ORIGIN\" TEXT," + // 9: coverOrigin
                "\"COVER_SMALL\" TEXT," + // 10: coverSmall
                "\"NAME\" TEXT," + // 11: name
                "\"SONG_TYPE\" INTEGER," + // 12: songType
                "\"FROM_APP_ID\" INTEGER NOT NULL," + // 13: fromAppId
                "\"FROM_RES_ID\" INTEGER NOT NULL," + // 14: fromResId
                "\"INSERT_DATE\" INTEGER," + // 15: insertDate
                "\"UPDATE_DATE\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "PLAY_LOG"; with false a missing
        // table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayLog entity) {
        // Clearing first turns every parameter to NULL, so fields skipped below as null are stored
        // as NULL instead of a value left from an earlier entity on a reused statement.
        stmt.clearBindings();

        String logId = entity.getLogId();
        if (logId != null) {
            // The key is bound like any other field; a null logId leaves parameter 1 NULL.
            stmt.bindString(1, logId);
        }

        // Primitive fields are bound unconditionally to match their NOT NULL columns; a long field
        // never set is written as 0.
        stmt.bindLong(2, entity.getUserId());

        stmt.bindLong(3, entity.getSongId());

        stmt.bindLong(4, entity.getAlbumId());

        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(5, albumName);
        }

        stmt.bindLong(6, entity.getArtistId());

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(7, artist);
        }

        String coverLarge = entity.getCoverLarge();
        if (coverLarge != null) {
            stmt.bindString(8, coverLarge);
        }

        String coverLargeLow = entity.getCoverLargeLow();
        if (coverLargeLow != null) {
            stmt.bindString(9, coverLargeLow);
        }

        String coverOrigin = entity.getCoverOrigin();
        if (coverOrigin != null) {
            stmt.bindString(10, coverOrigin);
        }

        String coverSmall = entity.getCoverSmall();
        if (coverSmall != null) {
            stmt.bindString(11, coverSmall);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }

        Integer songType = entity.getSongType();
        if (songType != null) {
            // The Integer is unboxed and widened to a long for binding, so songType 3 binds 3L.
            stmt.bindLong(13, songType);
        }

        stmt.bindLong(14, entity.getFromAppId());

        stmt.bindLong(15, entity.getFromResId());

        java.util.Date insertDate = entity.getInsertDate();
        if (insertDate != null) {
            // Stored as epoch milliseconds: a Date 1000 ms after the epoch writes 1000, and
            // readEntity rebuilds it with new Date(1000).
            stmt.bindLong(16, insertDate.getTime());
        }

        java.util.Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(17, updateDate.getTime());
        }
    }

    /**
     * Mirror of the Database overload for a raw Android statement; any column change must be made
     * in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayLog entity) {
        stmt.clearBindings();

        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(1, logId);
        }

        stmt.bindLong(2, entity.getUserId());

        stmt.bindLong(3, entity.getSongId());

        stmt.bindLong(4, entity.getAlbumId());

        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(5, albumName);
        }

        stmt.bindLong(6, entity.getArtistId());

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(7, artist);
        }

        String coverLarge = entity.getCoverLarge();
        if (coverLarge != null) {
            stmt.bindString(8, coverLarge);
        }

        String coverLargeLow = entity.getCoverLargeLow();
        if (coverLargeLow != null) {
            stmt.bindString(9, coverLargeLow);
        }

        String coverOrigin = entity.getCoverOrigin();
        if (coverOrigin != null) {
            stmt.bindString(10, coverOrigin);
        }

        String coverSmall = entity.getCoverSmall();
        if (coverSmall != null) {
            stmt.bindString(11, coverSmall);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }

        Integer songType = entity.getSongType();
        if (songType != null) {
            stmt.bindLong(13, songType);
        }

        stmt.bindLong(14, entity.getFromAppId());

        stmt.bindLong(15, entity.getFromResId());

        java.util.Date insertDate = entity.getInsertDate();
        if (insertDate != null) {
            stmt.bindLong(16, insertDate.getTime());
        }

        java.util.Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(17, updateDate.getTime());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // LOG_ID is the first column of the entity's block, so the key sits at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PlayLog readEntity(Cursor cursor, int offset) {
        // A NULL in a nullable column becomes Java null; NOT NULL columns are read straight into
        // primitives.
        PlayLog entity = new PlayLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // logId
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // songId
            cursor.getLong(offset + 3), // albumId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // albumName
            cursor.getLong(offset + 5), // artistId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // artist
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // coverLarge
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // coverLargeLow
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // coverOrigin
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // coverSmall
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // name
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // songType
            cursor.getInt(offset + 13), // fromAppId
            cursor.getLong(offset + 14), // fromResId
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // insertDate
            cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)) // updateDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayLog entity, int offset) {
        // Refills an existing instance field by field, with the same offsets and null handling as
        // the constructor form.
        entity.setLogId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setSongId(cursor.getLong(offset + 2));
        entity.setAlbumId(cursor.getLong(offset + 3));
        entity.setAlbumName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArtistId(cursor.getLong(offset + 5));
        entity.setArtist(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoverLarge(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCoverLargeLow(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCoverOrigin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCoverSmall(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSongType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setFromAppId(cursor.getInt(offset + 13));
        entity.setFromResId(cursor.getLong(offset + 14));
        entity.setInsertDate(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setUpdateDate(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
     }

    @Override
    protected final String updateKeyAfterInsert(PlayLog entity, long rowId) {
        // The row id is not the key of a TEXT primary key table, so rowId is ignored and the key
        // is the logId already on the entity.
        return entity.getLogId();
    }

    @Override
    public String getKey(PlayLog entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getLogId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayLog entity) {
        // True once a logId is set, whether or not the row has been inserted yet.
        return entity.getLogId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
