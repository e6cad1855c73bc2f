/*
 * Screen for editing one profile field of the current user, chosen by the "modify" extra:
 * nickname, work or sign. onCreate fills the text box from the User, picks a character limit and
 * labels, and installs a length filter plus a watcher that keeps the remaining-count label
 * current. The save button runs the matching check method, which stores the text in inputValue. On
 * success, submitModify posts that text under the server key, and completion of the request opens
 * a dialog whose button closes the screen.
 */
package net.zendebex.LuooFM.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.entity.ModifyResultEntity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.enums.UserModifyType;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.Utils;

public class ModifyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.et_modify)
    EditText etModify;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.tv_bop_bar_right)
    Button tvBopBarRight;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    /**
     * Snapshot taken from getCurrentUser in onCreate; the check methods compare the input against
     * it to detect an unchanged value.
     */
    private User user;
    private String originalSign;
    /**
     * Character limit for the active type: 14 for nickname, 1000 for work, 20 for sign. It stays 0
     * for any other type, and the LengthFilter then blocks typing.
     */
    private int maxLength;
    /**
     * maxLength minus the current text length; it can be negative when the preloaded text was
     * already longer than the limit.
     */
    private int remainingCount;
    String modifyType;
    /**
     * Text captured by the last check method; the save listener reads it only after that check has
     * returned true.
     */
    String inputValue;

    public static void start(Activity activity, String modify) {
        IntentUtil.startActivityWithExtras(activity, ModifyActivity.class,
                new KeyValuePair[]{new KeyValuePair("modify", modify)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        ButterKnife.bind(this);

        user = getCurrentUser();
        modifyType = getIntent().getStringExtra("modify");
        tvBopBarRight.setOnClickListener((v) -> {
            // Each check runs before submitModify because && evaluates left to right, so
            // inputValue holds the freshly read text when it is sent. The three types map to the
            // server keys name, vocation and mood.
            if (modifyType.equals("nickname") && checkNickname()) {
                submitModify(new String[]{"name"}, new String[]{inputValue});
            } else if (modifyType.equals("work") && checkWork()) {
                submitModify(new String[]{"vocation"}, new String[]{inputValue});
            } else if (modifyType.equals("sign") && checkSign()) {
                submitModify(new String[]{"mood"}, new String[]{inputValue});
            }
        });
        btTopBarLeft.setOnClickListener((v) -> finish());


        if ("nickname".equals(modifyType)) {
            tvTopBarTitle.setText(getString(R.string.my_info_modify_nickname));
            etModify.setText(user.getName());
            tvInfo.setText(getString(R.string.my_info_modify_nickname_info));
            tvBopBarRight.setText(getString(R.string.save_setting));

            tvNum.setVisibility(View.VISIBLE);
            maxLength = 14;
            updateRemainingCount();
        } else if ("work".equals(modifyType)) {
            tvTopBarTitle.setText(getString(R.string.my_info_modify_work));
            etModify.setText(user.getVocation());
            etModify.setMaxLines(2);
            tvInfo.setText(getString(R.string.my_info_modify_work_info));
            tvBopBarRight.setText(getString(R.string.save_setting));

            // The work limit is large and its counter is hidden, yet the text watcher still
            // updates the hidden label on each edit.
            maxLength = 1000;
            tvNum.setVisibility(View.GONE);
        } else if ("sign".equals(modifyType)) {

            // The sign box is made taller and its text starts at the top, so several lines fill
            // downward from the first one.
            ViewGroup.LayoutParams lp = etModify.getLayoutParams();
            lp.height = getResources().getDimensionPixelOffset(R.dimen.editview_sign_height);
            etModify.setLayoutParams(lp);
            rlView.setBackground(getResources().getDrawable(R.drawable.sign_bg_corners));
            etModify.setGravity(Gravity.TOP);
            etModify.setLayoutParams(lp);


            tvTopBarTitle.setText(getString(R.string.my_info_modify_sign));
            tvNum.setVisibility(View.VISIBLE);
            tvInfo.setText(getString(R.string.my_info_modify_sign_info));
            tvInfo.setVisibility(View.INVISIBLE);
            originalSign = user.getMood();
            etModify.setText(originalSign);
            tvBopBarRight.setText(getString(R.string.save_setting));
            vLine.setVisibility(View.INVISIBLE);

            maxLength = 20;
            updateRemainingCount();
        }

        //使EditText中的光标位置在文本末尾
        etModify.setSelection(etModify.getText().length());
        // The filter is installed after the initial setText, so it limits later edits only.
        // Preloaded text over the limit stays in place, and the counter shows it as a negative
        // number.
        etModify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        etModify.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                updateRemainingCount();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Example: with the sign limit of 20 and a preloaded mood of 23 characters, remainingCount is
     * -3, shown as "-3" in luoo_red. At 12 characters it shows 8 in the a8a8a8 text color.
     */
    private void updateRemainingCount() {
        remainingCount = maxLength - etModify.getText().length();
        tvNum.setText(remainingCount + "");
        if (remainingCount < 0) {
            tvNum.setTextColor(getResources().getColor(R.color.luoo_red));
        } else {
            tvNum.setTextColor(getResources().getColor(R.color.text_color_a8a8a8));
        }
    }

    /**
     * Required by View.OnClickListener; the buttons use the lambdas set in onCreate, so this body
     * has nothing to handle.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * key and value are parallel arrays, one entry each from the save listener. The next handler
     * re-syncs the stored user info. A LuooException goes to handleError, and any other error
     * shows a generic failure toast. The success dialog appears only on completion, so it never
     * follows an error.
     */
    private void submitModify(@UserModifyType String[] key, String[] value) {
        ApiPostServiceV3.modifyUserInfo(key, value)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .subscribe((ModifyResultEntity entity) -> {
                            LuooApplication.getInstance().syncUserInfo();
                        },
                        (Throwable throwable) -> {
                            if (throwable instanceof LuooException) {
                                handleError(throwable);
                            } else {
                                showToastRes(R.string.my_info_modify_failed);
                            }

                        },
                        () -> showSuccessDialog());
    }

    /**
     * 判断所设置的昵称是否合法
     */
    final boolean checkNickname() {
        // Order of checks: unchanged name, then invalid characters per Utils.isValidNickname or a
        // % or ~, then length. A name over 14 characters hits none of the toasts and returns false
        // silently.
        inputValue = etModify.getText().toString();
        if (inputValue.equals(user.getName())) {
            showToastRes(R.string.my_info_modify_nothing);
        } else if (!Utils.isValidNickname(inputValue)
                || inputValue.contains("%") || inputValue.contains("~")) {
            showToastRes(R.string.my_info_modify_nickname_error);
        } else if (inputValue.length() <= 14) {
            return true;
        }
        return false;
    }

    /**
     * 判断所设置的工作合法
     */
    final boolean checkWork() {
        // Work has no length check here; it is rejected only when unchanged or when it contains %
        // or ~, which reuses the nickname error text.
        inputValue = etModify.getText().toString();
        if (inputValue.equals(user.getVocation())) {
            showToastRes(R.string.my_info_modify_nothing);
        } else if (inputValue.contains("%") || inputValue.contains("~")) {
            showToastRes(R.string.my_info_modify_nickname_error);
        } else {
            return true;
        }
        return false;
    }

    /**
     * 判断所设置的签名合法
     */
    final boolean checkSign() {

        // Returns true for any changed text of at most 20 characters; a longer one shows the sign
        // info text as the error toast.
        inputValue = etModify.getText().toString();
        if (inputValue.equals(user.getMood())) {
            showToastRes(R.string.my_info_modify_nothing);
        } else if (inputValue.length() <= 20) {

            return true;

        } else {
            showToastRes(R.string.my_info_modify_sign_info);
        }
        return false;
    }

    /**
     * 成功后需要显示的dialog
     */
    final void showSuccessDialog() {
        final Dialog successDialogBottom = new Dialog(ModifyActivity.this,
                R.style.MyDialog);
        successDialogBottom.setContentView(R.layout.dialog_success);
        TextView dialogHint = (TextView) successDialogBottom
                .findViewById(R.id.tv_hint);
        dialogHint.setText(R.string.my_info_modify_success);

        Button dialogSure = (Button) successDialogBottom
                .findViewById(R.id.btn_right);
        // The button ends the activity and then dismisses the dialog it belongs to.
        dialogSure.setOnClickListener((v) -> {
            finish();
            successDialogBottom.dismiss();
        });
        successDialogBottom.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
