/*
 * Singleton that keeps in-memory download tasks keyed by download id, backed by rows in a download
 * table, and runs them on a pool of three threads. New tasks get their id from the database insert
 * and are then put in the task map and submitted, with each Future stored under the same id so a
 * restart can cancel the earlier run. Integer status codes drive the flow: 0 on submit, -1 on
 * restart, 6 on pause, 3 on delete, while 5 is skipped by deletes and reloads. Listeners get
 * download events through local broadcasts, with one receiver per Context.
 */
package net.zendebex.LuooFM.downloadmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.zendebex.LuooFM.greendaobean.DownloadDBEntity;
import net.zendebex.LuooFM.greendaobean.DownloadDao;
import net.zendebex.LuooFM.greendaobean.SongDao;
import net.zendebex.LuooFM.utils.UserUtils;

import okhttp3.OkHttpClient;

public class DownloadManager {
    /**
     * Fixed pool size, so at most three tasks run at once and further submissions wait in the
     * executor queue.
     */
    private int poolSize = 3;
    private ExecutorService executor;
    /**
     * Reused buffer returned by getAllTasks; each call clears and refills it, so a list a caller
     * already holds changes under it.
     */
    private List<DownloadTask> taskList = new ArrayList<>();
    private DownloadDao downloadDao;
    private SongDao songDao;
    private OkHttpClient httpClient;
    private LocalBroadcastManager broadcastManager;
    private Context context;
    /**
     * One receiver per Context, kept so unregisterListener can find the receiver to remove.
     */
    private Map<Context, BroadcastReceiver> receivers = new HashMap<>();
    /**
     * Futures by download id, holding the latest submission of each task.
     */
    private Map<Long, Future> futures;
    private static DownloadManager instance;
    private Map<Long, DownloadTask> tasks = new HashMap<>(); // 正在下载/等待中的任务

    private DownloadManager(Context context, DownloadDao downloadDao, SongDao songDao) {
        init(context, downloadDao, songDao);
    }

    /**
     * Returns the shared taskList refilled from the map's values, in HashMap order, not insertion
     * order.
     */
    public List<DownloadTask> getAllTasks() {
        taskList.clear();
        taskList.addAll(tasks.values());

        return taskList;
    }

    public void init(Context context, DownloadDao downloadDao, SongDao songDao) {
        executor = Executors.newFixedThreadPool(poolSize);
        this.context = context;
        futures = new HashMap<>();
        this.downloadDao = downloadDao;
        this.songDao = songDao;
        httpClient = new OkHttpClient.Builder()
                .build();

        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * The arguments are used only on the first call; later calls return the existing instance and
     * ignore them.
     */
    public static DownloadManager getInstance(Context context, DownloadDao downloadDao, SongDao songDao) {
        if (instance == null) {
            instance = new DownloadManager(context, downloadDao, songDao);
        }

        return instance;
    }

    /**
     * Returns the task's id. A task with id 0 or below first gets a new download row, and the key
     * returned by insertOrReplace (say 7) becomes its id and its key in tasks and futures.
     */
    public long addTask(DownloadTask task) {
        // an already known task is only resubmitted when it is marked for restart (-1)
        if (tasks.get(task.getDownloadId()) != null && task.getDownloadStatus() != -1) {
            Logger.d("task already exist");
            return task.getDownloadId();
        }

        if (task.getDownloadId() <= 0) {
            DownloadDBEntity downloadDBEntity =
                    new DownloadDBEntity(null, 0L, 0L,
                            null, task.getSaveDirPath(),
                            task.getFileName(), 0,
                            task.getQuality(), task.getSongId());
            long id = downloadDao.insertOrReplace(downloadDBEntity);

            task.setDownloadId(id);
        }

        tasks.put(task.getDownloadId(), task);
        // Status 0 is set before submission, so the run starts from a queued state.
        task.setDownloadStatus(0);
        task.setDownloadDao(downloadDao);
        task.setSongDao(songDao);
        task.updateHttpClient(httpClient);

        // The Future is kept so restartTask can cancel this run later.
        Future future = executor.submit(task);
        futures.put(task.getDownloadId(), future);

        return task.getDownloadId();
    }

    /**
     * A task already in memory is resubmitted only if it is neither status 2 nor running; a task
     * found only in the database is always put in the map and submitted. Returns null when neither
     * has it.
     */
    public DownloadTask startTask(long taskId) {
        DownloadTask task = getTask(taskId);

        if (task != null) {
            if (task.getDownloadDao() == null) {
                task.setDownloadDao(downloadDao);
                task.setSongDao(songDao);
            }

            if (task.getHttpClient() == null) {
                task.setHttpClient(httpClient);
            }

            // A running or status 2 task is left alone, so a repeated start does not queue the
            // same object a second time.
            if (task.getDownloadStatus() != 2 && !task.isRunning()) {
                task.setDownloadStatus(0);

                Future future = executor.submit(task);
                futures.put(task.getDownloadId(), future);
            }
        } else {
            task = loadTask(taskId);
            if (task != null) {
                if (task.getDownloadDao() == null) {
                    task.setDownloadDao(downloadDao);
                }

                if (task.getHttpClient() == null) {
                    task.setHttpClient(httpClient);
                }

                tasks.put(taskId, task);
                task.setDownloadStatus(0);

                Future future = executor.submit(task);
                futures.put(task.getDownloadId(), future);
            }
        }

        return task;
    }

    /**
     * Works on the in-memory task or one rebuilt from its row, and returns null if neither exists.
     */
    public DownloadTask restartTask(long taskId, String downloadUrl) {
        DownloadTask task = getOrLoadTask(taskId);

        if (task != null) {
            // pauseTask only sets status 6 and returns at once; the earlier Future is cancelled
            // below so its run stops before the task is submitted again.
            pauseTask(task);

            Future earlier = futures.get(taskId);
            if (earlier != null) {
                earlier.cancel(true);
            }

            // Sizes go back to zero so progress counts from the start, and status -1 lets addTask
            // resubmit a task it already knows.
            task.setTotalSize(0L);
            task.setCompletedSize(0L);
            task.setDownloadDao(downloadDao);
            task.setSongDao(songDao);
            task.setDownloadStatus(-1);
            task.updateHttpClient(httpClient);

            // The row's status is also set to -1 so the saved state matches the task.
            DownloadDBEntity dbEntity = downloadDao.load(taskId);
            task.setUrl(downloadUrl);

            if (dbEntity != null) {
                dbEntity.setDownloadStatus(-1);
                downloadDao.update(dbEntity);
            }

            tasks.remove(taskId);
            tasks.put(taskId, task);

            Future future = executor.submit(task);
            futures.remove(taskId);
            futures.put(taskId, future);
        }

        return task;
    }

    /**
     * Returns the same task with status 3 and zero sizes after dropping it from both maps,
     * deleting its row and deleting its file.
     */
    public DownloadTask deleteTask(DownloadTask task) {
        if (task.getDownloadDao() == null) {
            task.setDownloadDao(downloadDao);
        }

        if (task.getSongDao() == null) {
            task.setSongDao(songDao);
        }

        // Only the DAOs that are missing are attached, before the task is paused.
        task.pause();
        tasks.remove(task.getDownloadId());
        futures.remove(task.getDownloadId());

        // Status 3 rows are left out by getUserTasks.
        task.setDownloadStatus(3);
        task.setCompletedSize(0L);
        task.setTotalSize(0L);

        downloadDao.deleteByKey(task.getDownloadId());

        // The path is the save directory and file name joined with "/".
        File file = new File(task.getSaveDirPath() + "/" + task.getFileName());
        file.delete();

        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }

        return task;
    }

    /**
     * Deletes the unfinished tasks, those in memory and the current user's saved ones (as the
     * Downloading tab lists them); finished ones (status 5) stay cached.
     */
    public void deleteAll() {
        // Copied so saved tasks can be added without changing the shared taskList; a task both in
        // memory and saved appears twice, as separate objects.
        List<DownloadTask> all = new ArrayList<>(getAllTasks());
        // getUserTasks returns null when the table has no rows, hence the check.
        List<DownloadTask> saved = getUserTasks(UserUtils.getUserId(context));
        if (saved != null) all.addAll(saved);
        for (DownloadTask task : all) {
            if (task.getDownloadStatus() != 5) {
                deleteTask(task);
            }
        }
    }

    /**
     * Looks in memory first, then the database; returns null if neither has the id.
     */
    public DownloadTask deleteTaskById(long taskId) {
        DownloadTask task = getOrLoadTask(taskId);

        return task != null ? deleteTask(task) : null;
    }

    /**
     * Only sets status 6: unlike deleteTask and reloadTasks it does not call pause() and leaves
     * the Future as it is.
     */
    public void pauseTask(DownloadTask task) {
        task.setDownloadStatus(6);
    }

    /**
     * 读取全部下载记录（倒序）
     *
     * @return dbe
     */
    public List<DownloadDBEntity> loadAllEntities() {
        List<DownloadDBEntity> downloadDBEntityList = downloadDao.loadAll();
        Collections.reverse(downloadDBEntityList);

        return downloadDBEntityList;
    }

    /**
     * Returns null when the table is empty; otherwise a list, possibly empty, of tasks whose song
     * belongs to the user and whose status is neither 5 nor 3, in the reversed order from
     * loadAllEntities.
     */
    public List<DownloadTask> getUserTasks(long userId) {
        List<DownloadDBEntity> dbEntityList = loadAllEntities();
        List<DownloadTask> userTasks = null;

        if (dbEntityList != null && !dbEntityList.isEmpty()) {
            userTasks = new ArrayList<>();

            for (DownloadDBEntity dbEntity : dbEntityList) {
                if (dbEntity.getSong() != null && dbEntity.getSong().getUserId() == userId &&
                        dbEntity.getDownloadStatus() != 5 &&
                        dbEntity.getDownloadStatus() != 3) {
                    userTasks.add(DownloadTask.fromDBEntity(dbEntity));
                }
            }
        }

        return userTasks;
    }

    public DownloadTask getTask(long taskId) {
        return tasks.get(taskId);
    }

    /**
     * A task loaded here is not added to the tasks map.
     */
    public DownloadTask getOrLoadTask(long taskId) {
        DownloadTask task = getTask(taskId);

        return task == null ? loadTask(taskId) : task;
    }

    /**
     * Builds a new task object from the row on each call, or returns null when no row has that
     * key.
     */
    public DownloadTask loadTask(long taskId) {
        DownloadDBEntity dbEntity = downloadDao.load(taskId);
        DownloadTask task = null;
        if (dbEntity != null) {
            task = DownloadTask.fromDBEntity(dbEntity);
        }

        return task;
    }

    /**
     * Pauses every unfinished in-memory task, then attaches DAOs to the current user's saved
     * unfinished tasks and pauses them too.
     */
    public void reloadTasks() {
        List<DownloadTask> allTasks = getAllTasks();

        if (allTasks != null) {
            for (DownloadTask task : allTasks) {
                if (task.getDownloadStatus() != 5) {
                    task.pause();
                }
            }
        }

        List<DownloadTask> waitingTasksList = DownloadHelper.getTasksByUser(UserUtils
                .getUserId(context));

        if (waitingTasksList != null && !waitingTasksList.isEmpty()) {
            for (DownloadTask waitingTask : waitingTasksList) {
                if (waitingTask.getDownloadStatus() == 5) {
                    continue;
                }

                waitingTask.setDownloadDao(downloadDao);
                waitingTask.setSongDao(songDao);

                waitingTask.pause();
            }
        }
    }

    /**
     * These nine actions match the cases handled by the receiver in registerListener.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.zendebex.LuooFM.download.prepare");
        filter.addAction("net.zendebex.LuooFM.download.start");
        filter.addAction("net.zendebex.LuooFM.download.stop");
        filter.addAction("net.zendebex.LuooFM.download.resume");
        filter.addAction("net.zendebex.LuooFM.download.cancel");
        filter.addAction("net.zendebex.LuooFM.download.completed");
        filter.addAction("net.zendebex.LuooFM.download.progress");
        filter.addAction("net.zendebex.LuooFM.download.pause");
        filter.addAction("net.zendebex.LuooFM.download.error");

        return filter;
    }

    public void registerListener(Context context, final DownloadListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // The task comes from the Parcelable "data" extra, so listeners get a copy, not
                // the object in the task map.
                DownloadTask task = intent.getParcelableExtra("data");

                switch (action) {
                    case "net.zendebex.LuooFM.download.prepare":
                        listener.onPrepare(task);

                        break;
                    case "net.zendebex.LuooFM.download.start":
                        listener.onStart(task);

                        break;
                    case "net.zendebex.LuooFM.download.pause":
                        listener.onPause(task);

                        break;
                    case "net.zendebex.LuooFM.download.resume":
                        // Resume is reported through onStart; the listener has no separate resume
                        // callback.
                        listener.onStart(task);

                        break;
                    case "net.zendebex.LuooFM.download.progress":
                        listener.onProgress(task);

                        break;
                    case "net.zendebex.LuooFM.download.cancel":
                        listener.onCancel(task);

                        break;
                    case "net.zendebex.LuooFM.download.completed":
                        // Completion fires onCompleted and then onRemoved.
                        listener.onCompleted(task);
                        listener.onRemoved(task);

                        break;
                    case "net.zendebex.LuooFM.download.stop":
                        listener.onStop(task);

                        break;
                    case "net.zendebex.LuooFM.download.error": {
                        // The code defaults to 1 when the broadcast carries no errorCode extra.
                        int errorCode = intent.getIntExtra("errorCode", 1);

                        listener.onError(task, errorCode);
                    }

                    break;
                }
            }
        };

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach it.
        broadcastManager.registerReceiver(receiver, createIntentFilter());
        receivers.put(context, receiver);
    }

    /**
     * Does nothing when no receiver is stored for the Context.
     */
    public void unregisterListener(Context context) {
        BroadcastReceiver receiver = receivers.get(context);

        if (receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
            receivers.remove(context);
        }
    }
}
