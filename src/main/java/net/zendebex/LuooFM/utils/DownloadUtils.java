/*
 * Holds process-wide static state for the download database and the download manager, all set up
 * through init. init stores the context and opens the database through setupDatabase. Inside an Rx
 * subscription it then builds the download manager from the session's download and song DAOs and
 * runs the one-time data migration, logging any error. getDaoSession calls init again while no
 * session exists. getDownloadManager only returns the field, so it stays null until that
 * subscription body has run.
 */
package net.zendebex.LuooFM.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.orhanobut.logger.Logger;

import java.io.File;

import net.zendebex.LuooFM.config.Constants;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.downloadmanager.DownloadManager;
import net.zendebex.LuooFM.greendaobean.DaoMaster;
import net.zendebex.LuooFM.greendaobean.DaoSession;

import org.greenrobot.greendao.database.Database;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DownloadUtils {

  static DownloadManager downloadManager;
  static DaoSession daoSession;

  private static DaoMaster daoMaster;
  private static SQLiteDatabase database;
  /**
   * Last context given to init; getDaoSession reuses it, so init must have been called once
   * before.
   */
  private static Context appContext;

  public static void init(final Context context) {
    appContext = context;
    // Both must be set to skip setup; if setupDatabase failed earlier, both stay null and the next
    // call retries it.
    if (database != null && daoSession != null) {
      return;
    }
    setupDatabase(context);
    rx.Observable.a(new Observable.OnSubscribe<Object>() {
      @Override
      public void call(Subscriber<? super Object> subscriber) {
        // Relies on daoSession from setupDatabase above, so the order of these two steps matters.
        downloadManager = DownloadManager.b(context, daoSession.getDownloadDao(), daoSession.getSongDao());
        migrateDownloadData(context);
      }
    })
        .b(Schedulers.d())
        .a(Schedulers.d())
        .a(new Action1<Object>() {
          @Override
          public void call(Object object) {

          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // Errors, including a missing session, are only logged and never reach the caller.
            Logger.a((Object) ("initDBError:" + throwable.toString()));
          }
        });
  }

  static void migrateDownloadData(final Context context) {
    ACache mCache = ACache.a(context);
    // The move is gated on an empty "moveDownloadData" entry, and the entry is written before the
    // directory check.
    if (android.text.TextUtils.isEmpty(mCache.a("moveDownloadData"))) {
      mCache.a("moveDownloadData", "1");
      String oldPath = Utils.a().concat("/LuooFM/cache");
      String newPath = Utils.a().concat(Constants.DirPath.DATA_PATH);
      File oldDir = new File(oldPath);
      // Files are copied only when the old folder exists and the new one does not yet exist;
      // otherwise nothing moves.
      if (oldDir.exists() && !new File(newPath).exists()) {
        Logger.a((Object) ("moveDownloadData  " + FileUtils.a(oldDir.getAbsolutePath(), new File(newPath).getAbsolutePath(), "imgs", "mp3")));
      }
    }
  }

  public static DaoSession getDaoSession() {
    if (daoSession == null) {
      init(appContext);
    }
    return daoSession;
  }

  private static void setupDatabase(Context context) {
    try {
      //create dir
      File file = new File(Utils.d(), "luoo.db");
      // Parent folders are made first so the helper can create the database file at this absolute
      // path.
      if (!file.exists()) {
        file.getParentFile().mkdirs();
      }
      DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context,
          file.getAbsolutePath(), null) {
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
          Logger.a((Object) ("setupDatabase   onUpgrade  " + oldVersion + " --> " + newVersion));
          // Upgrading from below version 4 drops and recreates every table, so stored rows are
          // lost. For example, 3 to 5 wipes the tables, while 4 to 5 leaves them unchanged.
          if (oldVersion < 4) {
            DaoMaster.dropAllTables(db, true);
            DaoMaster.createAllTables(db, true);
          }
        }

        @Override
        public void onCreate(Database db) {
          DaoMaster.createAllTables(db, true);
          Logger.a((Object) "setupDatabase   onCreate");
        }
      };
      // Opening it writable is what triggers onCreate or onUpgrade above.
      database = helper.getWritableDatabase();
      daoMaster = new DaoMaster(database);
      daoSession = daoMaster.newSession();
      DownloadHelper.a(daoSession);
    } catch (Exception e) {
      // Any failure leaves database and daoSession null, which lets init retry later.
      Logger.a((Object) ("setupDatabaseError:" + e.toString()));
    }
  }


  public static DownloadManager getDownloadManager() {
    return downloadManager;
  }
}
