/*
 * Runs the final step of a password reset, where an account and verification code collected
 * earlier are sent with a new password. start packs the two values into the launching intent.
 * onCreate inflates the layout, binds the views and calls isSinWaveEnabled, which sets up the top
 * bar, the password validator and two listeners. Each keystroke revalidates the password and
 * toggles the complete button. A click sends the request off the main thread. On success it posts
 * a ResetPasswordEvent on the default EventBus and closes the screen; on error it hands the
 * throwable to handleError.
 */
package net.zendebex.LuooFM.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.event.ResetPasswordEvent;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordSetNewActivity extends BaseFragmentActivity {

    /**
     * Each field below is filled by ButterKnife.bind in onCreate and is null before that call.
     */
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
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.bt_complete)
    Button btComplete;
    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * The keys "account" and "verifyCode" must match the getStringExtra calls in isSinWaveEnabled,
     * or those reads return null.
     */
    public static void start(Activity activity, String account, String verifyCode) {
        IntentUtil.startActivityWithExtras(activity, ResetPasswordSetNewActivity.class,
                new KeyValuePair[]{
                        new KeyValuePair("account", account),
                        new KeyValuePair("verifyCode", verifyCode)
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_set_new);
        // Must follow setContentView, since binding looks the views up in the content that call
        // installs.
        ButterKnife.bind(this);
        isSinWaveEnabled();
    }

    /**
     * Returns nothing; it performs all of the screen's view setup and must run after binding.
     */
    private void isSinWaveEnabled() {
        this.tvTopBarTitle.setText(R.string.forgot_title);
        this.btTopBarLeft.setOnClickListener(v -> finish());
        // INVISIBLE keeps the button's space in the bar, so the title and wave view stay where the
        // layout puts them.
        this.btTopBarRight1.setVisibility(View.INVISIBLE);
        setSinWaveView(this.btTopBarRight2);

        // Read once and captured by the click lambda; each is null if the activity was started
        // without the matching extra.
        String account = getIntent().getStringExtra("account");
        String verifyCode = getIntent().getStringExtra("verifyCode");
        // Accepts 6 to 20 characters with no whitespace: "abc123" passes, "abc12" fails on length
        // and "abc 123" fails on the space. The hint string serves as the error message.
        etPassword.addValidator(new RegexpValidator(getString(R.string.complete_register_password_hint), "^[^\\s]{6,20}$"));

        btComplete.setOnClickListener(v -> {
            // The password is read at click time, not when setup runs, so the latest text is sent.
            ApiPostServiceV3.resetPassword(account, etPassword.getText().toString(), verifyCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(RxResultHelper.resultTransformer())
                    .subscribe(o -> {
                        // The event is posted before finish, so subscribers are notified while
                        // this screen is still closing.
                        EventBus.getDefault().post(new ResetPasswordEvent());
                        finish();
                    }, o -> handleError(o));
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // validate runs the regex validator on the current text, so the button is enabled
                // only while the password passes, for example after the sixth non-space character.
                ResetPasswordSetNewActivity.this.btComplete.setEnabled(ResetPasswordSetNewActivity.this.etPassword.validate());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
