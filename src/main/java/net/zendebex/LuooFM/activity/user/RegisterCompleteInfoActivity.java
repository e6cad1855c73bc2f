/*
 * Finishes a sign-up by collecting a user name and password, registering them with the account and
 * verification code handed over by start, and then signing the new user in. The complete button is
 * enabled only while both fields pass their pattern checks. A click sends the register call. The
 * returned token is stored before the current user is fetched, saved and announced with a
 * LoginEvent. Any LoginEvent, including the one this activity posts itself, closes the screen
 * through onLogin.
 */
package net.zendebex.LuooFM.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import hugo.weaving.DebugLog;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.enums.PlatformType;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.http.Token;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterCompleteInfoActivity extends BaseFragmentActivity {

    @BindView(R.id.et_user_name)
    MaterialEditText etUserName;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.bt_complete)
    Button btComplete;
    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * Filled from the intent extras in isSinWaveEnabled. account and verifyCode go unchanged into
     * the register call, while platform is used only in the analytics event once the user has
     * loaded.
     */
    String account;
    String verifyCode;
    String platform;

    /**
     * The extra names "account", "verifyCode" and "platform" are the keys isSinWaveEnabled reads
     * back, so renaming one side alone leaves that field null.
     */
    public static void start(Activity context, String account, String verifyCode, @PlatformType String platform) {
        IntentUtil.startActivityWithExtras(context, RegisterCompleteInfoActivity.class, new KeyValuePair[]{
                new KeyValuePair("account", account),
                new KeyValuePair("verifyCode", verifyCode),
                new KeyValuePair("platform", platform)
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_complete_info);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        isSinWaveEnabled();
    }

    private void isSinWaveEnabled() {
        account = getIntent().getStringExtra("account");
        verifyCode = getIntent().getStringExtra("verifyCode");
        platform = getIntent().getStringExtra("platform");

        etUserName.addValidator(
                new RegexpValidator(getString(R.string.register_user_name_tip), "[0-9a-zA-Z\\u4e00-\\u9fa5_-]{1,14}$"));

        // Six to twenty characters with no whitespace: "secret1" passes, while "abc12" (five
        // characters) and "my pass" fail.
        etPassword.addValidator(
                new RegexpValidator(getString(R.string.complete_register_password_hint), "^[^\\s]{6,20}$"));
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are re-checked on every keystroke in either one, so the button
                // always reflects the pair rather than just the field being edited.
                btComplete.setEnabled(etUserName.validate() && etPassword.validate());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btComplete.setEnabled(etUserName.validate() && etPassword.validate());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btComplete.setOnClickListener(view -> {
            String userName = etUserName.getText().toString();
            String password = etPassword.getText().toString();

            // The request is subscribed on the io scheduler and observed on the main thread.
            // Failures from the call or from resultTransformer go to handleError.
            ApiPostServiceV3.register(account, password, userName, verifyCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(RxResultHelper.resultTransformer())
                    .subscribe(
                            respToken -> this.onTokenReceived(respToken),
                            throwable -> this.handleError(throwable)
                    );
        });
        ViewUtils.adjustForKeyboard(this, root, btComplete);
    }


    @DebugLog
    private void onTokenReceived(Token token) {
        // A null token ends the flow silently: no user lookup, no message, and the screen stays
        // open.
        if (token != null) {
            UserUtils.saveToken(this, token);
            // token -> user
            getApiService().getCurrentUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxResultHelper.resultTransformer())
                    .subscribe(
                            user -> {
                                UmengAgentUtils.trackEventWithPairs(this, "SJ032", new String[]{"register_type", platform});
                                UserUtils.saveUser(user, this);
                                // onLoginSuccess posts a LoginEvent from the main thread, and this
                                // activity is subscribed in MAIN mode. So onLogin calls finish
                                // right away, before reloadUser and the finish below run.
                                onLoginSuccess(user);
                                MusicPlayer.reloadUser();
                                finish();
                            },
                            throwable -> this.handleError(throwable)
                    );
        }
    }

    private void onLoginSuccess(User user) {
        EventBus.getDefault().post(new LoginEvent());
        UserUtils.bindPushAlias(user, this);
        showToastRes(R.string.login_success);
    }

    @Override
    @OnClick(R.id.Linear_above_toHome)
    public void finish() {
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        finish();
    }

}
