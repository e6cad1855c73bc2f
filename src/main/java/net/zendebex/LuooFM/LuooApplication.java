/*
 * Sets up the app's shared services when the process starts and then serves them as a process-wide
 * singleton through getInstance. onCreate stores the instance first, builds the settings and the
 * API client, and applies any extra request headers saved in the disk cache. It then starts the
 * image loader, the font and share libraries, and finally loads the stored user and starts push
 * with it. Other code reads and writes shared state here: the user, the city list, the local city
 * and a start flag. It also runs the sleep timer on the main looper, announcing the minutes left
 * over the event bus, and holds the music service binding token.
 */
package net.zendebex.LuooFM;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.Logger;

import net.zendebex.LuooFM.config.Constants;
import net.zendebex.LuooFM.entity.EventCity;
import net.zendebex.LuooFM.entity.Setting;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.event.TimerCloseEvent;
import net.zendebex.LuooFM.event.UserChangeEvent;
import net.zendebex.LuooFM.greendaobean.DaoSession;
import net.zendebex.LuooFM.http.ApiManager;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.http.ApiServiceV3;
import net.zendebex.LuooFM.http.OkHttpManager;
import net.zendebex.LuooFM.listener.UserSyncCallback;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.OkHttpClient;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application: creates the API client, settings, image loaders and SDKs at start-up and holds
 * the app-wide state (user, cities, close timer, player binding).
 */
public class LuooApplication extends Application {
    /**
     * Assigned at the top of onCreate, so it is null before the application object is created.
     */
    private static LuooApplication instance;
    /** Set once any screen has shown the player bar. */
    public static boolean isShowPlayerBar = false;

    private Setting setting;
    private ApiServiceV3 apiServiceV3;
    private OkHttpClient normalOkHttpClient;
    private OkHttpClient webViewOkHttpClient;
    private boolean start;
    private User user;
    private List<EventCity> cityList;
    private EventCity localCity;
    /**
     * Non-null from a bind call until the service disconnects; bindMusicService reads it together
     * with MusicPlayer.service to tell a pending bind from a live one.
     */
    private MusicPlayer.ServiceToken serviceToken;
    /**
     * Bound to the main looper, so every close-timer tick, including pausing the player, runs on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The pending tick of the running sleep timer, or null when none is set; it is kept so that a
     * new call can cancel it.
     */
    private Runnable closeTimerTick;
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions iconOptions;

    public static LuooApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that code called during start-up can already reach the
        // application through getInstance.
        instance = this;
        Logger.init("LuooFM");
        setting = new Setting(this);
        // The API service is built once here and handed to ApiPostServiceV3, so both use the same
        // service object.
        apiServiceV3 = ApiManager.createApiService(OkHttpManager.buildClient(this));
        ApiPostServiceV3.init(apiServiceV3);

        // Extra request headers are kept in the cache as JSON text. An empty or missing value
        // leaves Constants.EXTRA_HEADERS as it was, and malformed JSON is only logged.
        String headers = ACache.get(this).getAsString("ExtensionHeadKey");
        if (!TextUtils.isEmpty(headers)) {
            try {
                Constants.EXTRA_HEADERS = new JSONObject(headers);
            } catch (JSONException e) {
                Logger.e("ExtensionHeadKey: " + e.getMessage());
            }
        }

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ImageLoaderUtils.init(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/SourceHanSansCN-Light.otf")
                .build());
        ShareSDK.initSDK(this);

        // The stored user is loaded before push is started because initPush receives it.
        user = UserUtils.getUser(this);
        Utils.initAppSettings(this);
        Utils.initPush(user);
    }

    public Application getApplication() {
        return this;
    }

    public Setting getSetting() {
        return setting;
    }

    public ApiServiceV3 getApiServiceV3() {
        return apiServiceV3;
    }

    /**
     * Built on first call and reused afterwards; the web-view client and both image option sets
     * below work the same way.
     */
    public OkHttpClient getNormalOkHttpClient3() {
        if (normalOkHttpClient == null) {
            normalOkHttpClient = OkHttpManager.buildNormalClient(this);
        }
        return normalOkHttpClient;
    }

    public OkHttpClient getOkHttpClientWebView() {
        if (webViewOkHttpClient == null) {
            webViewOkHttpClient = OkHttpManager.buildWebViewClient(this);
        }
        return webViewOkHttpClient;
    }

    public DaoSession getDaoSession() {
        return DBUtils.getDaoSession();
    }

    public DisplayImageOptions getImageOptions() {
        if (imageOptions == null) {
            // Shows the default background while loading and on failure, caching in memory and on
            // disk.
            imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_bg)
                    .showImageOnFail(R.drawable.default_bg).cacheInMemory(true).cacheOnDisk(true).build();
        }
        return imageOptions;
    }

    public DisplayImageOptions getIconOptions() {
        if (iconOptions == null) {
            // Same as the image options but with the user icon as the loading and failure image.
            iconOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_icon)
                    .showImageOnFail(R.drawable.user_icon).cacheInMemory(true).cacheOnDisk(true).build();
        }
        return iconOptions;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<EventCity> getCityList() {
        return cityList;
    }

    public void setCityList(List<EventCity> cityList) {
        this.cityList = cityList;
    }

    public EventCity getLocalCity() {
        return localCity;
    }

    public void setLocalCity(EventCity localCity) {
        this.localCity = localCity;
    }

    public void syncUserInfo() {
        syncUserInfo(null);
    }

    /** Reloads the logged-in user from the server, stores it and posts {@link UserChangeEvent}. */
    public void syncUserInfo(final UserSyncCallback callback) {
        // Does nothing without a login, and then the callback is never called. The callback is
        // also not called when the request fails, since errors are only logged.
        if (!UserUtils.isLogin(this)) {
            return;
        }
        apiServiceV3.getCurrentUser()
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(newUser -> {
                    // The new user is saved, then set in memory, then announced, so listeners of
                    // UserChangeEvent already find the fresh user.
                    UserUtils.saveUser(newUser, this);
                    setUser(newUser);
                    EventBus.getDefault().post(new UserChangeEvent());
                    if (callback != null) {
                        callback.onSyncFinished();
                    }
                }, throwable -> Logger.e("syncUserInfo: " + throwable));
    }

    /**
     * Stops playback after the given seconds (0 cancels), posting the whole minutes left as
     * {@link TimerCloseEvent} now and once a minute.
     */
    public void startCloseTimer(int seconds) {
        // Any earlier timer is cancelled first, so only one tick chain runs at a time.
        if (closeTimerTick != null) {
            handler.removeCallbacks(closeTimerTick);
            closeTimerTick = null;
        }
        // Zero or a negative value just cancels the timer and reports 0 minutes.
        if (seconds <= 0) {
            EventBus.getDefault().post(new TimerCloseEvent(0));
            return;
        }
        // Multiplied as a long, so large second counts do not overflow an int.
        final long end = System.currentTimeMillis() + seconds * 1000L;
        closeTimerTick = new Runnable() {
            @Override
            public void run() {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    closeTimerTick = null;
                    MusicPlayer.pause();
                    EventBus.getDefault().post(new TimerCloseEvent(0));
                    return;
                }
                // Rounds the time left up to whole minutes: 90000 ms gives (90000 + 59999) / 60000
                // = 2.
                EventBus.getDefault().post(new TimerCloseEvent((int) ((left + 59999) / 60000)));
                // Waits until the shown minute count would next drop. With 90000 ms left, (89999 %
                // 60000) + 1 = 30000, so the next tick comes at 60000 ms and shows 1. It then
                // waits the full 60000 ms and pauses.
                handler.postDelayed(this, Math.min(left, (left - 1) % 60000 + 1));
            }
        };
        // The first tick runs at once on the calling thread, so the first minute count is posted
        // before this method returns.
        closeTimerTick.run();
    }

    /** Binds the player service, unless a binding is already pending or alive. */
    public void bindMusicService() {
        // A token without a connected service means a bind is still under way, so nothing is done.
        // With a connected service, the old binding is released and a new one is made.
        if (serviceToken != null && MusicPlayer.service == null) {
            return;
        }
        if (serviceToken != null) {
            MusicPlayer.unbind(serviceToken);
        }
        serviceToken = MusicPlayer.bind(this, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the token lets the next bindMusicService call bind again.
                serviceToken = null;
            }
        });
    }
}
