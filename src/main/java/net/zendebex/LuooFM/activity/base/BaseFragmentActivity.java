/*
 * Shared base for the app's activities. It ties lifecycle callbacks to analytics, EventBus
 * cleanup, dialog dismissal and one player BroadcastReceiver, whose broadcasts update an optional
 * player bar, a SinWaveView and overridable onPlayer hooks. Song actions go through two bottom
 * dialogs: buildMenuItems picks the menu rows and its click handler routes to favourites, sharing,
 * downloads, navigation or cache deletion, while the quality dialog saves a download after a
 * storage-permission request. Requests use ApiServiceV3 and ApiPostServiceV3 observables and
 * report back through weakHandler toasts, EventBus events and listener callbacks. Favourites,
 * stars and follows are checked locally through UserUtils before the matching request is sent.
 */
package net.zendebex.LuooFM.activity.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.activity.musician.BuySongActivity;
import net.zendebex.LuooFM.activity.musician.MusicianDetailActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.activity.user.LoginActivity;
import net.zendebex.LuooFM.adapter.BottomDialogAdapter;
import net.zendebex.LuooFM.adapter.MenuAdapter;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.downloadmanager.DownloadManager;
import net.zendebex.LuooFM.entity.DeleteResult;
import net.zendebex.LuooFM.entity.DownloadCachedLog;
import net.zendebex.LuooFM.entity.DownloadUrls;
import net.zendebex.LuooFM.entity.FavorCancelResult;
import net.zendebex.LuooFM.entity.FavorResult;
import net.zendebex.LuooFM.entity.From;
import net.zendebex.LuooFM.entity.MenuItem;
import net.zendebex.LuooFM.entity.OrderStatusEntity;
import net.zendebex.LuooFM.entity.PaymentResult;
import net.zendebex.LuooFM.entity.PostFollowEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.StartResult;
import net.zendebex.LuooFM.entity.UnReadEntity;
import net.zendebex.LuooFM.entity.UploadDownloadCachedLogResult;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.enums.WebPassType;
import net.zendebex.LuooFM.event.CacheChangeEvent;
import net.zendebex.LuooFM.event.FavChangeEvent;
import net.zendebex.LuooFM.event.MsgUnReadEvent;
import net.zendebex.LuooFM.event.PaySuccessEvent;
import net.zendebex.LuooFM.event.UserChangeEvent;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.http.ApiServiceV3;
import net.zendebex.LuooFM.listener.OnDeleteListener;
import net.zendebex.LuooFM.listener.OnFavorListener;
import net.zendebex.LuooFM.listener.OnFollowListener;
import net.zendebex.LuooFM.listener.OnPlayerListener;
import net.zendebex.LuooFM.listener.OnSelectedNetworkListener;
import net.zendebex.LuooFM.listener.OnStarListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.payali.PayResult;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.service.PlayerService;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.NetworkUtils;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.StatusBarUtils;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.WeakHandler;
import net.zendebex.LuooFM.widget.CustomProgressDialog;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseFragmentActivity extends RxAppCompatActivity implements OnPlayerListener {

    /**
     * Process-wide copy of the SET_STATUS_BAR cache entry, shared by every subclass. It is loaded
     * on the first applyStatusBarColor call, and since it is private and assigned only there,
     * later writes to that cache entry are not seen again while the process lives.
     */
    private static String statusBarSetting = null;

    static {
        // Runs once when the class loads, before any subclass inflates a layout, so vector
        // drawables referenced from resources resolve through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * True between onResume and onPause; onPlayerCompleted reads it so the completion screen opens
     * only while this activity is in the foreground.
     */
    public boolean resumed = false;

    protected CustomProgressDialog progressDialog;

    /**
     * Filled by initStatusBarHeight and stays 0 unless a subclass calls it.
     */
    protected int statusBarHeight = 0;

    /**
     * Optional wave animation view, driven only after setSinWaveView supplies one; every hook that
     * touches it checks for null first.
     */
    SinWaveView sinWaveView;
    public AlertDialog alertDialog;

    /**
     * Set by enableSinWave and never cleared here; gates whether onPlayerStart, onPlayerPause and
     * onPlayerError animate sinWaveView.
     */
    private boolean sinWaveEnabled = false;

    /**
     * Subclasses override this to return false when setContentView must leave the status bar
     * colour alone.
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Attaches the wave view. It is made visible, the player receiver is registered through
     * enableSinWave, and a tap opens the player screen. Later start and pause broadcasts drive the
     * animation, but a view attached mid-playback has already missed the last start broadcast. So
     * isPlaying is read once through a one-shot observable, and the animation starts if playback
     * is already running. That subscription is released at DESTROY and its errors are swallowed.
     */
    public void setSinWaveView(SinWaveView sinWaveView) {
        this.sinWaveView = sinWaveView;
        this.sinWaveView.setVisibility(View.VISIBLE);
        enableSinWave();
        this.sinWaveView.setOnClickListener(v -> IntentUtil.startActivityWithExtras(this, PlayerViewNewActivity.class));
        Observable.<Boolean>create(subscriber -> {
            subscriber.onNext(MusicPlayer.isPlaying());
            subscriber.onCompleted();
        })
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(playing -> {
                    if (playing) {
                        this.sinWaveView.startAnimation();
                    }
                }, throwable -> {
                });
    }

    /**
     * Reads the status bar height and switches the window to a translucent status bar only when
     * the height is positive; with a height of 0 the window is left untouched.
     */
    protected void initStatusBarHeight() {
        statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            StatusBarUtils.setTranslucentStatus(this);
        }
    }

    /**
     * Lazily creates the RxPermissions instance, and only on the main thread. A first call from
     * another thread logs an error and returns null, while later calls from any thread return the
     * instance made earlier. onCreate calls this once, so the download paths that run later
     * normally find it ready.
     */
    @MainThread
    public RxPermissions getRxPermissions() {
        if (this.rxPermissions == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.rxPermissions = new RxPermissions(this);
            } else {
                Logger.e("getRxPermissions()  must call in main thread", new Object[0]);
            }
        }
        return this.rxPermissions;
    }

    protected void applyStatusBarColor() {
        // The cache lookup runs only while the static value is null or empty, and a missing entry
        // is written back as "0" so the default is stored once. Example: fresh install, entry
        // absent, statusBarSetting becomes "0", and the white colour below is applied.
        if (TextUtils.isEmpty(statusBarSetting)) {
            ACache cache = getCache();
            statusBarSetting = cache.getAsString("SET_STATUS_BAR");
            if (statusBarSetting == null) {
                statusBarSetting = "0";
                cache.put("SET_STATUS_BAR", statusBarSetting);
            }
        }

        // Any value other than "1" colours the status bar white, and only on devices that report a
        // non-zero status bar height.
        if (!"1".equals(statusBarSetting) && StatusBarUtils.getStatusBarHeight(this) > 0) {
            StatusBarUtils.setStatusBarColor(this, R.color.white);
        }
    }

    /**
     * Mirrors the activity lifecycle as ActivityEvent values. The callbacks push CREATE, START and
     * RESUME after calling super, and PAUSE, STOP and DESTROY before it.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();


    /**
     * One IWXAPI handle per activity instance, created during field initialisation; sendWxPay
     * sends payment requests through it.
     */
    public final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        // weakHandler must exist before any toast, progress dialog or delayed dismiss is
        // requested, because all of them post through it.
        weakHandler = new WeakHandler();
        // Every activity extending this class therefore registers the player receiver during
        // onCreate, whether or not it has a player bar or wave view.
        enableSinWave();
        getRxPermissions();
    }

    private boolean isSinWaveEnabled() {
        return sinWaveEnabled;
    }

    public void enableSinWave() {
        sinWaveEnabled = true;
        registerPlayerReceiver();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Status bar colour and receiver registration are checked again after each layout
        // inflation. registerPlayerReceiver is guarded by receiverRegistered, so repeated calls
        // register only once.
        if (isStatusBarEnabled()) {
            applyStatusBarColor();
        }
        if (isSinWaveEnabled()) {
            registerPlayerReceiver();
        }
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
        // Analytics session tracking pairs MobclickAgent.onPause here with MobclickAgent.onResume
        // in onResume.
        MobclickAgent.onPause(this);
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        resumed = true;
    }

    /**
     * Releases everything this base class may own before super.onDestroy: an EventBus registration
     * made by a subclass, the player receiver, and any menu, alert or progress dialog still
     * attached to the window, so none of them outlives the activity.
     */
    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unregisterPlayerReceiver();
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The progress dialog is dismissed before finishing so it is not left on a finishing
        // window, and the fade pair then replaces the default exit transition. finishActivity
        // skips both steps.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * When true, a progress broadcast that arrives during playback makes the player bar visible
     * even if it was hidden; set it to false to keep the bar hidden while playing.
     */
    private boolean autoShowPlayerBar = true;

    public void setAutoShowPlayerBar(boolean autoShowPlayerBar) {
        this.autoShowPlayerBar = autoShowPlayerBar;
    }

    private View playerBar;
    private ProgressBar playerBarLoading;
    private ImageView playerBarControl;
    private TextView playerBarTitle;
    private TextView playerBarContent;
    private ImageView playerBarMenu;
    private ProgressBar playerBarProgress;

    private BroadcastReceiver playerReceiver;
    private boolean receiverRegistered = false;
    private WeakHandler weakHandler;

    /**
     * Binds the player bar views at most once per activity; call it after setContentView so
     * R.id.playerBar can be found.
     */
    public void ensurePlayerBar() {
        if (!playerBarInitialized) {
            bindPlayerBar();
            playerBarInitialized = true;
        }
    }

    /**
     * Set only by ensurePlayerBar; bindPlayerBar itself can still run again through showPlayerBar
     * when no playerBar was found.
     */
    private boolean playerBarInitialized = false;

    /**
     * Looks up the player bar in the current layout and does nothing when the layout has none.
     * Initial visibility follows the process-wide LuooApplication.isShowPlayerBar flag, so once
     * any screen has shown a bar, newly bound bars start visible. Taps open the player, toggle
     * play and pause, or open the menu for the current song. The receiver is registered and the
     * bar filled with the current song before the next broadcast arrives.
     */
    protected void bindPlayerBar() {
        playerBar = findViewById(R.id.playerBar);
        if (playerBar != null) {
            if (LuooApplication.isShowPlayerBar) {
                playerBar.setVisibility(View.VISIBLE);
            } else {
                playerBar.setVisibility(View.GONE);
            }
            playerBarLoading = (ProgressBar) playerBar.findViewById(R.id.loading_progressBar);
            playerBarControl = (ImageView) playerBar.findViewById(R.id.img_player_bar_control);
            playerBarTitle = (TextView) playerBar.findViewById(R.id.tv_player_bar_title);
            playerBarContent = (TextView) playerBar.findViewById(R.id.tv_player_bar_content);
            playerBarMenu = (ImageView) playerBar.findViewById(R.id.img_player_bar_menu);
            playerBarProgress = (ProgressBar) playerBar.findViewById(R.id.pb_player_bar_progressBar);

            playerBar.setOnClickListener(v -> {
                IntentUtil.startActivityWithExtras(this, PlayerViewNewActivity.class);
                UmengAgentUtils.trackEvent(this, "\u6253\u5f00\u64ad\u653e\u5668", "\u6253\u5f00\u64ad\u653e\u5668", "player_open");
            });
            playerBarControl.setOnClickListener(v -> MusicPlayer.togglePlayPause());
            playerBarMenu.setOnClickListener(v -> {
                showDefaultSongMenu(MusicPlayer.getCurrentSong());
                UmengAgentUtils.trackSimpleEvent(getApplicationContext(), "VI24");
            });
            registerPlayerReceiver();
            refreshPlayerBar();
        }
    }

    /**
     * Unregisters only when a receiver was registered; receiverRegistered is left unchanged.
     */
    public void unregisterPlayerReceiver() {
        if (receiverRegistered && playerReceiver != null) {
            unregisterReceiver(playerReceiver);
        }
    }

    /**
     * Registers one receiver per activity for the actions in PlayerService.buildActionFilter().
     * Each broadcast first updates the player bar when one is bound and then calls the matching
     * overridable hook, so subclasses get the hooks even without a bar.
     */
    public void registerPlayerReceiver() {
        if (!receiverRegistered) {
            playerReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    switch (intent.getAction()) {
                        case "luoo.data.player.wifi":
                            onWifiRequired();
                            break;
                        case "luoo.action.player.progress":
                            // Both extras default to 0 when absent, which leaves the progress bar
                            // empty.
                            int max = intent.getIntExtra("luoo.data.player.progress.max", 0);
                            int progress = intent.getIntExtra("luoo.data.player.progress.progress", 0);
                            if (playerBar != null) {
                                // Every progress tick during playback can show the bar again; see
                                // autoShowPlayerBar.
                                if (autoShowPlayerBar && MusicPlayer.isPlaying()) {
                                    showPlayerBar();
                                }
                                playerBarProgress.setMax(max);
                                playerBarProgress.setProgress(progress);
                                playerBarControl.setVisibility(View.VISIBLE);
                                playerBarLoading.setVisibility(View.GONE);
                            }
                            onPlayerProgress(max, progress);
                            break;
                        case "luoo.action.player.error":
                            if (playerBar != null) {
                                playerBarLoading.setVisibility(View.GONE);
                                playerBarControl.setImageResource(R.drawable.ic_player_play);
                                playerBarControl.setVisibility(View.VISIBLE);
                            }
                            // -33333 is passed to onPlayerError when the broadcast carries no
                            // error type.
                            onPlayerError(intent.getIntExtra("luoo.data.player.error.type", -33333));
                            break;
                        // While preparing, the control button is swapped for the loading spinner
                        // and the bar is forced visible regardless of autoShowPlayerBar.
                        case "luoo.action.player.prepare":
                            if (playerBar != null) {
                                playerBarLoading.setVisibility(View.VISIBLE);
                                playerBarControl.setVisibility(View.GONE);
                                showPlayerBar();
                            }
                            onPlayerPrepare();
                            break;
                        // Stop only reaches the onPlayerPause hook; the bar's icon and spinner
                        // keep their state.
                        case "luoo.action.player.stop":
                            onPlayerPause();
                            break;
                        case "luoo.action.player.start":
                            if (playerBar != null) {
                                // ic_player_play is the icon shown while playing and
                                // ic_player_pause while paused, matching the choice in
                                // refreshPlayerBar.
                                playerBarControl.setImageResource(R.drawable.ic_player_play);
                                playerBarControl.setVisibility(View.VISIBLE);
                                playerBarLoading.setVisibility(View.GONE);
                            }
                            onPlayerStart();
                            break;
                        case "luoo.action.player.pause":
                            if (playerBar != null) {
                                playerBarControl.setImageResource(R.drawable.ic_player_pause);
                            }
                            onPlayerPause();
                            break;
                        case "luoo.action.player.song.changed":
                            if (playerBar != null) {
                                // The bar's text changes only when the broadcast carries a song;
                                // onSongChanged runs either way.
                                SongItem item = intent.getParcelableExtra("luoo.data.player.song.current");
                                if (item != null) {
                                    playerBarTitle.setText(item.getSongName());
                                    playerBarContent.setText(item.getArtist());
                                }
                            }
                            onSongChanged();
                            break;
                        case "luoo.action.player.completed":
                            SongItem song = intent.getParcelableExtra("luoo.data.player.song.current");
                            // The flag defaults to false, in which case onPlayerCompleted opens
                            // nothing.
                            boolean fromPlay = intent.getBooleanExtra("luoo.data.player.listening.completed", false);
                            onPlayerCompleted(song, fromPlay);
                            break;
                        default:
                            break;
                    }

                }
            };
            registerReceiver(playerReceiver, PlayerService.buildActionFilter());
            receiverRegistered = true;
        }
    }

    /**
     * Copies the current song's name and artist into the bar and picks the control icon from
     * isPlaying. With no current song the bar keeps its previous content. The bar views must
     * already be bound.
     */
    private void refreshPlayerBar() {
        SongItem item = MusicPlayer.getCurrentSong();
        if (item != null) {
            playerBarTitle.setText(item.getSongName());
            playerBarContent.setText(item.getArtist());
            if (MusicPlayer.isPlaying()) {
                playerBarControl.setImageResource(R.drawable.ic_player_play);
            } else {
                playerBarControl.setImageResource(R.drawable.ic_player_pause);
            }
        }
    }

    /**
     * Hides only this activity's bar. The shared LuooApplication.isShowPlayerBar flag stays true,
     * so bars bound later still start visible.
     */
    protected void hidePlayerBar() {
        if (playerBar != null) {
            playerBar.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the bar on demand, records in the process-wide flag that the bar is shown, and
     * refreshes its contents. It relies on the current layout containing R.id.playerBar.
     */
    protected void showPlayerBar() {
        if (playerBar == null) {
            bindPlayerBar();
        }
        LuooApplication.isShowPlayerBar = true;
        if (playerBar.getVisibility() != View.VISIBLE) {
            playerBar.setVisibility(View.VISIBLE);
        }
        refreshPlayerBar();
    }

    TextView menuTitle;
    Dialog menuDialog;
    MenuAdapter menuAdapter;
    private RecyclerView menuRecycler;


    /**
     * Builds the song menu once per activity as a bottom-anchored, full-width dialog whose
     * RecyclerView lists MenuItem rows. The dialog is kept for reuse, so a click calls hide rather
     * than dismiss, and onDestroy dismisses it.
     */
    protected void initMenuDialog() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        menuDialog = new Dialog(this, R.style.PlayerViewMenuDialog);
        menuDialog.setContentView(R.layout.dialog_recycler_view);

        menuRecycler = (RecyclerView) menuDialog.findViewById(R.id.rv_menu);
        menuTitle = (TextView) menuDialog.findViewById(R.id.tv_menu_title);

        menuRecycler.setLayoutManager(llm);
        menuRecycler.setHasFixedSize(true);

        menuDialog.getWindow().setGravity(Gravity.BOTTOM);
        menuDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        menuDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        menuAdapter = new MenuAdapter(this, (holder, menuItem, position, song, index) -> {
            menuDialog.hide();
            // Disabled rows only explain themselves: id 5 shows the already-cached toast and every
            // other id shows the generic menu-disabled toast.
            if (!menuItem.isEnabled()) {
                switch (menuItem.getId()) {
                    case 5:
                        showToastRes(R.string.toast_add_song_cached);
                        break;
                    default:
                        showToastRes(R.string.dialog_menu_disable);
                        break;
                }
            } else {
                switch (menuItem.getId()) {
                    // Ids 1 and 2 both toggle, so the favourite row works whether it reads add or
                    // cancel; toggleFavor picks the direction from local user data.
                    case 1:
                    case 2:
                        toggleFavor(song, null);
                        break;
                    case 3:
                        // Songs without a full path are shared through SongUtils.shareSong; the
                        // others go through ShareSDKDialog.
                        if (song.getSongUrl().getFullPath() == null) {
                            SongUtils.shareSong(this, song);
                            break;
                        }
                        ShareSDKDialog.shareSong(song);
                        break;
                    case 4:
                        // Download needs a logged-in user, otherwise the login screen opens. Songs
                        // with appId 19 are gated on purchase: purchased ones go to the quality
                        // dialog through requestDownload, and the rest open the buy screen. Any
                        // other appId downloads straight away at its stored quality.
                        if (ensureLoggedIn()) {
                            if (song.getAppId() == 19) {
                                if (song.isPurchased()) {
                                    requestDownload(song);
                                    break;
                                }
                                openBuySong(song);
                                break;
                            }
                            downloadSongItem(song);
                        }
                        break;
                    case 6:
                        MusicianDetailActivity.start(this, song.getIndieId());
                        break;
                    case 7:
                        AlbumDetailActivity.start(this, song.getAlbumId());
                        break;
                    case 8:
                        openSongSource(song);
                        break;
                    case 9: {
                        // Deletes the local cached copy for the current user, then posts the
                        // returned value together with the adapter's selected position so list
                        // screens can update the row that opened the menu.
                        long deleted = DownloadHelper.deleteSong(song.getMaxId(), getCurrentUserId());
                        EventBus.getDefault().post(new CacheChangeEvent(0, deleted, menuAdapter.getSelectedPosition()));
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        menuRecycler.setAdapter(menuAdapter);
    }

    /**
     * Opens the purchase screen with the song's cover URL, name, artist, price and max id.
     */
    private void openBuySong(SongItem item) {
        BuySongActivity.launch(this, item.getCover().getUrl(), item.getSongName(), item.getArtist(), item
                        .getPrice(),
                item.getMaxId()
        );
    }

    Dialog bottomDialog;
    private RecyclerView bottomRecycler;
    BottomDialogAdapter bottomAdapter;

    /**
     * Entry point for downloading a purchased song; the quality dialog is built lazily. A song
     * without download URLs is fetched again by id and forced to appId 19. The fetched copy then
     * goes to the quality dialog if it is purchased; otherwise the original item is sent to the
     * buy screen. Fetch errors go to handleError.
     */
    public void requestDownload(SongItem item) {
        if (bottomDialog == null) {
            initBottomDialog();
        }
        if (item.getDownloadUrls() == null) {
            getApiService()
                    .getSongById(item.getMaxId())
                    .compose(RxSchedulersHelper.schedulerTransformer())
                    .compose(bindToLifecycle())
                    .compose(RxResultHelper.resultTransformer())
                    .subscribe((SongItem entity) -> {
                        entity.setAppId(19);
                        if (entity.isPurchased()) {
                            showDownloadDialog(entity);
                        } else {
                            openBuySong(item);
                        }
                    }, this::handleError);
        } else {
            showDownloadDialog(item);
        }
    }

    /**
     * Preselects the row matching the song's stored quality before showing the dialog; quality
     * codes 0, 2 and 3 map to rows 0, 1 and 2. Each mismatch resets the selection to 0 and a match
     * stops the loop. So quality 2 ends on row 1, and an unlisted quality such as 5 ends on row 0.
     * Unpurchased songs only get a toast.
     */
    private void showDownloadDialog(SongItem item) {
        if (item.isPurchased()) {
            int quality = DownloadHelper.getDownloadQuality(item);
            int[] qulitys = new int[]{0, 2, 3};
            for (int i = 0; i < qulitys.length; i++) {
                if (qulitys[i] == quality) {
                    bottomAdapter.setSelectedPosition(i);
                    break;
                } else {
                    bottomAdapter.setSelectedPosition(0);
                }
            }
            bottomAdapter.setSong(item);
            bottomDialog.show();
        } else {
            showToastRes(R.string.not_buy_song);
        }
    }

    /**
     * Builds a minimal SongItem with just the id, app resource id and appId 19, and lets
     * requestDownload resolve the rest.
     */
    public void downloadSongById(long song_id) {
        SongItem item = new SongItem();
        item.setId(song_id);
        item.setAppResId(song_id);
        item.setAppId(19);
        requestDownload(item);
    }

    /**
     * Builds the quality dialog once. The first data group holds the three quality rows and the
     * second holds the single download button row; each group is drawn with its own layout from
     * layoutids.
     */
    private void initBottomDialog() {
        bottomDialog = new Dialog(this, R.style.PlayerViewMenuDialog);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        bottomDialog.setContentView(R.layout.dialog_recycler_view);
        bottomRecycler = (RecyclerView) bottomDialog.findViewById(R.id.rv_menu);
        bottomRecycler.setLayoutManager(llm);
        bottomRecycler.setHasFixedSize(true);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottomDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        String[][] data = new String[][]{{"normal", "HQ", "SQ"}, {"下载"}};
        int[] layoutids = new int[]{R.layout.bottom_dialog_item, R.layout.bottom_dialog_item_align_center_red_text};
        bottomAdapter = new BottomDialogAdapter(layoutids, data, this, (holder, itemData, position, song, index) -> {
            // rows before the download button select the quality
            if (position != data[0].length) {
                bottomAdapter.setSelectedPosition(position);
            } else {
                // The download button asks for both storage permissions. requestEach emits one
                // Permission per name, and only the write permission's result acts; the read
                // result is logged and otherwise ignored. Work after the grant runs on an io
                // thread.
                getRxPermissions()
                        .requestEach(
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"
                        )
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .subscribe((Permission permission) -> {
                            Logger.d("\u83b7\u53d6\u6743\u9650:" + permission.name);
                            switch (permission.name) {
                                case "android.permission.WRITE_EXTERNAL_STORAGE":
                                    if (permission.granted) {
                                        // The selected row indexes three parallel tables: URL
                                        // (normal, HQ, SQ), stored quality code (0, 2, 3) and
                                        // logged download type (1, 3, 4). Example: row 1 sets the
                                        // HQ URL as the full path, saves quality 2 and uploads
                                        // type 3.
                                        int selected = bottomAdapter.getSelectedPosition();
                                        DownloadUrls urls = song.getDownloadUrls();
                                        String[] qualityUrls = {urls.getNormalUrl(), urls.getHqUrl(), urls.getSqUrl()};
                                        song.getSongUrl().setFullPath(qualityUrls[selected]);
                                        DownloadHelper.saveSong(song, (new int[]{0, 2, 3})[selected], getCurrentUserId(), null);
                                        showToastRes(R.string.toast_add_song_caching);
                                        // The download log upload runs on io threads without being
                                        // awaited. Failures only log the cause's message, or the
                                        // throwable's own message when it has no cause.
                                        ApiPostServiceV3.uploadDownloadCachedLogs(new DownloadCachedLog[]{new DownloadCachedLog(
                                                song.getAppId(), song.getMaxId(), song.getSourceType(), song.getSourceId(),
                                                (new int[]{1, 3, 4})[selected])})
                                                .observeOn(Schedulers.io())
                                                .subscribeOn(Schedulers.io())
                                                .subscribe((UploadDownloadCachedLogResult result) ->
                                                                Logger.d("uploadDownloadLog:" + result),
                                                        throwable -> {
                                                            Throwable cause = throwable.getCause() != null
                                                                    ? throwable.getCause() : throwable;
                                                            Logger.d(cause.getMessage());
                                                        });
                                        bottomDialog.dismiss();
                                        break;
                                    }
                                    showToastRes(R.string.no_permission);
                                    break;
                                default:
                                    break;
                            }
                        }, throwable -> showToastRes(R.string.no_permission));
            }
        });
        bottomRecycler.setAdapter(bottomAdapter);
    }


    /**
     * Opens the screen the song was played from. A trial song with vol package info, once the
     * playback position is past 0, opens the package detail with type 1023 instead of its own
     * source. The analytics event is sent even when item is null.
     */
    public void openSongSource(SongItem item) {
        if (item != null) {
            int sourceType = item.getSourceType();
            long sourceId = item.getSourceId();
            SongItem songItem = item;
            if (songItem.getIsTrial() == 1 && songItem.getVolPackageInfo() != null &&
                    MusicPlayer.getPosition() > 0L) {
                IntentUtil.startDetailActivity(BaseFragmentActivity.this, 1023, sourceId,
                        songItem.getVolPackageInfo().getId()
                );
            } else {
                IntentUtil.startDetailActivity(BaseFragmentActivity.this, sourceType, sourceId);
            }
        }
        UmengAgentUtils.trackEvent(this, "player_view_source", "player_view_source", "player_view_source");
    }

    /**
     * Downloads at the song's stored quality and shows the progress toasts, since ignoreQuality is
     * passed as true.
     */
    public void downloadSongItem(SongItem item) {
        downloadSong(item, true);

    }

    /**
     * Bulk form of downloadSong. After the write-storage grant, queueDownloads runs on an io
     * thread. A denied permission does nothing, and this subscription has no error handler.
     */
    public void downloadSongs(final List<SongItem> songList, final boolean ignoreQuality) {
        getRxPermissions()
                .requestEach(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe((Permission permission) -> {
                    Logger.d("\u83b7\u53d6\u6743\u9650:" + permission.name);
                    switch (permission.name) {
                        case "android.permission.WRITE_EXTERNAL_STORAGE":
                            if (permission.granted) {
                                queueDownloads(songList, ignoreQuality);
                            }
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * Requires login, then walks the list, skipping null songs and any song whose cached status is
     * not -1. Each uncached song goes through checkNetwork, which on mobile data asks the user
     * once per song and saves the song only on the continue choice. The first failed cache-limit
     * check returns, so later songs in the list are not queued. ignoreQuality only controls the
     * toast.
     */
    private void queueDownloads(List<SongItem> songList, boolean ignoreQuality) {
        DBUtils.init(getApplication());
        if (ensureLoggedIn()) {
            long userId = getCurrentUserId();
            for (SongItem song : songList) {
                if (song != null) {
                    switch (SongUtils.getCachedStatus(song)) {
                        case -1:
                            if (SongUtils.checkCacheLimit(BaseFragmentActivity.this)) {
                                checkNetwork(new OnSelectedNetworkListener() {
                                    @Override
                                    public void onMobileSelected() {
                                        DownloadHelper.saveSong(song, DownloadHelper.getDownloadQuality(song), userId, null);
                                        if (ignoreQuality) {
                                            showToastRes(R.string.toast_add_song_caching);
                                        }
                                    }

                                    @Override
                                    public void onWifiSelected() {
                                    }
                                });
                                continue;
                            }
                            return;
                        default:
                            continue;
                    }
                }
            }
        }
    }

    /**
     * Single-song download after the storage permission request; without login the prompt dialog
     * with id 2 is shown. Cached status -1 saves the song at its stored quality once the cache
     * limit and the network choice allow it. Status 0 means already cached and only toasts, and
     * status 1 restarts the existing download job when its id is positive. ignoreQuality only
     * decides whether these toasts appear.
     */
    public void downloadSong(final SongItem song, final boolean ignoreQuality) {
        getRxPermissions()
                .requestEach(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                )
                .observeOn(Schedulers.io())
                .subscribe((Permission permission) -> {
                    Logger.d("\u83b7\u53d6\u6743\u9650:" + permission.name);
                    switch (permission.name) {
                        case "android.permission.WRITE_EXTERNAL_STORAGE":
                            if (permission.granted) {
                                DBUtils.init(getApplication());
                                if (!isLoggedIn()) {
                                    showDialog(2);
                                    break;
                                }
                                long userId = getCurrentUserId();
                                if (song != null) {
                                    switch (SongUtils.getCachedStatus(song)) {
                                        case -1:
                                            if (SongUtils.checkCacheLimit(this)) {
                                                checkNetwork(new OnSelectedNetworkListener() {
                                                    @Override
                                                    public void onMobileSelected() {
                                                        DownloadHelper.saveSong(song, DownloadHelper.getDownloadQuality(song), userId, null);
                                                        if (ignoreQuality) {
                                                            showToastRes(R.string.toast_add_song_caching);
                                                        }
                                                    }

                                                    @Override
                                                    public void onWifiSelected() {
                                                    }
                                                });
                                            }
                                            break;
                                        case 0:
                                            if (ignoreQuality) {
                                                showToastRes(R.string.toast_add_song_cached);
                                            }
                                            break;
                                        case 1: {
                                            long jobId = DownloadHelper.getDownloadId(song.getMaxId(), song.getAppId(),
                                                    song.getSongType(), getCurrentUserId());
                                            if (jobId > 0L) {
                                                Logger.d("downloadJob already exist,start download");
                                                getDownloadManager().startTask(jobId);
                                            }
                                            if (ignoreQuality) {
                                                showToastRes(R.string.toast_song_caching);
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                                break;
                            }
                            showToastRes(R.string.no_permission);
                            break;
                        default:
                            break;
                    }
                }, throwable -> showToastRes(R.string.no_permission));
    }

    /**
     * Decides which menu rows to offer and whether each is enabled; the click handler in
     * initMenuDialog acts on the ids. appId falls back to the From's appId when the song's own is
     * 0, so such songs must carry a From. Example: logged in, appId 19, status 1, not favourited,
     * not cached, allowDelete true, no indie id or source gives favourite (1), share (3) and
     * download (4). Delete is skipped because nothing is cached.
     */
    protected List<MenuItem> buildMenuItems(SongItem songItem, boolean allowDelete, boolean openSourceVisible) {
        User user = getCurrentUser();
        long songId = songItem.getMaxId();
        List<MenuItem> data = new ArrayList<>();
        int appId;
        if (songItem.getAppId() == 0) {
            appId = songItem.getFrom().getAppId();
        } else {
            appId = songItem.getAppId();
        }
        // Logged-out users get an enabled favourite row, so tapping it reaches toggleFavor, which
        // opens the login screen. For appId 3 the album favourite set decides the label, for 19
        // the single favourite set, and for 19 only status 1 keeps the row enabled.
        if (user != null) {
            switch (appId) {
                case 3:
                    if (user.isFavoriteAlbum(songId)) {
                        data.add(new MenuItem(R.drawable.ic_fav_selected, R.string.dialog_cancel_fav, 1, true));
                    } else {
                        data.add(new MenuItem(R.drawable.ic_fav_normal, R.string.dialog_fav, 1, true));
                    }
                    break;
                case 19:
                    if (songItem.getStatus() == 1) {
                        if (user.isFavoriteSingle(songId)) {
                            data.add(new MenuItem(R.drawable.ic_fav_selected, R.string.dialog_cancel_fav, 1, true));
                        } else {
                            data.add(new MenuItem(R.drawable.ic_fav_normal, R.string.dialog_fav, 1, true));
                        }
                    } else {
                        data.add(new MenuItem(R.drawable.ic_fav_normal, R.string.dialog_fav, 1, false));

                    }
                    break;
                default:
                    data.add(new MenuItem(R.drawable.ic_fav_normal, R.string.dialog_fav, 1, false));

                    break;
            }

        } else {
            data.add(new MenuItem(R.drawable.ic_fav_normal, R.string.dialog_fav, 1, true));
        }
        switch (appId) {
            case 3:
                data.add(new MenuItem(R.drawable.ic_share, R.string.dialog_share, 3, true));
                break;
            case 19:
                if (songItem.getStatus() == 1) {
                    data.add(new MenuItem(R.drawable.ic_share, R.string.dialog_share, 3, true));
                } else {
                    data.add(new MenuItem(R.drawable.ic_share, R.string.dialog_share, 3, false));
                }
                break;
            default:
                data.add(new MenuItem(R.drawable.ic_share, R.string.dialog_share, 3, false));
                break;
        }
        // Cached status 0 means a cached copy exists and swaps the download row for id 5. For
        // appId 3 that row is disabled, so tapping it shows the already-cached toast; for appId 19
        // with status 1 it is enabled with the redownload label.
        int cachedStatus = SongUtils.getCachedStatus(songItem);

        switch (appId) {

            case 3:
                if (cachedStatus == 0) {
                    data.add(new MenuItem(R.drawable.ic_downloaded, R.string
                            .dialog_download_already, 5, false));
                } else {
                    data.add(new MenuItem(R.drawable.ic_download, R.string.dialog_download, 4, true));
                }
                break;
            case 19:
                if (songItem.getStatus() == 1) {
                    if (cachedStatus == 0) {
                        data.add(new MenuItem(R.drawable.ic_downloaded, R.string.dialog_redownload, 5, true));
                    } else {
                        data.add(new MenuItem(R.drawable.ic_download, R.string.dialog_download, 4, true));
                    }
                } else {
                    data.add(new MenuItem(R.drawable.ic_download, R.string.dialog_download, 4, false));

                }
                break;
            default:
                data.add(new MenuItem(R.drawable.ic_download, R.string.dialog_download, 4, false));

                break;
        }

        // Deletion is offered only when the caller allows it and a cached copy exists.
        if (allowDelete) {
            if (cachedStatus == 0) {
                data.add(new MenuItem(R.drawable.dialog_del_new, R.string.dialog_delete, 9, true));
            }
        }


        if (songItem.getIndieId() > 0L) {
            if (songItem.getStatus() == 1) {
                data.add(new MenuItem(R.drawable.dialog_musician, R.string.dialog_musician, 6, true));
            } else {
                data.add(new MenuItem(R.drawable.dialog_musician, R.string.dialog_musician, 6, false));

            }
        }
        // A From with positive app and resource ids overwrites the song's sourceType and sourceId,
        // so openSongSource and later download logs use that origin. This write happens even when
        // the source row stays hidden.
        From from = songItem.getFrom();
        if (from != null && from.getAppId() > 0 && from.getResId() > 0L) {
            songItem.setSourceType(from.getAppId());
            songItem.setSourceId(from.getResId());
            if (openSourceVisible) {
                data.add(new MenuItem(R.drawable.player_dialog_origin, R.string.dialog_source, 8,
                        true));
            }
        } else {
            if (songItem.getSourceType() > 0 && songItem.getSourceId() > 0L && openSourceVisible) {
                data.add(new MenuItem(R.drawable.player_dialog_origin, R.string.dialog_source, 8,
                        true));
            }
        }
        return data;
    }


    /**
     * Builds the rows in an observable using the shared scheduler transformer, then fills the
     * title, adapter and dialog when the list arrives. The subscription is not bound to the
     * lifecycle, and errors are dropped silently. position is stored in the adapter and reported
     * back by the delete row's CacheChangeEvent.
     */
    public void showSongMenu(SongItem songItem, int position, boolean allowDelete, boolean openSourceVisible) {
        if (menuDialog == null) {
            initMenuDialog();
        }


        Observable.<List<MenuItem>>create(subscriber ->
                subscriber.onNext(buildMenuItems(songItem, allowDelete, openSourceVisible)))
                .compose(RxSchedulersHelper.schedulerTransformer())
                .subscribe(
                        data -> {
                            menuTitle.setText(getString(R.string.dialog_menu_title, songItem.getSongName()));
                            menuAdapter.setData(data, songItem, position);
                            menuDialog.show();
                        },
                        throwable -> {
                        }
                );


    }

    /**
     * Menu for the player bar's current song: no list position (-1), no delete row, and the source
     * row allowed.
     */
    public void showDefaultSongMenu(final SongItem song) {
        showSongMenu(song, -1, false, true);
    }

    /**
     * Order id of the last payment request, written by handlePaymentResult and by a successful
     * payWithAlipay.
     */
    public int orderId;

    public DownloadManager getDownloadManager() {
        return DBUtils.getDownloadManager();
    }

    /**
     * showToast and showLongToast build the Toast inside a runnable posted to weakHandler, so
     * callers on io threads, such as the download and payment callbacks, can use them.
     */
    public void showToastRes(int resId) {
        showToast(getString(resId));
    }


    public void showLongToast(final String msg) {
        weakHandler.post(() -> Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show());
    }


    public void showToast(final String msg) {
        weakHandler.post(() -> Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Only a LuooException, thrown directly or as the cause, produces a toast with its message.
     * Error code -1 and every other throwable stay silent. Example: a RuntimeException wrapping a
     * LuooException with code 40081 shows the wrapped exception's message.
     */
    public void handleError(Throwable throwable) {
        String message;
        if (throwable instanceof LuooException) {
            message = throwable.getMessage();
            if (((LuooException) throwable).getErrorCode() == -1) {
                return;
            }
        } else if (throwable.getCause() instanceof LuooException) {
            message = throwable.getCause().getMessage();
            if (((LuooException) throwable.getCause()).getErrorCode() == -1) {
                return;
            }
        } else {
            return;
        }
        weakHandler.post(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show());

    }


    /**
     * Backs the legacy showDialog ids: 1 is the custom progress dialog, and 2 is the prompt whose
     * right button opens login. downloadSong uses id 2 when no user is logged in.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 1:
                dialog = CustomProgressDialog.create(this);
                break;
            case 2:
                dialog = new Dialog(this, R.style.MyDialog);
                dialog.setContentView(R.layout.prompt_dialog);
                TextView title = (TextView) dialog.findViewById(R.id.tv_message);
                title.setText(getString(R.string.dialog_content_fav_song));
                Button left = (Button) dialog.findViewById(R.id.btn_left);
                Button right = (Button) dialog.findViewById(R.id.btn_right);
                left.setOnClickListener(v -> dialog.dismiss());
                right.setOnClickListener(v -> {
                    openLogin();
                    dialog.dismiss();
                });
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

    /**
     * Returns whether a user is logged in and opens the login screen when not, so callers simply
     * return on false.
     */
    public boolean ensureLoggedIn() {
        boolean isLogin = true;
        if (!isLoggedIn()) {
            openLogin();
            isLogin = false;
        }
        return isLogin;
    }

    /**
     * Same check, but the login screen receives the WebPassType and resource id through
     * LoginActivity.start.
     */
    public boolean ensureLoggedIn(@WebPassType String type, long resId) {
        boolean isLogin = true;
        if (!isLoggedIn()) {
            requestLogin(type, resId);
            isLogin = false;
        }
        return isLogin;
    }

    public boolean isLoggedIn() {
        return UserUtils.isLogin(BaseFragmentActivity.this);
    }

    public void openLogin() {
        IntentUtil.startActivityWithExtras(this, LoginActivity.class);
    }

    protected void requestLogin(@WebPassType String type, long resId) {
        LoginActivity.start(this, type, resId);
    }

    @DebugLog
    public void onPlayerPrepare() {

    }

    @DebugLog
    public void onPlayerStart() {
        // These base hooks only drive the wave view, so subclasses that override them keep the
        // animation in step only if they call super. @DebugLog adds call logging.
        if (isSinWaveEnabled() && sinWaveView != null) {
            sinWaveView.startAnimation();
        }
    }

    @DebugLog
    public void onPlayerPause() {
        if (isSinWaveEnabled() && sinWaveView != null) {
            sinWaveView.stopAnimation();
        }
    }

    @DebugLog
    public void onPlayerError(int errorType) {
        if (isSinWaveEnabled() && sinWaveView != null) {
            sinWaveView.stopAnimation();
        }
    }

    @DebugLog
    public void onSongChanged() {

    }

    /**
     * Empty hooks for subclasses; the receiver calls them after updating the bar.
     */
    public void onPlayerProgress(int max, int progress) {

    }

    public void onWifiRequired() {

    }


    /**
     * Opens the completion screen only when the broadcast marks the end of a listen and this
     * activity is resumed.
     */
    @DebugLog
    public void onPlayerCompleted(SongItem item, boolean fromPlay) {
        if (fromPlay && resumed) {
            AlertDialogActivity.start(this, item);
        }
    }

    public void closeKeyboard(View v) {
        Utils.hideKeyboard(v, this);
    }

    public void openKeyboard(View v) {
        Utils.showKeyboard(v, this);
    }

    /**
     * Every showAlertDialog variant stores its dialog in alertDialog, replacing the previous
     * reference, so onDestroy dismisses only the latest one.
     */
    public AlertDialog showAlertDialog(String title, String message) {
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .show();
        return alertDialog;
    }

    public AlertDialog showAlertDialog(String title, String message, DialogInterface.OnClickListener okListener) {
        return showAlertDialog(title, message, okListener, null, null);
    }

    public AlertDialog showAlertDialog(
            String title,
            String message,
            DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener,
            DialogInterface.OnDismissListener dismissListener
    ) {
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
        // The dismiss listener is attached after show() and takes effect when the dialog later
        // closes.
        if (dismissListener != null) {
            alertDialog.setOnDismissListener(dismissListener);
        }
        return alertDialog;
    }


    public AlertDialog showAlertDialog(
            String title,
            String message,
            boolean cancelable,
            String okText,
            String cancelText,
            DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener,
            DialogInterface.OnDismissListener dismissListener
    ) {
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .setCancelable(cancelable)
                .show();
        if (dismissListener != null) {
            alertDialog.setOnDismissListener(dismissListener);
        }
        return alertDialog;
    }

    public AlertDialog showAlertDialog(
            String title,
            String message,
            String okText,
            String cancelText,
            DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener,
            DialogInterface.OnDismissListener dismissListener
    ) {
        return showAlertDialog(title, message, true, okText, cancelText, okListener, cancelListener, dismissListener);
    }

    /**
     * Finishes without the progress-dialog dismissal and fade transition that finish() adds.
     */
    public void finishActivity() {
        super.finish();
    }

    /**
     * Shared API client held by the application singleton.
     */
    public ApiServiceV3 getApiService() {
        return LuooApplicationLike.getInstance().getApiServiceV3();
    }


    private RxPermissions rxPermissions;


    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }


    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    /**
     * User record and id come from UserUtils; cache saves and deletions are scoped to
     * getCurrentUserId.
     */
    public User getCurrentUser() {
        return UserUtils.getUser(this);
    }

    public long getCurrentUserId() {
        return UserUtils.getUserId(this);
    }

    /**
     * Analytics helpers; the second form attaches a resource id to the event.
     */
    public void trackEvent(String eventId) {
        UmengAgentUtils.trackSimpleEvent(this, eventId);
    }

    public void trackEvent(String eventId, long resId) {
        UmengAgentUtils.trackEventWithId(this, resId, eventId);
    }

    /**
     * Sends the rate request with 2 as its last argument on the shared schedulers, bound to the
     * lifecycle, with the progress dialog shown while it runs. The emitted PaymentResult goes to
     * handlePaymentResult, which records orderId and sends a PayReq through wxApi. Errors toast
     * through handleError and then call onPayFailed.
     */
    public void submitRating(int resType, long resId, float rating) {
        ApiPostServiceV3.rate(resType, resId, "" + rating, 2)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .doOnSubscribe(() -> {
                    showDefaultProgress();
                })
                .doOnTerminate(() -> {
                    dismissProgress();
                })
                .subscribe(this::handlePaymentResult, throwable -> {
                    handleError(throwable);
                    onPayFailed();
                });
    }


    public void handlePaymentResult(PaymentResult paymentResult) {
        orderId = paymentResult.getOrderId();
        sendWxPay(paymentResult);
    }


    /**
     * Same request with 1 as its last argument, kept on io threads because its result goes to
     * payWithAlipay, which calls PayTask.pay synchronously. The progress callbacks therefore run
     * off the main thread, and showProgressDialog handles that by posting to weakHandler. This
     * chain is not bound to the lifecycle.
     */
    public void submitRatingAsync(int resType, long resId, float rating) {
        ApiPostServiceV3.rate(resType, resId, "" + rating, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(RxResultHelper.resultTransformer())
                .doOnSubscribe(() -> {
                    showDefaultProgress();
                })
                .doOnTerminate(() -> {
                    dismissProgress();
                })
                .subscribe(this::payWithAlipay, throwable -> {
                    handleError(throwable);
                    onPayFailed();
                });
    }

    /**
     * The PayTask is reused while still reachable and recreated once the weak reference has been
     * cleared.
     */
    private WeakReference<PayTask> payTaskRef;

    public void payWithAlipay(PaymentResult result) {

        // Joins the order info with the quoted signature and signature type. Example: orderInfo
        // a=1, sign S and signType T give a=1&sign="S"&sign_type="T".
        String payInfo = result.getPaymentEntity().getOrderInfo() + "&sign=\"" + result.getPaymentEntity().getSign()
                + "\"&sign_type=\"" + result.getPaymentEntity().getSignType() + "\"";
        if (payTaskRef == null || payTaskRef.get() == null) {
            payTaskRef = new WeakReference<>(new PayTask(this));
        }
        String resultInfo = payTaskRef.get().pay(payInfo, true);
        PayResult payResult = new PayResult(resultInfo);
        Logger.d("支付宝 resultInfo==" + payResult.toString(), new Object[0]);
        String resultStatus = payResult.getResultStatus();
        // Status 9000 records the order id and confirms the order, and 8000 only shows the pending
        // toast. Any other status shows the failure toast and calls onPayFailed.
        if (TextUtils.equals(resultStatus, "9000")) {
            orderId = result.getOrderId();
            confirmPaySuccess("", orderId);

        } else if (TextUtils.equals(resultStatus, "8000")) {
            showToastRes(R.string.thank_pay_result_suring);
        } else {
            showToastRes(R.string.thank_ali_pay_false);
            onPayFailed();
        }
    }

    /**
     * Copies the payment entity's fields one to one into a PayReq and sends it through wxApi; no
     * result comes back to this method.
     */
    private void sendWxPay(PaymentResult result) {
        PayReq req = new PayReq();
        PaymentResult.PaymentEntity paymentInfo = result.getPaymentEntity();

        req.appId = paymentInfo.getAppId();
        req.partnerId = paymentInfo.getPartnerId();
        req.prepayId = paymentInfo.getPrepayId();
        req.packageValue = paymentInfo.getPackageValue();
        req.nonceStr = paymentInfo.getNonceStr();
        req.timeStamp = paymentInfo.getTimeStamp();
        req.sign = paymentInfo.getSign();
        wxApi.sendReq(req);
    }

    /**
     * Posts PaySuccessEvent and runs the onPaySuccess hook first, then confirms the order on io
     * threads without waiting; the confirmation's result and errors are ignored.
     */
    @DebugLog
    public void confirmPaySuccess(String trade_no, int order_id) {
        EventBus.getDefault().post(new PaySuccessEvent());
        onPaySuccess();
        ApiPostServiceV3.confirmOrder(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(RxResultHelper.resultTransformer())
                .subscribe((OrderStatusEntity entity) -> {
                }, throwable -> {
                });
    }

    /**
     * onPaySuccess and onPayFailed are hooks for subclasses; the base only logs success.
     */
    public void onPaySuccess() {
        Logger.d("baseFragmentActivity  onPaySuccess");
    }

    public void onPayFailed() {

    }


    /**
     * Non-positive ids fail at once with a toast and send nothing. On success the id is recorded
     * in local user data, the listener is told with true meaning added, and a FavChangeEvent is
     * posted. On error code 40081 the id is recorded locally as well, after handleError has run.
     */
    public void addFavor(final int appId, final long resId, final int from, final long sourceResId,
                         final OnFavorListener onFavorListener) {
        if (appId > 0 && resId > 0L) {
            // throttleFirst keeps only the first emission in each 500 ms window of this request's
            // stream.
            ApiPostServiceV3.addFavorite(appId, "" + resId, from, sourceResId)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulersHelper.schedulerTransformer())
                    .compose(RxResultHelper.resultTransformer())
                    .compose(bindToLifecycle())
                    .subscribe((FavorResult result) -> {
                        showToastRes(R.string.fav_add_success);
                        UserUtils.setUserValue(this, appId, resId);
                        if (onFavorListener != null) {
                            onFavorListener.onFavor(result, true);
                        }
                        EventBus.getDefault().post(new FavChangeEvent(appId, "" + resId, null, true));
                    }, throwable -> {
                        handleError(throwable);
                        if (throwable instanceof LuooException
                                && ((LuooException) throwable).getErrorCode() == 40081) {
                            UserUtils.setUserValue(this, appId, resId);
                        }
                    });
        } else {
            showToastRes(R.string.fav_add_failed);
        }
    }


    /**
     * Favourites the song by its max id, passing its source type and source id as the origin.
     */
    public void addFavor(SongItem songItem, OnFavorListener listener) {
        addFavor(songItem.getAppId(), songItem.getMaxId(), songItem.getSourceType(), songItem.getSourceId(), listener);
    }

    public void cancelFavor(SongItem songItem, OnFavorListener listener) {
        cancelFavors(songItem.getAppId(), listener, songItem.getMaxId());
    }

    /**
     * Joins the ids with commas for one request. Example: resIds 12 and 34 give "12,34", and no
     * ids give an empty string. On success each id is cleared from local user data, and the
     * FavChangeEvent carries the joined string.
     */
    public void cancelFavors(
            final int appId, final OnFavorListener onFavorListener,
            long... resIds
    ) {
        String resId = "";
        for (long arg : resIds) {
            if (TextUtils.isEmpty(resId)) {
                resId += arg;
            } else {
                resId += "," + arg;
            }
        }
        final long[] resIdsT = resIds;
        final String resIdT = resId;
        ApiPostServiceV3.cancelFavorites(appId, resId)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe((FavorCancelResult result) -> {
                    showToastRes(R.string.fav_cancel_success);
                    for (long item : resIdsT) {
                        UserUtils.clearUserValue(this, appId, item);
                    }
                    if (onFavorListener != null) {
                        onFavorListener.onFavor(result, false);
                    }
                    EventBus.getDefault().post(new FavChangeEvent(appId, resIdT, null, false));
                }, this::handleError);
    }

    /**
     * List form of cancelFavors with the same joining, local clearing and event. Each element is
     * unboxed, so the list must hold non-null values.
     */
    public void cancelFavorList(
            final int appId, final OnFavorListener onFavorListener,
            List<Long> resIds
    ) {
        String resId = "";
        for (long arg :
                resIds) {
            if (TextUtils.isEmpty(resId)) {
                resId += arg;
            } else {
                resId += "," + arg;
            }
        }
        final List<Long> resIdsT = resIds;
        final String resIdT = resId;
        ApiPostServiceV3.cancelFavorites(appId, resId)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe((FavorCancelResult result) -> {
                    showToastRes(R.string.fav_cancel_success);
                    for (Long item : resIdsT) {
                        UserUtils.clearUserValue(this, appId, item.longValue());
                    }
                    if (onFavorListener != null) {
                        onFavorListener.onFavor(result, false);
                    }
                    EventBus.getDefault().post(new FavChangeEvent(appId, resIdT, null, false));
                }, this::handleError);
    }


    /**
     * Login is checked before the null check, so a null song with no user still opens login. The
     * local check uses getAppResIdOrDefault, while the add and cancel requests use getMaxId.
     */
    public void toggleFavor(SongItem songItem, OnFavorListener listener) {
        if (!ensureLoggedIn()) return;
        if (songItem == null) return;
        if (UserUtils.checkUserValue(this, songItem.getAppId(), songItem.getAppResIdOrDefault())) {
            cancelFavor(songItem, listener);
        } else {
            addFavor(songItem, listener);
        }
    }

    public void toggleFavor(int resType, long resId, int from, long sourceResId, OnFavorListener listener) {
        if (!ensureLoggedIn()) return;
        if (UserUtils.checkUserValue(this, resType, resId)) {
            cancelFavors(resType, listener, resId);
        } else {
            addFavor(resType, resId, from, sourceResId, listener);
        }
    }

    /**
     * Only ever cancels. When at least one id is favourited locally, the whole list is sent for
     * cancellation; when none is, nothing happens.
     */
    public void toggleFavorList(int resType, OnFavorListener listener, List<Long> resIds) {
        if (!ensureLoggedIn()) return;
        if (!UserUtils.containsNone(this, resType, resIds)) {
            cancelFavorList(resType, listener, resIds);
        }
    }

    /**
     * Stars a resource and records it locally on success. Error code 40083 also records it
     * locally, after handleError has run.
     */
    public void addStar(final int appId, final long resId, final OnStarListener onStarListener) {
        ApiPostServiceV3.star(appId, resId)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe((StartResult starResult) -> {
                    showToastRes(R.string.toast_star_success);
                    UserUtils.addUserValue(this, appId, resId);
                    if (onStarListener != null) {
                        onStarListener.onStar(starResult, true);
                    }
                }, throwable -> {
                    handleError(throwable);
                    if (throwable instanceof LuooException
                            && ((LuooException) throwable).getErrorCode() == 40083) {
                        UserUtils.addUserValue(this, appId, resId);
                    }
                });
    }

    public void cancelStar(final int appId, final long resId, final OnStarListener onStarListener) {
        ApiPostServiceV3.unstar(appId, resId)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe((StartResult starResult) -> {
                    showToastRes(R.string.toast_cancel_star_success);
                    UserUtils.removeUserValue(this, appId, resId);
                    if (onStarListener != null) {
                        onStarListener.onStar(starResult, false);
                    }
                }, this::handleError);
    }

    /**
     * After requiring login, chooses between star and unstar from the local user data.
     */
    public void toggleStar(int resType, long resId, OnStarListener listener) {
        if (!ensureLoggedIn()) return;
        if (UserUtils.hasUserValue(this, resType, resId)) {
            cancelStar(resType, resId, listener);
        } else {
            addStar(resType, resId, listener);
        }
    }

    /**
     * The direction comes from the locally stored follow list. The request's emission is delayed
     * 500 ms, with the progress dialog shown from subscription to termination. The follow list
     * update, toast, listener callback and UserChangeEvent happen only when both the entity and
     * the listener are non-null.
     */
    public void toggleFollow(long userId, OnFollowListener listener) {
        if (!ensureLoggedIn()) return;
        User user = UserUtils.getUser(this);
        final boolean isFollow;
        Observable<PostFollowEntity> followObservable;
        if (user.isFollowing(userId)) {
            isFollow = false;
            followObservable = ApiPostServiceV3.unfollow(userId);
        } else {
            isFollow = true;
            followObservable = ApiPostServiceV3.follow(userId);
        }
        followObservable
                .delay(500L, TimeUnit.MILLISECONDS)
                .doOnSubscribe(() -> {
                    showDefaultProgress();
                })
                .doOnTerminate(() -> {
                    dismissProgress();
                })
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe((PostFollowEntity entity) -> {
                    if (entity != null && listener != null) {
                        if (isFollow) {
                            user.addFollows(userId);
                            showToastRes(R.string.follow_success);
                        } else {
                            user.removeFollows(userId);
                            showToastRes(R.string.unfollow_success);
                        }
                        listener.onFollow(entity, isFollow);
                        EventBus.getDefault().post(new UserChangeEvent());
                    }
                }, this::handleError);
    }


    /**
     * On Wi-Fi, or when getDownloadUrl for the song is non-empty, the listener's onMobileSelected
     * runs at once. Otherwise the user chooses: continuing stores SET_USE_WIFI as "0" and calls
     * onMobileSelected, while declining stores "1", cancels the dialog and calls onWifiSelected.
     * Unlike the overload below, this one does not switch threads.
     */
    public void checkNetwork(SongItem song, OnSelectedNetworkListener listener) {
        if (!NetworkUtils.isWifi(this)) {
            if (TextUtils.isEmpty(DownloadHelper.getDownloadUrl(song))) {
                final ACache cache = getCache();
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.setting_use_network)
                        .setMessage(R.string.setting_network_notify)
                        .setNegativeButton(
                                R.string.player_no_wifi_continue_play,
                                (dialog1, which) -> {
                                    cache.put("SET_USE_WIFI", "0");
                                    if (listener != null) {
                                        listener.onMobileSelected();
                                    }
                                }
                        )
                        .setPositiveButton(
                                R.string.player_no_wifi_not_play,
                                (dialog1, which) -> {
                                    cache.put("SET_USE_WIFI", "1");
                                    dialog1.cancel();
                                    if (listener != null) {
                                        listener.onWifiSelected();
                                    }
                                }
                        ).create();
                dialog.show();
            } else {
                listener.onMobileSelected();
            }
        } else {
            listener.onMobileSelected();
        }
    }

    /**
     * Wi-Fi proceeds straight to onMobileSelected, where the listener is used without a null
     * check, so callers pass a non-null listener. On other networks the same choice dialog and
     * cache writes as the overload above apply, which lets the io-thread download paths call it.
     */
    public void checkNetwork(OnSelectedNetworkListener listener) {
        if (NetworkUtils.isWifi(this)) {
            listener.onMobileSelected();
        } else {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                // Off the main thread, the question is asked on the main thread instead.
                runOnUiThread(() -> checkNetwork(listener));
                return;
            }
            final ACache cache = getCache();
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.setting_use_network)
                    .setMessage(R.string.setting_network_notify)
                    .setNegativeButton(
                            R.string.player_no_wifi_continue_play,
                            (dialog1, which) -> {
                                cache.put("SET_USE_WIFI", "0");
                                if (listener != null) {
                                    listener.onMobileSelected();
                                }
                            }
                    )
                    .setPositiveButton(
                            R.string.player_no_wifi_not_play,
                            (dialog1, which) -> {
                                cache.put("SET_USE_WIFI", "1");
                                dialog1.cancel();
                                if (listener != null) {
                                    listener.onWifiSelected();
                                }
                            }
                    ).create();
            dialog.show();
        }
    }

    /**
     * Requires login, then deletes on the server with the progress dialog shown. Status 0 calls
     * the listener and shows the success toast only when a listener exists; any other status shows
     * the server's message.
     */
    public void deleteSong(final long songId, final OnDeleteListener onDeleteListener) {
        if (!ensureLoggedIn()) return;
        ApiPostServiceV3.deleteSong(songId)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .doOnSubscribe(() -> {
                    showDefaultProgress();
                })
                .doOnTerminate(() -> {
                    dismissProgress();
                })
                .subscribe((DeleteResult result) -> {
                    if (result != null && result.getStatus() == 0) {
                        if (onDeleteListener != null) {
                            onDeleteListener.onDelete(result);
                            showToastRes(R.string.toast_delete_success);
                        }
                    } else {
                        showToast(result.getMsg());
                    }
                }, this::handleError);
    }

    /**
     * ACache keyed on the application context, so every activity reads and writes the same
     * entries.
     */
    public ACache getCache() {
        return ACache.get(getApplication());
    }

    /**
     * Requests unread counts for the listed categories on io threads and writes them to the cache.
     * MsgUnReadEvent is posted only on completion, after the values are stored. On error the
     * failure is only logged and no event is sent. Not bound to the lifecycle.
     */
    public void loadUnReadData() {
        getApiService().getUnreads("package,session,follow,notice,comment,vote")
                .compose(RxResultHelper.resultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::updateUnReadEntity,
                        throwable -> Logger.d(" getUnReadData()" + throwable.getMessage(), new Object[0]),
                        () -> EventBus.getDefault().post(new MsgUnReadEvent()));
    }

    /**
     * Each count is stored as a string; a null entity resets all five keys to "0".
     */
    private void updateUnReadEntity(UnReadEntity unReadEntity) {
        ACache cache = getCache();
        if (unReadEntity != null) {
            cache.put("UN_READ_PACKAGES", "" + unReadEntity.getPackages());
            cache.put("UN_READ_SESSIONS", "" + unReadEntity.getSession());
            cache.put("UN_READ_FOLLOW", "" + unReadEntity.getFollow());
            cache.put("UN_READ_NOTICE", "" + unReadEntity.getNotice());
            cache.put("UN_READ_COMMENTS_VOTES", "" + unReadEntity.getVoteAndComment());
        } else {
            cache.put("UN_READ_PACKAGES", "0");
            cache.put("UN_READ_FOLLOW", "0");
            cache.put("UN_READ_SESSIONS", "0");
            cache.put("UN_READ_NOTICE", "0");
            cache.put("UN_READ_COMMENTS_VOTES", "0");
        }
    }

    public CustomProgressDialog showProgressDialog(String msg, boolean cancelable
    ) {
        return showProgressDialog(msg, cancelable, null);
    }

    /**
     * On the main thread the dialog is shown at once. Otherwise the same call is posted to
     * weakHandler, and whatever progressDialog holds right now is returned, which is null before
     * the first dialog has been created.
     */
    public CustomProgressDialog showProgressDialog(String msg, boolean cancelable,
                                                   DialogInterface.OnCancelListener onCancelListener
    ) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            weakHandler.post(() -> showProgressDialog(msg, cancelable, onCancelListener));
        } else {
            showProgressDialogNow(msg, cancelable, onCancelListener);
        }
        return progressDialog;
    }

    /**
     * Reuses one progress dialog per activity. A null cancel listener or null message leaves the
     * previous one in place, and show() runs only when the dialog isn't already showing, so
     * overlapping requests share one dialog.
     */
    private void showProgressDialogNow(
            String msg,
            boolean cancelable, DialogInterface.OnCancelListener onCancelListener
    ) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.create(this);
        }
        if (onCancelListener != null) {
            progressDialog.setOnCancelListener(onCancelListener);
        }
        progressDialog.setCancelable(cancelable);
        if (msg != null) {
            progressDialog.setLoadInfo(msg);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    public CustomProgressDialog showDefaultProgress() {
        return showProgressDialog(null, true);
    }

    public CustomProgressDialog showProgressWithMessage(String message) {
        return showProgressDialog(message, true);
    }

    public WeakHandler getWeakHandler() {
        return weakHandler;
    }

    /**
     * The showing check runs when the runnable executes, so a dialog dismissed or never created in
     * the meantime is skipped. dismissProgress uses a delay of 0, which still runs later through
     * the handler, after any show posted earlier from another thread.
     */
    public void dismissProgressDelayed(long delay) {
        weakHandler.postDelayed(() -> {

            if (BaseFragmentActivity.this.progressDialog != null && BaseFragmentActivity.this.progressDialog
                    .isShowing()) {
                BaseFragmentActivity.this.progressDialog.dismiss();
            }
        }, delay);
    }

    public void dismissProgress() {
        dismissProgressDelayed(0L);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper so inflated views pick up its font
        // settings.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // On each touch down, hides the keyboard when the touch falls outside the focused
        // EditText; the event is always passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (Utils.isTouchOutsideEditText(this, v, event)) {
                closeKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
