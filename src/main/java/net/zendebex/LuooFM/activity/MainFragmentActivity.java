/*
 * Runs the app's main tabbed screen: four fragments (recommendation, discover, forum, mine) are
 * swapped into one container by FragmentTabAdapter as the bottom radio group changes, and the
 * screen also acts as a hub for app-wide events. onCreate registers for EventBus events and one
 * broadcast receiver, starts a VersionThread that reports back through the weak handler, and
 * routes any "keyTag"/"keyID" intent extras to a detail screen; onNewIntent repeats that routing
 * for later intents. The first onStart requests runtime permissions after a two-second delay, and
 * a storage grant triggers database setup and a one-time import of old per-folder databases. The
 * message icon follows cached unread counters, and a back press either sends the app home while
 * music plays or needs a second press within three seconds to exit.
 */
package net.zendebex.LuooFM.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.essay.EssayDetailsActivity;
import net.zendebex.LuooFM.activity.event.EventPlaceDetailWebActivity;
import net.zendebex.LuooFM.activity.forum.ForumContentDetailActivity;
import net.zendebex.LuooFM.activity.forum.ForumContentListByIdActivity;
import net.zendebex.LuooFM.activity.forum.ForumCreateContentActivity;
import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.activity.musician.MusicianDetailActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.activity.single.RecommendSongDetailActivity;
import net.zendebex.LuooFM.activity.user.MessageActivity;
import net.zendebex.LuooFM.activity.user.UserListActivity;
import net.zendebex.LuooFM.activity.video.VideoDetailActivity;
import net.zendebex.LuooFM.activity.vol.SpecialTopicDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageSubscribeActivity;
import net.zendebex.LuooFM.adapter.FragmentTabAdapter;
import net.zendebex.LuooFM.banner.BannerUtils;
import net.zendebex.LuooFM.config.Constants;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.downloadmanager.DownloadListener;
import net.zendebex.LuooFM.downloadmanager.DownloadTask;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.entity.ForumTopicEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.Version;
import net.zendebex.LuooFM.enums.ErrorCode;
import net.zendebex.LuooFM.event.LanguageChangeEvent;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.event.LogoutEvent;
import net.zendebex.LuooFM.event.MsgReadEvent;
import net.zendebex.LuooFM.event.PermissionEvent;
import net.zendebex.LuooFM.event.StartLoginEvent;
import net.zendebex.LuooFM.event.ToForumEvent;
import net.zendebex.LuooFM.fragment.DiscoverFragment;
import net.zendebex.LuooFM.fragment.MineFragment;
import net.zendebex.LuooFM.fragment.RecommendationFragment;
import net.zendebex.LuooFM.fragment.forum.ForumMainFragment;
import net.zendebex.LuooFM.greendaobean.Song;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.listener.OnSelectedNetworkListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.DataUtils;
import net.zendebex.LuooFM.utils.LuooConfigManager;
import net.zendebex.LuooFM.utils.NetworkUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.WeakHandler;
import net.zendebex.LuooFM.utils.thread.VersionThread;
import net.zendebex.LuooFM.widget.CustomProgressDialog;
import net.zendebex.LuooFM.widget.LuooDailog;
import net.zendebex.LuooFM.widget.MyRadioButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainFragmentActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Static flag set true in onCreate and false in onDestroy, so other code can ask whether this
     * screen exists without holding a reference to it.
     */
    public static boolean isActive = false;

    private RadioGroup tabGroup;
    private MyRadioButton discoverTab;
    private MyRadioButton forumTab;
    private MyRadioButton mineTab;
    private MyRadioButton recommendTab;

    private MineFragment            mineFragment;
    private ForumMainFragment       forumFragment;
    private RecommendationFragment  recommendationFragment;
    private DiscoverFragment        discoverFragment;

    private ACache cache;
    private View topBar;
    private ImageView messageIcon;

    private FragmentTabAdapter tabAdapter;

    /**
     * Tags are matched to fragments by index: entry i here and entry i of the fragments list built
     * in initViews go to FragmentTabAdapter together, and findFragment uses the same tags to
     * recover instances after recreation.
     */
    private static List<String> fragmentTags = new ArrayList<>();
    /**
     * Holds a radio button view id, not an index; it starts at 0, initViews sets it to the
     * recommend tab, and the tab listener overwrites it on every change.
     */
    private int selectedTabId = 0;

    static {//这里要和bottom的四个点击项对应
        fragmentTags.add("RecommendationFragment");
        fragmentTags.add("FindFragment");
        fragmentTags.add("ForumMainFragment");
        fragmentTags.add("MineFragment");
    }

    /**
     * Filled once in initViews in the same order as fragmentTags: recommendation, discover, forum,
     * mine.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Handles message 100, whose obj must be a Version, by showing the update dialog; returning
     * false leaves the message unconsumed. moveLegacyData also posts its dialog work through this
     * handler so that work runs on the thread that built the activity.
     */
    WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {// 版本更新提示
                case 100:
                    LuooDailog.showUpdateDialog(MainFragmentActivity.this, (Version) msg.obj);
                    break;
            }
            return false;
        }
    });

    /**
     * Ensures the permission request in onStart runs only on the first start of this instance; it
     * is not saved in the bundle, so a recreated activity asks again.
     */
    private boolean permissionsRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_new);
        isActive = true;
        // A banner passed in as "startUpInfo" is acted on before anything else is set up; without
        // that extra nothing happens.
        handleBanner((BannerEntity) getIntent().getParcelableExtra("startUpInfo"));
        cache = ACache.get(this);
        // From here the @Subscribe methods below (toForum, changLanguage, msgReadEvent, onLogin,
        // logout, startLogin, postState) receive posted events.
        EventBus.getDefault().register(this);

        // initViews must run before refreshPlayerBar: messageIcon is found there, and
        // setMessageIconVisible does nothing while it is still null.
        initViews(savedInstanceState);
        registerReceivers();
        refreshPlayerBar();
        ensurePlayerBar();

        // The thread gets the weak handler, so a newer version becomes the update dialog through
        // message 100.
        new VersionThread(this, handler).start();
        handleIntentExtras();

        new RxPermissions(this);

        // With a download manager, any failed task whose download id maps to a stored song shows a
        // toast naming that song. The storage-permission warning in the else branch only appears
        // when no download manager is available.
        if (getDownloadManager() != null) {
            getDownloadManager().registerListener(this, new DownloadListener() {
                @Override
                public void onError(DownloadTask task, @ErrorCode int errorCode) {
                    if (task != null) {
                        Song song = DownloadHelper.getSongByDownloadId(task.getDownloadId());
                        if (song != null)
                            showToast("歌曲" + song.getName() + "  下载失败");
                    }
                }
            });
        } else if (!getRxPermissions().isGranted("android.permission.READ_EXTERNAL_STORAGE") || !getRxPermissions().isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            showToast("您的手机未开启读写存储的权限，可能会导致部分功能无法使用，请开启");
        }

        MusicPlayer.getCurrentSong();
        enableSinWave();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // requestEach emits one Permission result per name. The two-second delay postpones the
        // system dialogs, observeOn(io) runs the callback off the main thread, and bindToLifecycle
        // stops delivery once this activity's lifecycle ends. Only three of the five names have a
        // case below, so the read-storage and coarse-location results are ignored.
        if (!permissionsRequested) {
            // request permissions
            permissionsRequested = true;
            getRxPermissions().requestEach(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .delaySubscription(2, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .subscribe(new Action1<Permission>() {
                        @Override
                        public void call(Permission permission) {
                            switch (permission.name) {
                                case android.Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    if (permission.granted) {
                                        EventBus.getDefault().post(new PermissionEvent(permission));
                                        // The DAO session must be initialised before
                                        // moveLegacyData, which counts rows through it; both run
                                        // on the io thread of this callback.
                                        DBUtils.init(getApplicationContext());
                                        moveLegacyData();
                                    }
                                    break;
                                case android.Manifest.permission.READ_PHONE_STATE:
                                    if (permission.granted) {
                                        Utils.getPhoneInfo(MainFragmentActivity.this);
                                    } else {
                                        Logger.d("no permission READ_PHONE_STATE");
                                    }
                                    break;
                                case android.Manifest.permission.ACCESS_FINE_LOCATION:
                                    if (permission.granted) {
                                        // Runs only on a fine-location grant; a coarse grant alone
                                        // never reaches it.
                                        initBottomDialog();
                                    }
                                    break;
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            Logger.e(e, "permission result handling failed");
                        }
                    });

        }
    }

    /**
     * Picks from the currently enabled providers and prefers network over GPS. For example, if
     * only passive and gps are enabled it returns "gps"; if neither network nor gps is enabled it
     * returns null.
     */
    private String getLocationProvider(LocationManager locationManager) {
        String provider = null;
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;// 网络定位
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;// gps定位
        } else {
            return provider;// 定位失败
        }
        return provider;
    }

    /**
     * Caches the last known longitude and latitude as strings under two ACache keys. No fresh fix
     * is requested, so nothing is cached when the provider has no stored location, and old values
     * stay in the cache.
     */
    final void initBottomDialog() {
        // 缓存最后已知的经纬度
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        final String provider = getLocationProvider(locationManager);
        // Location calls throw SecurityException without a location permission, so one of the two
        // must be granted besides having a provider.
        if (provider != null && (ActivityCompat.checkSelfPermission(MainFragmentActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(MainFragmentActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                // String concatenation stores the Double.toString form, so readers of these keys
                // must parse them back from text.
                cache.put("LOCATION_LONGITUDE", "" + location.getLongitude());
                cache.put("LOCATION_LATITUDE", "" + location.getLatitude());
            }
        }
    }

    /**
     * Binds the views, builds the four tab fragments and wires the tab adapter plus an extra
     * listener that reacts to each tab change.
     */
    private void initViews(Bundle savedInstanceState) {
        topBar = findViewById(R.id.top_bar);
        tabGroup = (RadioGroup) findViewById(R.id.tab_rg_menu);
        discoverTab = (MyRadioButton) findViewById(R.id.tab_rb_1);
        forumTab = (MyRadioButton) findViewById(R.id.tab_rb_4);
        mineTab = (MyRadioButton) findViewById(R.id.tab_rb_7);
        recommendTab = (MyRadioButton) findViewById(R.id.tab_rb_6);
        messageIcon = (ImageView) findViewById(R.id.iv_message);
        // The recommend tab is the default; tabGroup.check below applies it once the adapter
        // exists.
        selectedTabId = R.id.tab_rb_6;

        final boolean[] enabled = {true};

        if (enabled[0]) {
        }

        // After recreation the FragmentManager has re-added the old fragments under these tags;
        // reusing them avoids a second copy of each tab. Any tag that finds nothing yields null
        // and is created below.
        if (savedInstanceState != null) {//恢复数据
            recommendationFragment = findFragment(this, fragmentTags.get(0));
            discoverFragment = findFragment(this, fragmentTags.get(1));
            forumFragment = findFragment(this, fragmentTags.get(2));
            mineFragment = findFragment(this, fragmentTags.get(3));
        }

        if (discoverFragment == null) {
            discoverFragment = new DiscoverFragment();
        }
        if (recommendationFragment == null) {
            recommendationFragment = new RecommendationFragment();
        }
        if (forumFragment == null) {
            forumFragment = new ForumMainFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        // The add order must stay aligned with fragmentTags, since the adapter pairs the two lists
        // by index.
        fragments.add(recommendationFragment);
        fragments.add(discoverFragment);
        fragments.add(forumFragment);
        fragments.add(mineFragment);

        tabAdapter = new FragmentTabAdapter(this, fragments, fragmentTags, R.id.realtabcontent, tabGroup);
        tabGroup.check(selectedTabId);

        // On each tab change an analytics event is tracked and a new click listener is set on that
        // tab, with its own counter starting at zero. That listener acts once it has seen two
        // clicks and on every click after; re-selecting the tab replaces it, so counting restarts.
        tabAdapter.setExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {

            @Override
            public void onExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int radioButtonId) {
                switch (checkedId) {
                    case R.id.tab_rb_6:
                        enabled[0] = false;
                        trackEvent("SJ001");
                        recommendTab.setOnClickListener(new View.OnClickListener() {
                            int clickCount = 0;

                            @Override
                            public void onClick(View v) {
                                clickCount += 1;
                                if (clickCount >= 2) {
                                }
                            }
                        });
                        break;
                    case R.id.tab_rb_1:
                        trackEvent("SJ002");

                        discoverTab.setOnClickListener(new View.OnClickListener() {
                            int clickCount = 0;

                            @Override
                            public void onClick(View v) {
                                clickCount += 1;
                                if (clickCount >= 2) {
                                    // On the discover tab the repeated tap scrolls the list to the
                                    // top and refreshes it.
                                    discoverFragment.scrollToTopAndRefresh();
                                }
                            }
                        });
                        break;
                    case R.id.tab_rb_4:
                        trackEvent("SJ003");
                        forumTab.setOnClickListener(new View.OnClickListener() {
                            int clickCount = 0;

                            @Override
                            public void onClick(View v) {
                                clickCount += 1;
                                if (clickCount >= 2) {
                                    // On the forum tab the repeated tap only scrolls the current
                                    // page to the top.
                                    forumFragment.scrollCurrentToTop();
                                }
                            }
                        });
                        break;
                    case R.id.tab_rb_7:
                        // Passing true hides the message icon; see setMessageIconVisible for the
                        // inverted flag.
                        setMessageIconVisible(true);
                        trackEvent("SJ004");
                        mineTab.setOnClickListener(new View.OnClickListener() {
                            int clickCount = 0;

                            @Override
                            public void onClick(View v) {
                                clickCount += 1;
                                if (clickCount >= 2) {
                                }
                            }
                        });
                        break;
                }

                // Keeps the last selected button id for later reads.
                selectedTabId = checkedId;
            }
        });
    }

    /**
     * Returns null when no fragment has the tag; otherwise the cast is unchecked, so a fragment of
     * another class under that tag fails with ClassCastException where the caller assigns it.
     */
    public static <T extends Fragment> T findFragment(AppCompatActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            return null;
        } else {
            return (T) fragment;
        }
    }

    /**
     * One receiver handles connectivity changes, the exit action, the three message actions and
     * audio becoming noisy; onDestroy unregisters it.
     */
    private void registerReceivers() {
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("net.zendebex.LuooFM.ACTION_EXIT");
        intentFilter.addAction("net.zendebex.LUOOFM_RECEIVER_MESSAGE");
        intentFilter.addAction("net.zendebex.LUOOFM_RECEIVER_REMIND");
        intentFilter.addAction("net.zendebex.LUOOFM_RECEIVER_NOTIFY");
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Click handling is a no-op here; tab clicks use the listeners set in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting on resume drops a pending first back press, so returning to this screen needs
        // two fresh presses to exit.
        backPressCount = 0;
        Logger.d("onResum-----", new Object[0]);
    }

    @Override
    protected void onDestroy() {
        Logger.d("mainFragmentActivity  onDestroy ");
        // Pairs with registerReceivers in onCreate; the receiver would leak if it stayed
        // registered past destruction.
        unregisterReceiver(networkReceiver);
        isActive = false;
        super.onDestroy();
    }

    /**
     * CONNECTIVITY_ACTION is sticky, so one is delivered as soon as the receiver registers; this
     * counter skips that first delivery, and it never returns to 0, so every later change is
     * handled.
     */
    private int connectivityChangeCount = 0;
    /**
     * 广播接收
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.d(action, new Object[0]);
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    if (connectivityChangeCount == 0) {
                        connectivityChangeCount = 1;
                        break;
                    }
                    // Config is only fetched again when the network is up and no config entity has
                    // been loaded yet.
                    if (NetworkUtils.isNetworkAvailable(context) && LuooApplication.getInstance().getSetting().getConfigEntity() == null) {
                        Logger.d("网络可用，启动服务获取配置信息", new Object[0]);
                        LuooConfigManager luooConfigManager = new LuooConfigManager(MainFragmentActivity.this);
                        luooConfigManager.requestConfig();
                    }
                    break;
                case "net.zendebex.LuooFM.ACTION_EXIT":
                    finishActivity();
                    break;
                case "net.zendebex.LUOOFM_RECEIVER_MESSAGE":
                case "net.zendebex.LUOOFM_RECEIVER_REMIND":
                case "net.zendebex.LUOOFM_RECEIVER_NOTIFY":
                    // Message broadcasts are ignored while logged out. A notify broadcast also
                    // sets the "UN_READ_SESSIONS" cache entry to "1" before unread data is
                    // reloaded, and passing false makes the icon visible.
                    if (isLoggedIn()) {
                        if (action.equals("net.zendebex.LUOOFM_RECEIVER_NOTIFY")) {
                            ACache.get(MainFragmentActivity.this).put("UN_READ_SESSIONS", "1");
                        }
                        loadUnReadData();
                        setMessageIconVisible(false);
                    }
                    break;
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    // Pauses playback when audio output is about to become noisy, for example when
                    // headphones are unplugged.
                    MusicPlayer.pause();
                    break;
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because handleIntentExtras reads getIntent() and would
        // otherwise see the launching intent's extras again.
        setIntent(intent);
        handleIntentExtras();
    }

    private void handleBanner(BannerEntity banners) {
        if (banners != null) {
            BannerUtils.handleBannerClick(banners, this);
        }
    }

    /**
     * Routes by "keyTag" to a detail screen with the numeric "keyID". keyID "123" becomes 123,
     * while a missing, empty or non-digit value such as "12a" leaves -1; the emptiness check
     * matters because TextUtils.isDigitsOnly("") is true. Unknown tags fall through without any
     * action.
     */
    private void handleIntentExtras() {
        String from = getIntent().getStringExtra("keyTag");
        Logger.d("from  " + from);
        if (!TextUtils.isEmpty(from)) {
            String resId = getIntent().getStringExtra("keyID");
            long keyId = -1;
            if (!TextUtils.isEmpty(resId) && TextUtils.isDigitsOnly(resId) && !TextUtils.isEmpty(resId))
                keyId = Long.parseLong(resId);
            switch (from) {
                case "service":
                    PlayerViewNewActivity.start(this);
                    break;
                case "mail":
                    MessageActivity.start(this, "msgChatFragment");
                    Logger.d(getIntent().getStringExtra("session_id") + " | " + getIntent().getStringExtra("from_uid") + " | " + getIntent().getStringExtra("to_uid"), new Object[0]);
                    break;
                case "remind":
                    MessageActivity.start(this, "msgRemindFragment");
                    break;
                case "notify":
                    MessageActivity.start(this, "msgNoticeFragment");
                    break;
                case "vol":
                    VolDetailActivity.start(this, keyId);
                    break;
                case "essay":
                    EssayDetailsActivity.launch(this, keyId);
                    break;
                case "topic":
                    ForumTopicEntity topicEntity = new ForumTopicEntity();
                    topicEntity.setId(keyId);
                    topicEntity.setName(getIntent().getStringExtra("keyName"));
                    ForumContentListByIdActivity.startByTopic(this, topicEntity);
                    break;
                case "single":
                    RecommendSongDetailActivity.start(this, keyId);
                    break;
                case "event":
                    EventPlaceDetailWebActivity.start(this, keyId, 11);
                    break;
                case "forum":
                case "post":
                    // "forum" and "post" both open the same content detail screen.
                    ForumContentDetailActivity.start(this, keyId);
                    break;
                case "follow":
                    UserListActivity.start(this, "fans");
                    break;
                case "video":
                    VideoDetailActivity.launch(this, keyId);
                    break;
                case "musician":
                    MusicianDetailActivity.start(this, keyId);
                    break;
                case "album":
                    AlbumDetailActivity.start(this, keyId);
                    break;
                case "volSpecialTopic":
                    SpecialTopicDetailActivity.start(this, keyId, "vol");
                    break;
                case "essaySpecialTopic":
                    SpecialTopicDetailActivity.start(this, keyId, "essay");
                    break;
                case "volPack":
                    // Members of the package get its detail screen; everyone else gets the
                    // subscribe screen for the same id.
                    if (UserUtils.isInVolPackage(this, keyId)) {
                        VolPackageDetailActivity.start(this, keyId);
                    } else {
                        VolPackageSubscribeActivity.start(this, keyId);
                    }
                    break;
                case "web":
                    // The web case passes the raw keyID string, not the parsed number, so a link
                    // survives even when it is not digits-only.
                    Utils.handleUri(this, resId, null);
                    break;
            }
        }
    }

    /**
     * The three page callbacks are no-ops; tab changes arrive through the radio group and
     * FragmentTabAdapter instead.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Counts back presses inside the exit window; onResume and the timer below reset it to 0.
     */
    private int backPressCount = 0;

    /**
     * Only the back key is handled here. All other keys go to the superclass, and every back press
     * is consumed by returning true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While music plays, back launches the home screen instead, so this activity and
            // playback keep running.
            if (MusicPlayer.isPlaying()) { //含有正在播放的音乐，跳到后端
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            }
            // The post-increment switches on the old value: the first press sees 0 and leaves 1,
            // so a second press before the timer fires sees 1 and exits.
            switch (backPressCount++) {
                case 0:
                    showToastRes(R.string.toast_press_again_exit);
                    // The Timer runs on its own thread and clears the counter after 3000 ms, so
                    // presses more than three seconds apart each count as a first press.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            backPressCount = 0;
                        }
                    }, 3000);
                    return true;
                case 1:
                    finishActivity();
                    return true;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ends the whole app rather than just this screen: analytics is told the process is ending,
     * the playback service is stopped, the activity is finished, and System.exit(0) ends the
     * process, so no code after it runs.
     */
    @Override
    public void finishActivity() {
        MobclickAgent.onKillProcess(this);
        MusicPlayer.stopService();
        // The check keeps finish from being called again when the activity is already finishing.
        if (!isFinishing()) {
            finish();
        }
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        manager.restartPackage(getPackageName());
        System.exit(0);
    }

    /**
     * Dialog id 1 builds the custom progress dialog; every other id gets the default behaviour.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 1:
                dialog = CustomProgressDialog.create(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * Called by changLanguage to reload three tab captions from resources in the new language.
     */
    public void updateTabTexts() {
        discoverTab.setText(getString(R.string.tab_host_f));
        forumTab.setText(getString(R.string.tab_host_e));
        mineTab.setText(getString(R.string.tab_host_c));
    }

    /**
     * Logged out, the icon is hidden; logged in, it shows when the cached unread counters add up
     * to more than zero. For example, counts 0, 2, 0, 0 and 1 sum to 3, so false is passed and the
     * icon becomes visible.
     */
    public void refreshPlayerBar() {
        if (getCurrentUser() == null) {
            setMessageIconVisible(true);
        } else {
            int unReadCount =
                    UserUtils.getCachedCountSum(this, "UN_READ_SESSIONS",
                            "UN_READ_NOTICE",
                            "UN_READ_PACKAGES",
                            "UN_READ_FOLLOW",
                            "UN_READ_COMMENTS_VOTES");
            setMessageIconVisible(!(unReadCount > 0));
        }
    }

    /**
     * The flag is inverted: true makes the icon INVISIBLE and false makes it VISIBLE. The null
     * check covers calls made before initViews.
     */
    public void setMessageIconVisible(boolean b) {
        if (messageIcon != null) {
            messageIcon.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Switches to the forum tab only once the adapter, group and forum fragment all exist, then
     * has the forum fragment register its player receiver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toForum(ToForumEvent event) {
        if (tabAdapter != null && tabGroup != null && forumFragment != null) {
            tabGroup.check(R.id.tab_rb_4);//去论坛
            forumFragment.registerPlayerReceiver();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changLanguage(LanguageChangeEvent event) {
        updateTabTexts();
    }

    /**
     * Hides the message icon as soon as messages are reported read, without checking the cached
     * counters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgReadEvent(MsgReadEvent event) {
        setMessageIconVisible(true);
    }

    /**
     * The post-login request is subscribed with empty callbacks for result and error, so its
     * outcome does not change this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        ApiPostServiceV3.requestAfterLogin()
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {

                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                    }
                });

        // resumed comes from the base activity; the login's target is opened only while this
        // screen is in the foreground, built from the login type and the resource id as text.
        if (resumed) {
            Utils.routeLink(this, event.getLoginType(), null, event.getResId() + "", null, null);
        }
        refreshPlayerBar();
    }

    @DebugLog
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutEvent event) {
        // Only acts when the player position is at or below zero and the playlist is non-empty. If
        // its last item is a trial song with vol package info, the song with that item's getMaxId
        // value is played.
        if (MusicPlayer.getPosition()<=0){
            List<SongItem> list = MusicPlayer.getPlayList();
            if (list!=null&& !list.isEmpty()) {
                SongItem songItem = list.get(list.size() - 1);
                if (songItem.getIsTrial() == 1 && songItem.getVolPackageInfo() != null) {
                    MusicPlayer.playSongById(songItem.getMaxId());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startLogin(StartLoginEvent event) {
        // Does nothing when no token is stored; otherwise the token is cleared before the login
        // screen opens, so the log line shows the state after clearing.
        if (UserUtils.getToken(LuooApplication.getInstance().getApplication()) != null) {
            UserUtils.clearToken(LuooApplication.getInstance().getApplication());
            Logger.d("startLoging token  " + UserUtils.getToken(this));
            openLogin();
        }
    }

    /*老的下载模块下载的数据要迁移*/
    @DebugLog
    final void moveLegacyData() {
        // Called on the io thread from the storage-permission result, so every dialog step is
        // posted to the handler. It imports each digit-named subfolder's "luoofmmp3.db" into the
        // DAO session, passing the folder name as a long, at most once per cache.
        ACache cache = ACache.get(this);
        long songCount = DBUtils.getDaoSession().getSongDao().queryBuilder().count();
        // Runs only when the "moveDBData" flag is not "1" and the song table is empty; a non-empty
        // table skips the import without setting the flag.
        if (!"1".equalsIgnoreCase(cache.getAsString("moveDBData"))&& songCount<=0) {
            String storageRoot = Utils.getStorageRoot();
            if (!TextUtils.isEmpty(storageRoot)) {
                String dataPath = storageRoot.concat(Constants.DirPath.dataDir);
                File dataFolder = new File(dataPath);
                if (dataFolder.exists() && dataFolder.isDirectory()) {
                    // The filter keeps names made only of digits; plain files that pass are
                    // dropped later by the isDirectory check.
                    File[] files = dataFolder.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File file, String s) {
                            return TextUtils.isDigitsOnly(s);
                        }
                    });
                    if (files != null) {
                        final int length = files.length;
                        // A one-element array lets the posted runnables share the dialog created
                        // on the handler thread. Posts run in order, so the dialog exists before
                        // any progress update reaches it.
                        final ProgressDialog[] dialogs = new ProgressDialog[1];
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogs[0] = new ProgressDialog(MainFragmentActivity.this);
                                dialogs[0].setMessage("正在进行数据更新,请耐心等待");
                                dialogs[0].setMax(length);
                                dialogs[0].show();
                            }
                        });
                        // Progress is posted before each import, so with 3 folders the bar shows
                        // 0, 1 and 2 of a maximum of 3 before the final post dismisses it.
                        for (int i = 0; i < length; i++) {
                            File child = files[i];
                            final int progress = i;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialogs[0].setProgress(progress);
                                }
                            });
                            if (child.isDirectory()) {
                                File db = new File(child, "luoofmmp3.db");
                                if (db.exists()) {
                                    DataUtils.importLegacyDatabase(db.getPath(), DBUtils.getDaoSession(), Long.parseLong(child.getName()));
                                }
                            }
                        }
                        // The dismissal is posted after every import call has returned, and the
                        // completion toast only appears if the dialog is still showing.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (dialogs[0] != null && dialogs[0].isShowing()) {
                                    dialogs[0].dismiss();
                                    showToast("更新完成");
                                }
                            }
                        });
                    }
                }
            }
            // Set whenever the first check passed, including when no storage root or data folder
            // exists, so later runs skip the scan.
            cache.put("moveDBData", "1");
        }
    }

    /**
     * Codes -1000 and -404 each show their own toast after the base handling; any other code gets
     * only the base handling.
     */
    @Override
    public void onPlayerError(int type) {
        super.onPlayerError(type);
        switch (type) {
            case -1000:
                showToastRes(R.string.toast_song_get_data_error);
                break;
            case -404:
                showToastRes(R.string.network_request_error);
                break;
        }

    }

    /**
     * checkNetwork asks the user which network to use; choosing Wi-Fi does nothing here, and
     * choosing mobile data plays the current song at once.
     */
    @Override
    public void onWifiRequired() {
        super.onWifiRequired();
        checkNetwork(new OnSelectedNetworkListener() {
            @Override
            public void onWifiSelected() {
            }

            @Override
            public void onMobileSelected() {
                // The held-back song is already the service's current one: play it, not the next.
                MusicPlayer.playSong(MusicPlayer.getCurrentSong(), false);
            }
        });
    }

    /**
     * With a title, a long toast shows the title and the state text on separate lines; without
     * one, a short toast shows only the state text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postState(ForumCreateContentActivity.PostStateEvent event) {
        if (!TextUtils.isEmpty(event.getTitle())){
            showLongToast(event.getTitle()+"\n"+getString(event.getStateResId()));
        }else {
            showToastRes(event.getStateResId());
        }
    }
}
