/*
 * Static helpers for song items: cache quota checks, cached-status lookup, building stream URLs
 * from a cached mp3 host list, finding local files, sharing, and fetching song details and lyrics.
 * Quota and cache status read the current user and DownloadHelper's records. The URL builders read
 * an Mp3HostEntity stored in ACache under "mp3Host", and buildPlayUrl keeps the chosen host in a
 * static field for later calls. fetchSongItem and fetchLyric call execute() on their requests, so
 * they block the calling thread. fetchLyric also stores any lyric it finds through the Lyric DAO.
 */
package net.zendebex.LuooFM.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.selvanix.sdk.entities.OnlineSong;

import java.io.File;
import java.io.IOException;
import java.util.List;

import hugo.weaving.DebugLog;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.entity.ForumAudiosEntity;
import net.zendebex.LuooFM.entity.LyricEntity;
import net.zendebex.LuooFM.entity.Mp3HostEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.SongUrl;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.enums.SongCachedStatus;
import net.zendebex.LuooFM.enums.SongType;
import net.zendebex.LuooFM.greendaobean.DownloadDBEntity;
import net.zendebex.LuooFM.greendaobean.Lyric;
import net.zendebex.LuooFM.greendaobean.LyricDao;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.http.ApiServiceV3;
import net.zendebex.LuooFM.media.MusicPlayer;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SongUtils {

    /**
     * Host chosen by buildPlayUrl on its first successful cache read. It is reused by every later
     * call in the process and is not reloaded while it is non-empty. buildSongUrl uses its own
     * local variable instead.
     */
    private static String mp3Host = null;

    private SongUtils() {
    }

    /**
     * Returns how many more songs the user may cache: the user's cache size minus the songs
     * already downloaded for that uid, clamped at 0. It returns -1, after a toast, when the
     * download manager is missing. With no settings, no user or an exception it falls back to 50
     * minus 0, keeping any value read before the exception. For example, a cache size of 50 with
     * 62 downloaded gives -12, which is returned as 0.
     */
    public static int getRemainingCacheQuota(Context context) {
        int author = -1;
        if (DBUtils.getDownloadManager() == null) {
            Utils.showToast(context, context.getString(R.string.toast_check_sdcard_none));
        } else {
            int cacheSize = 50;
            long countSize = 0;
            if (LuooApplication.getInstance().getSetting() != null) {
                try {
                    User user = UserUtils.getUser(context);
                    if (user != null) {
                        cacheSize = user.getCacheSize();
                        countSize = DownloadHelper.countDownloadedSongs(user.getUid());
                    }
                } catch (Exception e) {

                }
            }
            author = (int) (cacheSize - countSize);
            if (author < 0) {
                author = 0;
            }
        }
        return author;
    }

    /**
     * True only when there is quota left. A result of -1 means no storage and returns false
     * without a second toast. A result of 0 shows the limit toast with the user's cache size (50
     * if there is no user) and returns false.
     */
    public static boolean checkCacheLimit(BaseFragmentActivity context) {
        boolean check = false;
        int remainingCacheQuota = getRemainingCacheQuota(context);
        if (remainingCacheQuota == -1) {
            // getRemainingCacheQuota has already shown the no-storage toast.
        } else {
            int cacheSize = 50;
            User user = UserUtils.getUser(context);
            if (user != null) {
                cacheSize = user.getCacheSize();
            }

            if (remainingCacheQuota == 0) {
                context.showToast(String.format(context.getString(R.string.toast_beyond_cache_limit), "" + cacheSize));
            } else {
                check = true;
            }
        }
        return check;
    }

    @SongCachedStatus
    public static int getCachedStatus(SongItem songItem) {
        return getCachedStatusFor(songItem, UserUtils.getUserId(LuooApplication.getInstance().getApplication()));
    }

    /**
     * Maps the user's download record to a status. No record, or a download status of 3 or 4,
     * gives -1. Status 5 gives 0 when FileUtils finds the file and 1 when it does not. Any other
     * status gives 1.
     */
    @SongCachedStatus
    @DebugLog
    public static int getCachedStatusFor(SongItem songItem, long userId) {
        DownloadDBEntity entity = DownloadHelper.getDownloadEntity(songItem.getMaxId(), songItem.getAppId(), songItem.getSongType(), userId);
        int status = -1;
        if (entity != null) {
            switch (entity.getDownloadStatus()) {
                case 3:
                case 4:
                    status = -1;
                    break;
                case 5:
                    if (FileUtils.isSongCached(songItem, userId)) {
                        status = 0;
                    } else {
                        status = 1;
                    }
                    break;
                default:
                    status = 1;
            }
        }
        return status;
    }

    /**
     * Matches on song type and max id rather than object identity; false when either song is null.
     */
    public static boolean isCurrentSong(SongItem songItem) {
        SongItem currentSong = MusicPlayer.getCurrentSong();
        return songItem != null && currentSong != null && currentSong.getSongType() == songItem.getSongType() && currentSong.getMaxId() == songItem.getMaxId();
    }

    /**
     * Compares the item's max id with the forum audio's id, together with the song type.
     */
    public static boolean isSameSong(SongItem songItem, ForumAudiosEntity f) {
        boolean check = false;
        if (songItem != null && f != null) {
            long maxId = songItem.getMaxId();
            int songType = f.getSongType();
            long id = f.getId();
            if (songItem.getSongType() == songType && maxId == id) {
                check = true;
            }
        }
        return check;
    }

    /**
     * Prefers the cached host plus the song's hash path, inserting a slash when the path lacks
     * one, so host "h" and path "a/b" give "h/a/b". With no cached host or no hash path it returns
     * the song's plain URL. The host is reread from ACache on every call, and a trailing slash on
     * it is kept. songItem.getSongUrl() must be non-null.
     */
    public static String buildSongUrl(Context context, SongItem songItem) {
        String mp3Host = null;
        ACache cache = ACache.get(context);
        Object result = cache.getAsObject("mp3Host");
        if (result != null) {
            Mp3HostEntity o = (Mp3HostEntity) result;
            List<String> mp3Hosts = o.getHosts();


            if (o.getIndex() == 0)
                mp3Host = mp3Hosts.get(0);
            else
                mp3Host = mp3Hosts.get(o.getIndex());

        }

        SongUrl songUrl = songItem.getSongUrl();
        if (!TextUtils.isEmpty(mp3Host) && !TextUtils.isEmpty(songUrl.getHashPath())) {
            if (!songUrl.getHashPath().startsWith("/"))
                mp3Host += "/" + songUrl.getHashPath();
            else
                mp3Host += songUrl.getHashPath();
            return mp3Host;
        }
        return songUrl.getUrl();
    }

    /**
     * With needMp3Host set, joins the static host and the hash path with exactly one slash: a
     * trailing slash is cut from the host and a leading one is added to the path, so "h/" and "a"
     * give "h/a". It falls back to the plain URL when needMp3Host is false, no host is known, or
     * the hash path is empty.
     */
    public static String buildPlayUrl(Context context, SongItem songItem, boolean needMp3Host) {

        if (needMp3Host) {
            // The cache is read only while the static host is empty. Any exception while reading
            // it is swallowed and leaves the host empty.
            if (TextUtils.isEmpty(mp3Host)) {
                ACache cache = ACache.get(context);
                Object result = cache.getAsObject("mp3Host");
                if (result != null)
                    try {
                        Mp3HostEntity o = (Mp3HostEntity) result;
                        List<String> mp3Hosts = o.getHosts();
                        if (o.getIndex() == 0)
                            mp3Host = mp3Hosts.get(0);
                        else
                            mp3Host = mp3Hosts.get(o.getIndex());
                    } catch (Exception e) {
                    }
            }

            if (!TextUtils.isEmpty(mp3Host)) {
                String hashPath = songItem.getSongUrl().getHashPath();
                if (!TextUtils.isEmpty(hashPath) && !hashPath.startsWith("/")) {
                    hashPath = "/" + hashPath;
                }
                if (mp3Host.endsWith("/")) {
                    // The trimmed host is written back to the static field, so later calls see it
                    // without the slash.
                    mp3Host = mp3Host.substring(0, mp3Host.length() - 1);
                }

                if (!TextUtils.isEmpty(hashPath)) {
                    CharSequence charSequence = TextUtils.concat(mp3Host, hashPath);
                    return charSequence.toString();
                }
            }
        }

        return songItem.getSongUrl().getUrl();
    }

    /**
     * Looks for the file under the task key first and then under the song key, each time in the
     * user's essay dir and then in the dir for user 0 (see findLocalFile). Returns null when the
     * item is null or neither name exists.
     */
    @DebugLog
    public static String getLocalSongPath(SongItem songItem, long userId) {
        if (songItem == null)
            return null;

        String localFile = null;

        String localPath = Utils.getEssayDir(userId);
        localFile = DownloadHelper.buildTaskKey(songItem, userId);
        localFile = findLocalFile(localPath, localFile);

        if (TextUtils.isEmpty(localFile)) {
            localFile = findLocalFile(localPath, DownloadHelper.buildSongKey(songItem));
        }

        return localFile;
    }

    /**
     * Returns the absolute path of localFile inside localPath, or else inside
     * Utils.getEssayDir(0), or null when neither exists.
     */
    public static String findLocalFile(String localPath, String localFile) {
        File file = new File(localPath, localFile);
        if (file.exists()) {
            Logger.d("下载区");
            return file.getAbsolutePath();
        } else {
            File file1 = new File(Utils.getEssayDir(0), localFile);
            if (file1.exists())
                return file1.getAbsolutePath();
        }
        return null;
    }

    /**
     * 分享音乐文件
     */
    public static void shareSong(Activity activity, SongItem songItem) {
        // Does nothing when the API service is missing. When the item has no URL it first fetches
        // the full song. App id 19 goes through the Rx getSongById on an IO thread and is shared
        // on the main thread with its app id set back to 19. Other ids use the Retrofit
        // getSongCall callback. Errors are ignored in both cases. Only app id 19 records the
        // "VI35" event, and when a fetch is needed the event is recorded before the fetch
        // completes.
        LuooApplication instance = LuooApplication.getInstance();
        ApiServiceV3 api = instance.getApiServiceV3();
        if (api != null) {

            long maxId = songItem.getMaxId();

            if (songItem.getSongUrl() == null || TextUtils.isEmpty(songItem.getSongUrl().getUrl())) {

                if (songItem.getAppId() == 19) {
                    api.getSongById(maxId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(songItem1 -> {
                                if (songItem1 != null) {
                                    songItem1.setAppId(19);
                                    ShareSDKDialog.shareSong(songItem1);
                                }
                            }, throwable -> {
                            });

                    UmengAgentUtils.trackEventWithId(activity, maxId, "VI35");

                } else {
                    api.getSongCall(maxId).enqueue(new Callback<SongItem>() {
                        @Override
                        public void onResponse(Call<SongItem> call, Response<SongItem> response) {
                            if (response != null) {
                                ShareSDKDialog.shareSong(response.body());
                            }
                        }

                        @Override
                        public void onFailure(Call<SongItem> call, Throwable throwable) {
                        }
                    });
                }

            } else {
                if (songItem.getAppId() == 19) {
                    UmengAgentUtils.trackEventWithId(activity, maxId, "VI35");
                }
                ShareSDKDialog.shareSong(songItem);
            }


        }
    }

    /**
     * Blocks on the song-detail call. Returns null on an I/O error or a non-successful response.
     */
    public static SongItem fetchSongItem(int songType, long songId) {
        SongItem songItem = null;
        Call<SongItem> call = ApiPostServiceV3.getSongDetailCall(songType, songId);
        try {
            Response<SongItem> response = call.execute();
            if (response != null && response.isSuccessful()) {
                songItem = response.body();
            }
        } catch (IOException e) {
        }
        return songItem;
    }

    /**
     * Fetches the lyric for a song synchronously. Types 0 and 2 use the lyric API's origin text.
     * Type 1 looks the song up through the XiamiUtils SDK, downloads the lyric from the URL it
     * gives, and cleans it with XiamiUtils.cleanText. Other types give null. A non-empty result is
     * saved under songId with insertOrReplace, so a repeated fetch overwrites the stored row.
     */
    @DebugLog
    public static String fetchLyric(@SongType int songType, long songId) {

        String lyric = null;

        final LuooApplication instance = LuooApplication.getInstance();
        ApiServiceV3 serviceV3 = instance.getApiServiceV3();
        LyricDao lyricDao = DBUtils.getDaoSession().getLyricDao();


        switch (songType) {
            case 2:
            case 0:
                Response<LyricEntity> response = null;
                try {
                    response = serviceV3.getLyricCall(songId).execute();
                } catch (IOException e) {
                }
                //同步
                if (response != null && response.isSuccessful()) {
                    LyricEntity entity = response.body();
                    if (entity != null && entity.getOrigin() != null) {
                        lyric = entity.getOrigin().getLyric();
                    }
                }
                break;
            case 1:
                OnlineSong song = XiamiUtils.getSdk().findSongByIdSync(songId, OnlineSong.Quality.L);
                if (song != null && song.getLyric() != null) {
                    String lyricUrl = song.getLyric().trim();
                    if (!TextUtils.isEmpty(lyricUrl)) {
                        try {
                            Request request = new Request.Builder().get().url(lyricUrl).build();
                            final okhttp3.Response response1 = LuooApplication.getInstance().getNormalOkHttpClient3().newCall(request).execute();
                            if (response1 != null && response1.isSuccessful()) {
                                String body = response1.body().string();
                                if (!TextUtils.isEmpty(body)) {
                                    lyric = XiamiUtils.cleanText(body);
                                }
                            } else if (response1 != null && response1.body() != null) {
                                // The body of an unsuccessful response is closed so its connection
                                // is released.
                                response1.body().close();
                            }
                        } catch (IOException e) {
                        }
                    }
                }
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(lyric)) {
            // Each carriage return becomes a newline, so "a\r\nb" becomes "a\n\nb".
            lyric = lyric.replaceAll("\r", "\n");
            lyricDao.insertOrReplace(new Lyric(songId, lyric));
        }


        return lyric;
    }

    /**
     * A song is restricted when it has limit type 1 and a vol package the current user is not in.
     * Null songs and songs without a package are not restricted.
     */
    public static boolean isRestricted(SongItem song) {
        return song != null && song.getLimitType() == 1 && song.getVolPackage() != null && !UserUtils.isInVolPackage(LuooApplicationLike.getInstance().getApplication(), song.getVolPackage().getId());
    }

}
