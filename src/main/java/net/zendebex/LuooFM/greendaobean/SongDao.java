/*
 * Maps Song objects to and from rows of the SONG table for greenDAO's AbstractDao base. Properties
 * fixes each field's ordinal and column name, and createTable builds the schema in that same
 * order. The bindValues overloads write an entity into positional statement parameters at ordinal
 * plus one, and the readEntity methods read cursor columns at offset plus ordinal, so adding or
 * moving a column means editing all four places together. After an insert, updateKeyAfterInsert
 * copies the row id back into the entity, and attachEntity hands the session to each attached
 * entity so its relation lookup and its update and delete calls can work.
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
 * DAO for table "SONG".
 */
public class SongDao extends AbstractDao<Song, Long> {

    /**
     * Table name for the SONG table, which the CREATE and DROP statements below spell out in
     * quotes.
     */
    public static final String TABLENAME = "SONG";

    /**
     * Properties of entity Song.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position. It is the cursor offset used by readEntity, and
         * one more than it is the bind index used by bindValues. The last argument is the SQL
         * column name, and true marks the primary key. For example, Name has ordinal 5, so it is
         * bound at index 6 and read from offset + 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SongId = new Property(1, long.class, "songId", false, "SONG_ID");
        /**
         * A boxed Integer, so the column accepts NULL, and both the bind path and the read path
         * check for null before touching the value.
         */
        public final static Property AppId = new Property(2, Integer.class, "appId", false, "APP_ID");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
        public final static Property SongType = new Property(4, int.class, "songType", false, "SONG_TYPE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Artist = new Property(6, String.class, "artist", false, "ARTIST");
        public final static Property AlbumId = new Property(7, long.class, "albumId", false, "ALBUM_ID");
        public final static Property AlbumName = new Property(8, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property Duration = new Property(9, long.class, "duration", false, "DURATION");
        public final static Property IndieId = new Property(10, long.class, "indieId", false, "INDIE_ID");
        public final static Property CoverOrigin = new Property(11, String.class, "coverOrigin", false, "COVER_ORIGIN");
        public final static Property CoverLarge = new Property(12, String.class, "coverLarge", false, "COVER_LARGE");
        public final static Property CoverLargeLow = new Property(13, String.class, "coverLargeLow", false, "COVER_LARGE_LOW");
        public final static Property CoverSmall = new Property(14, String.class, "coverSmall", false, "COVER_SMALL");
        public final static Property UrlFull = new Property(15, String.class, "urlFull", false, "URL_FULL");
        public final static Property UrlPath = new Property(16, String.class, "urlPath", false, "URL_PATH");
        /**
         * Stored as INTEGER 1 or 0 because SQLite has no boolean type, and readEntity turns any
         * non-zero value back into true.
         */
        public final static Property Purchased = new Property(17, boolean.class, "purchased", false, "PURCHASED");
        public final static Property SourceId = new Property(18, long.class, "sourceId", false, "SOURCE_ID");
        public final static Property SourceType = new Property(19, int.class, "sourceType", false, "SOURCE_TYPE");
        /**
         * Nullable, unlike most numeric columns here. Song's to-one relation uses it as the key
         * when it loads the linked download entity on first access.
         */
        public final static Property DownloadId = new Property(20, Long.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property VolId = new Property(21, long.class, "volId", false, "VOL_ID");
    }

    /**
     * Stays null when the one-argument constructor is used. In that case attachEntity gives each
     * entity a null session, and its update, delete and unresolved getDownloadInfo calls throw
     * DaoException.
     */
    private DaoSession daoSession;


    public SongDao(DaoConfig config) {
        super(config);
    }

    public SongDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "SONG", which
        // leaves an existing table untouched. With false, a second call on the same database makes
        // SQLite report that the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order mirrors the Properties ordinals. Primitive fields get NOT NULL, while boxed
        // and String fields may hold NULL. INTEGER PRIMARY KEY makes _id the row id, so a NULL id
        // gets a fresh value, and AUTOINCREMENT stops ids from being reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"SONG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"SONG_ID\" INTEGER NOT NULL," + // 1: songId
                "\"APP_ID\" INTEGER," + // 2: appId
                "\"USER_ID\" INTEGER NOT NULL," + // 3: userId
                "\"SONG_TYPE\" INTEGER NOT NULL," + // 4: songType
                "\"NAME\" TEXT," + // 5: name
                "\"ARTIST\" TEXT," + // 6: artist
                "\"ALBUM_ID\" INTEGER NOT NULL," + // 7: albumId
                "\"ALBUM_NAME\" TEXT," + // 8: albumName
                "\"DURATION\" INTEGER NOT NULL," + // 9: duration
                "\"INDIE_ID\" INTEGER NOT NULL," + // 10: indieId
                "\"COVER_ORIGIN\" TEXT," + // 11: coverOrigin
                "\"COVER_LARGE\" TEXT," + // 12: coverLarge
                "\"COVER_LARGE_LOW\" TEXT," + // 13: coverLargeLow
                "\"COVER_SMALL\" TEXT," + // 14: coverSmall
                "\"URL_FULL\" TEXT," + // 15: urlFull
                "\"URL_PATH\" TEXT," + // 16: urlPath
                "\"PURCHASED\" INTEGER NOT NULL," + // 17: purchased
                "\"SOURCE_ID\" INTEGER NOT NULL," + // 18: sourceId
                "\"SOURCE_TYPE\" INTEGER NOT NULL," + // 19: sourceType
                "\"DOWNLOAD_ID\" INTEGER," + // 20: downloadId
                "\"VOL_ID\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this becomes DROP TABLE IF EXISTS "SONG", which does nothing when the
        // table is missing. Without it, SQLite reports an error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Song entity) {
        // Clearing comes first because the statement is reused. A null field below is simply not
        // bound, so without clearing it would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, which lets the database assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bind indexes are one-based, one above each Properties ordinal. For example, songId has
        // ordinal 1 and is bound at index 2.
        stmt.bindLong(2, entity.getSongId());

        Integer appId = entity.getAppId();
        if (appId != null) {
            stmt.bindLong(3, appId);
        }

        stmt.bindLong(4, entity.getUserId());

        stmt.bindLong(5, entity.getSongType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(7, artist);
        }

        stmt.bindLong(8, entity.getAlbumId());

        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(9, albumName);
        }

        stmt.bindLong(10, entity.getDuration());

        stmt.bindLong(11, entity.getIndieId());

        String coverOrigin = entity.getCoverOrigin();
        if (coverOrigin != null) {
            stmt.bindString(12, coverOrigin);
        }

        String coverLarge = entity.getCoverLarge();
        if (coverLarge != null) {
            stmt.bindString(13, coverLarge);
        }

        String coverLargeLow = entity.getCoverLargeLow();
        if (coverLargeLow != null) {
            stmt.bindString(14, coverLargeLow);
        }

        String coverSmall = entity.getCoverSmall();
        if (coverSmall != null) {
            stmt.bindString(15, coverSmall);
        }

        String urlFull = entity.getUrlFull();
        if (urlFull != null) {
            stmt.bindString(16, urlFull);
        }

        String urlPath = entity.getUrlPath();
        if (urlPath != null) {
            stmt.bindString(17, urlPath);
        }

        // The boolean is written as 1 or 0 to fit the INTEGER column.
        stmt.bindLong(18, entity.getPurchased() ? 1L: 0L);

        stmt.bindLong(19, entity.getSourceId());

        stmt.bindLong(20, entity.getSourceType());

        // A null downloadId leaves the column NULL, meaning the song has no linked download row.
        Long downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindLong(21, downloadId);
        }

        stmt.bindLong(22, entity.getVolId());
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for Android's own statement
     * type. The base class may use either overload, so both must keep identical indexes and null
     * handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Song entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getSongId());

        Integer appId = entity.getAppId();
        if (appId != null) {
            stmt.bindLong(3, appId);
        }

        stmt.bindLong(4, entity.getUserId());

        stmt.bindLong(5, entity.getSongType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(7, artist);
        }

        stmt.bindLong(8, entity.getAlbumId());

        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(9, albumName);
        }

        stmt.bindLong(10, entity.getDuration());

        stmt.bindLong(11, entity.getIndieId());

        String coverOrigin = entity.getCoverOrigin();
        if (coverOrigin != null) {
            stmt.bindString(12, coverOrigin);
        }

        String coverLarge = entity.getCoverLarge();
        if (coverLarge != null) {
            stmt.bindString(13, coverLarge);
        }

        String coverLargeLow = entity.getCoverLargeLow();
        if (coverLargeLow != null) {
            stmt.bindString(14, coverLargeLow);
        }

        String coverSmall = entity.getCoverSmall();
        if (coverSmall != null) {
            stmt.bindString(15, coverSmall);
        }

        String urlFull = entity.getUrlFull();
        if (urlFull != null) {
            stmt.bindString(16, urlFull);
        }

        String urlPath = entity.getUrlPath();
        if (urlPath != null) {
            stmt.bindString(17, urlPath);
        }

        stmt.bindLong(18, entity.getPurchased() ? 1L: 0L);

        stmt.bindLong(19, entity.getSourceId());

        stmt.bindLong(20, entity.getSourceType());

        Long downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindLong(21, downloadId);
        }

        stmt.bindLong(22, entity.getVolId());
    }

    /**
     * The base registration runs first, and then the entity receives this DAO's session. That
     * enables Song's update, delete and lazy download lookup.
     */
    @Override
    protected final void attachEntity(Song entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id. A NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Song readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and each argument reads
        // offset plus its Properties ordinal. Nullable columns are checked with isNull first,
        // while NOT NULL columns are read straight into primitives. purchased is rebuilt by
        // testing the stored short for non-zero.
        Song entity = new Song( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // songId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // appId
            cursor.getLong(offset + 3), // userId
            cursor.getInt(offset + 4), // songType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // artist
            cursor.getLong(offset + 7), // albumId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // albumName
            cursor.getLong(offset + 9), // duration
            cursor.getLong(offset + 10), // indieId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // coverOrigin
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // coverLarge
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // coverLargeLow
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // coverSmall
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // urlFull
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // urlPath
            cursor.getShort(offset + 17) != 0, // purchased
            cursor.getLong(offset + 18), // sourceId
            cursor.getInt(offset + 19), // sourceType
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // downloadId
            cursor.getLong(offset + 21) // volId
        );
        return entity;
    }

    /**
     * Refills an existing instance in place, using the same column mapping as the
     * constructor-based readEntity. Every field is overwritten, including id and downloadId.
     */
    @Override
    public void readEntity(Cursor cursor, Song entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSongId(cursor.getLong(offset + 1));
        entity.setAppId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
        entity.setSongType(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setArtist(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlbumId(cursor.getLong(offset + 7));
        entity.setAlbumName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDuration(cursor.getLong(offset + 9));
        entity.setIndieId(cursor.getLong(offset + 10));
        entity.setCoverOrigin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCoverLarge(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCoverLargeLow(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCoverSmall(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUrlFull(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUrlPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPurchased(cursor.getShort(offset + 17) != 0);
        entity.setSourceId(cursor.getLong(offset + 18));
        entity.setSourceType(cursor.getInt(offset + 19));
        entity.setDownloadId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setVolId(cursor.getLong(offset + 21));
     }

    @Override
    protected final Long updateKeyAfterInsert(Song entity, long rowId) {
        // rowId is the row id SQLite reports for the insert, which equals _id because _id is the
        // INTEGER PRIMARY KEY. Writing it back gives a previously keyless entity its key, so later
        // update and delete calls find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Song entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Song entity) {
        // Unlike getKey, this method dereferences the entity directly. A null id means no key has
        // been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that existing Song instances may be changed in place, as the
        // three-argument readEntity does.
        return true;
    }

}
