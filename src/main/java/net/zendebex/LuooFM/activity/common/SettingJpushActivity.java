/*
 * Shows and edits push-notification preferences for five categories plus a master accept flag,
 * each held as a "1" or "0" string. On creation it fetches the server options. If the result is
 * null or the request fails, it falls back to the values in ACache. It then copies the values onto
 * the switches through initBottomDialog, which is also where the switch listeners get attached. A
 * switch change, or a confirmed toggle of the accept row, recomputes the strings in
 * applyPushSettings and posts a PushSettingEvent. setPush receives that event on a background
 * thread, sends the strings to the server and writes the returned values into the cache.
 */
package net.zendebex.LuooFM.activity.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推送设置
 */
public class SettingJpushActivity extends BaseActivity implements
        View.OnClickListener {

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;

    @BindView(R.id.tv_jpush_accept)
    TextView tvJpushAccept;
    @BindView(R.id.ll_jpush_accept)
    LinearLayout llJpushAccept;


    @BindView(R.id.cb_jpush_comment)
    SwitchButton cbJpushComment;
    @BindView(R.id.cb_jpush_at_me)
    SwitchButton cbJpushAtMe;
    @BindView(R.id.cb_jpush_praise)
    SwitchButton cbJpushPraise;
    @BindView(R.id.cb_jpush_chat)
    SwitchButton cbJpushChat;
    @BindView(R.id.cb_jpush_follow)
    SwitchButton cbJpushFollow;

    /**
     * Each setting field holds "1" for on; any other value, null included, counts as off wherever
     * it is compared.
     */
    String atMeSetting;

    String commentSetting;

    String followSetting;
    String praiseSetting;
    String chatSetting;
    String acceptSetting;
    /**
     * Holds the settings under the JPUSH_* keys; refreshPlayerBar reads them and setPush writes
     * them.
     */
    ACache cache;
    Map<String, String> cachedValues = new HashMap<>();
    /**
     * Set to true right after toggleAccept switches the accept flag to "1", which makes
     * applyPushSettings save every category as "1" whatever the switches show; checkListener
     * resets it to false so later saves follow the switches.
     */
    boolean userChanged = false;

    /**
     * All five switches share this listener: on any change, as long as the application has a
     * setting object, it recomputes the strings from the switches and posts the event that sends
     * them to the server.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = (buttonView, isChecked) -> {
        if (LuooApplication.getInstance().getSetting() != null) {
            userChanged = false;
            applyPushSettings();
            EventBus.getDefault().post(new PushSettingEvent());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_jpush_activity);

        ButterKnife.bind(this);
        // setPush only receives the events posted from this screen while the activity is
        // registered here.
        EventBus.getDefault().register(this);
        cache = ACache.get(this);
        tvTopBarTitle.setText(getString(R.string.setting_jpush));
        // Starts the asynchronous load; the switches have no listeners until it completes or
        // fails.
        isSinWaveEnabled();
        btTopBarLeft.setOnClickListener(v -> finish());
        // The accept row only opens a confirmation dialog; the flag itself changes in
        // toggleAccept.
        llJpushAccept.setOnClickListener(v -> {
            showWarningDialog();
        });
        btTopBarRight1.setVisibility(View.INVISIBLE);
        setSinWaveView(btTopBarRight2);
    }

    /**
     * Passing false detaches the listener so the switches can be set from code without triggering
     * a save.
     */
    public void setSwitchListeners(boolean enabled) {
        cbJpushComment.setOnCheckedChangeListener(enabled ? checkListener : null);
        cbJpushAtMe.setOnCheckedChangeListener(enabled ? checkListener : null);
        cbJpushPraise.setOnCheckedChangeListener(enabled ? checkListener : null);
        cbJpushChat.setOnCheckedChangeListener(enabled ? checkListener : null);
        cbJpushFollow.setOnCheckedChangeListener(enabled ? checkListener : null);
    }

    /**
     * Loads all six settings from the cache, as stored by the last successful setPush.
     */
    final void refreshPlayerBar() {
        acceptSetting = cache.getAsString("JPUSH_ACCEPT");
        commentSetting = cache.getAsString("JPUSH_COMMENT");
        atMeSetting = cache.getAsString("JPUSH_ATME");
        praiseSetting = cache.getAsString("JPUSH_PRAISE");
        followSetting = cache.getAsString("JPUSH_FOLLOW");
        chatSetting = cache.getAsString("JPUSH_CHAT");
    }

    /**
     * The request is tied to the activity lifecycle through bindToLifecycle, and both the success
     * and error paths end in initBottomDialog, so the switches get their listeners either way.
     */
    public void isSinWaveEnabled() {
        getApiService()
                .getOptions()
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(pushSetting -> {
                            if (pushSetting != null) {
                                commentSetting = pushSetting.getComment();
                                atMeSetting = pushSetting.getAtMe();
                                praiseSetting = pushSetting.getPraise();
                                followSetting = pushSetting.getFollow();
                                chatSetting = pushSetting.getChat();
                                acceptSetting = pushSetting.getAccept();
                            } else {
                                // A null result is handled like a failure: the cached values are
                                // used instead.
                                refreshPlayerBar();
                            }

                            initBottomDialog();

                        },
                        throwable -> {
                            handleError(throwable);
                            refreshPlayerBar();
                            initBottomDialog();
                        });
    }

    /**
     * Listeners are attached only at the end, so the setChecked calls here do not fire
     * checkListener; a caller that already attached them must detach first, as toggleAccept does.
     * When accept is not "1", the switches keep their current checked state and are only disabled.
     */
    final void initBottomDialog() {
        if ("1".equals(acceptSetting)) {
            tvJpushAccept.setText(getString(R.string.setting_jpush_open));
            cbJpushComment.setChecked("1".equals(commentSetting));
            cbJpushAtMe.setChecked("1".equals(atMeSetting));
            cbJpushPraise.setChecked("1".equals(praiseSetting));
            cbJpushChat.setChecked("1".equals(chatSetting));
            cbJpushFollow.setChecked("1".equals(followSetting));
        } else {
            tvJpushAccept.setText(getString(R.string.setting_jpush_close));
            cbJpushComment.setEnabled(false);
            cbJpushPraise.setEnabled(false);
            cbJpushChat.setEnabled(false);
            cbJpushFollow.setEnabled(false);
        }
        setSwitchListeners(true);
    }

    /**
     * Example: with accept "1" and userChanged true, all five become "1" even if every switch is
     * unchecked; with userChanged false, a checked comment switch gives "1" and an unchecked one
     * gives "0". With accept not "1", all five are forced to "0".
     */
    final void applyPushSettings() {
        if ("1".equals(acceptSetting)) {
            tvJpushAccept.setText(getString(R.string.setting_jpush_open));

            commentSetting = (userChanged || cbJpushComment.isChecked() ? "1" : "0");
            atMeSetting = (userChanged || cbJpushAtMe.isChecked() ? "1" : "0");
            praiseSetting = (userChanged || cbJpushPraise.isChecked() ? "1" : "0");
            chatSetting = (userChanged || cbJpushChat.isChecked() ? "1" : "0");
            followSetting = (userChanged || cbJpushFollow.isChecked() ? "1" : "0");

            cbJpushComment.setEnabled(true);
            cbJpushPraise.setEnabled(true);
            cbJpushChat.setEnabled(true);
            cbJpushFollow.setEnabled(true);
        } else {
            tvJpushAccept.setText(getString(R.string.setting_jpush_close));

            commentSetting = "0";
            atMeSetting = "0";
            praiseSetting = "0";
            chatSetting = "0";
            followSetting = "0";

            cbJpushComment.setEnabled(false);
            cbJpushPraise.setEnabled(false);
            cbJpushChat.setEnabled(false);
            cbJpushFollow.setEnabled(false);
        }
    }

    /**
     * Runs on an EventBus background thread. The cache stores the values the server returns rather
     * than the local strings, except for the accept flag, which comes from the local field. A null
     * response leaves the cache unchanged, and errors go to handleError.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void setPush(PushSettingEvent event) {
        ApiPostServiceV3
                .updatePush(commentSetting, atMeSetting, praiseSetting, chatSetting, followSetting)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(push -> {
                    if (push != null) {
                        cache.put("JPUSH_ACCEPT", acceptSetting);
                        cache.put("JPUSH_COMMENT", push.getComment());
                        cache.put("JPUSH_ATME", push.getAtMe());
                        cache.put("JPUSH_PRAISE", push.getPraise());
                        cache.put("JPUSH_CHAT", push.getChat());
                        cache.put("JPUSH_FOLLOW", push.getFollow());
                    }
                }, this::handleError);

    }


    /**
     * Handles the back view and the right button ids; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Linear_above_toHome://返回
                finish();
                break;
            case R.id.btn_right:
                IntentUtil.startActivityWithExtras(SettingJpushActivity.this, PlayerViewNewActivity.class);
                break;
        }
    }

    /**
     * The left button only closes the dialog; the right button applies the toggle and then closes
     * it.
     */
    final void showWarningDialog() {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.prompt_dialog);

        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        tv_message.setText(getString(R.string.setting_jpush_warning));

        Button btn_left = (Button) dialog.findViewById(R.id.btn_left);
        btn_left.setOnClickListener(v -> {
            dialog.dismiss();
        });

        Button btn_right = (Button) dialog.findViewById(R.id.btn_right);
        btn_right.setOnClickListener(v -> {
            toggleAccept();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Flips accept between "1" and "0", so a null or any other value becomes "1". Turning it on
     * sets userChanged, which makes every category save as "1".
     */
    final void toggleAccept() {
        acceptSetting = ("1".equals(acceptSetting) ? "0" : "1");
        userChanged = "1".equals(acceptSetting);

        applyPushSettings();

        EventBus.getDefault().post(new PushSettingEvent());

        // After 500 ms on the main thread, detaches the listeners and reruns initBottomDialog so
        // the switches show the new strings without posting another save; the emitted value itself
        // is not used.
        Observable.just(userChanged)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    setSwitchListeners(false);
                    initBottomDialog();

                }, throwable -> {
                    handleError(throwable);
                });
    }

    /**
     * Marker event that carries no data; setPush reads the activity's fields instead.
     */
    public static class PushSettingEvent {

    }

}
