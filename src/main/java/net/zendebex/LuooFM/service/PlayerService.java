/*
 * Runs the app's background music playback as a bound service. Its binder stub posts every
 * playback command to one single-thread executor, while most queries read the player and playlist
 * directly. The shared fields (playlist, currentIndex, playMode and the pause flags) are read and
 * changed by playSong, playNext, playPrevious and the focus, phone-call and media-button handlers.
 * playSong resolves a song to a local path or URL and prepares the player asynchronously;
 * onPrepared then starts it, broadcasts a start action and refreshes the notification and
 * media-session metadata. Results reach other components as broadcasts whose actions
 * buildActionFilter collects, and the playlist and index are saved to and restored from the cache.
 */
package net.zendebex.LuooFM.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralviria.media.widget.util.WakeLocker;
import com.orhanobut.logger.Logger;
import com.selvanix.sdk.XiamiSDK;
import com.selvanix.sdk.entities.OnlineSong;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.zendebex.LuooFM.IPlayerAidlInterface;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.MainFragmentActivity;
import net.zendebex.LuooFM.activity.player.LockScreenActivity;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.enums.PlayMode;
import net.zendebex.LuooFM.enums.SongSourceType;
import net.zendebex.LuooFM.http.ApiManager;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.http.ApiServiceV3;
import net.zendebex.LuooFM.http.OkHttpManager;
import net.zendebex.LuooFM.media.LuooMediaPlayer;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.NetworkUtils;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.XiamiUtils;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * App media player management service
 */
public class PlayerService extends Service implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {


    /**
     * The one media player reused for every song. setPlayerDataSource resets it before each new
     * source, and onDestroy releases it.
     */
    LuooMediaPlayer player;
    private ApiServiceV3 apiService;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    private ACache cache;

    private User user;
    private Gson gson;
    /**
     * 0 loops the list, 1 picks at random, 2 repeats one song. playNext and playPrevious switch on
     * it, and setPlayMode turns it into the player's looping flag.
     */
    @PlayMode
    private int playMode;
    private List<SongItem> playlist;
    /**
     * Index into playlist of the current song, or -1 while none is chosen; getCurrentSong returns
     * null while it is negative.
     */
    private int currentIndex = -1;
    /**
     * True from the moment playSong starts loading a source until onPrepared starts playback.
     * setPlayerDataSource uses it to skip stop() while a prepare is pending, and the notification
     * shows the pause icon while it is set.
     */
    boolean preparing = false;
    /**
     * Failure counts keyed by "appId_maxId". playSong skips ahead automatically only on a song's
     * first failure, so a run of broken songs does not keep advancing forever.
     */
    private Map<String, Integer> songErrorCounts = new HashMap<>();
    /**
     * These flags record why playback stopped, so only the matching event resumes it. A call
     * returning to idle resumes only when pausedByCall is set. Focus gain resumes only when
     * pausedByFocus is set and pausedByUser is not.
     */
    private boolean pausedByCall = false;
    boolean pausedByFocus = false;
    boolean pausedByUser = false;

    /**
     * Replaced together by startProgressTimer; initPlayer schedules the task once per second.
     */
    Timer progressTimer;
    TimerTask progressTask;
    BroadcastReceiver mediaButtonReceiver;
    private NotificationManagerCompat notificationManager = null;
    /**
     * Last song handed to addPlayLog. The progress task compares against it with equals, so a song
     * is logged once while it stays current.
     */
    private SongItem lastReportedSong;

    /**
     * maxId of the song last announced by sendSongChanged, -1 before any; onCompletion compares it
     * with lastTrialSongId.
     */
    private long lastSongId = -1;
    /**
     * Set by restorePlayHistory from the last saved song, or by the binder's seekTo(long). When it
     * equals lastSongId at completion, playback stops advancing, and any positive value turns off
     * looping in mode 0.
     */
    long lastTrialSongId = -1;
    MediaSessionCompat mediaSession;
    /**
     * Time of the previous media-session onPlay, used to detect a second press within 500 ms.
     */
    long lastPlayClickTime = 0;

    private ClickTask clickTask;//点击任务
    private Timer clickTimer = new Timer();

    /**
     * Static so the static ClickTask can read it. It counts media-button releases inside the
     * one-second window opened by the first release.
     */
    private static int tapCount = 0;//记录点击次数
    private XiamiSDK xiamiSdk;
    private ExecutorService executor;
    /**
     * songId of the last error broadcast; sendError drops repeats carrying the same id.
     */
    private long lastErrorId;

    /**
     * Commands that change playback are posted to getExecutor, so client commands run one at a
     * time, in arrival order, on one background thread. Getters, addSong, reloadUser, stopService,
     * setReady and seekTo(long) run directly on the calling binder thread. Each method looks the
     * service up through serviceRef and falls back to 0, -1, false or null once it is gone.
     */
    private final IPlayerAidlInterface.Stub binder = new IPlayerAidlInterface.Stub() {

        // Read on every call. After it has been cleared, commands are dropped and queries return
        // the fallback values.
        private final WeakReference<PlayerService> serviceRef = new WeakReference<>(PlayerService.this);

        {
            Logger.d("init interfaceBinder");
        }

        // Maps to resume, which either starts the already prepared player or begins preparing the
        // current song, or the first song when none is current.
        @Override
        @DebugLog
        public void play() throws RemoteException {
            PlayerService.this.getExecutor().execute(() -> {
                final PlayerService service = serviceRef.get();
                if (service != null) {
                    service.resume();
                }
            });
        }

        @Override
        @DebugLog
        public void playSong(SongItem songItem, boolean clearCurrentList) throws RemoteException {
            PlayerService.this.getExecutor().execute(() -> {
                final PlayerService service = serviceRef.get();
                if (service != null) {
                    service.playSong(songItem, clearCurrentList);
                }
            });
        }

        @Override
        @DebugLog
        public void setPlayList(List<SongItem> songs) throws RemoteException {
            PlayerService.this.getExecutor().execute(() -> {
                final PlayerService service = serviceRef.get();
                if (service != null) {
                    service.setPlaylist(songs);
                }
            });
        }

        @Override
        @DebugLog
        public void setPlayListFrom(List<SongItem> songs, int position) throws RemoteException {
            PlayerService.this.getExecutor().execute(() -> {
                final PlayerService service = serviceRef.get();
                if (service != null) {
                    service.playFromList(songs, position);
                }
            });
        }

        @Override
        @DebugLog
        public void playAtIndex(int index) throws RemoteException {
            PlayerService.this.getExecutor().execute(() -> {
                final PlayerService service = serviceRef.get();
                if (service != null) {
                    service.playAtIndex(index);
                }
            });
        }

        @Override
        @DebugLog
        public void pause() throws RemoteException {
            PlayerService.this.getExecutor().execute(() -> {
                final PlayerService service = serviceRef.get();
                if (service != null) {
                    service.pause();
                }
            });
        }

        @Override
        @DebugLog
        public void pauseByUser() throws RemoteException {
            PlayerService.this.getExecutor().execute(() -> {
                final PlayerService service = serviceRef.get();
                if (service != null) {
                    service.pauseByUser(true);
                }
            });
        }

        // next and previous pass true as a manual skip, so in mode 2 they move to another song
        // instead of returning early.
        @Override
        @DebugLog
        public void next() throws RemoteException {
            PlayerService.this.getExecutor().execute(() -> {
                final PlayerService service = serviceRef.get();
                if (service != null) {
                    service.playNext(true);
                }
            });
        }

        @Override
        @DebugLog
        public void previous() throws RemoteException {
            PlayerService.this.getExecutor().execute(() -> {
                final PlayerService service = serviceRef.get();
                if (service != null) {
                    service.playPrevious(true);
                }
            });
        }

        @Override
        @DebugLog
        public void setPlayMode(int playMode) throws RemoteException {
            PlayerService.this.getExecutor().execute(() -> {
                final PlayerService service = serviceRef.get();
                if (service != null) {
                    service.setPlayMode(playMode);
                }
            });
        }

        @Override
        @DebugLog
        public int getPlayMode() throws RemoteException {
            final PlayerService service = serviceRef.get();
            return service != null ? service.getPlayMode() : 0;
        }

        @Override
        @DebugLog
        public boolean isPlaying() throws RemoteException {
            final PlayerService service = serviceRef.get();
            return service != null && service.isPlaying();
        }

        @Override
        @DebugLog
        public SongItem getCurrentSong() throws RemoteException {
            final PlayerService service = serviceRef.get();
            return service != null ? service.getCurrentSong() : null;
        }

        @Override
        @DebugLog
        public int getCurrentIndex() throws RemoteException {
            final PlayerService service = serviceRef.get();
            return service != null ? service.getCurrentIndex() : -1;
        }

        // 获取歌单
        @Override
        @DebugLog
        public List<SongItem> getPlayList() throws RemoteException {
            final PlayerService service = serviceRef.get();
            return service != null ? service.getPlaylist() : null;
        }

        // 获取第i首歌的信息
        @Override
        @DebugLog
        public SongItem getSongAt(int i) throws RemoteException {
            final PlayerService service = serviceRef.get();
            if (service != null) {
                return service.getSongAt(i);
            }
            return null;
        }

        @Override
        @DebugLog
        public int getAudioSessionId() throws RemoteException {
            final PlayerService service = serviceRef.get();
            if (service != null) {
                return service.getAudioSessionId();
            }
            return -1;
        }

        // Removes the entry at position from the playlist and returns it. currentIndex is shifted
        // down when an earlier entry is removed.
        @Override
        @DebugLog
        public SongItem removeSongAt(int position) throws RemoteException {
            final PlayerService service = serviceRef.get();
            return service != null ? service.removeSongAt(position) : null;
        }

        @Override
        @DebugLog
        public void seek(int time) throws RemoteException {
            PlayerService.this.getExecutor().execute(() -> {
                final PlayerService service = serviceRef.get();
                if (service != null) {
                    service.seekTo(time);
                }
            });
        }

        // 播放到当前歌曲时间
        @Override
        @DebugLog
        public int getCurrentPosition() throws RemoteException {
            final PlayerService service = serviceRef.get();
            return service != null ? service.getCurrentPosition() : 0;
        }

        @Override
        @DebugLog
        public int getDuration() throws RemoteException {
            final PlayerService service = serviceRef.get();
            return service != null ? service.getDuration() : 0;
        }

        @Override
        @DebugLog
        public void addSong(SongItem songItem) throws RemoteException {
            final PlayerService service = serviceRef.get();
            if (service != null) {
                service.addSong(songItem);
            }
        }

        @Override
        @DebugLog
        public void reloadUser() throws RemoteException {
            final PlayerService service = serviceRef.get();
            if (service != null) {
                service.reloadUser();
            }
        }

        @Override
        @DebugLog
        public void stopService() throws RemoteException {
            final PlayerService service = serviceRef.get();
            if (service != null) {
                service.stopSelf();
            }
        }

        @Override
        @DebugLog
        public boolean isPreparing() throws RemoteException {
            final PlayerService service = serviceRef.get();
            return service != null && service.isPreparing();
        }

        @Override
        @DebugLog
        public void setReady(boolean ready) throws RemoteException {
            final PlayerService service = serviceRef.get();
            if (service != null) {
                service.setReady(ready);
            }
        }


        // Stores the given value as lastTrialSongId without touching the player. getPosition reads
        // it back, onCompletion compares it with lastSongId, and setPlayMode treats a positive
        // value as a reason not to loop in mode 0.
        @Override
        @DebugLog
        public void seekTo(long position) throws RemoteException {
            final PlayerService service = serviceRef.get();
            if (service != null) {
                service.lastTrialSongId = position;
            }
        }

        @Override
        @DebugLog
        public long getPosition() throws RemoteException {
            final PlayerService service = serviceRef.get();
            return service != null ? service.lastTrialSongId : -1;
        }
    };
    /**
     * Songs refused by setPlayerDataSource because NetworkUtils.isPlayAllowed returned false.
     * playSong clears it when it replaces the list, and playNext stops advancing once it holds
     * every playlist song.
     */
    private List<SongItem> pendingSongs = new ArrayList<>();
    private int noSongIndex = -999999999;
    /**
     * Gates updatePlaybackActions and loadCoverAndMetadata. onCreate sets it to true, and clients
     * can change it through setReady.
     */
    private boolean ready = false;

    /**
     * Cancels any previous task and timer, because a cancelled Timer cannot schedule again, then
     * builds a daemon timer and a fresh task. Scheduling is left to initPlayer, so this has to run
     * before initPlayer.
     */
    @NonNull
    private void startProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer(true);
        progressTask = new TimerTask() {
            public void run() {
                if (player != null) {
                    if (player.isPlaying()) {
                        int tcurrentPosition = getCurrentPosition();
                        // While playing, broadcasts duration and position in milliseconds once per
                        // tick.
                        sendProgressBroadcast(getDuration(), tcurrentPosition);

                        SongItem songItem = getCurrentSong();
                        //如果超过30s 就添加到playlog中
                        if (user != null && tcurrentPosition / 1000 > 30 && songItem != null && !songItem.equals(lastReportedSong)) {
                            // Reached only with a loaded user and position/1000 above 30, so from
                            // 31000 ms on: 30999 ms gives 30 and is skipped. addPlayLog sets
                            // lastReportedSong first, so later ticks of the same song do not log
                            // it again.
                            addPlayLog(user.getUid(), songItem);
                        }
                    }
                }
            }
        };
    }

    /**
     * Creates the single-thread executor lazily and replaces it after shutdown, so work posted
     * after shutdownExecutor gets a new thread instead of being rejected. With one thread,
     * playSong, playNext and onPrepared's start never run at the same time.
     */
    public ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    @Override
    @DebugLog
    public void onCreate() {
        super.onCreate();
        Logger.d("playerService onCreate");
        // On Android O and later, posts a low-importance channel and a blank notification with id
        // 334455, so the service is in the foreground from creation. updateNotification later puts
        // it in the foreground under id 667667.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "id";
            String CHANNEL_ONE_NAME = "name";
            NotificationChannel notificationChannel = null;

            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(PlayerService.this, CHANNEL_ONE_ID).build();
            startForeground(334455, notification);
        }
        // Must precede initPlayer, which schedules the task created here.
        startProgressTimer();
        // Passed to requestAudioFocus and abandonAudioFocus. Its cases decide whether a focus
        // change pauses, ducks or resumes playback.
        focusListener = focusChange -> {
            Logger.d("audio focusChange  " + focusChange);
            switch (focusChange) {
                // On regaining focus, restores full volume after any ducking. Playback resumes
                // only when the pause came from a transient loss and not from the user.
                case AudioManager.AUDIOFOCUS_GAIN:
                    // resume playback
                    registerReceivers();
                    initMediaSession();
                    try {
                        if (player != null) {
                            player.setVolume(1.0f, 1.0f);
                        }
                        if (player != null && !player.isPlaying()) {
                            if (pausedByFocus && !pausedByUser) {
                                getExecutor().execute(() -> resume());
                                pausedByFocus = false;
                            }
                        }
                    } catch (Exception ignored) {
                        pausedByFocus = false;
                    }
                    break;
                // Permanent loss: pauseByUser(true) also abandons focus, and the receiver and
                // session are torn down. They come back through registerReceivers and
                // initMediaSession on the next playSong, resume or focus gain.
                case AudioManager.AUDIOFOCUS_LOSS:
                    // Lost focus for an unbounded amount of time:
                    // stop playback and release the media session
                    if (player != null) {
                        pauseByUser(true);
                    }
                    abandonAudioFocus();
                    if (mediaButtonReceiver != null) {
                        unregisterReceiver(mediaButtonReceiver);
                        mediaButtonReceiver = null;
                    }
                    releaseMediaSession();
                    break;
                // Transient loss pauses without the user flag, so AUDIOFOCUS_GAIN can resume. If
                // nothing was playing, the flag is cleared so a later gain does not start
                // playback.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Lost focus for a short time, but we have to stop
                    // playback. We don't release the media player because playback
                    // is likely to resume
                    if (player.isPlaying()) {
                        pause();
                        pausedByFocus = true;
                    } else {
                        pausedByFocus = false;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Lost focus for a short time, but it's ok to keep playing
                    // at an attenuated level
                    try {
                        if (player != null && player.isPlaying()) {
                            // Halves the volume while ducked. AUDIOFOCUS_GAIN restores it.
                            player.setVolume(0.5f, 0.5f);
                        }
                    } catch (Exception ignored) {
                    }
                    break;

            }
        };
        // The order below matters. apiService must exist before DBUtils.syncPlayLogs, cache before
        // initPlayer reads the saved mode, and playlist before restorePlayHistory fills it. ready
        // is set so later metadata and action updates are not skipped.
        initApi();

        ImageLoaderUtils.init(getApplication());
        user = UserUtils.getUser(this);
        gson = new Gson();
        cache = ACache.get(this);
        xiamiSdk = XiamiUtils.getSdk();
        playlist = new ArrayList<>();
        notificationManager = NotificationManagerCompat.from(this);
        DBUtils.init(this);
        DBUtils.syncPlayLogs(this, apiService);
        initPlayer();
        registerPhoneListener();
        ready = true;
        restorePlayHistory();
    }

    /**
     * Deactivates, releases and nulls the session, so the next initMediaSession builds a new one.
     */
    final void releaseMediaSession() {
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
            mediaSession = null;
        }
    }

    /**
     * Runs initMediaSession on the main thread through an Observable subscribed there, since
     * callers such as playSong run on the executor thread. Results and errors are ignored.
     */
    private void scheduleUiWork() {
        Observable.create(subscriber -> {
            initMediaSession();
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(o -> {

        }, throwable -> {

        });
    }

    /**
     * Builds a session only when none exists or the current one is inactive, so repeated calls
     * from playSong, resume and focus gain reuse the active session. Media buttons are routed to
     * the RemoteControlReceiver component.
     */
    final void initMediaSession() {
        if (mediaSession == null || !mediaSession.isActive()) {
            final ComponentName eventReceiver = new ComponentName(this, RemoteControlReceiver.class);
            mediaSession = new MediaSessionCompat(this, this.getClass().getSimpleName(), eventReceiver, null);
            mediaSession.setActive(true);
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            updatePlaybackActions();
            mediaSession.setCallback(new MediaSessionCompat.Callback() {
                // The first press after creation sees lastPlayClickTime 0, sets it to now and gets
                // keep 0, so it toggles. Two presses 300 ms apart give keep 300, under 500, so the
                // second skips to the next song. Presses 700 ms apart toggle each time.
                @Override
                public void onPlay() {
                    super.onPlay();
                    Logger.d("onPlay");
                    long time = System.currentTimeMillis();
                    if (lastPlayClickTime <= 0) {
                        lastPlayClickTime = time;
                    }
                    long keep = time - lastPlayClickTime;
                    if (keep < 500 && keep > 0) {
                        playNext(true);
                    } else {
                        if (isPlaying()) {
                            pauseByUser(true);
                        } else {
                            resume();
                        }
                    }
                    lastPlayClickTime = time;
                }

                // Releases the wake lock and pauses with the user flag, so a later focus gain will
                // not resume.
                @Override
                public void onPause() {
                    super.onPause();
                    Logger.d("onPause");
                    releaseWakeLock();
                    pauseByUser(true);
                }

                // Skips are posted to the executor so they queue in order with binder commands.
                @Override
                public void onSkipToNext() {
                    super.onSkipToNext();
                    Logger.d("onSkipToNext");
                    PlayerService.this.getExecutor().execute(() -> playNext(true));
                }

                @Override
                public void onSkipToPrevious() {
                    super.onSkipToPrevious();
                    Logger.d("onSkipToPrevious");
                    PlayerService.this.getExecutor().execute(() -> playPrevious(true));
                }

                @Override
                public void onStop() {
                    super.onStop();
                    Logger.d("onStop");
                    stop();
                }

                @Override
                public void onSeekTo(long position) {
                    super.onSeekTo(position);
                    Logger.d("onSeekTo");
                    seekTo((int) position);
                }
            });
            mediaSession.setActive(true);
        }
    }

    /**
     * Registers only while mediaButtonReceiver is null, which prevents double registration. Focus
     * loss and onDestroy unregister the receiver and null the field.
     */
    final void registerReceivers() {
        if (mediaButtonReceiver == null) {
            mediaButtonReceiver = new BroadcastReceiver() {
                @Override
                @DebugLog
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (!TextUtils.isEmpty(action)) {
                        switch (action) {
                            case Intent.ACTION_SCREEN_ON:
                                Logger.d("屏幕打开");
                                break;
                            // Refreshes session metadata. While playing, opens LockScreenActivity
                            // when the cache key SET_SCREEN_LOCK_CONTROL holds "1"; NEW_TASK is
                            // required when starting an activity from a service context.
                            case Intent.ACTION_SCREEN_OFF:
                                Logger.d("屏幕关闭");
                                loadCoverAndMetadata();
                                if (isPlaying() && "1".equals(cache.getAsString("SET_SCREEN_LOCK_CONTROL"))) {
                                    startActivity(new Intent(PlayerService.this, LockScreenActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                                break;
                            // Audio about to go to the speaker, such as a headset being unplugged:
                            // pauses without setting the user flag.
                            case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                                pause();
                                break;
                            case Intent.ACTION_MEDIA_BUTTON:
                                KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                                if (keyEvent != null) {
                                    switch (keyEvent.getAction()) {
                                        // The first release sets tapCount to 1 and schedules
                                        // ClickTask in 1000 ms. A second release before then sets
                                        // it to 2, and further releases in that window change
                                        // nothing. ClickTask then toggles for 1 or skips for 2,
                                        // and resets the count to 0.
                                        case KeyEvent.ACTION_UP: {
                                            if (tapCount == 0) {//开启一个计时器 等待是否继续点击
                                                tapCount++;
                                                clickTask = new ClickTask();
                                                clickTimer.schedule(clickTask, 1000);
                                            } else if (tapCount == 1) {
                                                tapCount++;
                                            }
                                            abortBroadcast();
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                                break;
                        }
                    }
                }
            };
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
            registerReceiver(mediaButtonReceiver, intentFilter);
        }
    }

    @DebugLog
    final void loadCoverAndMetadata() {
        // Does nothing unless ready, the session is active and music is playing. Otherwise it
        // requests focus, loads the large cover synchronously on an io thread, then sets the
        // metadata and calls updatePlaybackState on the thread chosen by RxSchedulersHelper. A
        // failed cover load is swallowed, and the previous metadata stays.
        if (ready && mediaSession != null && mediaSession.isActive() && isPlaying()) {
            final SongItem song = getCurrentSong();
            if (song != null) {
                requestAudioFocus();
                // Title, album and artist are captured before the async load, so the metadata
                // describes the song current at call time even if the song changes meanwhile.
                final String song_name = song.getSongTitle();
                final String album_name = song.getAlbumName();
                final String artist = song.getArtist();
                Observable.just(song.getCover().getLarge())
                        .subscribeOn(Schedulers.io())
                        .map(s -> ImageLoaderUtils.loadImageSync(s))
                        .compose(RxSchedulersHelper.schedulerTransformer())
                        .subscribe(bitmap -> {
                            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song_name)
                                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album_name)
                                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                                    .build());
                            updatePlaybackState();
                        }, (Action1<Throwable>) throwable -> {

                        });
            }
        }
    }

    final void updatePlaybackState() {
        // Publishes playing or paused state, current position and speed 0 only while
        // Utils.isDeviceLocked reports true. Otherwise the session's state is left as it was.
        if (Utils.isDeviceLocked(this) && mediaSession != null && mediaSession.isActive()) {
            final int playState = isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            mediaSession.setPlaybackState(
                    new PlaybackStateCompat.Builder()
                            .setState(playState, getCurrentPosition(), 0)
                            .setActions(
                                    PlaybackStateCompat.ACTION_PLAY_PAUSE
                                            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                            .build());
        }
    }


    private void initApi() {
        apiService = ApiManager.createApiService(OkHttpManager.buildClient(this));
        ApiPostServiceV3.init(apiService);
    }

    /**
     * Reuses an existing player. A partial wake lock keeps the CPU running during playback. A
     * saved mode above 2 falls back to 0: "3" becomes 0, and "1" stays 1.
     */
    @DebugLog
    private void initPlayer() {
        if (player == null) {
            player = new LuooMediaPlayer();
        }
        player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        setPlayerListeners();
        String modeStr = cache.getAsString("PLAYER_MODE");
        if (!TextUtils.isEmpty(modeStr)) {
            int mode = Integer.parseInt(modeStr);
            setPlayMode(mode > 2 ? 0 : mode);
        }
        // Starts ticking at once and then every 1000 ms; progressTask must already exist from
        // startProgressTimer.
        progressTimer.schedule(progressTask, 0, 1000);
    }

    /**
     * 请求 audio focus
     */
    @DebugLog
    private void requestAudioFocus() {
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Abandon audio focus
     */
    @DebugLog
    final void abandonAudioFocus() {
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(focusListener);
    }

    /**
     * 设置监听器
     */
    @DebugLog
    private void setPlayerListeners() {
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
    }

    /**
     * 设置播放的时候设备不休眠
     */
    private void acquireWakeLock() {
        // Paired with releaseWakeLock in pause, stop, the session's onPause and onDestroy.
        WakeLocker.acquire(this);
    }

    /**
     * 释放设备休眠权限
     */
    final void releaseWakeLock() {
        WakeLocker.release();
    }

    /**
     * 电话状态监听
     */
    private void registerPhoneListener() {
        // Any non-idle call state (ringing or off-hook) pauses playback if it was playing and
        // remembers that. A return to idle resumes only in that case.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                Logger.d("onCallStateChanged   " + state);
                if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (pausedByCall) {
                        resume();
                        pausedByCall = false;
                    }
                } else {
                    if (!isPlaying()) {
                        pausedByCall = false;
                    } else {
                        pause();
                        pausedByCall = true;
                    }
                }
            }
        };
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    /**
     * 初始化播放状态
     */
    @DebugLog
    private void updatePlaybackActions() {
        // Needs mediaSession to be set; it is called from initMediaSession after creation and from
        // setReady. When not ready, publishes an empty state with no actions.
        if (ready) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_FAST_FORWARD |
                            PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                    .build());
        } else {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().build());
        }
    }


    @Override
    @Nullable
    @DebugLog
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    @DebugLog
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, hence the null
        // check.
        if (intent != null) {
            handleIntent(intent);
        }
        return START_STICKY;
    }

    @DebugLog
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        Logger.d("playerService action:" + action);
        // Only logs the action; a non-empty action leads to no further work.
        if (!TextUtils.isEmpty(action)) {
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    /**
     * If lastTrialSongId is 42 and the finished song's lastSongId is 42, completion broadcasts the
     * pause action and does not advance. Otherwise the next song is queued as an automatic skip,
     * unless the player loops or the mode is 2.
     */
    @Override
    @DebugLog
    public void onCompletion(MediaPlayer mp) {
        @PlayMode
        int mode = getPlayMode();
        boolean listeningCompleted = lastTrialSongId != -1 && lastSongId == lastTrialSongId;
        Logger.d("onCompletion  " + mode + "   lastTrialSongId:" + lastTrialSongId + "  " + listeningCompleted);
        sendCompleted(getCurrentSong(), listeningCompleted);
        if (listeningCompleted) {
            sendAction("luoo.action.player.pause");
        } else if (!mp.isLooping() && mode != 2) {
            Logger.d("onCompletion  not looping");
            getExecutor().execute(() -> playNext(false));
        }
    }

    /**
     * Returning true stops MediaPlayer from also calling onCompletion. Errors whose what is -38
     * are only logged. Others are broadcast with extra as the type and songId -1, so repeated
     * onError broadcasts are dropped until sendError is called with another id.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.d("onError  " + what + "     " + extra);
        if (what != -38) {
            sendError(extra, -1L);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Starts the player on the executor so the start queues behind commands already posted.
     * preparing is cleared only after start.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.d("onPrepared");
        PlayerService.this.getExecutor().execute(() -> {
            player.start();
            preparing = false;
            sendAction("luoo.action.player.start");
            Logger.d("updateNotification   onPrepare");
            updateNotification();
            loadCoverAndMetadata();
        });
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    /**
     * Both values are milliseconds: max from getDuration, progress from getCurrentPosition.
     */
    private void sendProgressBroadcast(int max, int progress) {
        Intent intent = new Intent("luoo.action.player.progress");
        intent.putExtra("luoo.data.player.progress.max", max);
        intent.putExtra("luoo.data.player.progress.progress", progress);
        sendBroadcast(intent);
    }

    /**
     * Broadcasts on every call. It updates lastSongId and reloads metadata only when maxId
     * changed, so replaying the same song skips the metadata reload.
     */
    private void sendSongChanged(SongItem songItem) {
        Intent intent = new Intent("luoo.action.player.song.changed");
        intent.putExtra("luoo.data.player.song.current", songItem);
        sendBroadcast(intent);
        if (lastSongId != songItem.getMaxId()) {
            lastSongId = songItem.getMaxId();
            loadCoverAndMetadata();
        }
    }

    @DebugLog
    private void sendCompleted(SongItem songItem, boolean isCompleted) {
        Intent intent = new Intent("luoo.action.player.completed");
        intent.putExtra("luoo.data.player.song.current", songItem);
        intent.putExtra("luoo.data.player.listening.completed", isCompleted);
        sendBroadcast(intent);
    }

    /**
     * lastErrorId starts at 0. sendError(-404, 7) broadcasts and stores 7, a second call for 7 is
     * dropped, and a call for 8 broadcasts again. Only the type travels in the intent.
     */
    private void sendError(int type, long songId) {
        if (lastErrorId != songId) {
            lastErrorId = songId;
            Intent intent = new Intent("luoo.action.player.error");
            intent.putExtra("luoo.data.player.error.type", type);
            sendBroadcast(intent);
        }
    }

    private void sendAction(String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * Static, so receivers in other components can build it. It lists each action this class
     * broadcasts, including the wifi action sent when the network policy blocks streaming.
     */
    public static IntentFilter buildActionFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("luoo.action.player.error");
        intentFilter.addAction("luoo.action.player.pause");
        intentFilter.addAction("luoo.action.player.stop");
        intentFilter.addAction("luoo.action.player.start");
        intentFilter.addAction("luoo.action.player.next");
        intentFilter.addAction("luoo.action.player.prev");
        intentFilter.addAction("luoo.action.player.progress");
        intentFilter.addAction("luoo.action.player.song.changed");
        intentFilter.addAction("luoo.action.player.prepare");
        intentFilter.addAction("luoo.data.player.wifi");
        intentFilter.addAction("luoo.action.player.completed");
        return intentFilter;
    }

    @Override
    @DebugLog
    public void onDestroy() {
        // Cancelling clickTimer also drops any pending ClickTask. shutdown lets tasks already
        // queued on the executor finish but accepts no new ones.
        Logger.d("playerService onDestroy");
        cancelNotification();
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        clickTimer.cancel();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        shutdownExecutor();
        player.release();
        if (mediaButtonReceiver != null) {
            unregisterReceiver(mediaButtonReceiver);
            mediaButtonReceiver = null;
        }
        releaseMediaSession();
        abandonAudioFocus();
        releaseWakeLock();
        super.onDestroy();
    }

    private void shutdownExecutor() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }

    /**
     * Re-reads the user whose uid goes into play logs and resolveSongUrl.
     */
    final void reloadUser() {
        user = UserUtils.getUser(this);
    }

    @DebugLog
    final void resume() {
        loadCoverAndMetadata();
        // With no song chosen, or a player that is not prepared, starts preparing the current song
        // (index 0 if none). An empty playlist does nothing.
        if (currentIndex < 0 || !player.isPrepared()) {
            if (getPlaylistSize() > 0) {
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                playSong(playlist.get(currentIndex), false);
            }
        } else {
            // Prepared but paused: reacquires the wake lock, focus, receivers and session before
            // starting, since a pause or focus loss may have released them.
            if (player.isPrepared() && !player.isPlaying()) {
                acquireWakeLock();
                requestAudioFocus();
                registerReceivers();
                scheduleUiWork();
                player.start();
                sendAction("luoo.action.player.start");
                Logger.d("updateNotification onplay");
                updateNotification();
                loadCoverAndMetadata();
            }
        }
    }

    /**
     * @param songItem         播放的歌曲
     * @param isClearPlayCache 是否清空当前播放列表
     */
    @DebugLog
    final void playSong(SongItem songItem, boolean isClearPlayCache) {
        pausedByUser = false;
        requestAudioFocus();
        registerReceivers();
        scheduleUiWork();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger.d("playerService  play(SongItem songItem)   " + songItem.toString());
            preparing = true;
            acquireWakeLock();
            sendAction("luoo.action.player.prepare");
            if (playlist == null) {
                playlist = new ArrayList<>();
            }
            int index;
            // Clearing replaces the list with the one song and also drops songs waiting in
            // pendingSongs.
            if (isClearPlayCache) {
                playlist.clear();
                pendingSongs.clear();
                playlist.add(songItem);
                currentIndex = 0;
            } else {
                int songSize = getPlaylistSize();
                if (songSize == 0) {
                    playlist.add(songItem);
                    currentIndex = 0;
                } else {
                    // Linear search using equals. For [A,B,C], song B gives currentIndex 1, and
                    // song D is appended on the last iteration, giving currentIndex 3.
                    for (int i = 0; i < songSize; i++) {
                        SongItem song = playlist.get(i);
                        if (song.equals(songItem)) {
                            index = i;
                            currentIndex = index;
                            break;
                        } else if (i == songSize - 1) {
                            index = i;
                            playlist.add(songItem);
                            currentIndex = index + 1;
                        }
                    }
                }
            }
            // First attempt with getLocalId true. Return -3 (offline) or -2 (blocked and queued)
            // ends here; -1 retries with getLocalId false.
            String playPath = resolveSongUrl(songItem, true);
            String taskId = DownloadHelper.buildTaskKey(songItem, UserUtils.getUserId(this));
            int success = setPlayerDataSource(songItem, player, playPath, taskId);
            if (success > 0) {
                sendSongChanged(songItem);
                savePlayHistory();
            } else if (success == -3 || success == -2) {
                return;
            } else if (setPlayerDataSource(songItem, player, resolveSongUrl(songItem, false),
                    DownloadHelper.buildTaskKey(songItem, UserUtils.getUserId(this))) > 0) {
                sendSongChanged(songItem);
                savePlayHistory();
            } else {
                // Both attempts failed. The first failure of a song stores 1, which is below 2, so
                // playNext runs. The second stores 2 and does not skip. The -1000 error is sent in
                // both cases.
                String key = songItem.getAppId() + "_" + songItem.getMaxId();
                Integer value = songErrorCounts.get(key);
                if (value == null) {
                    value = 0;
                }
                songErrorCounts.put(key, ++value);
                if (value.intValue() < 2) {
                    playNext(true);
                }
                sendError(-1000, songItem.getMaxId());
            }
            Logger.d("updateNotification onplay  setdata");
            loadCoverAndMetadata();
            updateNotification();
        } else {
            getExecutor().execute(() -> playSong(songItem, isClearPlayCache));
        }
    }

    @DebugLog
    private void playFromList(List<SongItem> songs, int index) {
        if (songs != null && index >= 0 && index < songs.size()) {
            if (currentIndex == index && songs.containsAll(playlist) && playlist.containsAll(songs)) {
                MusicPlayer.togglePlayPause();
            } else {
                currentIndex = index;
                playlist.clear();
                playlist.addAll(songs);
                pendingSongs.clear();
                playSong(playlist.get(currentIndex), false);
            }
        }
    }

    @DebugLog
    private void playAtIndex(int index) {
        if (playlist != null && getPlaylistSize() > 0 && index >= 0 && currentIndex != index) {
            currentIndex = index % getPlaylistSize();
            playSong(playlist.get(currentIndex), false);
        }
    }

    @DebugLog
    private void setPlaylist(List<SongItem> playList) {
        playFromList(playList, 0);
    }

    /**
     * reset drops the current source and broadcasts stop; afterwards loadCoverAndMetadata finds
     * nothing playing and returns.
     */
    @DebugLog
    final void stop() {
        releaseWakeLock();
        player.reset();
        sendAction("luoo.action.player.stop");
        loadCoverAndMetadata();
        updateNotification();
    }

    @DebugLog
    private void pauseByUser(boolean pausedByUser) {
        this.pausedByUser = pausedByUser;
        if (this.pausedByUser) {
            abandonAudioFocus();
        }
        pause();
        loadCoverAndMetadata();
        updateNotification();
    }

    @DebugLog
    final void pause() {
        releaseWakeLock();
        if (player.isPlaying()) {
            player.pause();
            sendAction("luoo.action.player.pause");
        }
        loadCoverAndMetadata();
        updateNotification();
    }

    @DebugLog
    private void playNext(boolean isManualSkip) {
        Logger.d("player service next");
        // True when every playlist song sits in pendingSongs, meaning the network policy blocks
        // them all, so nothing advances.
        boolean flag = pendingSongs != null && pendingSongs.containsAll(playlist);
        Logger.d("flag = " + flag);
        int index;
        if (getPlaylistSize() >= 1 && !flag) {
            Logger.d("currentPosition=" + currentIndex + "   songSize=" + getPlaylistSize());
            SongItem songItem;
            switch (playMode) {
                case 1:
                    // May pick the current index again; in a one-song list it is always 0.
                    index = new Random().nextInt(playlist.size());
                    currentIndex = index;
                    break;
                case 2:
                    // Automatic completion returns without change, while a manual skip steps
                    // forward as in mode 0.
                    if (isManualSkip) {
                        index = (currentIndex + 1) % getPlaylistSize();
                        currentIndex = index;
                        break;
                    } else
                        return;
                case 0:
                    // Wraps to the start: index 4 in a list of 5 gives 0. A mode outside 0 to 2
                    // matches no case and replays the current index.
                    index = currentIndex;
                    index = (index + 1) % getPlaylistSize();
                    currentIndex = index;
                    break;
            }
            Logger.d("currentPosition=" + currentIndex);
            songItem = playlist.get(currentIndex);
            sendAction("luoo.action.player.next");
            playSong(songItem, false);
        }
    }

    @DebugLog
    private void playPrevious(boolean isManualSkip) {
        if (getPlaylistSize() > 1) {
            int index;
            switch (playMode) {
                case 1:
                    index = currentIndex;
                    index = (index - 1) % getPlaylistSize();
                    currentIndex = index;
                    break;
                case 2:
                    if (isManualSkip) {
                        index = currentIndex;
                        index = (index - 1) % getPlaylistSize();
                        currentIndex = index;
                        break;
                    } else
                        return;
                case 0:
                    index = currentIndex;
                    index = (index - 1) % getPlaylistSize();
                    currentIndex = index;
                    break;
            }
            if (currentIndex < 0) {
                currentIndex = getPlaylistSize() - 1;
            }
            sendAction("luoo.action.player.prev");
            playSong(playlist.get(currentIndex), false);
        }
    }

    /**
     * A null playlist counts as size 0.
     */
    private int getPlaylistSize() {
        return playlist == null ? 0 : playlist.size();
    }

    @Nullable
    private SongItem fetchSongDetail(SongItem songItem) {
        try {
            Call<SongItem> callSong;
            if (songItem.getAppId() == 19) {
                callSong = apiService.getMusicianSongCall(songItem.getMaxId());
            } else {
                callSong = apiService.getSongCall(songItem.getMaxId());
            }
            Response<SongItem> response = callSong.execute();
            if (response != null && response.isSuccessful()) {
                SongItem newSong = response.body();
                if (newSong != null) {
                    newSong.setAppId(19);
                    return newSong;
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * 生成歌曲的地址
     *
     * @param songItem   SongItem
     * @param getLocalId 生成播放链接时使用的标志
     * @return 地址
     */
    @Nullable
    @DebugLog
    private String resolveSongUrl(SongItem songItem, boolean getLocalId) {
        if (songItem == null) {
            return null;
        }
        Logger.d(this.toString());
        long userId = -1;
        if (user != null) {
            userId = user.getUid();
        }
        String realPlayPath = songItem.getLocalFilePath();
        //如果是本地文件，还需要去检测文件是否存在
        if (!TextUtils.isEmpty(realPlayPath)) {
            File file = new File(realPlayPath);
            if (file.exists() && file.length() > 0) {
                return realPlayPath;
            }
        } else {
            String targetPath = SongUtils.getLocalSongPath(songItem, userId);
            if (!TextUtils.isEmpty(targetPath)) {
                songItem.setLocalFilePath(targetPath);
                return targetPath;
            }
        }

        // Downloads are checked only when a storage root is available; a derived local path is
        // stored back on the item for later calls.
        if (Utils.getStorageRoot() != null) {
            String path = DownloadHelper.getDownloadedFilePath(songItem);
            if (path == null) {
                String targetPath = SongUtils.getLocalSongPath(songItem, userId);
                if (!TextUtils.isEmpty(targetPath)) {
                    songItem.setLocalFilePath(targetPath);
                    return targetPath;
                }
            } else {
                return path;
            }
        }

        if (TextUtils.isEmpty(songItem.getSongUrl().getPath())
                && TextUtils.isEmpty(songItem.getSongUrl().getFullPath())) {
            // Type 1 songs are looked up through xiamiSdk at quality L, and their full path is
            // returned directly. When the lookup fails it may be empty, and setPlayerDataSource
            // then returns -1.
            if (songItem.getSongType() == 1) {
                if (TextUtils.isEmpty(songItem.getSongUrl().getFullPath())) {
                    OnlineSong onlineSong = xiamiSdk.findSongByIdSync(songItem.getMaxId(), OnlineSong.Quality.L);
                    if (onlineSong != null) {
                        songItem.getSongUrl().setFullPath(onlineSong.getListenFile());
                        songItem.getSongUrl().setPath(onlineSong.getListenFile());
                    }
                }
                return songItem.getSongUrl().getFullPath();
            }
            // Other songs are refreshed from the API, with fields copied into the existing item so
            // the playlist entry updates in place. This happens only when the refreshed maxId is
            // positive.
            SongItem newSong = fetchSongDetail(songItem);
            if (newSong != null && newSong.getMaxId() > 0) {
                songItem.setAlbumId(newSong.getAlbumId());
                songItem.setAlbumName(newSong.getAlbumName());
                songItem.setDuration(newSong.getDuration());
                songItem.setArtist(newSong.getArtist());
                songItem.setSongUrl(newSong.getSongUrl());
                songItem.setCover(newSong.getCover());
                songItem.setIndieId(newSong.getIndieId());
                songItem.setTags(newSong.getTags());
                songItem.setSongName(newSong.getSongName());
            }
        }
        // playSong calls this first with getLocalId true and, when that source fails, again with
        // false.
        String resultUrl = SongUtils.buildPlayUrl(this, songItem, getLocalId);
        Logger.d("当前用户 :" + user + "        获取的播放链接为   :" + resultUrl);
        return resultUrl;
    }

    /**
     * 设置播放器播放路径
     *
     * @param songItem 播放的歌曲
     * @param player   MediaPlayer
     * @return 播放来源类型（1 本地，2 网络），失败时为负数
     */
    @SongSourceType
    private int setPlayerDataSource(SongItem songItem, MediaPlayer player, String playUrl, String taskId) {
        Logger.d("setDataSourceImpl  " + playUrl);
        if (!TextUtils.isEmpty(playUrl)) {
            try {
                // MediaPlayer does not allow stop() while preparing, so only reset is used then.
                if (preparing) {
                    player.reset();
                } else {
                    player.stop();
                    player.reset();
                }
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Reapplies the looping flag for the new song, since mode 0's choice depends on
                // the current playlist size.
                setPlayMode(getPlayMode());
                Logger.d("real play path = " + playUrl);
                // Network checks apply only to http URLs. Offline broadcasts error -404 and
                // returns -3; a blocked network queues the song, sends the wifi action and returns
                // -2.
                if (playUrl.startsWith("http")) {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        sendError(-404, songItem.getMaxId());
                        return -3;
                    } else if (!NetworkUtils.isPlayAllowed(this)) {
                        pendingSongs.add(songItem);
                        sendAction("luoo.data.player.wifi");
                        return -2;
                    } else {
                        player.setDataSource(playUrl);
                    }
                } else {
                    player.setDataSource(playUrl);
                }
                // Playback starts later in onPrepared. An exception from setDataSource or
                // prepareAsync returns -1, as does an empty URL.
                player.prepareAsync();

            } catch (Exception e) {
                Logger.d(e.toString());
                return -1;
            }
            return playUrl.startsWith("http") ? 2 : 1;
        }
        return -1;
    }


    /**
     * 设置播放模式：0 列表循环，1 随机播放，2 单曲循环
     *
     * @param playMode 播放模式
     */
    private void setPlayMode(@PlayMode int playMode) {
        // Mode 0 loops only a one-song list with no trial id: size 1 with lastTrialSongId -1
        // loops, while size 3 does not, so onCompletion advances. Mode 1 and unknown modes never
        // loop. The player must already exist.
        this.playMode = playMode;
        switch (this.playMode) {
            case 0:
                player.setLooping(!(lastTrialSongId > 0 || getPlaylistSize() > 1));
                break;
            case 2:
                player.setLooping(true);
                break;
            default:
                player.setLooping(false);
                break;
        }
    }

    @PlayMode
    final int getPlayMode() {
        return playMode;
    }

    final boolean isPlaying() {
        return player.isPlaying();
    }

    final SongItem getCurrentSong() {
        // Returns null for an empty list or a negative index.
        if (playlist == null || playlist.isEmpty() || currentIndex < 0) {
            return null;
        } else {
            return playlist.get(currentIndex);
        }

    }

    /**
     * When the list is empty, reloads saved history first, so a client's first query can fill it.
     * Returns the field itself.
     */
    final List<SongItem> getPlaylist() {
        if (playlist == null || playlist.size() == 0) {
            restorePlayHistory();
        }
        return playlist;
    }

    private SongItem getSongAt(int i) {
        return i >= 0 && i < getPlaylistSize() ? playlist.get(i) : null;
    }

    final int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    final SongItem removeSongAt(int position) {
        final SongItem removed = playlist.remove(position);
        if (position < currentIndex) {
            currentIndex--;
        }
        return removed;
    }

    final void seekTo(int selected) {
        player.seekTo(selected);
    }

    final int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /**
     * Called every second by the progress task. Whenever the player's duration differs from the
     * song's, it stores the new value and saves history, so the saved list keeps real durations. A
     * current song is required.
     */
    final int getDuration() {
        final int tduration = player.getDuration();
        final SongItem currentSong = getCurrentSong();
        if (currentSong.getDuration() != tduration) {
            currentSong.setDuration(tduration);
            savePlayHistory();
        }
        return tduration;
    }

    /**
     * Appends without starting playback; the first song added to an empty selection becomes
     * current.
     */
    private void addSong(SongItem songItem) {
        playlist.add(songItem);
        if (currentIndex < 0) {
            currentIndex = 0;
        }
    }


    final int getCurrentIndex() {
        return currentIndex;
    }

    final boolean isPreparing() {
        return preparing;
    }

    /**
     * 生成通知栏
     */
    private Notification buildNotification(Bitmap cover) {
        SongItem songItem = getCurrentSong();
        if (songItem == null) {
            return null;
        }
        final RemoteViews notificationTemplate = new RemoteViews(getPackageName(), R.layout.custom_notification);
        Intent intentStop = new Intent(this, PlayerReceiver.class);
        intentStop.setAction("net.zendebex.LuooFM.ACTION_EXIT");
        notificationTemplate.setOnClickPendingIntent(R.id.exit_luoo, PendingIntent.getBroadcast(this, 0, intentStop, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent intentPlay = new Intent(this, PlayerReceiver.class);
        intentPlay.setAction("net.zendebex.LuooFM.ACTION_PLAY_OR_PAUSE");
        notificationTemplate.setOnClickPendingIntent(R.id.paly_pause_music, PendingIntent.getBroadcast(this, 1, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent intentNext = new Intent(this, PlayerReceiver.class);
        intentNext.setAction("net.zendebex.LuooFM.ACTION_NEXT");
        notificationTemplate.setOnClickPendingIntent(R.id.next_music, PendingIntent.getBroadcast(this, 2, intentNext, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent resultIntent = new Intent(this, MainFragmentActivity.class).putExtra("keyTag", "service");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentIntent(pendingIntent)
                .setContent(notificationTemplate)
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.ic_noticification)
                .setOngoing(true)
                .setTicker(getString(R.string.toast_notify_playing));
        // The pause icon shows while playing or preparing; otherwise the play icon shows.
        if (isPlaying() || isPreparing()) {
            notificationTemplate.setImageViewResource(R.id.paly_pause_music, R.drawable.ic_player_pause_notification_white);
        } else {
            notificationTemplate.setImageViewResource(R.id.paly_pause_music, R.drawable.ic_player_play_notification_white);
        }
        notificationTemplate.setTextViewText(R.id.tv_song, songItem.getSongName());
        notificationTemplate.setTextViewText(R.id.tv_singer, songItem.getArtist());
        if (cover != null) {
            notificationTemplate.setImageViewBitmap(R.id.song_pic, cover);
        }
        return builder.build();
    }

    @DebugLog
    final void updateNotification() {
        SongItem songItem = getCurrentSong();
        if (songItem != null) {
            String url = songItem.getCover().getLarge();
            Observable.create(subscriber -> {
                Logger.d("update notification url=" + url);
                if (!TextUtils.isEmpty(url)) {
                    subscriber.onNext(ImageLoaderUtils.loadImageSync(url));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        Logger.d("update notification bitmap=" + bitmap);
                        Notification notification = buildNotification((Bitmap) bitmap);
                        if (notification != null) {
                            startForeground(667667, notification);
                        }
                    }, throwable -> {
                        Logger.d("updateNotification  " + throwable.getMessage());
                    });
        }
    }

    /**
     * Removes the 667667 notification and leaves the foreground state.
     */
    private void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(667667);
        }
        stopForeground(true);
    }

    /**
     * lastReportedSong is set before the async work so the next tick does not report again. The
     * database insert and the upload run separately on io threads, and failures are only logged.
     */
    private void addPlayLog(long uid, SongItem songItem) {
        lastReportedSong = songItem;
        final int appId = songItem.getAppId();
        Observable.create(subscriber -> {
            DBUtils.insertPlayLog(uid, songItem);
            subscriber.onNext(null);
        }).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                }, throwable -> {
                    Logger.d("add play log into db error ", throwable);
                });
        ApiPostServiceV3.uploadPlayLog(appId, songItem.getMaxId(), songItem.getSourceType(), songItem.getSourceId())
                .compose(RxResultHelper.resultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> Logger.d(result.toString()),
                        throwable -> Logger.d("uploadPlayLog  err " + throwable.getMessage()));
    }

    /**
     * Saves the whole playlist as JSON and the index as text, under the keys restorePlayHistory
     * reads.
     */
    private void savePlayHistory() {
        ACache cache = ACache.get(this);
        cache.put("songHistory", gson.toJson(playlist));
        cache.put("songIndexHistory", currentIndex + "");
        Logger.d("savePlayHistory  " + currentIndex);
    }

    /**
     * Replaces the playlist only when the saved list is non-empty. The last saved song decides the
     * trial id: -1 if the user has its package, its maxId if it is a trial. Any failure removes
     * the saved songs but leaves the saved index.
     */
    private void restorePlayHistory() {
        ACache cache = ACache.get(this);
        try {
            String songs = cache.getAsString("songHistory");
            String index = cache.getAsString("songIndexHistory");
            if (!TextUtils.isEmpty(songs)) {
                List<SongItem> songItems = gson.fromJson(songs, new TypeToken<List<SongItem>>() {
                }.getType());
                if (songItems != null && !songItems.isEmpty()) {
                    playlist.clear();
                    playlist.addAll(songItems);
                    if (!TextUtils.isEmpty(index)) {
                        currentIndex = Integer.parseInt(index);
                    }
                    SongItem last = songItems.get(songItems.size() - 1);
                    if (last != null && last.getVolPackageInfo() != null) {
                        if (UserUtils.isInVolPackage(PlayerService.this, last.getVolPackageInfo().getId())) {
                            lastTrialSongId = -1;
                            Logger.d("lastTrialSongId  " + lastTrialSongId);
                        } else if (last.getIsTrial() == 1) {
                            lastTrialSongId = last.getMaxId();
                            Logger.d("lastTrialSongId  " + lastTrialSongId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            cache.remove("songHistory");
        }
    }

    /**
     * Setting true republishes the session's actions, which needs an existing mediaSession.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        if (this.ready) {
            updatePlaybackActions();
        }
    }

    /**
     * Runs on clickTimer's thread one second after the first release: a count of 1 toggles, 2
     * skips to the next song, then the count resets to 0 so the next release opens a new window.
     */
    static class ClickTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (tapCount == 1) {
                    Logger.d("singleTap");
                    MusicPlayer.togglePlayPause();
                } else if (tapCount == 2) {
                    Logger.d("double  click");
                    //双击时的业务处理
                    MusicPlayer.next();
                }
                tapCount = 0;
            } catch (Exception ignored) {
            }
        }
    }
}
