/*
 * Maps DownloadDBEntity objects to rows of the "download" table for greenDAO's AbstractDao, which
 * calls these overrides when it writes, loads and attaches entities. Writing goes through
 * bindValues, which fills statement parameters 1 to 9 in the same order as the Properties ordinals
 * and the CREATE TABLE columns. Reading goes through readKey and readEntity, which take the same
 * columns from a cursor starting at a given offset. A null downloadId is left unbound on insert so
 * SQLite picks the id, which is then copied back into the entity, and each entity passed to
 * attachEntity receives this DAO's session so it can load its Song and update or delete itself.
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
 * DAO for table "download".
 */
public class DownloadDao extends AbstractDao<DownloadDBEntity, Long> {

    public static final String TABLENAME = "download";

    /**
     * Properties of entity DownloadDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the column's position: the bind index is ordinal + 1 and the cursor column is
         * offset + ordinal, so SongId (ordinal 8) binds at 9 and reads at offset + 8. Moving a
         * property means changing createTable, both bindValues and both readEntity together.
         */
        public final static Property DownloadId = new Property(0, Long.class, "downloadId", true, "DOWNLOAD_ID");
        public final static Property ToolSize = new Property(1, long.class, "toolSize", false, "TOOL_SIZE");
        public final static Property CompletedSize = new Property(2, long.class, "completedSize", false, "COMPLETED_SIZE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property SaveDirPath = new Property(4, String.class, "saveDirPath", false, "SAVE_DIR_PATH");
        public final static Property FileName = new Property(5, String.class, "fileName", false, "FILE_NAME");
        public final static Property DownloadStatus = new Property(6, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property Quality = new Property(7, int.class, "quality", false, "QUALITY");
        public final static Property SongId = new Property(8, long.class, "songId", false, "SONG_ID");
    }

    /**
     * Session handed to each entity in attachEntity; it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Without a session, attached entities get a null session, so their getSong, update and delete
     * throw DaoException.
     */
    public DownloadDao(DaoConfig config) {
        super(config);
    }

    public DownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "download", so running
        // it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"download\" (" + //
                "\"DOWNLOAD_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: downloadId
                "\"TOOL_SIZE\" INTEGER NOT NULL," + // 1: toolSize
                "\"COMPLETED_SIZE\" INTEGER NOT NULL," + // 2: completedSize
                "\"URL\" TEXT," + // 3: url
                "\"SAVE_DIR_PATH\" TEXT," + // 4: saveDirPath
                "\"FILE_NAME\" TEXT," + // 5: fileName
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL," + // 6: downloadStatus
                "\"QUALITY\" INTEGER NOT NULL," + // 7: quality
                "\"SONG_ID\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"download\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadDBEntity entity) {
        // Clearing first resets every parameter to NULL, so a null field skipped below cannot keep
        // a value bound for an earlier entity when the statement is reused.
        stmt.clearBindings();

        Long downloadId = entity.getDownloadId();
        // A null id stays NULL, which lets the AUTOINCREMENT primary key choose the row id on
        // insert; updateKeyAfterInsert then copies it back.
        if (downloadId != null) {
            stmt.bindLong(1, downloadId);
        }

        stmt.bindLong(2, entity.getToolSize());

        stmt.bindLong(3, entity.getCompletedSize());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String saveDirPath = entity.getSaveDirPath();
        if (saveDirPath != null) {
            stmt.bindString(5, saveDirPath);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }

        stmt.bindLong(7, entity.getDownloadStatus());

        stmt.bindLong(8, entity.getQuality());

        stmt.bindLong(9, entity.getSongId());
    }

    /**
     * Same bindings as the Database overload, for a raw Android statement; the two must stay
     * identical or rows written through one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadDBEntity entity) {
        stmt.clearBindings();

        Long downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindLong(1, downloadId);
        }

        stmt.bindLong(2, entity.getToolSize());

        stmt.bindLong(3, entity.getCompletedSize());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String saveDirPath = entity.getSaveDirPath();
        if (saveDirPath != null) {
            stmt.bindString(5, saveDirPath);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }

        stmt.bindLong(7, entity.getDownloadStatus());

        stmt.bindLong(8, entity.getQuality());

        stmt.bindLong(9, entity.getSongId());
    }

    @Override
    protected final void attachEntity(DownloadDBEntity entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity, giving it the session that its lazy
        // getSong and its update and delete calls require.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadDBEntity readEntity(Cursor cursor, int offset) {
        // Primitive columns are read without null checks because the table declares them NOT NULL;
        // the nullable ones map SQL NULL to Java null.
        DownloadDBEntity entity = new DownloadDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // downloadId
            cursor.getLong(offset + 1), // toolSize
            cursor.getLong(offset + 2), // completedSize
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // saveDirPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileName
            cursor.getInt(offset + 6), // downloadStatus
            cursor.getInt(offset + 7), // quality
            cursor.getLong(offset + 8) // songId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadDBEntity entity, int offset) {
        // Overwrites an existing instance in place; a changed songId makes the entity's next
        // getSong reload, since it compares its cached key against songId.
        entity.setDownloadId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToolSize(cursor.getLong(offset + 1));
        entity.setCompletedSize(cursor.getLong(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSaveDirPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownloadStatus(cursor.getInt(offset + 6));
        entity.setQuality(cursor.getInt(offset + 7));
        entity.setSongId(cursor.getLong(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(DownloadDBEntity entity, long rowId) {
        // Stores the SQLite row id as the entity's key, so after inserting into row 42
        // getDownloadId returns 42.
        entity.setDownloadId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadDBEntity entity) {
        if(entity != null) {
            return entity.getDownloadId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadDBEntity entity) {
        return entity.getDownloadId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
