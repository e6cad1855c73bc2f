/*
 * Entry point to the greenDAO schema of six tables. It registers each DAO class with the base
 * class, creates or drops all the tables, and opens sessions that share its database and config
 * map. OpenHelper creates the tables when Android first creates the database file. Callers reach
 * the DAOs through sessions, and each session gets its own copy of the configs.
 */
package net.zendebex.LuooFM.greendaobean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 6): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base class and to OpenHelper, so the stored database version matches the
     * code. Raising it makes Android run the upgrade path on existing databases.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DownloadDao.createTable(db, ifNotExists);
        LyricDao.createTable(db, ifNotExists);
        PlayLogDao.createTable(db, ifNotExists);
        SongDao.createTable(db, ifNotExists);
        VolDao.createTable(db, ifNotExists);
        VolAndSongDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadDao.dropTable(db, ifExists);
        LyricDao.dropTable(db, ifExists);
        PlayLogDao.dropTable(db, ifExists);
        SongDao.dropTable(db, ifExists);
        VolDao.dropTable(db, ifExists);
        VolAndSongDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a plain Android database in greenDAO's Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registered class gets a config in daoConfigMap, and DaoSession looks the configs up by
     * class. A DAO left out here would make that lookup return null.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DownloadDao.class);
        registerDaoClass(LyricDao.class);
        registerDaoClass(PlayLogDao.class);
        registerDaoClass(SongDao.class);
        registerDaoClass(VolDao.class);
        registerDaoClass(VolAndSongDao.class);
    }

    /**
     * Session scope caches loaded entities by key, so one row read twice in the same session
     * yields the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate only runs on a new, empty database.
            createAllTables(db, false);
        }
    }

}
