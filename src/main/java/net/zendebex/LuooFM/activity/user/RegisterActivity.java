/*
 * Runs the first registration step: the user enters an email or phone number, asks the server for
 * a verification code, types the code, ticks the terms box and moves on to
 * RegisterCompleteInfoActivity with the verified account. onCreate binds the views and then calls
 * isSinWaveEnabled, which adds the account validator and the view listeners. A successful code
 * request starts the countdown in refreshPlayerBar. Next sends the code for checking through
 * getApiService(). Two listeners set Next's enabled state: the code field's watcher and the terms
 * checkbox. A LoginEvent from the default EventBus closes the screen.
 */
package net.zendebex.LuooFM.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.common.TermsOfUseActivity;
import net.zendebex.LuooFM.entity.VerifyCodeEntity;
import net.zendebex.LuooFM.entity.VerifyResultEntity;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseFragmentActivity {

    @BindView(R.id.et_account)
    MaterialEditText etAccount;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.bt_request_verify_code)
    Button btRequestVerifyCode;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.cb_use)
    CheckBox cbUse;
    @BindView(R.id.tv_terms)
    TextView tvTerms;

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;

    /**
     * The pending countdown step posted on btRequestVerifyCode. It is kept so that a new countdown
     * and onDestroy can remove it from the button's queue, and it is null until the first
     * successful code request.
     */
    private Runnable countDownTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);

        // Fills the @BindView fields through RegisterActivity_ViewBinding. It must run after
        // setContentView so the ids exist, and before isSinWaveEnabled, which uses those fields.
        ButterKnife.bind(this);

        // Registers onLogin, so a LoginEvent posted anywhere closes this screen.
        EventBus.getDefault().register(this);
        isSinWaveEnabled();
    }

    /**
     * Despite its name, it only adds the account validator and attaches the view listeners, and it
     * is called once from onCreate after binding.
     */
    private void isSinWaveEnabled() {

        // The account passes if it matches either an email shape (local part, then dot-ended
        // labels, then 2 to 14 letters) or an optional 0 followed by 13/14/15/17/18 and nine more
        // digits. For example, "13812345678" passes as 11 digits. Otherwise validate() returns
        // false, and account_tip is the validator's message.
        etAccount.addValidator(
                new RegexpValidator(getString(R.string.account_tip),
                        "\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}|0?(13|14|15|17|18)[0-9]{9}"));

        btRequestVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent unless etAccount.validate() holds.
                if (etAccount.validate()) {
                    final String account = etAccount.getText()
                            .toString()
                            .trim();
                    // Anything Utils.isPhoneNumber does not accept is sent as type "email".
                    String type = Utils.isPhoneNumber(account) ? "phone" : "email";
                    // The call runs on the io scheduler and delivers to the main thread, so both
                    // callbacks can touch views. Errors from resultTransformer reach the second
                    // Action1.
                    ApiPostServiceV3.requestVerifyCode("unique", type, account)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxResultHelper.<VerifyCodeEntity>resultTransformer())
                            .subscribe(new Action1<VerifyCodeEntity>() {
                                @Override
                                public void call(VerifyCodeEntity verifyCodeEntity) {
                                    // Only a successful request disables the button and starts the
                                    // countdown.
                                    refreshPlayerBar();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // The two listed codes show a dialog. Other LuooException
                                    // codes are logged and then handled, and every other throwable
                                    // goes straight to handleError.
                                    if (throwable instanceof LuooException) {
                                        LuooException luooException =
                                                (LuooException) throwable;
                                        int errorCode = luooException.getErrorCode();
                                        // these codes mean the account is already registered
                                        if (errorCode == 40011 || errorCode == 40016) {
                                            // Shows an empty title. The first listener closes the
                                            // whole registration screen, while the second only
                                            // dismisses the dialog so the account can be edited.
                                            showAlertDialog("",
                                                    getString(R.string.account_already_exists),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            finish();
                                                        }
                                                    }, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }, null);
                                        } else {
                                            Logger.d((Object) throwable.toString());
                                            handleError(throwable);
                                        }
                                    } else {
                                        handleError(throwable);
                                    }
                                }
                            });
                }
            }
        });

        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s. Because of the trim, a code made only of spaces
                // counts as empty.
                String verifyCode = etVerifyCode.getText()
                        .toString()
                        .trim();
                // Next stays off while the terms box is unchecked, however much is typed. The
                // account is not re-validated on this path.
                btNext.setEnabled(cbUse.isChecked() && !TextUtils.isEmpty(verifyCode));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cbUse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box enables Next only if etAccount.validate() holds and the trimmed code
                // is non-empty. Unchecking always disables it.
                btNext.setEnabled(isChecked && etAccount.validate() && !TextUtils.isEmpty(
                        etVerifyCode.getText().toString().trim()));
            }
        });

        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms screen and leaves the checkbox state unchanged.
                startActivity(new Intent(RegisterActivity.this, TermsOfUseActivity.class));
            }
        });

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed the same way as in the code request, so the same account string is
                // checked.
                String account = etAccount.getText().toString().trim();
                // methodName and type always end up equal: both become "phone" when
                // Utils.isPhoneNumber(account) holds and stay "email" otherwise.
                String methodName = "email";
                String type = "email";
                if (Utils.isPhoneNumber(account)) {
                    methodName = "phone";
                    type = "phone";
                }
                // A final copy, so the inner Action1 can read the type.
                final String accountType = type;
                // Unlike the code request, no resultTransformer is composed here. The outcome is
                // read directly from isSuccess().
                getApiService().getCaptchaVerify(methodName, account,
                        etVerifyCode.getText().toString().trim())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<VerifyResultEntity>() {
                            @Override
                            public void call(VerifyResultEntity verifyResultEntity) {
                                // A false result only shows verify_code_error and leaves both
                                // fields as they are.
                                if (verifyResultEntity.isSuccess()) {
                                    Logger.d((Object) "验证码正确");
                                    // When getPhone() is null, getEmail() is passed instead. getCode() is
                                    // turned into text by appending an empty string.
                                    RegisterCompleteInfoActivity.start(RegisterActivity.this,
                                            verifyResultEntity.getPhone() == null
                                                ? verifyResultEntity.getEmail()
                                                : verifyResultEntity.getPhone(),
                                            verifyResultEntity.getCode() + "", accountType);
                                } else {
                                    showToast(getString(R.string.verify_code_error));
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Any failure of the check call goes to the shared handler.
                                handleError(throwable);
                            }
                        });
            }
        });

        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-validates on every edit, so the request button follows whether the current
                // account text passes the validator.
                btRequestVerifyCode.setEnabled(etAccount.validate());

            }
        });

        ViewUtils.adjustForKeyboard(this, root, btNext);

    }

    // Disables the request button and counts down 60 seconds before it can be used again
    final void refreshPlayerBar() {
        // The button stays gray and disabled until the countdown's final run makes it red and
        // enabled again.
        btRequestVerifyCode.setEnabled(false);
        btRequestVerifyCode.setBackgroundColor(getResources().getColor(R.color.gray));
        // Drops any countdown still pending from an earlier request, so two never tick on the same
        // button.
        btRequestVerifyCode.removeCallbacks(countDownTask);
        // Shows the tip with an empty argument until the first posted run writes the number.
        btRequestVerifyCode.setText(
                getString(R.string.timer_verify_code_tip, ""));
        countDownTask = new Runnable() {
            // The counter belongs to each new Runnable, so every successful request restarts it
            // from 60.
            int secondsLeft = 60;

            @Override
            public void run() {
                // The countdown runs 61 times. Sixty runs show 60 down to 1, each re-posting
                // itself after 1000 ms, and the run that finds 0 restores the button. So the first
                // run shows 60 at once, and the restore comes about 60 s later.
                if (secondsLeft == 0) {
                    btRequestVerifyCode.setEnabled(true);
                    btRequestVerifyCode.setText(
                            getString(
                                    R.string.timer_verify_code_tip, ""));
                    btRequestVerifyCode.setBackgroundColor(
                            getResources().getColor(R.color.red));
                    // This branch posts nothing further, so the chain of runs ends here.
                    btRequestVerifyCode.removeCallbacks(this);
                } else {
                    btRequestVerifyCode.setText(
                            getString(R.string.timer_verify_code_tip,
                                    secondsLeft + ""));
                    secondsLeft--;

                    // Posting on the button keeps every run on the main thread, where it may
                    // change the view.
                    btRequestVerifyCode.postDelayed(this, 1000);
                }
            }
        };
        // Posts the first run instead of calling it, so it runs on a later main-loop pass after
        // this method returns.
        btRequestVerifyCode.post(countDownTask);
    }

    /**
     * ButterKnife sends clicks on these two views to this method through the binding class. The
     * override only calls super.
     */
    @OnClick({ R.id.Linear_above_toHome, R.id.btn_login })
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending tick so nothing updates the button after the activity is destroyed.
        btRequestVerifyCode.removeCallbacks(countDownTask);
    }

    /**
     * Delivered on the main thread whatever thread posts the event, so finish() is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        finish();
    }
}
