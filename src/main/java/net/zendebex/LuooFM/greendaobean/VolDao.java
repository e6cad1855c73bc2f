/*
 * Maps Vol objects to rows of the VOL SQLite table for greenDAO. createTable and dropTable manage
 * the schema, and the two bindValues fill write statements from an entity. readKey and the
 * readEntity pair rebuild objects from cursor rows. One column order links them all: property
 * ordinal n is column n of the table, SQL parameter n+1 when binding and cursor column offset+n
 * when reading. When volId is null, SQLite assigns VOL_ID on insert and updateKeyAfterInsert
 * copies it back.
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
 * DAO for table "VOL".
 */
public class VolDao extends AbstractDao<Vol, Long> {

    /**
     * Same name as the quoted table in the SQL below, so a rename must change both.
     */
    public static final String TABLENAME = "VOL";

    /**
     * Properties of entity Vol.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key; ordinal 0 means cursor column offset+0 and bind
         * parameter 1.
         */
        public final static Property VolId = new Property(0, Long.class, "volId", true, "VOL_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Summary = new Property(2, String.class, "summary", false, "SUMMARY");
        public final static Property Number = new Property(3, String.class, "number", false, "NUMBER");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property CoverOrigin = new Property(5, String.class, "coverOrigin", false, "COVER_ORIGIN");
        public final static Property CoverLarge = new Property(6, String.class, "coverLarge", false, "COVER_LARGE");
        public final static Property CoverLargeLow = new Property(7, String.class, "coverLargeLow", false, "COVER_LARGE_LOW");
        public final static Property CoverSmall = new Property(8, String.class, "coverSmall", false, "COVER_SMALL");
        /**
         * Primitive int, unlike the boxed fields above: the column is NOT NULL, bindValues always
         * binds it and readEntity reads it with no null check.
         */
        public final static Property SongCount = new Property(9, int.class, "songCount", false, "SONG_COUNT");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands entities a
     * null session.
     */
    private DaoSession daoSession;


    public VolDao(DaoConfig config) {
        super(config);
    }

    public VolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it on an
        // existing table is not an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VOL_ID as INTEGER PRIMARY KEY is SQLite's alias for the rowid, so a row inserted with a
        // NULL id gets a fresh one.
        db.execSQL("CREATE TABLE " + constraint + "\"VOL\" (" + //
                "\"VOL_ID\" INTEGER PRIMARY KEY," + // 0: volId
                "\"NAME\" TEXT," + // 1: name
                "\"SUMMARY\" TEXT," + // 2: summary
                "\"NUMBER\" TEXT," + // 3: number
                "\"CONTENT\" TEXT," + // 4: content
                "\"COVER_ORIGIN\" TEXT," + // 5: coverOrigin
                "\"COVER_LARGE\" TEXT," + // 6: coverLarge
                "\"COVER_LARGE_LOW\" TEXT," + // 7: coverLargeLow
                "\"COVER_SMALL\" TEXT," + // 8: coverSmall
                "\"SONG_COUNT\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vol entity) {
        // The statement is reused between entities; clearing resets every parameter to NULL, so a
        // field skipped below because it is null is stored as NULL, not as the previous entity's
        // value.
        stmt.clearBindings();

        Long volId = entity.getVolId();
        if (volId != null) {
            // SQL parameters are 1-based, so each position is the property ordinal plus one, e.g.
            // name (ordinal 1) binds at 2.
            stmt.bindLong(1, volId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(3, summary);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(4, number);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String coverOrigin = entity.getCoverOrigin();
        if (coverOrigin != null) {
            stmt.bindString(6, coverOrigin);
        }

        String coverLarge = entity.getCoverLarge();
        if (coverLarge != null) {
            stmt.bindString(7, coverLarge);
        }

        String coverLargeLow = entity.getCoverLargeLow();
        if (coverLargeLow != null) {
            stmt.bindString(8, coverLargeLow);
        }

        String coverSmall = entity.getCoverSmall();
        if (coverSmall != null) {
            stmt.bindString(9, coverSmall);
        }

        // Bound without a check because songCount is declared int and its column rejects NULL.
        stmt.bindLong(10, entity.getSongCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Vol entity) {
        // Same binding as the DatabaseStatement version above, for a raw Android SQLiteStatement;
        // a column change must be made in both methods.
        stmt.clearBindings();

        Long volId = entity.getVolId();
        if (volId != null) {
            stmt.bindLong(1, volId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(3, summary);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(4, number);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String coverOrigin = entity.getCoverOrigin();
        if (coverOrigin != null) {
            stmt.bindString(6, coverOrigin);
        }

        String coverLarge = entity.getCoverLarge();
        if (coverLarge != null) {
            stmt.bindString(7, coverLarge);
        }

        String coverLargeLow = entity.getCoverLargeLow();
        if (coverLargeLow != null) {
            stmt.bindString(8, coverLargeLow);
        }

        String coverSmall = entity.getCoverSmall();
        if (coverSmall != null) {
            stmt.bindString(9, coverSmall);
        }

        stmt.bindLong(10, entity.getSongCount());
    }

    @Override
    protected final void attachEntity(Vol entity) {
        super.attachEntity(entity);
        // Runs after the base class's own attach step and gives the entity this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where the Vol columns start in the cursor row, so the key is read from
        // offset+0; a NULL key gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Vol readEntity(Cursor cursor, int offset) {
        // Arguments follow the Vol constructor's order, which matches the column order; each
        // isNull check keeps a SQL NULL as Java null, while songCount is read directly.
        Vol entity = new Vol( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // volId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // summary
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // number
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coverOrigin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // coverLarge
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // coverLargeLow
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // coverSmall
            cursor.getInt(offset + 9) // songCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Vol entity, int offset) {
        // Overwrites every field of the given entity from the row, setting fields to null where
        // the column is NULL, so no old value survives.
        entity.setVolId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSummary(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverOrigin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCoverLarge(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoverLargeLow(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCoverSmall(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSongCount(cursor.getInt(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(Vol entity, long rowId) {
        // rowId is the id SQLite stored for the new row; e.g. inserting with volId null into a
        // table whose highest id is 41 usually yields 42, which the entity then holds.
        entity.setVolId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Vol entity) {
        // Null-safe, unlike hasKey, which dereferences the entity and needs a non-null argument.
        if(entity != null) {
            return entity.getVolId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Vol entity) {
        return entity.getVolId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Vol objects can be changed in place, since updateKeyAfterInsert and the three-argument
        // readEntity use its setters, and true reports this to the base DAO.
        return true;
    }

}
