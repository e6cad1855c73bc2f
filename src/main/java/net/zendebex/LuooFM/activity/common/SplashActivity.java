/*
 * Shows a launch screen and then hands off to MainFragmentActivity by posting message 1000 to the
 * handler. Some launches end at once: those whose platformId extra is "qzone_m", and luoo-scheme
 * links that arrive while the main activity is active. If the application is already marked
 * started, the main screen opens without a splash. Otherwise loadStartupData runs on a background
 * thread while the splash image fades in, timed by the cached startup config. When the fade ends
 * or is cancelled, openMainActivity forwards the intent's URI, from and keyID values, and any
 * tapped startup link.
 */
package net.zendebex.LuooFM.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.MainFragmentActivity;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.entity.Startup;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.LuooConfigManager;
import net.zendebex.LuooFM.utils.Utils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 启动页面
 * 负责从闪屏切换到主页面
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.tv_pass)
    TextView tvPass;

    /**
     * Values of the "from" and "keyID" string extras; openMainActivity forwards them only when
     * keyId is all digits.
     */
    private String from;
    private String keyId;

    ACache cache;
    /**
     * Stays null unless the user taps the splash image, which fills it with the startup config's
     * type and link; openMainActivity passes it as the "startUpInfo" extra in every branch.
     */
    BannerEntity startUpInfo;
    /**
     * String form of the intent's data URI, if any; when non-empty it takes precedence over from
     * and keyId in openMainActivity.
     */
    private String dataUrl;

    /**
     * Created on the main thread, so message 1000 is handled there; it is sent either at once when
     * the application is already started or when the fade ends.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1000:
                    openMainActivity();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        ButterKnife.bind(this);
        // A launch whose platformId extra equals "qzone_m" closes immediately without showing
        // anything.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if ("qzone_m".equals(getIntent().getExtras().getString("platformId"))) {
                finish();
                return;
            }
        }

        startUpInfo = null;
        cache = ACache.get(this);
        ShareSDK.initSDK(getApplicationContext());
        Logger.d("onCreate");

        from = getIntent().getStringExtra("from");
        keyId = getIntent().getStringExtra("keyID");

        Uri url = getIntent().getData();
        Logger.d("url==" + (url == null ? "null" : url.toString()));
        if (url != null) {
            dataUrl = url.toString();
            // A luoo-scheme link that arrives while MainFragmentActivity is active goes to
            // Utils.handleUri and the splash closes; otherwise the URI stays in dataUrl and is
            // handed over later.
            if ("luoo".equalsIgnoreCase(url.getScheme()) && MainFragmentActivity.isActive) {
                Utils.handleUri(this, dataUrl, null);
                finish();
                return;
            }
        }


        // Once loadStartupData's thread has marked the application started, later launches skip
        // the image and the fade and go straight to the main screen.
        if (LuooApplication.getInstance() != null && LuooApplication.getInstance().isStart()) {
            handler.sendEmptyMessage(1000);
            return;
        }

        loadStartupData();

        // Fades the splash image from half to full opacity; its duration decides how long the
        // splash stays up.
        final AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
        //开机显示图片尝试
        try {
            // A missing or mismatched cached config makes this cast or the calls below throw, and
            // the catch turns that into the plain 1500 ms fade.
            final Startup startup = (Startup) cache.getAsObject("startup_config");
            // Start and end times are stored in seconds and converted to milliseconds; the cover
            // shows only when now lies strictly between them.
            long start = startup.getStartTime() * 1000L;
            long end = startup.getEndTime() * 1000L;
            Date s = new Date(start);
            Date e = new Date(end);
            Date n = new Date();
            if (n.after(s) && n.before(e)) {
                long duration = startup.getDuration() * 1000;
                // A negative configured duration falls back to 5 seconds; a duration of 3 gives
                // 3000 ms.
                if (duration < 0) duration = 5 * 1000;
                animation.setDuration(duration);
                ImageLoaderUtils.getLoader().displayImage(startup.getCover().getOrigin(), -1, ivSplash);
                // Tap-to-open and the skip countdown appear only when the config carries a link.
                if (!TextUtils.isEmpty(startup.getLink())) {
                    ivSplash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Animation.cancel notifies onAnimationEnd, which only posts message
                            // 1000; that message is handled after this click returns, so
                            // startUpInfo set below is already in place when openMainActivity
                            // reads it.
                            animation.cancel();
                            BannerEntity info = new BannerEntity();
                            info.setType(startup.getType());
                            info.setLink(startup.getLink());
                            startUpInfo = info;
                        }
                    });
                    // Whole seconds for the countdown label; 5000 ms gives 5.
                    long time = duration / 1000;
                    tvPass.setText(getString(R.string.splash_pass, time));
                    tvPass.setVisibility(View.VISIBLE);
                    // Emits `time` ticks, one per second; aLong counts 0, 1, 2…, so for 5 seconds
                    // the label is set to 5, 4, 3, 2, 1. Binding to DESTROY stops the ticks if the
                    // activity goes away first.
                    Observable.interval(1L, TimeUnit.SECONDS)
                            .take((int) time)
                            .map(new Func1<Long, Long>() {
                                @Override
                                public Long call(Long aLong) {
                                    return time - aLong;
                                }
                            })
                            .compose(RxSchedulersHelper.schedulerTransformer())
                            .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long seconds) {
                                    tvPass.setText(getString(R.string.splash_pass, seconds));
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            });

                }
            } else {
                // Outside the configured window no cover is shown and the fade lasts 1.5 s.
                animation.setDuration(1500);
            }
        } catch (Exception ex) {
            animation.setDuration(1500);
        }

        // Stores "1" under SET_USE_WIFI only when no value exists, so a value already saved is
        // kept.
        if (cache.getAsString("SET_USE_WIFI") == null) {
            cache.put("SET_USE_WIFI", "1");
        }

        ivSplash.startAnimation(animation);

        // Whether the fade finishes or is cancelled by a tap on the image or the skip label,
        // onAnimationEnd posts message 1000 to open the main screen.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                handler.sendEmptyMessage(1000);
                Logger.d("进入app,渐变之后,打开到home", new Object[0]);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });

        // The skip label hides itself and cancels the fade, which leads into onAnimationEnd like a
        // normal finish.
        tvPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvPass.setVisibility(View.GONE);
                animation.cancel();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("onPause");

    }

    /**
     * Runs on a new thread so the config request and sleeps don't block the UI. It ends by marking
     * the application started, which onCreate checks on later launches. It never opens the main
     * screen itself.
     */
    private void loadStartupData() {
        new Thread(new Runnable() {
            public void run() {
                // 初始化-本地数据
                String latitude = cache.getAsString("LOCATION_LATITUDE");
                String longitude = cache.getAsString("LOCATION_LONGITUDE");

                // Writes default coordinates when either one is missing, so later readers find
                // both keys.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    cache.put("LOCATION_LATITUDE", "39.915167");
                    cache.put("LOCATION_LONGITUDE", "116.403887");
                }

                LuooConfigManager mConfigManager = new LuooConfigManager(SplashActivity.this);

                mConfigManager.requestConfig();

                // Waits 500 ms when no startup config is cached yet and 1500 ms when one is;
                // interruptions are ignored.
                if (TextUtils.isEmpty(cache.getAsString("startup_config"))) {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        Thread.sleep(1500);
                    } catch (Exception e) {
                    }
                }

                Logger.d("初始化~~~", new Object[0]);

                LuooApplication.getInstance().setStart(true);
            }
        }).start();
    }

    /**
     * Picks the extras for MainFragmentActivity. A data URI goes as keyID with keyTag "web".
     * Otherwise from and keyId are passed when keyId is all digits: keyId "123" is forwarded,
     * while "abc" or null falls to the plain branch.
     */
    private void openMainActivity() {
        Logger.d("from==" + from + "   id" + keyId);
        KeyValuePair pair = new KeyValuePair("startUpInfo", startUpInfo);
        if (!TextUtils.isEmpty(dataUrl)) {
            IntentUtil.startActivityWithExtras(SplashActivity.this, MainFragmentActivity.class, new KeyValuePair[]{new KeyValuePair("keyID", dataUrl), new KeyValuePair("keyTag", "web"), pair});
        } else if (TextUtils.isEmpty(from) && TextUtils.isEmpty(keyId) || keyId == null || !TextUtils.isDigitsOnly(keyId)) {
            IntentUtil.startActivityWithExtras(SplashActivity.this, MainFragmentActivity.class, new KeyValuePair[]{pair});
        } else {
            IntentUtil.startActivityWithExtras(SplashActivity.this, MainFragmentActivity.class, new KeyValuePair[]{new KeyValuePair("keyTag", from), new KeyValuePair("keyID", keyId), pair});
        }
        // The fade transition is set right after finish so it applies to this closing.
        finish();
        this.overridePendingTransition(R.anim.splash_fade_in, R.anim.splash_fade_out);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so pressing back doesn't close the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) //拦截返回键
        {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy");
        // Drops a pending message 1000 so the main screen isn't opened after this activity is
        // gone.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("onNewIntent");
    }
}
