/*
 * Lets a user prove they own an email address or phone number before choosing a new password. A
 * valid account triggers a verification code request with the "exists" flag; only when that
 * request succeeds is the request button locked for a 60-second countdown. The complete button
 * then checks the entered code. On success it opens ResetPasswordSetNewActivity with the account
 * and code the server returned. A ResetPasswordEvent closes this screen, and onDestroy cancels any
 * countdown still pending.
 */
package net.zendebex.LuooFM.activity.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.entity.VerifyResultEntity;
import net.zendebex.LuooFM.event.ResetPasswordEvent;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordActivity extends BaseFragmentActivity {

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.et_account)
    MaterialEditText etAccount;
    @BindView(R.id.bt_request_verify_code)
    Button btRequestVerifyCode;
    @BindView(R.id.et_verify_code)
    MaterialEditText etVerifyCode;
    @BindView(R.id.bt_complete)
    Button btComplete;
    @BindView(R.id.root)
    RelativeLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        isSinWaveEnabled();
    }

    private void isSinWaveEnabled() {

        tvTopBarTitle.setText(R.string.forgot_title);
        btTopBarLeft.setOnClickListener(view -> this.finish());
        btTopBarRight1.setVisibility(View.INVISIBLE);
        setSinWaveView(btTopBarRight2);

        // The account must be either an email-like address or an 11-digit phone number starting
        // with 13, 14, 15, 17 or 18, optionally preceded by 0; for example "13812345678" and
        // "013812345678" both match the phone branch.
        etAccount.addValidator(
                new RegexpValidator(getString(R.string.account_tip),
                        "\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}|0?(13|14|15|17|18)[0-9]{9}")
        );

        btRequestVerifyCode.setOnClickListener(view -> {
            // Nothing is sent unless etAccount.validate() returns true.
            if (etAccount.validate()) {
                String account = etAccount.getText().toString().trim();
                // The complete handler repeats the same phone-or-email decision, so the code
                // request and the code check send the same type.
                String type = Utils.isPhoneNumber(account) ? "phone" : "email";

                ApiPostServiceV3.sendVerifyCode("exists", type, account)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxResultHelper.resultTransformer())
                        .subscribe(
                                respData -> {
                                    // The countdown starts only after a successful request; on
                                    // failure it is not started.
                                    this.refreshPlayerBar();
                                },
                                throwable -> {
                                    Logger.d(throwable.toString());
                                    this.handleError(throwable);
                                }
                        );
            }

        });


        btComplete.setOnClickListener(view -> {
            String account = etAccount.getText().toString().trim();
            String type = Utils.isPhoneNumber(account) ? "phone" : "email";
            // The account is not re-validated here; the button's enabled state comes from the
            // verify code watcher below. This call has no resultTransformer, so the entity's
            // isSuccess decides between moving on and the error toast.
            getApiService().getCaptchaVerify(type, account,
                    etVerifyCode.getText().toString().trim())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            resultEntity -> {
                                if (resultEntity.isSuccess()) {
                                    Logger.d("验证码正确");
                                    // The phone returned by the server is used first, and the
                                    // email only when the phone is null. The code is turned into a
                                    // String by concatenation.
                                    ResetPasswordSetNewActivity.start(this,
                                            resultEntity.getPhone() == null ? resultEntity.getEmail() : resultEntity.getPhone(),
                                            resultEntity.getCode() + "");
                                } else {
                                    showToast(getString(R.string.verify_code_error));
                                }
                            },
                            throwable -> this.handleError(throwable)
                    );
        });

        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Requires a valid account and a non-blank code. Only edits to the code field
                // re-run this check, so changing the account afterwards leaves the button as it
                // was.
                btComplete.setEnabled(etAccount.validate() && !TextUtils.isEmpty(
                        etVerifyCode.getText().toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Holds the countdown currently posted to btRequestVerifyCode, so a new request or onDestroy
     * can cancel it.
     */
    private Runnable countdownRunnable;

    // Disables the request button and counts down 60 seconds before it can be used again
    final void refreshPlayerBar() {
        btRequestVerifyCode.setEnabled(false);
        btRequestVerifyCode.setBackgroundColor(getResources().getColor(R.color.gray));

        // Cancels any countdown already running so two runnables never tick the same label; each
        // new runnable starts its own counter at 60.
        btRequestVerifyCode.removeCallbacks(countdownRunnable);

        countdownRunnable = new Runnable() {

            int i = 60;

            @Override
            public void run() {
                // Trace: the first run shows 60 and reposts after one second, and later runs count
                // down to 1. The 61st run, about 60 seconds after the first, finds i at 0 and
                // restores the button with an empty count in its label.
                if (i == 0) {
                    btRequestVerifyCode.setEnabled(true);
                    btRequestVerifyCode.setText(getString(R.string.timer_verify_code_tip, ""));
                    btRequestVerifyCode.setBackgroundColor(getResources().getColor(R.color.red));
                    btRequestVerifyCode.removeCallbacks(this);
                } else {
                    btRequestVerifyCode.setText(getString(R.string.timer_verify_code_tip, i + ""));
                    i--;
                    btRequestVerifyCode.postDelayed(this, 1000);
                }
            }
        };
        btRequestVerifyCode.post(countdownRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so the countdown cannot touch the button after the activity is
        // destroyed.
        btRequestVerifyCode.removeCallbacks(countdownRunnable);
    }

    /**
     * Receives ResetPasswordEvent through the bus registration made in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReset(ResetPasswordEvent event) {
        finish();
    }

}
