/*
 * Settings screen that restores stored switch states from the ACache, writes each change back
 * through one shared checked-change listener, and routes row clicks to dialogs or other screens.
 * Host-line choices are built by loadHostLines from the cached Mp3HostEntity and the application
 * Setting, and the same index picks both the label in lineNames and the host in lineList. Cache
 * size is measured and cleared through Rx observables whose results update tvCache. Choosing a
 * language changes the application locale, posts LanguageChangeEvent and recreates the activity
 * one second later through the shared handler. onDestroy clears that handler, so a pending
 * recreate or message is dropped once the activity is gone. Logout clears the stored user and
 * token, stops JPush and removes any authorised ShareSDK accounts before finishing.
 */
package net.zendebex.LuooFM.activity.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.adapter.ListViewDialogAdapter;
import net.zendebex.LuooFM.entity.Mp3HostEntity;
import net.zendebex.LuooFM.entity.Setting;
import net.zendebex.LuooFM.event.LanguageChangeEvent;
import net.zendebex.LuooFM.event.LogoutEvent;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.FileUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.CustomProgressDialog;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.bt_top_bar_right)
    ImageButton btTopBarRight;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.checkbox)
    SwitchButton checkbox;
    @BindView(R.id.net_checkbox)
    SwitchButton netCheckbox;
    @BindView(R.id.sb_status_bar)
    SwitchButton sbStatusBar;

    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_lag)
    TextView tvLag;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_sel)
    TextView tvSel;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_cached)
    TextView tvCached;
    @BindView(R.id.sb_screen_lock_player_control)
    SwitchButton sbScreenLockPlayerControl;

    @BindView(R.id.ll_quality)
    LinearLayout llQuality;
    @BindView(R.id.ll_net)
    LinearLayout llNet;
    @BindView(R.id.wave_view)
    SinWaveView waveView;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_score)
    LinearLayout llScore;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.ll_exit)
    LinearLayout llExit;
    @BindView(R.id.ll_jpush)
    LinearLayout llJpush;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.ll_status_bar)
    LinearLayout llStatusBar;
    @BindView(R.id.ll_screen_lock_control)
    LinearLayout llScreenLockControl;

    /**
     * Entity read from the cache key "mp3Host" in loadHostLines; it stays null when nothing is
     * cached, and the line dialog then skips writing it back.
     */
    Mp3HostEntity mp3Host;
    ACache cache;
    Setting setting;
    /**
     * Labels for the host lines: index 0 is the main line, followed by one numbered label for each
     * further host, so its length equals lineList.size() whenever the list has entries.
     */
    String[] lineNames;
    /**
     * Host list used by the line dialog; when the Setting also has an entity, its list replaces
     * the cached one.
     */
    List<String> lineList;
    AlertDialog networkDialog;

    /**
     * Read once in onCreate; only the string "1" turns the network switch on.
     */
    private String useWifi;

    /**
     * Shared message queue for this screen: 100 puts the size string from msg.obj into tvCache,
     * 101 clears it, and 103 shows the line-switch toast; it also carries the delayed recreate
     * after a language change.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // cache size text
                case 100:
                    String size = (String) msg.obj;
                    tvCache.setText(size);
                    break;
                case 101:
                    tvCache.setText("");
                    break;
                // host line switched
                case 103:
                    showToast("切换成功");
                    break;
            }
        }
    };

    /**
     * One listener serves every switch and dispatches on the view id; the quality switch stores
     * "true"/"false", while the others store "1"/"0".
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = (button, isChecked) -> {
        Logger.d(String.valueOf(isChecked));
        switch (button.getId()) {
            case R.id.checkbox:
                cache.put("SET_QUALITY", String.valueOf(isChecked));
                LuooApplication.getInstance().getSetting().setQuality(isChecked);
                checkbox.setChecked(isChecked);
                break;
            case R.id.net_checkbox:
                // Turning the switch on saves at once, but turning it off only opens a
                // confirmation dialog, so "0" is stored only when the negative button is pressed.
                if (isChecked) {
                    cache.put("SET_USE_WIFI", "1");
                } else {
                    networkDialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.setting_use_network)
                            .setMessage(R.string.setting_network_notify)
                            .setOnCancelListener(dialog -> netCheckbox.setChecked(true))
                            .setNegativeButton(R.string.player_no_wifi_continue_play, (dialog, which) -> {
                                netCheckbox.setChecked(false);
                                cache.put("SET_USE_WIFI", "0");
                            })
                            .setPositiveButton(R.string.player_no_wifi_not_play, (dialog, which) -> {
                                // cancel() also runs the cancel listener above, so the switch is
                                // set back to on twice.
                                dialog.cancel();
                                netCheckbox.setChecked(true);
                            }).create();
                    networkDialog.show();
                }
                break;
            // Both ids share one stored key, and the tip toast appears on every toggle, whichever
            // direction it goes.
            case R.id.sb_notification_color:
            case R.id.sb_status_bar:
                if (isChecked) {
                    cache.put("SET_STATUS_BAR", "1");
                } else {
                    cache.put("SET_STATUS_BAR", "0");
                }
                showToastRes(R.string.setting_status_bar_tip);
                break;
            case R.id.sb_screen_lock_player_control:
                if (isChecked) {
                    cache.put("SET_SCREEN_LOCK_CONTROL", "1");
                    // The toast shows only on enabling; the player reads the setting when the screen turns off.
                    showToastRes(R.string.open_screen_lock_control);
                } else {
                    cache.put("SET_SCREEN_LOCK_CONTROL", "0");
                }
                break;
            default:
                break;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d((Object) getResources().getConfiguration().locale.getLanguage());
        setContentView(R.layout.setting_activity);
        ButterKnife.bind(this);

        tvTopBarTitle.setText(getString(R.string.button_setting));
        btTopBarLeft.setImageDrawable(getResources().getDrawable(R.drawable.top_bar_back));
        cache = ACache.get(this);
        // Kept in a field so the network switch state below is derived from the same read.
        useWifi = cache.getAsString("SET_USE_WIFI");
        setting = LuooApplication.getInstance().getSetting();
        // the quality switch stores "true"/"false"
        String quality = cache.getAsString("SET_QUALITY");
        // Accepts both "1" and "true"; a missing value (null) leaves the switch off.
        checkbox.setChecked("1".equals(quality) || "true".equals(quality));
        netCheckbox.setChecked("1".equals(useWifi));
        sbStatusBar.setChecked("1".equals(cache.getAsString("SET_STATUS_BAR")));
        sbScreenLockPlayerControl.setChecked("1".equals(cache.getAsString("SET_SCREEN_LOCK_CONTROL")));

        llQuality.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llScore.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        llEdit.setOnClickListener(this);
        llExit.setOnClickListener(this);
        llJpush.setOnClickListener(this);
        llChoose.setOnClickListener(this);
        llClean.setOnClickListener(this);
        llSelect.setOnClickListener(this);
        btTopBarLeft.setOnClickListener(this);
        btTopBarRight.setVisibility(View.GONE);

        setSinWaveView(waveView);
        // Listeners are attached only after the switches are restored, so setting the initial
        // states writes nothing back to the cache and shows no toasts.
        checkbox.setOnCheckedChangeListener(checkedListener);
        netCheckbox.setOnCheckedChangeListener(checkedListener);
        sbStatusBar.setOnCheckedChangeListener(checkedListener);
        sbScreenLockPlayerControl.setOnCheckedChangeListener(checkedListener);

        // The logout row is hidden for guests; showLogoutDialog is reachable only through that
        // row.
        if (!isLoggedIn()) {
            llExit.setVisibility(View.GONE);
        }

        // Must run before tvSel is set below, because that code indexes lineNames.
        loadHostLines();

        // Replaces the empty array from the field initializer, which runs at construction before
        // onCreate; it has to be filled before tvLag and the language dialog read it.
        languages = new String[]
                {getString(R.string.language_chiness), getString(R.string.language_englis)};
        String currentId = cache.getAsString("APP_LANGUAGE");
        // The stored language is the dialog position as a digit string: "1" selects the English
        // entry, while an empty or non-numeric value falls back to 0, the Chinese entry.
        int languagePos = !TextUtils.isEmpty(currentId) && TextUtils.isDigitsOnly(currentId)
                ? Integer.parseInt(currentId)
                : 0;
        tvLag.setText(languages[languagePos]);

        if (mp3Host != null) {
            // The current host id indexes lineNames directly; for example, with three hosts and an
            // id of 2 the label is the second "other line" entry, and id 0 gives the main line.
            tvSel.setText(mp3Host.getCurrentId() == 0
                    ? lineNames[0]
                    : lineNames[mp3Host.getCurrentId()]);
        } else {
            tvSel.setText(lineNames[0]);
        }

        // Fills tvCache when the size observable emits; until then the text view keeps its layout
        // value.
        calcCacheSize();
        setAutoShowPlayerBar(true);
        ensurePlayerBar();
    }

    String[] languages = new String[0];

    @Override
    public void onClick(View v) {
        // Each clickable row was registered in onCreate; the right top-bar button is hidden there,
        // so its case is reached only if it is shown elsewhere.
        switch (v.getId()) {
            case R.id.ll_share:
                ShareSDKDialog.shareApp();
                break;
            case R.id.bt_top_bar_left:
                finish();
                break;
            case R.id.bt_top_bar_right:
                IntentUtil.startActivity(this, PlayerViewNewActivity.class);
                break;
            case R.id.ll_feedback:
                IntentUtil.startActivity(this, FeedBackActivity.class);
                break;
            case R.id.ll_about:
                IntentUtil.startActivity(this, AboutActivity.class);
                break;
            case R.id.ll_clean:
                showCleanDialog();
                break;
            case R.id.ll_jpush:
                IntentUtil.startActivity(this, SettingJpushActivity.class);
                break;
            case R.id.ll_choose:
                initBottomDialog();
                break;
            case R.id.ll_select:
                // The line dialog opens only when a host list was loaded; with no list, lineNames
                // holds only the main-line label and the click does nothing.
                if (lineList != null && lineList.size() > 0) {
                    showLineDialog();
                    Logger.d("点击了。。。");
                }
                break;
            case R.id.ll_score:
                // Opens the store page for this package; if no app can handle the market URI,
                // startActivity throws and a toast is shown instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    showToastRes(R.string.toast_cannot_connect_market);
                }
                break;
            case R.id.ll_exit:
                SettingActivity.this.showLogoutDialog();
                break;
        }
    }

    /**
     * Two-button prompt: the left button only closes it, while the right button starts the cache
     * clearing, logs an analytics event and closes it.
     */
    private void showCleanDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.prompt_dialog);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(
                getString(R.string.dialog_content_clean));
        dialog.findViewById(R.id.btn_left).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btn_right).setOnClickListener(v -> {
            clearCache(this);
            UmengAgentUtils.trackEvent(this, "缓存清除", "缓存清除", "mine_clean_cache");
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Shows a progress dialog, then deletes the data directory, the internal cache directory and
     * the external cache directory (when present), and removes the cached host entity. It emits
     * the literal "0MB" rather than measuring the size again, and the progress dialog is dismissed
     * on both success and error.
     */
    private void clearCache(Context context) {
        CustomProgressDialog dialog = showProgressWithMessage(getString(R.string.cleaning_cached));
        Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            Utils.deleteRecursively(Utils.getDataDir());
            Utils.deleteRecursively(context.getCacheDir().getAbsolutePath());
            // getExternalCacheDir returns null when external storage is unavailable, so the
            // directory is deleted only when it exists.
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null && cacheDir.exists()) {
                Utils.deleteRecursively(cacheDir.getAbsolutePath());
            }
            ACache hostCache = ACache.get(context);
            // With this entry gone, the next loadHostLines builds the host list from the Setting
            // entity alone, and the line dialog stops saving an mp3Host entity.
            hostCache.remove("mp3Host");
            subscriber.onNext("0MB");
        })
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(size -> {
                    tvCache.setText(size);
                    dialog.dismiss();
                }, throwable -> dialog.dismiss());
    }

    /**
     * Measures only the data directory and formats the byte count for display with
     * Formatter.formatFileSize; the result replaces tvCache's text.
     */
    private void calcCacheSize() {
        Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            long cacheSize = FileUtils.getFolderSize(new File(Utils.getDataDir()));
            String transformedSize = Formatter.formatFileSize(SettingActivity.this, cacheSize);
            subscriber.onNext(transformedSize);
        })
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(size -> tvCache.setText(size));
    }


    /**
     * Language picker built over the languages array, where the item position doubles as the
     * stored language id.
     */
    private void initBottomDialog() {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.listview_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.setting_choose_lag));
        ListView lvContent = (ListView) dialog.findViewById(R.id.lv_content);
        lvContent.setAdapter(new ListViewDialogAdapter(this,
                languages));
        lvContent.setOnItemClickListener((parent, view, position, id) -> {
            // Picking the stored language just closes the dialog. When nothing is stored, the
            // cached value is null and never matches, so even position 0 is applied.
            if (String.valueOf(position).equals(cache.getAsString("APP_LANGUAGE"))) {
                dialog.dismiss();
            } else {
                tvLag.setText(languages[position]);
                cache.put("APP_LANGUAGE", position + "");
                LuooApplication.getInstance().getSetting().setLanguage(position);
                // Changes the application-wide resources, so later string lookups use the new
                // locale: position 0 selects simplified Chinese and any other position selects
                // English.
                Configuration config = getApplication().getResources().getConfiguration();
                if (position == 0) {
                    config.locale = Locale.SIMPLIFIED_CHINESE;
                } else {
                    config.locale = Locale.ENGLISH;
                }
                getApplication().getResources().updateConfiguration(config, null);
                dialog.dismiss();
                EventBus.getDefault().post(new LanguageChangeEvent());
                // The activity is recreated 1000 ms after the event is posted; onDestroy clears
                // the handler, so the recreate is dropped if the activity is destroyed first.
                handler.postDelayed(SettingActivity.this::recreate, 1000);
            }
        });
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The cached entity is read first and its list is then overridden by the Setting's entity when
     * one exists, so the Setting's list wins whenever both are present.
     */
    private void loadHostLines() {
        Object obj = cache.getAsObject("mp3Host");
        if (obj != null) {
            mp3Host = (Mp3HostEntity) obj;
            lineList = mp3Host.getConfigMp3host();
        }
        if (setting != null && setting.getMp3HostEntity() != null) {
            lineList = setting.getMp3HostEntity().getConfigMp3host();
        }
        List<String> lines = new ArrayList<>();
        lines.add(getString(R.string.setting_main_line));
        // A missing or empty list leaves only the main-line label, which gives lineNames exactly
        // one entry.
        if (lineList != null && lineList.size() >= 1) {
            for (int i = 0; i < lineList.size() - 1; i++) {
                lines.add(String.format(getString(R.string.setting_other_line), (i + 1) + ""));
            }
        }
        lineNames = lines.toArray(new String[lines.size()]);
    }

    /**
     * Line picker in which each position indexes lineNames and lineList alike, since loadHostLines
     * builds one label per host.
     */
    private void showLineDialog() {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.listview_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.setting_select_line));
        ListView lvContent = (ListView) dialog.findViewById(R.id.lv_content);
        lvContent.setAdapter(new ListViewDialogAdapter(this,
                lineNames));
        lvContent.setOnItemClickListener((parent, view, position, id) -> {
            tvSel.setText(lineNames[position]);
            // Updates the in-memory Setting entity so later host lookups through it use the chosen
            // line.
            if (setting.getMp3HostEntity() != null) {
                setting.getMp3HostEntity().setCurrentMp3host(lineList.get(position));
            }
            // The cached entity is updated and saved back only when one was loaded; after a cache
            // clear, this step is skipped.
            if (mp3Host != null) {
                mp3Host.setCurrentId(position);
                mp3Host.setCurrentMp3host(lineList.get(position));
                ACache.get(this).put("mp3Host", mp3Host);
            }
            // The chosen index is always stored on its own key as a string, whether or not an
            // entity was saved above.
            ACache.get(this).put("CURRENT_HOST_ID", position + "");
            // The toast is sent through the handler; the message is removed if the activity is
            // destroyed before it is handled.
            handler.sendEmptyMessage(103);
            dialog.dismiss();
        });
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending message and callback, including the delayed
            // recreate from the language dialog.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d((Object) ("onConfigurationChanged   " + newConfig.toString()));
    }

    private void showLogoutDialog() {
        // Initialises ShareSDK before the confirm handler below calls getPlatform.
        ShareSDK.initSDK(this);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.prompt_dialog);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(
                getString(R.string.dialog_content_logout));
        dialog.findViewById(R.id.btn_left).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btn_right).setOnClickListener(
                v -> {
                    // Clears the in-memory user first, then the stored user and token, and finally
                    // reloads the application user from UserUtils so it matches what remains in
                    // storage.
                    LuooApplication.getInstance().setUser(null);
                    UserUtils.clearUser(SettingActivity.this);
                    UserUtils.clearToken(SettingActivity.this);
                    dialog.dismiss();
                    LuooApplication.getInstance().setUser(UserUtils.getUser(SettingActivity.this));
                    // Posted after the user is cleared, so subscribers see the logged-out state.
                    EventBus.getDefault().post(new LogoutEvent());

                    try {
                        // Clears the push alias and tags, then stops push; any exception from
                        // either call is swallowed so logout still finishes.
                        JPushInterface.setAliasAndTags(this, "", Collections.EMPTY_SET, null);
                        JPushInterface.stopPush(this);
                    } catch (Exception e) {
                    }

                    // For each of QQ, WeChat, Douban and Sina Weibo, an account is removed only
                    // when the platform exists and its authorisation is still valid, along with
                    // the authorisation cookies.
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    if (qq != null && qq.isAuthValid()) {
                        qq.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    if (wechat != null && wechat.isAuthValid()) {
                        wechat.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    Platform douban = ShareSDK.getPlatform(Douban.NAME);
                    if (douban != null && douban.isAuthValid()) {
                        douban.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                    if (sina != null && sina.isAuthValid()) {
                        Logger.d("移除微博");
                        sina.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    dialog.dismiss();
                    // Closes the settings screen after logout; the logout row would otherwise stay
                    // visible until the next onCreate.
                    finish();
                });
        dialog.show();
    }

}
