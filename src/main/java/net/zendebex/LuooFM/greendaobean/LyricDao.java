/*
 * Maps Lyric objects to the two-column "LYRIC" table for greenDAO's AbstractDao: bindValues fills
 * parameters 1 and 2 from songId and lyric, and readKey and readEntity read the same columns back
 * from a cursor at a given offset. The song id is itself the primary key, so the table holds at
 * most one lyric row per song id.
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
 * DAO for table "LYRIC".
 */
public class LyricDao extends AbstractDao<Lyric, Long> {

    public static final String TABLENAME = "LYRIC";

    /**
     * Properties of entity Lyric.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SongId = new Property(0, Long.class, "songId", true, "SONG_ID");
        public final static Property Lyric = new Property(1, String.class, "lyric", false, "LYRIC");
    }


    public LyricDao(DaoConfig config) {
        super(config);
    }

    /**
     * Lyric holds no session or relations, so this class keeps no session field and entities are
     * not given one.
     */
    public LyricDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SONG_ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it acts as the SQLite row id
        // and a plain insert with an id already present violates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"LYRIC\" (" + //
                "\"SONG_ID\" INTEGER PRIMARY KEY," + // 0: songId
                "\"LYRIC\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LYRIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Lyric entity) {
        // Clears old bindings so a null lyric is written as NULL rather than a value left from the
        // previous entity.
        stmt.clearBindings();

        Long songId = entity.getSongId();
        // A null songId stays NULL, and SQLite then picks the row id itself.
        if (songId != null) {
            stmt.bindLong(1, songId);
        }

        String lyric = entity.getLyric();
        if (lyric != null) {
            stmt.bindString(2, lyric);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Lyric entity) {
        stmt.clearBindings();

        Long songId = entity.getSongId();
        if (songId != null) {
            stmt.bindLong(1, songId);
        }

        String lyric = entity.getLyric();
        if (lyric != null) {
            stmt.bindString(2, lyric);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Lyric readEntity(Cursor cursor, int offset) {
        // Both columns are nullable in the schema, so each is null-checked before it is read.
        Lyric entity = new Lyric( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // songId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // lyric
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Lyric entity, int offset) {
        entity.setSongId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLyric(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(Lyric entity, long rowId) {
        // The row id is the SONG_ID column, so this copies the stored id back; an entity inserted
        // with songId 7 gets 7.
        entity.setSongId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Lyric entity) {
        if(entity != null) {
            return entity.getSongId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Lyric entity) {
        return entity.getSongId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
