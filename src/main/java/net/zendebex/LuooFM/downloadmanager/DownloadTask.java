/*
 * Downloads one file over HTTP into saveDirPath/fileName, resuming from the byte offset already
 * written by sending a Range header, and stores progress in a download record through DownloadDao.
 * run() is the worker: it moves through status codes 0 (prepare), 1 (start) and 2 (downloading)
 * and ends at 4 (error) or 5 (completed), and it sends a local broadcast at each stage with the
 * task attached. pause() and delete() set status 6 or 3 from other threads; run() reads that
 * status between chunks and advanceStatus never overwrites it. downloadDao and httpClient must be
 * set before run() is called. fromDBEntity rebuilds a task from a stored record, and the Parcel
 * methods carry ids, sizes, paths, status and quality.
 */
package net.zendebex.LuooFM.downloadmanager;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.enums.Quality;
import net.zendebex.LuooFM.greendaobean.DownloadDBEntity;
import net.zendebex.LuooFM.greendaobean.DownloadDao;
import net.zendebex.LuooFM.greendaobean.Song;
import net.zendebex.LuooFM.greendaobean.SongDao;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.NetworkUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

//下载线程
public class DownloadTask implements Parcelable, Runnable {


    /**
     * -1 means no song is linked; getSong only queries by this id when it is 0 or above.
     */
    private long songId = -1;
    /**
     * run() treats a value of 0 or below as having no stored record, and replaces it with the key
     * returned by insertOrReplace.
     */
    private long downloadId; //文件下载的id
    private long totalSize;
    private long completedSize;
    private String url;
    private String saveDirPath;

    private RandomAccessFile randomAccessFile;

    /**
     * run() overwrites this with totalSize / 100, so progress is saved and broadcast about once
     * per percent; a 4,000,000-byte file gives 40,000 bytes.
     */
    private int updateSize = 1024 * 5; //刷新一次进度所需的数据量
    private boolean running; //是否正在运行

    /**
     * Volatile because pause() and delete() write it from other threads while the read loop in
     * run() checks it after every chunk.
     */
    private volatile int downloadStatus = -1;
    private String fileName;

    private DownloadDao downloadDao;

    private SongDao songDao;

    private OkHttpClient httpClient;

    /**
     * Each listener gets onRemoved when the download completes.
     */
    private List<DownloadListener> listeners = new ArrayList<>();

    private LocalBroadcastManager broadcastManager;

    public boolean isRunning() {
        return running;
    }

    //播放音质
    @Quality
    private int quality = 0;

    private DownloadDBEntity dbEntity; //数据实体

    /**
     * Both public constructors obtain the broadcast manager here; the Parcel constructor does not
     * call this one.
     */
    public DownloadTask() {
        broadcastManager = LocalBroadcastManager.getInstance(LuooApplicationLike
                .getInstance().getApplication());
    }

    public DownloadTask(long songId, int position, String fileName, String url, String saveDirPath

            , @Quality int quality) {
        this();
        this.songId = songId;
        this.url = url;
        this.saveDirPath = saveDirPath;
        this.fileName = fileName;
        this.quality = quality;

    }

    /**
     * The stored status is copied too, so a record saved as paused (6) or cancelled (3) makes
     * run() return at once until the status is changed.
     */
    public static DownloadTask fromDBEntity(DownloadDBEntity dbEntity) {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setDownloadStatus(dbEntity.getDownloadStatus());
        downloadTask.setDownloadId(dbEntity.getDownloadId());
        downloadTask.setUrl(dbEntity.getUrl());
        downloadTask.setFileName(dbEntity.getFileName());
        downloadTask.setSaveDirPath(dbEntity.getSaveDirPath());
        downloadTask.setCompletedSize(dbEntity.getCompletedSize());

        downloadTask.setDbEntity(dbEntity);
        downloadTask.setTotalSize(dbEntity.getToolSize());
        downloadTask.setSongId(dbEntity.getSongId());
        downloadTask.setQuality(dbEntity.getQuality());

        return downloadTask;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    @Quality
    public int getQuality() {
        return quality;

    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    /**
     * Steps run in a fixed order: check network and status, resolve the URL, check for an already
     * complete file, request from the saved offset, stream to disk, then store the final status
     * and broadcast it.
     */
    @Override
    public void run() {
        // With no network the task returns without changing status or broadcasting anything.
        if (!NetworkUtils.isNetworkAvailable(LuooApplicationLike.getInstance().getApplication())) {
            return; //没有网络情况下不允许下载
        }
        running = true;
        // A task cancelled or paused before it starts does no work.
        if (downloadStatus == 3 || //已取消
                downloadStatus == 6) { //已暂停
            running = false; //关闭下载
            return;
        }

        // Looks up the Song stored with this downloadId and takes its full URL; the Song found is
        // also cached for getSong().
        if (TextUtils.isEmpty(url)) { //地址为空，需要从数据库获取
            //获取完成后填充进来
            List<Song> songs = DBUtils.getDaoSession().getSongDao().queryBuilder().where(SongDao
                    .Properties.DownloadId.eq(downloadId)).list();
            if (songs != null && !songs.isEmpty()) {
                url = songs.get(0).getUrlFull();
                song = songs.get(0);
            }

            // Error -3 is broadcast, and downloadStatus is left as it was.
            if (TextUtils.isEmpty(url)) {
                reportError(-3); //没有下载地址
                running = false;
                return;
            }
        }

        // advanceStatus keeps a pause or cancel that arrived since the check above.
        advanceStatus(0); //准备
        broadcastPrepare();
        InputStream inputStream = null;

        BufferedInputStream bis = null;

        try {

            // 如果文件已经存在，则断点下载，否则重新下载

            randomAccessFile = new RandomAccessFile(saveDirPath + "/" + fileName, "rwd");

            // 数据库中已有相同地址的记录时，读取其中已下载的大小和总大小
            if (downloadId > 0) {
                // Sizes from the record are used only if its URL matches. The saved completed size
                // is clamped to the real file length, so a record saying 500,000 bytes with a
                // 300,000-byte file resumes at 300,000.
                dbEntity = downloadDao.load(downloadId);
                if (dbEntity != null) {
                    String dUrl = dbEntity.getUrl();
                    if (dUrl != null && dUrl.equals(url)) {
                        completedSize = dbEntity.getCompletedSize();
                        totalSize = dbEntity.getToolSize();
                        if (randomAccessFile.length() < completedSize) {
                            completedSize = randomAccessFile.length();
                        }
                    }

                }
            }

            // A non-empty file at least totalSize long, with a record for the same URL, counts as
            // already done. Both sizes become the file length, the record is rewritten with status
            // 5, and the method returns; the finally block still runs.
            long rand = randomAccessFile.length();
            if (rand != 0 && totalSize <= rand) {
                if (dbEntity != null) {
                    String dUrl = dbEntity.getUrl();
                    if (dUrl != null && dUrl.equals(url)) {
                        downloadStatus = 5; //已完成

                        completedSize = rand;
                        totalSize = rand;
                        dbEntity = new DownloadDBEntity(downloadId, totalSize, totalSize, dUrl,
                                saveDirPath, fileName, downloadStatus, quality,
                                songId);
                        // insertOrReplace returns the row key, which keeps downloadId in step with
                        // the stored record.
                        downloadId = downloadDao.insertOrReplace(dbEntity);
                        broadcastCompleted();
                        if (randomAccessFile != null) {
                            try {
                                randomAccessFile.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        running = false;
                        return;
                    }
                }

            }

            advanceStatus(1); //开始
            broadcastStart();


            // 开始下载，使用RANGE请求头从已下载的位置继续下载
            Request request = new Request.Builder()
                    .url(url)
                    .header("RANGE", "bytes=" + completedSize  + "-")
                    .build();
            // The file pointer and the Range offset must match, so bytes from the server land
            // right after those already saved.
            randomAccessFile.seek(completedSize);
            // The call blocks this thread until the response headers arrive.
            Response response = httpClient.newCall(request).execute();

            //判断返回情况
            if (response.isSuccessful()) {
                // download the file

                ResponseBody responseBody = response.body();
                int code = response.code();
                Logger.d("下载response code " + code);
                // A 200 answer means the server ignored the Range header and is sending the whole
                // file, so counting restarts at 0; a 206 keeps the offset.
                if (code == 200) {
                    completedSize = 0;
                }
                if (responseBody != null) {
                    Logger.d("开始下载" + url);

                    // 在以下的代码里我们依据下载的数据来判断，我们强制这个文件是新增的。
                    if (completedSize == 0) { //判断是否为完整下载
                        Logger.d("重新下载");
                        // Deleting the file and reopening it gives an empty file with its pointer
                        // at 0, matching the restarted count.
                        if (randomAccessFile.length() > 0) {
                            File file = new File(saveDirPath + "/" + fileName);
                            if (file.exists()) {
                                file.delete();
                                randomAccessFile = new RandomAccessFile(saveDirPath + "/" +
                                        fileName,
                                        "rwd");
                            }
                        }
                    } else {
                        Logger.d("继续下载");
                    }
                    advanceStatus(2); //下载中

                    // contentLength() is -1 when the server gives no length; then updateSize
                    // becomes 0 through integer division, and every chunk triggers a progress
                    // update.
                    if (totalSize <= 0) {
                        totalSize = responseBody.contentLength();
                    }
                    updateSize = (int) (totalSize / 100);

                    inputStream = responseBody.byteStream();
                    bis = new BufferedInputStream(inputStream);
                    byte[] buffer = new byte[2048];
                    int length;

                    int currentSize = 0; //自上次更新进度以来下载的数据量
                    // The key is passed as null so the DAO assigns one, which is then kept in
                    // downloadId.
                    if (dbEntity == null) { //首次下载
                        dbEntity = new DownloadDBEntity(null, totalSize, 0L, url,
                                saveDirPath, fileName, downloadStatus, quality,
                                songId);
                        downloadId = downloadDao.insertOrReplace(dbEntity);

                    } else {
                        dbEntity.setUrl(url);
                        dbEntity.setFileName(fileName);
                        dbEntity.setSaveDirPath(saveDirPath);
                        dbEntity.setToolSize(totalSize);
                        dbEntity.setCompletedSize(completedSize);
                        dbEntity.setSongId(songId);
                        downloadDao.update(dbEntity);
                    }
                    // The read comes before the status test, so a chunk read after a pause or
                    // cancel is dropped, not written; completedSize only counts bytes on disk.
                    while ((length = bis.read(buffer)) > 0 && downloadStatus != 3 && downloadStatus != 6) {
                        randomAccessFile.write(buffer, 0, length);
                        //更新下载进度
                        completedSize += length;
                        currentSize += length;
                        //下载的数据超过总大小时视为出错
                        if (totalSize > 0 && completedSize > totalSize) {
                            throw new IOException("获取的数据比总数据大");
                        }
                        //大于更新的显示的数值的时候更新界面

                        if (currentSize >= updateSize) {
                            currentSize = 0;

                            dbEntity.setCompletedSize(completedSize);
                            downloadDao.update(dbEntity);
                            broadcastProgress();
                        }

                    }
                    // Status 2 means the loop reached the end of the stream and was not paused or
                    // cancelled; with no known length, the bytes received become the total.
                    if (totalSize <= 0 && downloadStatus == 2) {
                        totalSize = completedSize;
                        dbEntity.setToolSize(totalSize);
                    }
                    dbEntity.setCompletedSize(completedSize);
                    downloadDao.update(dbEntity);
                    broadcastProgress();

                }


            } else {
                // The response is closed before throwing, and the exception is reported below as
                // error -2.
                Logger.d("下载链接出错" + url);
                response.close();
                throw new IOException("下载链接出错 " + response.code());
            }


        } catch (FileNotFoundException e) {
            downloadStatus = 4; //出错
            reportError(-1);
            running = false;
            return;
        } catch (IOException e) {
            downloadStatus = 4; //出错
            reportError(-2);
            running = false;
            return;
        } finally {
            // The finally block runs on every exit, including the early returns and the error
            // paths, so the record always holds the last written offset.
            if (dbEntity != null) {
                dbEntity.setCompletedSize(completedSize);
                downloadDao.update(dbEntity);
            }

            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e1) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                }
            }
        }

        // Equal sizes mean the file is whole. A pause or cancel that lands after the last byte has
        // been written therefore still ends as completed.
        if (downloadStatus != 5 && totalSize == completedSize) {
            downloadStatus = 5;
        }

        // Stores the final status, so a later fromDBEntity sees paused, error or completed.
        if (dbEntity != null) {
            dbEntity.setDownloadStatus(downloadStatus);
            downloadDao.update(dbEntity);
        }


        // Statuses 0 to 2 need no broadcast. Error 4 never reaches here, since the catch blocks
        // return early.
        switch (downloadStatus) {
            case 5: //已完成
                broadcastCompleted();
                break;
            case 2:
            case 1:
            case 0:
                break;
            case 6: //已暂停
                broadcastPause();
                break;
            case 3: //已取消
                // On cancel both the record and the partial file are removed, whatever delete()
                // has already done.
                downloadDao.delete(dbEntity); //这里删除
                File file = new File(saveDirPath + "/" + fileName);
                if (file.exists()) {
                    file.delete();
                }
                broadcastCancel();
                break;

        }

        running = false;

    }


    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }


    /**
     * Returns a percentage from 0 to 100 with the completed size capped at the total. The division
     * is done on longs before the float conversion, so 1,234 of 10,000 gives 12.0.
     */
    public float getProgress() {
        if (totalSize <= 0) return 0; //避免除数为0的情况
        float progress = (completedSize > totalSize ? totalSize : completedSize) * 100 /
                totalSize;
        return progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    @DownloadStatus
    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * Synchronized together with advanceStatus, so a status set here cannot be lost between that
     * method's check and its write.
     */
    public synchronized void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Moves the task to the next stage unless it has been cancelled (3) or paused (6), which only
     * setDownloadStatus can then change.
     */
    private synchronized void advanceStatus(int status) {
        if (downloadStatus != 3 && downloadStatus != 6) {
            downloadStatus = status;
        }
    }

    public void setDownloadDao(DownloadDao downloadDao) {
        this.downloadDao = downloadDao;
    }

    public SongDao getSongDao() {
        return songDao;
    }

    public void setSongDao(SongDao songDao) {
        this.songDao = songDao;
    }

    private Song song;

    public void setDbEntity(DownloadDBEntity dbEntity) {
        this.dbEntity = dbEntity;
    }

    public void setUrl(String url) {
        this.url = url;

    }

    public void updateHttpClient(OkHttpClient client) {
        httpClient = client;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 执行删除动作
     * 1、将状态设为取消
     * 2、删除对应的文件
     * 3、删除增加的东西
     */
    public void delete() {

        // Setting status 3 first makes a running loop stop and makes run() handle the cancel. The
        // file, the record and the song row are also removed here at once, and no cancel broadcast
        // is sent unless run() reaches its end.
        setDownloadStatus(3);
        File file = new File(saveDirPath + "/" + fileName);
        if (file.exists()) {
            file.delete();
        }
        getDownloadDao().deleteByKey(getDownloadId());
        if (getSongDao() != null) {
            getSongDao().deleteByKey(getSongId());
        }
    }

    /**
     * Only sets status 6; a running loop stops after its current chunk, and run() then broadcasts
     * the pause.
     */
    public void pause() {
        if (getDownloadStatus() != 5) { //如果暂停的时候已经下载完成，则不改变状态，不发送改变
            setDownloadStatus(6);
        }
    }



    private void broadcastPrepare() {
        broadcastAction("net.zendebex.LuooFM.download.prepare");
    }

    private void broadcastStart() {
        broadcastAction("net.zendebex.LuooFM.download.start");
    }


    private void broadcastProgress() {
        broadcastAction("net.zendebex.LuooFM.download.progress");
    }

    /**
     * Besides the broadcast, each listener is told through onRemoved.
     */
    private void broadcastCompleted() {
        broadcastAction("net.zendebex.LuooFM.download.completed");

        if (listeners != null && listeners.size() > 0) {
            for (DownloadListener listener : listeners) {
                listener.onRemoved(this);
            }
        }
    }

    private void broadcastPause() {
        broadcastAction("net.zendebex.LuooFM.download.pause");
    }

    private void broadcastCancel() {
        broadcastAction("net.zendebex.LuooFM.download.cancel");
    }

    /**
     * Codes used by run(): -1 file could not be opened, -2 I/O or HTTP failure, -3 no URL.
     */
    private void reportError(int errorCode) {
        broadcastError(errorCode);
    }

    /**
     * Equality depends only on downloadId, so two tasks not yet saved (both 0) compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadTask that = (DownloadTask) o;

        return downloadId == that.downloadId;

    }

    @Override
    public int hashCode() {
        // Folds the upper 32 bits into the lower ones, in the same way as Long.hashCode.
        return (int) (downloadId ^ (downloadId >>> 32));
    }

    @Override
    public String toString() {
        return "DownloadTask{" +
                "songId=" + songId +
                ", id=" + downloadId +
                ", totalSize=" + totalSize +
                ", completedSize=" + completedSize +
                ", url='" + url + '\'' +
                ", saveDirPath='" + saveDirPath + '\'' +
                ", file=" + randomAccessFile +
                ", UPDATE_SIZE=" + updateSize +
                ", downloadStatus=" + downloadStatus +
                ", fileName='" + fileName + '\'' +
                ", quality=" + quality +
                '}';
    }

    /**
     * The task itself rides under the "data" extra, so receivers can read its sizes and status.
     */
    private void broadcastAction(@DownloadBroadcastAction String action) {
        Intent intent = new Intent(action);
        intent.putExtra("data", this);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Adds the errorCode extra to the same "data" payload used by the other broadcasts.
     */
    private void broadcastError(@DownloadErrorCode int errorCode) {
        Intent intent = new Intent("net.zendebex.LuooFM.download.error");
        intent.putExtra("data", this);
        intent.putExtra("errorCode", errorCode);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The write order must match the reads in the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.songId);
        dest.writeLong(this.downloadId);
        dest.writeLong(this.totalSize);
        dest.writeLong(this.completedSize);
        dest.writeString(this.url);
        dest.writeString(this.saveDirPath);

        dest.writeInt(this.updateSize);

        dest.writeInt(this.downloadStatus);
        dest.writeString(this.fileName);

        dest.writeInt(this.quality);
    }

    public Song getSong() {
        // DAOs missing on a parcelled or freshly built task are fetched from the shared session on
        // first use.
        if (downloadDao == null) {
            downloadDao = DBUtils.getDaoSession().getDownloadDao();
        }
        if (songDao == null) {
            songDao = DBUtils.getDaoSession().getSongDao();
        }

        // Lookup goes by songId (the SONG row id) when it is set (0 or above). Otherwise, or if
        // nothing matches, the song linked to the download record is used. The result is cached in
        // song.
        if (song == null && songDao != null) {

            //songId有效时按songId查找
            if (songId >= 0) {
                List<Song> songs = songDao.queryBuilder().where(net.zendebex.LuooFM.greendaobean
                        .SongDao.Properties.Id.eq(songId)).list();

                if (songs != null && !songs.isEmpty()) {
                    return song = songs.get(0);
                }

            }
            if (downloadDao != null) {
                DownloadDBEntity dbEntity = downloadDao.load(downloadId);
                if (dbEntity != null) {
                    song = dbEntity.getSong();
                }
            }
        }
        return song;
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. The DAOs, the HTTP client, the
     * broadcast manager and the listeners are not restored.
     */
    protected DownloadTask(Parcel in) {
        this.songId = in.readLong();
        this.downloadId = in.readLong();
        this.totalSize = in.readLong();
        this.completedSize = in.readLong();
        this.url = in.readString();
        this.saveDirPath = in.readString();

        this.updateSize = in.readInt();

        this.downloadStatus = in.readInt();
        this.fileName = in.readString();
        this.quality = in.readInt();
    }

    /**
     * Required by Parcelable so that Intent extras can rebuild tasks.
     */
    public static final Creator<DownloadTask> CREATOR = new Creator<DownloadTask>() {
        @Override
        public DownloadTask createFromParcel(Parcel source) {
            return new DownloadTask(source);
        }

        @Override
        public DownloadTask[] newArray(int size) {
            return new DownloadTask[size];
        }
    };


}
