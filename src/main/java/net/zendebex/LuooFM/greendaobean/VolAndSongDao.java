/*
 * Stores VolAndSong pairs, each linking a songId to a volId, as rows of the VOL_AND_SONG table
 * through greenDAO's AbstractDao base. The Properties ordinals, the createTable column order, the
 * one-based bind indexes and the cursor offsets all follow the same id, SONG_ID, VOL_ID sequence,
 * so they must change together. After an insert, the row id is copied back into the entity's id.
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
 * DAO for table "VOL_AND_SONG".
 */
public class VolAndSongDao extends AbstractDao<VolAndSong, Long> {

    public static final String TABLENAME = "VOL_AND_SONG";

    /**
     * Properties of entity VolAndSong.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset used in readEntity, and one more than it is the bind
         * index. For example, VolId has ordinal 2, so it is read at offset + 2 and bound at index
         * 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SongId = new Property(1, long.class, "songId", false, "SONG_ID");
        public final static Property VolId = new Property(2, long.class, "volId", false, "VOL_ID");
    }


    public VolAndSongDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class. VolAndSong has no relation or session field, so
     * this DAO does not override attachEntity.
     */
    public VolAndSongDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both link columns are NOT NULL and no uniqueness is declared, so the same song and
        // volume pair can be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"VOL_AND_SONG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"SONG_ID\" INTEGER NOT NULL," + // 1: songId
                "\"VOL_ID\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOL_AND_SONG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VolAndSong entity) {
        // Clearing is required because only a non-null id is bound. A null id then stays NULL, and
        // the database assigns a new key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getSongId());

        stmt.bindLong(3, entity.getVolId());
    }

    /**
     * Must stay identical to the DatabaseStatement overload, since the base class may use either
     * one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VolAndSong entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getSongId());

        stmt.bindLong(3, entity.getVolId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VolAndSong readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal. id is checked for NULL, and the NOT NULL link
        // columns are read directly.
        VolAndSong entity = new VolAndSong( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // songId
            cursor.getLong(offset + 2) // volId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VolAndSong entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSongId(cursor.getLong(offset + 1));
        entity.setVolId(cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(VolAndSong entity, long rowId) {
        // Writes the row id back so that later update or delete calls find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VolAndSong entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VolAndSong entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True means instances may be refilled in place by the three-argument readEntity.
        return true;
    }

}
