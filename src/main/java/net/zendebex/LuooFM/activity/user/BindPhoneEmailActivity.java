/*
 * Lets the signed-in user bind an email address or a phone number, with the mode set by the "type"
 * extra that start passes in. onCreate sets the title, hint and account pattern for that mode. It
 * then adds text watchers so the bind button is enabled only while isSinWaveEnabled finds every
 * needed field valid. The request button checks the account, asks ApiPostServiceV3 for a code and,
 * on success, calls refreshPlayerBar to lock itself behind a 60-second countdown. The bind button
 * first checks the code through getApiService, then binds with the token that check returns, posts
 * a ModifyInfoEvent and closes. skipPassword, read once from the current user, decides whether the
 * password field is shown, validated and sent.
 */
package net.zendebex.LuooFM.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.entity.PlatformEntity;
import net.zendebex.LuooFM.entity.VerifyResultEntity;
import net.zendebex.LuooFM.enums.PlatformType;
import net.zendebex.LuooFM.event.ModifyInfoEvent;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneEmailActivity extends BaseFragmentActivity{


    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.tv_above_title)
    TextView tvAboveTitle;
    @BindView(R.id.et_account)
    MaterialEditText etAccount;
    @BindView(R.id.et_verify_code)
    MaterialEditText etVerifyCode;
    @BindView(R.id.bt_request_verify_code)
    Button btRequestVerifyCode;
    @BindView(R.id.bt_bind)
    Button btBind;
    @BindView(R.id.root)
    LinearLayout root;

    /**
     * Holds the countdown now posted on the request button, so a later refreshPlayerBar call can
     * cancel it before starting a new one.
     */
    private Runnable countdownTask;
    /**
     * True when the current user already has a password; the password field is then hidden, left
     * out of validation and sent as null when binding.
     */
    boolean skipPassword = false;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;


    /**
     * Stores type under the "type" extra; onCreate adds an account hint and pattern only for the
     * values "email" and "phone".
     */
    public static void start(Activity activity,@PlatformType String type) {
        IntentUtil.startActivityWithExtras(activity, BindPhoneEmailActivity.class, new KeyValuePair("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_email);
        ButterKnife.bind(this);
        // Set before any watcher is attached, because isSinWaveEnabled reads it on every edit.
        skipPassword = getCurrentUser().hasPassword();

        String bindType = getIntent().getStringExtra("type");
        btnRight.setVisibility(View.GONE);
        if ("email".equals(bindType)) {
            tvAboveTitle.setText(R.string.bind_email);
            etAccount.setHint(R.string.hint_email);
            etAccount.addValidator(new RegexpValidator(getString(R.string.account_tip_email), "\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}"));
        } else if ("phone".equals(bindType)) {
            tvAboveTitle.setText(R.string.bind_phone);
            etAccount.setHint(R.string.hint_phone);
            // An optional leading 0, a prefix of 13, 14, 15, 17 or 18, then nine digits:
            // "13812345678" and "013812345678" pass, while "16812345678" fails.
            etAccount.addValidator(new RegexpValidator(getString(R.string.account_tip_phone), "0?(13|14|15|17|18)[0-9]{9}"));
        }
        // Six to twenty characters with no whitespace: "abc12" fails on length and "abc 123" on
        // its space, while "abc123" passes.
        etPassword.addValidator(new RegexpValidator(getString(R.string.complete_register_password_hint), "^[^\\s]{6,20}$"));
        // Accepts any code of one to twenty non-whitespace characters; whether the code is correct
        // is known only after getCaptchaVerify answers.
        etVerifyCode.addValidator(new RegexpValidator(getString(R.string.verify_code_can_not_null), "^[^\\s]{1,20}$"));

        // Each watcher works out the bind button's state again on every edit, so a change in any
        // one of the three fields can enable or disable it.
        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btBind.setEnabled(isSinWaveEnabled());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Matches isSinWaveEnabled and the bind call, which both skip the password whenever
        // skipPassword is true.
        if (getCurrentUser().hasPassword()){
            etPassword.setVisibility(View.GONE);
        }else{
            etPassword.setVisibility(View.VISIBLE);
        }
        // Nothing is sent unless the account matches the pattern set for this screen's mode.
        btRequestVerifyCode.setOnClickListener(view -> {
            if (etAccount.validate()) {
                String account = etAccount.getText().toString().trim();
                // The code type comes from the entered text itself, not from the screen's mode.
                String type = Utils.isPhoneNumber(account) ? "phone" : "email";
                // The request runs on the io scheduler and its callbacks run on the main thread,
                // so they can touch views; only a success starts the countdown.
                ApiPostServiceV3.requestVerifyCode("unique",type, account).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxResultHelper.resultTransformer())
                        .subscribe(entity -> refreshPlayerBar(), throwable -> {
                            // Two server codes get their own dialog; every other LuooException
                            // code is logged and passed to handleError, as is any other error.
                            if(throwable instanceof LuooException) {
                                int code = ((LuooException) throwable).getErrorCode();
                                // the account is already taken
                                if (code == 40011 || code == 40016) {
                                    showAlertDialog("", getString(R.string.account_already_exists_tip), null);
                                } else {
                                    Logger.d((Object) throwable.toString());
                                    handleError(throwable);
                                }
                            } else {
                                handleError(throwable);
                            }
                        });
            }
        });


        // Follows the same rule as the password watcher, so clearing the code back to empty
        // disables binding.
        etVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btBind.setEnabled(isSinWaveEnabled());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btBind.setEnabled(isSinWaveEnabled());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btBind.setOnClickListener(view -> {
            // The type again comes from the text, so any account that Utils.isPhoneNumber rejects
            // is bound as email.
            String account = etAccount.getText().toString().trim();
            String platformType= "email",type="email";
            if (Utils.isPhoneNumber(account)){
                type = "phone";
                platformType = "phone";
            }
            // Copied into a final local because platformType is reassigned above, and the lambdas
            // below need a variable that does not change.
            final String finalPlatformType = platformType;
            // Step one checks the code; bindAccount runs only when the result says it is verified,
            // so a wrong code never reaches the bind call.
            getApiService().getCaptchaVerify(type, account, etVerifyCode.getText().toString().trim()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(entity->{
                if (entity.isVerified()){
                    Logger.d((Object) "验证码正确");
                    // Uses token when it is present and falls back to accessToken when token is
                    // null.
                    String accessToken = entity.getToken()==null?entity.getAccessToken():entity.getToken();
                    // Sends a null password when skipPassword is set, or the trimmed field text
                    // otherwise, plus the code from the check result as a string; where
                    // subscribeOn sits in the chain does not change that the call runs on io and
                    // its results arrive on the main thread.
                    ApiPostServiceV3.bindAccount(finalPlatformType, accessToken
                            , skipPassword ? null : etPassword.getText().toString().trim(), entity.getCode()+"")
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe((modifyResult)->{
                                showToastRes(R.string.bind_success);
                                // Listeners get 3 for an email bind and 2 for a phone bind,
                                // together with the platform and the bound account.
                                EventBus.getDefault().post(new ModifyInfoEvent("email".equals(finalPlatformType)?3:2,new PlatformEntity(finalPlatformType,account)));
                                // Runs only on success; a failed bind goes to handleError and
                                // leaves the screen open for another try.
                                finish();
                            },throwable -> {
                                handleError(throwable);
                            });
                }else{
                    // A wrong code leaves the screen and every field unchanged.
                    showToast(getString(R.string.verify_code_error));
                }
            },throwable -> {
                handleError(throwable);
            });

        });
    }

    /**
     * The && chain stops at the first invalid field; the password is checked only when
     * skipPassword is false.
     */
    private boolean isSinWaveEnabled() {
        if (skipPassword){
            return etAccount.validate()&&etVerifyCode.validate();
        }
        return etAccount.validate()&&etPassword.validate()&&etVerifyCode.validate();
    }

    /**
     * Carries the click binding, so tapping the top-bar area closes the screen through the binding
     * class.
     */
    @OnClick(R.id.Linear_above_toHome)
    @Override
    public void finish() {
        super.finish();
    }

    // disables the request button and counts down 60 seconds before it can be used again
    final void refreshPlayerBar() {
        btRequestVerifyCode.setEnabled(false);
        btRequestVerifyCode.setBackgroundColor(getResources().getColor(R.color.gray));
        // Cancels any countdown still pending from an earlier call, so two never tick at the same
        // time.
        btRequestVerifyCode.removeCallbacks(countdownTask);
        countdownTask = new Runnable() {
            // Each new Runnable starts its own counter, so every successful request restarts from
            // 60.
            int secondsLeft = 60;
            @Override
            public void run() {
                // Trace: the first run shows 60 and schedules the next one a second later; after
                // the run that shows 1 the counter is 0, so the run about 60 seconds in turns the
                // button red, enables it and clears the number.
                if (secondsLeft==0){
                    btRequestVerifyCode.setEnabled(true);
                    btRequestVerifyCode.setBackgroundColor(getResources().getColor(R.color.red));
                    btRequestVerifyCode.removeCallbacks(this);
                    btRequestVerifyCode.setText(getString(R.string.timer_verify_code_tip, ""));
                }else {
                    btRequestVerifyCode.setText(getString(R.string.timer_verify_code_tip, "" + secondsLeft));
                    secondsLeft--;
                    btRequestVerifyCode.postDelayed(this, 1000);

                }
            }
        };
        // post runs the first tick on the next pass of the main loop, with no delay.
        btRequestVerifyCode.post(countdownTask);
    }
}
