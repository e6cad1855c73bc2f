package net.zendebex.LuooFM.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import net.zendebex.LuooFM.entity.SongItem;

public class FileUtils {

    /**
     * The external cache dir when shared storage is mounted, else the internal one.
     */
    public static File getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * Bytes of all files below dir; 0 when it does not exist.
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return dir.isFile() ? dir.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Moves the named sub folders of fromDir into toDir.
     *
     * @return false when a folder could not be moved
     */
    public static boolean moveFiles(String fromDir, String toDir, String... names) {
        File target = new File(toDir);
        if (!target.exists() && !target.mkdirs()) {
            return false;
        }
        boolean moved = true;
        for (String name : names) {
            File from = new File(fromDir, name);
            if (from.exists()) {
                moved &= from.renameTo(new File(target, name));
            }
        }
        return moved;
    }

    /**
     * True when the song's file is in the user's download folder.
     */
    public static boolean isSongCached(SongItem songItem, long userId) {
        return !TextUtils.isEmpty(SongUtils.getLocalSongPath(songItem, userId));
    }
}
