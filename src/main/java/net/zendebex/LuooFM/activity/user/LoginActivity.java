/*
 * Signs a user in with an account and password or through a third-party platform authorized via
 * ShareSDK, then fetches and stores the current user. Password login goes from the throttled login
 * button to refreshPlayerBar and ApiPostServiceV3.login. A platform button goes through authorize,
 * then the ShareSDK callback onComplete, then buildOauthEntity and loginWithOauth. Both paths end
 * in onTokenReceived, which saves token and user and posts a LoginEvent carrying afterLoginType
 * and afterLoginResId so other screens can continue. This activity also subscribes to LoginEvent
 * and finishes on it, and the progress dialog is shown when a request starts and dismissed on the
 * error, cancel and completion paths.
 */
package net.zendebex.LuooFM.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.umeng.analytics.MobclickAgent;

import hugo.weaving.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.config.Constants;
import net.zendebex.LuooFM.entity.OauthEntity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.enums.PlatformType;
import net.zendebex.LuooFM.enums.WebPassType;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.http.Token;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.ViewUtils;
import net.zendebex.LuooFM.widget.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements
        View.OnClickListener, PlatformActionListener {

    private LinearLayout toHomeLayout;
    private LinearLayout rootLayout;
    private MaterialEditText passwordEdit;
    private MaterialEditText accountEdit;

    // 按钮第三方登录
    private LinearLayout qqLoginLayout;
    private LinearLayout sinaLoginLayout;
    private LinearLayout wxLoginLayout;
    private LinearLayout doubanLoginLayout;

    private Button loginButton;
    private Button forgotButton;
    private Button registerButton;

    /**
     * afterLoginType and afterLoginResId are read from the launch intent in onCreate and passed
     * unchanged into each LoginEvent this activity posts, both after a normal login and after a
     * successful registration.
     */
    @WebPassType
    String afterLoginType;
    long afterLoginResId;

    /**
     * Puts both values into the intent under the keys "afterLoginType" and "afterLoginResId",
     * which onCreate reads back.
     */
    public static void start(Activity context, @WebPassType String afterLoginType, long afterLoginResId) {
        IntentUtil.startActivityWithExtras(context, LoginActivity.class,
            new KeyValuePair[]{new KeyValuePair("afterLoginType", afterLoginType),
            new KeyValuePair("afterLoginResId", Long.valueOf(afterLoginResId))});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d((Object) "create  LoginActivity");
        setContentView(R.layout.login_activity);

        // ShareSDK is initialized here, before any platform button can be pressed, because
        // authorize gets its Platform objects from ShareSDK and onDestroy walks
        // ShareSDK.getPlatformList().
        ShareSDK.initSDK(getApplicationContext());
        // Registering lets onLogin close this screen whenever a LoginEvent is posted, including
        // the one this activity posts itself.
        EventBus.getDefault().register(this);

        afterLoginType = getIntent().getStringExtra("afterLoginType");
        // When the caller gave no id, afterLoginResId becomes -1 and is forwarded as -1 in the
        // LoginEvent.
        afterLoginResId = getIntent().getLongExtra("afterLoginResId", -1L);

        toHomeLayout = (LinearLayout) findViewById(R.id.Linear_above_toHome);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        toHomeLayout.setOnClickListener(this);

        accountEdit = (MaterialEditText) findViewById(R.id.et_account);
        passwordEdit = (MaterialEditText) findViewById(R.id.et_password);
        forgotButton = (Button) findViewById(R.id.btn_forgot);
        loginButton = (Button) findViewById(R.id.btn_login);
        registerButton = (Button) findViewById(R.id.btn_register);

        qqLoginLayout = (LinearLayout) findViewById(R.id.btn_login_qq);
        sinaLoginLayout = (LinearLayout) findViewById(R.id.btn_login_sina);
        wxLoginLayout = (LinearLayout) findViewById(R.id.btn_login_wx);
        doubanLoginLayout = (LinearLayout) findViewById(R.id.btn_login_douban);
        forgotButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        qqLoginLayout.setOnClickListener(this);
        sinaLoginLayout.setOnClickListener(this);
        wxLoginLayout.setOnClickListener(this);
        doubanLoginLayout.setOnClickListener(this);

        //loading
        if (progressDialog == null) {
            // A new dialog comes from CustomProgressDialog.create; only an existing one has
            // its message set to "正在登录".
            progressDialog = CustomProgressDialog.create(this);
        } else {
            progressDialog.setLoadInfo("正在登录");
        }

        // throttleFirst lets only the first click in each 1000 ms window through, so a double tap
        // within a second sends one login request rather than two.
        RxView.clicks(loginButton).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                showDefaultProgress();
                // refreshPlayerBar is the method that sends the account and password login
                // request.
                refreshPlayerBar();
            }
        });

        // The account must match either an email-shaped address or a mobile number of 11 digits
        // starting with 13, 14, 15, 17 or 18, with an optional leading 0. For example, an 11-digit
        // number starting 138 matches, while one starting 12 does not.
        accountEdit.addValidator(new RegexpValidator(getString(R.string.account_tip),
            "\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}|0?(13|14|15|17|18)[0-9]{9}"));
        // Only when Constants.isRelease is false does isSinWaveEnabled prefill the fields and add
        // the test-line notice.
        isSinWaveEnabled();
        ViewUtils.adjustForKeyboard(this, rootLayout, loginButton);
        accountEdit.setValidateOnFocusLost(true); // 失去焦点时校验
        // One watcher serves both fields, so editing either one re-evaluates the login button from
        // the current text of both.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = passwordEdit.getText().toString();
                // The button is enabled only when the password has at least 6 characters and
                // accountEdit.validate() is true.
                loginButton.setEnabled(!TextUtils.isEmpty(pwd)
                    && pwd.length() >= 6 && accountEdit.validate());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // The listeners are attached after isSinWaveEnabled has set any prefilled text, so those
        // values do not by themselves run the enable check.
        accountEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
    }

    //非release模式下填入测试账号，并显示测试线提示
    private void isSinWaveEnabled() {
        if (!Constants.isRelease) {
            accountEdit.setText("tester@app.example");
            passwordEdit.setText("password_placeholder");
            View v = LayoutInflater.from(this).inflate(R.layout.loc_text, null);
            TextView tv = (TextView) v.findViewById(R.id.tv);
            tv.setText("本内容仅在测试线上显示，只需改编号，即可登录");
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 0;
            // Layout margins are in pixels, so the notice sits centred, 250 px above the bottom
            // edge, whatever the screen density.
            lp.bottomMargin = 250;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // addContentView layers the notice on top of the existing content rather than
            // replacing the login layout.
            addContentView(v, lp);
        }
    }

    // 账号密码登录
    @DebugLog
    final void refreshPlayerBar() {
        // account is captured once as final so the success callback labels the login as phone or
        // email from the same text that was sent.
        final String account = accountEdit.getText().toString();
        // The request runs on the io scheduler and its callbacks run on the main thread after
        // RxResultHelper.resultTransformer. The dialog is dismissed here only on error; on
        // success, dismissal is left to onTokenReceived.
        ApiPostServiceV3.login(account, passwordEdit.getText().toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxResultHelper.resultTransformer())
            .subscribe(new Action1() {
                @Override
                public void call(Object token) {
                    // The login type is "phone" when Utils.isPhoneNumber accepts the account,
                    // otherwise "email". It is used only as the analytics label in
                    // onTokenReceived.
                    onTokenReceived((Token) token, Utils.isPhoneNumber(account) ? "phone" : "email");
                    Logger.d((Object) "login token received");
                }
            }, new Action1() {
                @Override
                public void call(Object throwable) {
                    handleError((Throwable) throwable);
                    Logger.d((Object) ((Throwable) throwable).getMessage());
                    dismissProgress();
                }
            });
    }

    @DebugLog
    public void loginWithOauth(final OauthEntity entity) {
        // Sends the literal "oauth" with the platform type, token and platform user id from the
        // entity. On success, the token goes to onTokenReceived with the platform type (for
        // example "qq") as the login label.
        ApiPostServiceV3.oauthLogin("oauth", entity
            .getType(), entity.getToken(), entity.getUserId())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxResultHelper.resultTransformer())
            .subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    onTokenReceived((Token) o, entity.getType());
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    Throwable throwable = (Throwable) o;
                    if (throwable instanceof LuooException) {
                        int errorCode = ((LuooException) throwable)
                            .getErrorCode();
                        // Error codes 40004 and 40001 are not reported as failures. Instead,
                        // PlatformRegisterActivity is opened with the OauthEntity under the extra
                        // key "oauth".
                        if (errorCode == 40004 || errorCode == 40001) {
                            IntentUtil.startActivityWithExtra(
                                LoginActivity.this,
                                PlatformRegisterActivity.class, "oauth",
                                entity);
                        } else {
                            handleError(throwable);
                            dismissProgress();
                        }
                    } else {
                        Logger.d((Object) throwable.getMessage());
                        dismissProgress();
                        showToastRes(R.string.sns_oauth_fail);
                    }
                }
            });
    }

    @DebugLog
    private void onTokenReceived(Token token, @PlatformType final String platformType) {
        if (token != null) {
            UserUtils.saveToken(this, token);
            getApiService().getCurrentUser()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxResultHelper.resultTransformer())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // Success order: analytics event, save user, push alias and toast, player
                        // reload, application user, then LoginEvent and finish.
                        User result = (User) o;
                        UmengAgentUtils.trackEventWithPairs(LoginActivity.this, "SJ031",
                            new String[]{"login_type", platformType});
                        UserUtils.saveUser(result, LoginActivity.this);
                        onLoginSuccess(result);
                        MusicPlayer.reloadUser();
                        // The application user is read back through UserUtils.getUser, so it
                        // reflects the saveUser call two lines above.
                        LuooApplication.getInstance().setUser(UserUtils.getUser(LoginActivity.this));
                        // Posting from the main thread delivers to this activity's own MAIN-mode
                        // onLogin, which finishes the screen. The explicit finish below still
                        // runs.
                        EventBus.getDefault().post(new LoginEvent(afterLoginType, afterLoginResId));
                        finish();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                        dismissProgress();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 去首页链接事件
            case R.id.Linear_above_toHome:
                finish();
                break;
            // 忘记密码事件
            case R.id.btn_forgot:
                IntentUtil.startActivity(this, ResetPasswordActivity.class);
                break;
            // 注册按钮事件
            case R.id.btn_register:
                // Registration is started for a result with request code 1003, the same code
                // onActivityResult checks.
                IntentUtil.startActivityForResultWithExtras(this, RegisterActivity.class, 1003, new KeyValuePair[0]);
                break;
            /*************************************************
             * 三方登录点击事件
             **************************************************/
            case R.id.btn_login_qq:
                authorize(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.btn_login_wx:
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.btn_login_sina:
                authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
            case R.id.btn_login_douban:
                authorize(ShareSDK.getPlatform(Douban.NAME));
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1003 counts as a login. This activity then reports RESULT_OK
        // to its own caller and posts the same LoginEvent as a normal login.
        if(resultCode == RESULT_OK && requestCode == 1003){
            setResult(RESULT_OK);
            EventBus.getDefault().post(new LoginEvent(afterLoginType, afterLoginResId));
            finish();
        }

    }
    /*************************************************
     * 三方登录
     **************************************************/

    private OauthEntity buildOauthEntity(Platform platform) {
        // Copies user id, token, name and icon from the platform's stored authorization data. It
        // also maps the platform name to the server type string and an analytics event id, both
        // sent with a fixed attribute map.
        OauthEntity entity = new OauthEntity();
        if (platform != null) {
            entity.setUserId(platform.getDb().getUserId());
            entity.setToken(platform.getDb().getToken());
            entity.setUserName(platform.getDb().getUserName());
            entity.setUserIcon(platform.getDb().getUserIcon());
            String eventId = null;
            String type = null;
            String nname = platform.getDb().getPlatformNname();
            Map<String, String> oauthLogin = new HashMap<>();
            oauthLogin.put("第三方", "授权登陆");
            // For example, Wechat.NAME gives type "weixin" and event "login_weixin". A name
            // outside these four leaves type and eventId null.
            if (nname.equals(QQ.NAME)) {
                type = "qq";
                eventId = "login_qq";
            } else if (nname.equals(Wechat.NAME)) {
                type = "weixin";
                eventId = "login_weixin";
            } else if (nname.equals(SinaWeibo.NAME)) {
                type = "weibo";
                eventId = "login_sina";
            } else if (nname.equals(Douban.NAME)) {
                type = "douban";
                eventId = "login_douban";
            }
            entity.setType(type);
            MobclickAgent.onEvent(this, eventId, oauthLogin);
        }
        return entity;
    }

    // 执行授权登陆
    private void authorize(Platform plat) {
        // The dialog is shown only if the activity is not finishing, but
        // dismissProgressDelayed(5000) is scheduled in either case.
        if (plat != null) {
            if (!isFinishing())
                showDefaultProgress();
            dismissProgressDelayed(5000L);
            // The listener is set before showUser because its result comes back only through
            // onComplete, onError or onCancel on this activity.
            plat.setPlatformActionListener(this);
            plat.SSOSetting(false);
            // showUser(null) starts authorization for the platform, and its outcome arrives
            // through the PlatformActionListener callbacks below.
            plat.showUser(null);
        }
    }
    /*************************************************
     * 三方登录 END
     **************************************************/

    @Override
    protected void onDestroy() {
        // Clears this activity as listener on each ShareSDK platform that still has one, so
        // callbacks arriving after destruction do not reach this activity.
        final Platform[] platforms = ShareSDK.getPlatformList();
        if (platforms != null && platforms.length > 0) {
            for (Platform plat : platforms) {
                if (plat.getPlatformActionListener() != null) {
                    plat.setPlatformActionListener(null);
                }
            }
        }
        dismissProgress();
        super.onDestroy();
    }

    @DebugLog
    @Override
    public void onCancel(Platform platform, int action) {
        dismissProgress();
        showToastRes(R.string.share_cancle);

    }

    @DebugLog
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // Called after platform authorization succeeds. The dialog is shown again and the entity
        // built from the platform's data is sent to loginWithOauth.
        OauthEntity oauthEntity = buildOauthEntity(platform);
        if (oauthEntity != null) {
            showDefaultProgress();
            loginWithOauth(oauthEntity);
        } else {
            showToastRes(R.string.toast_loading_fail);
            dismissProgress();
        }

    }

    @DebugLog
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The message is joined to "" so that a null message shows as the text "null" in the
        // formatted string.
        showToast(getString(R.string.share_failed, "" + throwable.getMessage()));
        dismissProgress();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismissProgress();
    }

    private void onLoginSuccess(User user) {
        UserUtils.bindPushAlias(user, this);
        showToastRes(R.string.login_success);
    }

    /**
     * Any LoginEvent, whether posted here or elsewhere, closes the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        finish();
    }
}
