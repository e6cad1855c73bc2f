/*
 * Screen shown after a third-party sign-in, where the user confirms or edits a username before an
 * account is created from the OAuth data passed in the launching intent. onCreate binds the views,
 * then the setup fills in the avatar and nickname and checks the name against a pattern that
 * enables or disables the login button. A click sends the name plus the OAuth fields to the
 * register endpoint. The returned token is saved and used to fetch the current user, who is stored
 * and announced before the screen closes. The isSubmitting flag is shared by the click handler,
 * the text watcher and the error paths.
 */
package net.zendebex.LuooFM.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import hugo.weaving.DebugLog;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.entity.OauthEntity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.enums.PlatformType;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.http.Token;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 三方登录信息填写界面，用于填写用户名
 */
public class PlatformRegisterActivity extends BaseFragmentActivity {

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.et_user_name)
    MaterialEditText etUserName;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * True from the button click until a request fails; while it is true the text watcher will not
     * re-enable the button. It is not cleared on success because the screen then finishes.
     */
    private boolean isSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_register);
        // Binding must come before the setup call below, which reads every bound view.
        ButterKnife.bind(this);
        isSinWaveEnabled();
    }

    private void isSinWaveEnabled() {
        Intent intent = getIntent();
        // Requires a Serializable "oauth" extra; without one oauth is null and the avatar load
        // below throws.
        final OauthEntity oauth = (OauthEntity) intent.getSerializableExtra("oauth");

        tvTopBarTitle.setText(R.string.platform_commit_login);
        ImageLoaderUtils.getLoader().loadImage(oauth.getAvatar(), ivHead);
        etUserName.setText(oauth.getNickname());

        // Replaces the debounced listener the binding put on this button; both paths end in
        // finish().
        btTopBarLeft.setOnClickListener(view -> finish());
        btTopBarRight1.setVisibility(View.INVISIBLE);
        setSinWaveView(btTopBarRight2);
        // Disabling the button and raising the flag before the request starts stops a double tap
        // from submitting twice.
        btnLogin.setOnClickListener(v -> {
            btnLogin.setEnabled(false);
            isSubmitting = true;
            submitPlatformRegister(oauth,etUserName.getText().toString());
        });

        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checked on every edit so the button follows the current field content while
                // no request is in flight.
                btnLogin.setEnabled(!isSubmitting && etUserName.validate());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //添加匹配规则
        etUserName.addValidator(new RegexpValidator(getString(R.string.register_user_name_tip), "[0-9a-zA-Z\\u4e00-\\u9fa5_-]{1,14}$"));
        etUserName.setAutoValidate(true);
        // Sets the starting state: the nickname was filled in before the watcher and validator
        // were added, so no text change has checked it yet.
        btnLogin.setEnabled(etUserName.validate());
    }

    private void submitPlatformRegister(OauthEntity oauthEntity, String originName) {
        // The typed name is sent as the username, and the OAuth nickname is sent separately;
        // resultTransformer unwraps the response into the Token passed on.
        ApiPostServiceV3.platformRegister(originName
                , oauthEntity.getPlatform(), oauthEntity.getOpenId()
                , oauthEntity.getNickname(), oauthEntity.getAccessToken()
                , oauthEntity.getAvatar())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(token -> {
                    loadUserInfo(token,oauthEntity.getPlatform());
                },throwable -> {
                    // On failure the flag is cleared and the button re-enabled so the user can
                    // edit the name and retry.
                    handleError(throwable);
                    isSubmitting = false;
                    btnLogin.setEnabled(true);
                });
    }

    @Override
    @OnClick(R.id.bt_top_bar_left)
    public void finish() {
        super.finish();
    }

    @DebugLog
    private void loadUserInfo(Token token, @PlatformType String loginMethod) {
        // A null token skips the whole step, so nothing further happens.
        if (token != null) {
            // The token is stored before the user fetch, so it stays saved even if that fetch
            // fails.
            UserUtils.saveToken(this, token);
            getApiService().getCurrentUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxResultHelper.resultTransformer())
                    .subscribe(user -> {

                        // Records a registration event tagged with the platform type.
                        UmengAgentUtils.trackEventWithPairs(PlatformRegisterActivity.this, "SJ032", new String[]{"register_type", loginMethod});

                        UserUtils.saveUser(user, PlatformRegisterActivity.this);
                        onLoginSuccess(user);
                        //播放下一首音乐
                        MusicPlayer.reloadUser();
                        finish();
                    }, throwable -> {
                        handleError(throwable);
                        // The reset is posted to the button's message queue, so it runs on the UI
                        // thread after the error has been handled.
                        btnLogin.post(()-> {
                            isSubmitting = false;
                            btnLogin.setEnabled(true);
                        });
                    });

        }

    }

    /**
     * Posts LoginEvent on the default EventBus, binds the user for push, then shows the success
     * toast.
     */
    private void onLoginSuccess(User user) {
        EventBus.getDefault().post(new LoginEvent());
        UserUtils.bindPushAlias(user, this);
        showToastRes(R.string.login_success);
    }
}
