/*
 * Shared base for the app's fragments, handing most user actions (song menus, downloads, favors,
 * stars, network checks, dialogs, toasts, errors) to the host activity when it is a
 * BaseFragmentActivity and doing nothing otherwise. It also listens for player broadcasts to start
 * and stop an optional SinWaveView animation, and it reports page start and end to Umeng
 * analytics. The broadcast receiver is registered only after playerReady is set, through
 * attachSinWaveView or enablePlayerReceiver, or in onCreate if the flag was already set.
 * onDestroyView unregisters the receiver and EventBus and unbinds views. onPlayerPrepare,
 * onSongChanged, onPlayerProgress and onWifiChanged are empty hooks for subclasses.
 */
package net.zendebex.LuooFM.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.Unbinder;

import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import hugo.weaving.DebugLog;

import java.util.List;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.activity.user.LoginActivity;
import net.zendebex.LuooFM.downloadmanager.DownloadManager;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.http.ApiServiceV3;
import net.zendebex.LuooFM.listener.OnFavorListener;
import net.zendebex.LuooFM.listener.OnPlayerListener;
import net.zendebex.LuooFM.listener.OnSelectedNetworkListener;
import net.zendebex.LuooFM.listener.OnStarListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.service.PlayerService;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class BaseFragment extends RxFragment implements OnPlayerListener {
    protected Unbinder unbinder;
    SinWaveView sinWaveView;
    private boolean playerReady;

    /**
     * Sends each player broadcast to a hook by its action: stop is handled like pause, next and
     * prev do nothing, and any other action falls through the switch with no effect. Which actions
     * arrive at all depends on the filter from PlayerService.buildActionFilter.
     */
    BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "luoo.action.player.prepare":
                    onPlayerPrepare();
                    break;
                case "luoo.action.player.pause":
                    onPlayerPause();
                    break;
                case "luoo.action.player.start":
                    onPlayerStart();
                    break;
                case "luoo.action.player.stop":
                    onPlayerPause();
                    break;
                case "luoo.action.player.next":
                    break;
                case "luoo.action.player.error":
                    // A broadcast without an error type reaches onPlayerError as -33333.
                    int errorType = intent.getIntExtra("luoo.data.player.error.type", -33333);
                    onPlayerError(errorType);
                    break;
                case "luoo.action.player.prev":
                    break;
                case "luoo.data.player.wifi":
                    onWifiChanged();
                    break;
                case "luoo.action.player.progress":
                    // Missing max or progress extras both default to 0, so a bare progress
                    // broadcast reports (0, 0).
                    int max = intent.getIntExtra("luoo.data.player.progress.max", 0);
                    int progress = intent.getIntExtra("luoo.data.player.progress.progress", 0);
                    onPlayerProgress(max, progress);
                    break;
                case "luoo.action.player.song.changed":
                    onSongChanged();
                    break;
            }
        }
    };
    /**
     * Keeps registerReceiver from running twice and unregisterReceiver from running on a receiver
     * that was never registered; Context.unregisterReceiver throws IllegalArgumentException in
     * that case.
     */
    private boolean receiverRegistered = false;

    @Override
    public void onDestroyView() {
        // Runs first, while the fragment is still attached, because unregisterPlayerReceiver calls
        // getActivity().
        unregisterPlayerReceiver();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Subclasses set unbinder when they bind views; it stays null for fragments without
        // bindings, and nulling it stops a second unbind if this runs again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Shows the wave view, turns on the player receiver and opens the player screen on click. It
     * then reads MusicPlayer.isPlaying on the schedulers from RxSchedulersHelper and starts the
     * animation if music is playing. The subscription ends at DESTROY_VIEW, so the callback cannot
     * reach a view that has been torn down. A failure leaves the wave still until the next start
     * broadcast.
     */
    public void attachSinWaveView(SinWaveView sinWaveView) {
        this.sinWaveView = sinWaveView;
        this.sinWaveView.setVisibility(View.VISIBLE);
        enablePlayerReceiver();
        this.sinWaveView.setOnClickListener(v -> IntentUtil.startActivity(getActivity(), PlayerViewNewActivity.class));
        Observable.create(subscriber -> {
            subscriber.onNext(MusicPlayer.isPlaying());
            subscriber.onCompleted();
        }).compose(RxSchedulersHelper.schedulerTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(isPlaying -> {
                    // The Observable is created without a type, so isPlaying arrives as an Object
                    // and is cast and unboxed here.
                    if ((boolean) isPlaying) {
                        this.sinWaveView.startAnimation();
                    }
                }, throwable -> {
                    // errors are ignored
                });
    }

    public void addSongToPlaylist(SongItem songItem) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showDefaultSongMenu(songItem);
        }
    }

    public void playSongItem(SongItem songItem, int menuId, boolean needDownload, boolean needLog) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showSongMenu(songItem, menuId, needDownload, needLog);
        }
    }

    public DownloadManager getDownloadManager() {
        return DBUtils.getDownloadManager();
    }


    public void showToastRes(@StringRes int id) {
        showToast(getString(id));
    }

    public void showError(Throwable throwable) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).handleError(throwable);
        }
    }

    public void showInfo(String info) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showLongToast(info);
        }
    }

    public void showToast(String info) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showToast(info);
        }
    }

    /**
     * If the user is not logged in, opens LoginActivity and returns false, so callers can stop
     * with a single check; returns true otherwise.
     */
    public boolean checkLoggedIn() {
        if (!isLoggedIn()) {
            gotoLogin();
            return false;
        }
        return true;
    }

    protected boolean isLoggedIn() {
        return UserUtils.isLogin(LuooApplicationLike.getInstance().getApplication());
    }

    public void gotoLogin() {
        IntentUtil.startActivity(getActivity(), LoginActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new instance has playerReady false, so this registers only if enablePlayerReceiver ran
        // before onCreate.
        if (isPlayerReady()) {
            registerPlayerReceiver();
        }
    }

    /**
     * 注册播放器广播接收器
     */
    private void registerPlayerReceiver() {
        if (!receiverRegistered) {
            // Registered on the activity, not the fragment, so this needs an attached fragment; a
            // null getActivity() here would throw.
            getActivity().registerReceiver(playerReceiver, PlayerService.buildActionFilter());
            receiverRegistered = true;
        }
    }

    /**
     * 注销播放器广播接收器
     */
    private void unregisterPlayerReceiver() {
        // Clearing the flag lets a later attachSinWaveView register again when the view is
        // recreated, since onCreate does not run again for that.
        if (receiverRegistered && playerReceiver != null) {
            getActivity().unregisterReceiver(playerReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * 播放器是否已就绪
     */
    private boolean isPlayerReady() {
        return playerReady;
    }

    /**
     * 启用播放器广播接收器
     */
    public void enablePlayerReceiver() {
        // Nothing resets this flag, so once it is set the start, pause and error handlers stay
        // active for the rest of the fragment's life.
        playerReady = true;
        registerPlayerReceiver();
    }

    public void onPlayerPrepare() {

    }

    @DebugLog
    public void onPlayerStart() {
        // sinWaveView is null until attachSinWaveView is called, and both checks must pass before
        // the animation starts.
        if (isPlayerReady() && sinWaveView != null) {
            sinWaveView.startAnimation();
        }
    }

    @DebugLog
    public void onPlayerPause() {
        if (isPlayerReady() && sinWaveView != null) {
            sinWaveView.stopAnimation();
        }
    }

    @DebugLog
    public void onPlayerError(int errorType) {
        // errorType is not used here; overrides can use it to tell failures apart.
        if (isPlayerReady() && sinWaveView != null) {
            sinWaveView.stopAnimation();
        }
    }

    public void onSongChanged() {

    }

    public void onPlayerProgress(int duration, int currentProgress) {

    }

    public void onWifiChanged() {

    }

    public ApiServiceV3 getApiService() {
        return LuooApplication.getInstance().getApiServiceV3();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public User getCurrentUser() {
        return UserUtils.getUser(LuooApplicationLike.getInstance().getApplication());
    }

    public long getCurrentUserId() {
        return UserUtils.getUserId(LuooApplicationLike.getInstance().getApplication());
    }

    public void addSongToPlaylistAt(SongItem songItem, boolean needCache) {
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).downloadSong(songItem, needCache);
        }
    }

    public void addSongsToPlaylist(List<SongItem> songItemList, boolean needCache) {
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).downloadSongs(songItemList, needCache);
        }
    }

    public void favorSong(SongItem songItem, OnFavorListener listener) {
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).toggleFavor(songItem, listener);
        }
    }

    public void favorTrack(int vid, long sid, int trackType, long trackId, OnFavorListener listener) {
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).toggleFavor(vid, sid, trackType, trackId, listener);
        }
    }

    public void favorSongIds(int actionType, List<Long> songIds, OnFavorListener favorListener) {
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).toggleFavorList(actionType, favorListener, songIds);
        }
    }

    public void starItem(int type, long productId, OnStarListener starListener) {
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).toggleStar(type, productId, starListener);
        }
    }

    public void playSongWithNetworkCheck(SongItem songItem, OnSelectedNetworkListener listener) {
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).checkNetwork(songItem, listener);
        }
    }

    public void setNetworkListener(OnSelectedNetworkListener selectedNetworkListener) {
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).checkNetwork(selectedNetworkListener);
        }
    }

    /**
     * Returns the host's dialog, or null when the host is not a BaseFragmentActivity, so callers
     * must check for null.
     */
    public AlertDialog showConfirmDialog(String title, String content, String confirm,
                                         String cancel,
                                         DialogInterface.OnClickListener confirmListener,
                                         DialogInterface.OnClickListener cancelListener,
                                         DialogInterface.OnDismissListener dismissListener) {
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) activity).showAlertDialog(title, content,
                    confirm, cancel, confirmListener, cancelListener, dismissListener);
        }
        return null;
    }

    /**
     * 记录事件
     */
    public void recordEvent(String action) {
        // The event is tied to the current activity context, which is null if the fragment is
        // detached.
        UmengAgentUtils.trackSimpleEvent(getActivity(), action);
    }

    /**
     * 记录事件，并记录事件属性
     */
    public void recordEventWithValue(String action, long value) {
        UmengAgentUtils.trackEventWithId(getActivity(), value, action);
    }

    public void playPlaylist(String tag) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showProgressDialog(tag, true);
        }
    }

    public void showPlayMenu() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showDefaultProgress();
        }
    }

    public void showSharePanel() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).dismissProgress();
        }
    }

    public void showDownloadPanel() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).loadUnReadData();
        }
    }

    /**
     * Uses the host's shared cache when there is one, and otherwise builds one with ACache.get
     * from the activity, which may be null here.
     */
    public ACache getAppCache() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) activity).getCache();
        } else {
            return ACache.get(activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page names come from the concrete subclass's simple name, so each subclass is tracked as
        // its own page; onPageStart here pairs with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
