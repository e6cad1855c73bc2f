/*
 * Runs as a started Android service that does background setup work, chosen by the action string
 * of each incoming intent: fetching the system config, locating the device, logging an ad view,
 * initializing settings, or stopping itself. Results are kept in an ACache created in onCreate,
 * which must exist before any action runs. Location works as a chain: startLocation picks between
 * a fix cached today and a new Baidu request, MyLocationListener caches province and city and sets
 * JPush tags, and getCities matches the cached city against the server's event cities to post a
 * CityChangeEvent. cityList is shared between the calling thread and io threads under the
 * service's own monitor.
 */
package net.zendebex.LuooFM.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import hugo.weaving.DebugLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.config.Constants;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.entity.EventCity;
import net.zendebex.LuooFM.entity.MediaHostsItem;
import net.zendebex.LuooFM.entity.Mp3HostEntity;
import net.zendebex.LuooFM.entity.Setting;
import net.zendebex.LuooFM.entity.Startup;
import net.zendebex.LuooFM.entity.SysConfigEntity;
import net.zendebex.LuooFM.entity.UploadAdLogResult;
import net.zendebex.LuooFM.entity.Version;
import net.zendebex.LuooFM.event.CityChangeEvent;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LuooCloudService extends Service {

    /**
     * The five action constants are compared in onStartCommand, and a sender picks the job by
     * setting one of them as the intent action.
     */
    public static final String ACTION_EXIT_LUOO = "exit_luoo";

    public static final String ACTION_GET_LUOO_CONFIG = "get_luoo_config";

    public static final String ACTION_LOCATION = "get_location";

    public static final String ACTION_UPLOAD_AD = "upload_ad";

    public static final String ACTION_INIT_LUOO = "init_luoo";

    //百度定位
    private LocationClient mLocationClient;
    /**
     * Kept so that onDestroy can unregister the same listener instance that requestLocation
     * registered.
     */
    private LuooCloudService.MyLocationListener locationListener;
    /**
     * Holds the last event-city list from the server and is null while a fetch is in flight. It is
     * only read or written while holding the lock on this service.
     */
    private List<EventCity> cityList;
    private ACache aCache;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Each start request runs at most one job, and an action matching none of the five constants
     * does nothing.
     */
    @Override
    @DebugLog
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            Logger.d(action, new Object[0]);

            switch (action) {
                case ACTION_EXIT_LUOO:
                    exit();
                    break;
                case ACTION_INIT_LUOO:
                    initLuoo();
                    break;
                case ACTION_GET_LUOO_CONFIG:
                    startApp();
                    break;
                case ACTION_LOCATION:
                    startLocation();
                    break;
                case ACTION_UPLOAD_AD:
                    // The sender must put a BannerEntity parcelable under the extra "LuooAD".
                    uploadAD((BannerEntity) intent.getParcelableExtra("LuooAD"));
                    break;
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed. The restart can
        // arrive with a null intent, which the check above skips.
        return START_STICKY;
    }


    @Override
    @DebugLog
    public void onCreate() {
        super.onCreate();
        // Every handler reads or writes aCache, so it has to be set here before onStartCommand
        // runs.
        aCache = ACache.get(this);
    }


    @Override
    public void onDestroy() {
        Logger.d("luooCloudService  onDestroy");
        // The client exists only if requestLocation has run at least once.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(locationListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * The name parameter is not stored anywhere.
     */
    public LuooCloudService(String name) {
    }

    /**
     * Android creates services through this public no-argument constructor.
     */
    public LuooCloudService() {
        this("LuooCloudService");
    }

    private void startApp() {
        getConfig();
    }

    @DebugLog
    private void getConfig() {
        // Fetches the system config on an io thread, and resultTransformer unwraps the response
        // into a SysConfigEntity. retry(3) resubscribes after a failure, so there are up to four
        // attempts. A final error is dropped, which leaves the earlier cached values in place.
        // Each section is saved only if the server sent it.
        LuooApplication
                .getInstance()
                .getApiServiceV3()
                .getSysConfig()
                .compose(RxResultHelper.<SysConfigEntity>resultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retry(3L)
                .subscribe(new Action1<SysConfigEntity>() {
                    @Override
                    public void call(SysConfigEntity config) {
                        Version version = config.getVersion();
                        if (version != null) {
                            saveVersion(version, LuooCloudService.this);
                        }
                        Startup startup = config.getStartup();
                        if (startup != null) {
                            saveStartUp(startup);
                        }
                        List<MediaHostsItem> hosts = config.getMediaHosts();
                        if (hosts != null) {
                            saveMediaHosts(hosts);
                        }

                        SysConfigEntity.Url url = config.getUrl();
                        if (url != null) {
                            saveAboutUrl(url);
                        }
                        Map<String, String> templates = config.getAppUrlTemplates();
                        if (templates != null) {
                            // Each template goes under "luoo_app_id_" plus its key, so a key "foo"
                            // is stored as "luoo_app_id_foo".
                            for (Map.Entry<String, String> template : templates.entrySet()) {
                                aCache.put("luoo_app_id_" + template.getKey(), template.getValue());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //错误处理 尽量只在最后一步调用此错误处理
                    }
                });

    }

    /**
     * Stores each page URL under its own key. A null field is skipped, so the value cached from an
     * earlier config stays.
     */
    private void saveAboutUrl(SysConfigEntity.Url url) {
        if (url.getAbout() != null) {
            aCache.put("WebUrlAbout", url.getAbout());
        }
        if (url.getTerm() != null) {
            aCache.put("WebUrlTerm", url.getTerm());
        }
        if (url.getPrivacy() != null) {
            aCache.put("WebUrlPrivacy", url.getPrivacy());
        }
        if (url.getJobs() != null) {
            aCache.put("WebUrlJobs", url.getJobs());
        }
        if (url.getContact() != null) {
            aCache.put("WebUrlContact", url.getContact());
        }
    }

    /**
     * Clears the list before fetching so that no stale list is used during the request. The three
     * strings are passed to getEventCities unchanged. After three retries fail, the error is
     * dropped and cityList stays null.
     */
    private void getCities() {
        synchronized (this) {
            cityList = null;
        }
        LuooApplication
                .getInstance()
                .getApiServiceV3()
                .getEventCities("public,max-age=0", "event", "new")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retry(3L)
                .subscribe(new Action1<List<EventCity>>() {
                    @Override
                    public void call(List<EventCity> eventCities) {
                        // The assignment and the matching happen under one lock, so a reset from
                        // another getCities call cannot slip in between them.
                        synchronized (LuooCloudService.this) {
                            cityList = eventCities;
                            setCity();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //错误处理 尽量只在最后一步调用此错误处理
                    }
                });
    }

    /**
     * Runs with the service lock held. It publishes the list to the application first, then tries
     * to find the local city.
     */
    private void setCity() {
        if (cityList != null) {
            LuooApplication.getInstance().setCityList(cityList);
            setLocalCity();
        }
    }

    /**
     * Matches by substring: the cached Baidu city string must contain the event city's name. A
     * cached "Beijing City" matches an entry named "Beijing". The first match in server order
     * wins. Nothing is posted when no city is cached or no entry matches.
     */
    private void setLocalCity() {
        String locationCity = aCache.getAsString("LOCATION_CITY");
        if (!TextUtils.isEmpty(locationCity)) {
            for (EventCity city : cityList) {
                if (locationCity.contains(city.getCityName())) {
                    LuooApplication.getInstance().setLocalCity(city);
                    aCache.put("LOCATION_CITY_ENTITY", city);
                    EventBus.getDefault().post(new CityChangeEvent(city));
                    break;
                }
            }
        }
    }

    private void saveStartUp(Startup startup) {
        if (startup != null) {
            aCache.put("startup_config", startup);
            // Starts loading the cover's origin image with no listener, so this method does
            // nothing with the result.
            ImageLoaderUtils.loadImage(startup.getCover().getOrigin(), (ImageLoadingListener) null);
        }
    }

    @DebugLog
    private void saveVersion(Version version, Context context) {
        if (version != null) {
            ACache.get(context).put("luoo_version", version);
        }
    }

    /**
     * Rebuilds the MP3 host choice from the config's host list, and only does so when the
     * application has a Setting. CURRENT_HOST_ID holds the chosen index as a string, and it counts
     * as 0 when absent. With 3 hosts, a stored id of 2 passes 3 >= 3 and selects hosts.get(2). A
     * stored id of 5 fails 3 >= 6, so the choice falls back to host 0 and "0" is cached. An empty
     * list sets no current host.
     */
    private void saveMediaHosts(List<MediaHostsItem> hosts) {
        if (hosts != null) {
            Mp3HostEntity mp3HostEntity = new Mp3HostEntity();
            List<String> configHosts = new ArrayList<>();

            String currentId = aCache.getAsString("CURRENT_HOST_ID");

            int id = 0;
            if (!TextUtils.isEmpty(currentId)) {
                id = Integer.parseInt(currentId);
            }

            Setting setting = LuooApplication.getInstance().getSetting();
            if (setting != null) {
                for (MediaHostsItem hostsItem : hosts) {
                    configHosts.add(hostsItem.getHost());
                    Logger.d("GET_CONFIG_LINE_HOSTS" + hostsItem.getName() + "===" + hostsItem.getHost(), new Object[0]);
                }

                mp3HostEntity.setConfig_mp3host(configHosts);
                if (hosts.size() >= id + 1) {
                    mp3HostEntity.setCurrent_mp3host(hosts.get(id).getHost());
                    mp3HostEntity.setCurrentId(id);
                } else if (hosts.size() >= 1) {
                    //id超过当前 config 重置为 0
                    aCache.put("CURRENT_HOST_ID", "" + 0);
                    mp3HostEntity.setCurrent_mp3host(hosts.get(0).getHost());
                    mp3HostEntity.setCurrentId(0);
                }
                setting.setMp3HostEntity(mp3HostEntity);
                // The entity is stored on the Setting and is also cached under "mp3Host".
                ACache.get(this).put("mp3Host", mp3HostEntity);
            }
        }
    }

    private void initLuoo() {
        Utils.initAppSettings(this);
    }


    private void exit() {

        // Stopping the service leads to onDestroy, which releases the location client.
        stopSelf();
    }


    // Reuses the cached location when it was fetched today, otherwise requests a new fix.
    private void startLocation() {
        // The listener stores GET_LOCATION_TIME as epoch seconds. A new fix is requested when that
        // value is missing or when daysSince reports a day other than today.
        if (TextUtils.isEmpty(aCache.getAsString("GET_LOCATION_TIME")) ||
                DateUtil.daysSince(aCache.getAsString("GET_LOCATION_TIME")) != 0) {
            requestLocation();
            // getCities runs alongside the location request, so the city match uses whichever
            // LOCATION_CITY is cached when the list arrives.
            getCities();
        } else {
            Logger.d("同一天", new Object[0]);
            // LinkedHashSet keeps province before city and drops a duplicate, for example when
            // province and city are the same string.
            Set<String> tags = new LinkedHashSet<>();
            if (!TextUtils.isEmpty(aCache.getAsString("LOCATION_PROVINCE"))) {
                tags.add(aCache.getAsString("LOCATION_PROVINCE"));
            }
            if (!TextUtils.isEmpty(aCache.getAsString("LOCATION_CITY"))) {
                tags.add(aCache.getAsString("LOCATION_CITY"));
            }
            // The broadcast goes out before the empty-tags check, so receivers are notified even
            // when the cache holds no usable place.
            Intent intent = new Intent("net.zendebex.LUOOFM_GET_LOCATION");
            sendBroadcast(intent);

            if (!tags.isEmpty()) {
                getCities();
                try {
                    JPushInterface.setTags(getApplicationContext(), tags, null);
                    Logger.d("jpushId = ==== = = " + JPushInterface.getRegistrationID(getApplicationContext()), new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when the time is from today but both names are empty. That happens when
                // a later fix had no province or city: the listener writes "" for both and leaves
                // the old time.
                requestLocation();
                getCities();
            }
        }
    }

    /**
     * Creates the client and listener on the first call only, and later calls reuse them. A scan
     * span of 1000 * 60 * 60 * 24 ms equals 86,400,000 ms, or 24 hours. Address lookup is turned
     * on so the result carries province and city. If setting the options throws, the method
     * returns without starting the client.
     */
    private void requestLocation() {
        Logger.d("requestLocation    .......");
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(this);     //声明LocationClient类
            locationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(locationListener);
        }

        try {
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setScanSpan(1000 * 60 * 60 * 24);
            option.setNeedDeviceDirect(false);
            option.setIsNeedAddress(true);
            mLocationClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("requestLocation   " + e.getMessage(), new Object[0]);
            return;
        }

        mLocationClient.start();
        // The listener stops the client after each result, so every call here has to start it
        // again.
        mLocationClient.requestLocation();
    }


    private void uploadAD(BannerEntity bannerEntity) {
        // The outer observable only serves to start the upload from an io thread. Its subscriber
        // never receives a value, and the inner upload's result and error are both dropped.
        Observable.create(new Observable.OnSubscribe<UploadAdLogResult>() {
            @Override
            public void call(Subscriber<? super UploadAdLogResult> subscriber) {
                ApiPostServiceV3
                        .uploadAdLog(bannerEntity.getAdId())
                        .compose(RxResultHelper.<UploadAdLogResult>resultTransformer())
                        .compose(RxSchedulersHelper.<UploadAdLogResult>schedulerTransformer())
                        .subscribe(new Action1<UploadAdLogResult>() {
                            @Override
                            public void call(UploadAdLogResult uploadAdLogResult) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
        }).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<UploadAdLogResult>() {
                    @Override
                    public void call(UploadAdLogResult uploadAdLogResult) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * Baidu location callback: caches the result and updates the push tags.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Logger.d("省份：" +
                    location.getProvince() +
                    " 城市：" +
                    location.getCity() +
                    " 地址：" +
                    location.getAddrStr(), new Object[0]);
            // Only non-empty names become tags. A missing name is cached as "" so that no stale
            // value from an earlier fix remains.
            Set<String> tags = new LinkedHashSet<>();
            if (!TextUtils.isEmpty(location.getProvince())) {
                tags.add(location.getProvince());
                aCache.put("LOCATION_PROVINCE", location.getProvince());
            } else {
                aCache.put("LOCATION_PROVINCE", "");
            }
            if (!TextUtils.isEmpty(location.getCity())) {
                tags.add(location.getCity());
                aCache.put("LOCATION_CITY", location.getCity());
            } else {
                aCache.put("LOCATION_CITY", "");
            }

            // A fix counts as usable only if it has a province or a city. In that case a
            // build-type tag is added, the tags are pushed, and the coordinates, time and status
            // "1" are cached. Otherwise only status "0" is written, and GET_LOCATION_TIME keeps
            // its old value.
            if (!tags.isEmpty()) {
                if (Constants.isProduceBuildType) {
                    tags.add("product");
                } else {
                    tags.add("develop");
                }
                try {
                    JPushInterface.setTags(getApplicationContext(), tags, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                aCache.put("LOCATION_LONGITUDE", location.getLongitude() + "");
                aCache.put("LOCATION_LATITUDE", location.getLatitude() + "");
                // Stored in seconds, and startLocation reads it back through daysSince.
                aCache.put("GET_LOCATION_TIME", (System.currentTimeMillis() / 1000) + "");
                aCache.put("LOCATION_STATUS", "1");
                Intent intent = new Intent("net.zendebex.LUOOFM_GET_LOCATION");
                sendBroadcast(intent);
                // The event carries a null city, so receivers get only the signal that the
                // location changed.
                EventBus.getDefault().post(new CityChangeEvent(null));
            } else {
                aCache.put("LOCATION_STATUS", "0");
            }
            // Stops the client after every result, whether or not it was usable.
            mLocationClient.stop();

        }
    }


    /**
     * Finds this app's process by package name. It returns true only when the importance equals
     * IMPORTANCE_BACKGROUND exactly, so any other importance counts as foreground. It returns
     * false if no process matches.
     */
    public boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i("后台", appProcess.processName);
                    return true;
                } else {
                    Log.i("前台", appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }


    // Asks WindowManagerGlobal through reflection to release memory.
    private Boolean mstartTrimMemory() {
        // Returns true only if the reflective lookup and the call both succeed. Any exception,
        // such as a missing class or method or a failed invoke, is printed and gives false.
        Boolean mBoolean = null;

        try {
            Class<?> windowmanager = Class.forName("android.view.WindowManagerGlobal");
            Method getInstance = windowmanager.getMethod("getInstance");
            Object windowManagerObj = getInstance.invoke(null);
            Method startTrimMemory = windowmanager.getDeclaredMethod("startTrimMemory", int.class);
            // setAccessible lets the invoke succeed even when the declared method is not public.
            startTrimMemory.setAccessible(true);
            // Passes ComponentCallbacks2.TRIM_MEMORY_COMPLETE as the trim level.
            startTrimMemory.invoke(windowManagerObj, ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
            mBoolean = true;
        } catch (Exception e) {
            e.printStackTrace();
            mBoolean = false;
        }
        return mBoolean;
    }
}
