/*
 * Builds and shows a payment dialog where the user picks WeChat Pay or Alipay for an amount that
 * is either fixed by the caller or typed into an edit field. The fromTag value picks the layout
 * variant. A one-element array holds the amount so the text watcher can write it and the button
 * listeners can read it later. Tapping either button hands that amount to the listener and
 * dismisses the dialog, and every dismissal tries to hide the soft keyboard.
 */
package net.zendebex.LuooFM.payali;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.listener.OnSelectedPayStyleListener;
import net.zendebex.LuooFM.utils.Utils;

public class PayUtil {

    /**
     * 充值金额选择
     */
    public static Dialog showPayDialog(final Activity activity, float payPrice, String fromTag, OnSelectedPayStyleListener listener) {
        // Delegates with a null title, which only the buy_vol_package variant displays.
        return showPayDialogWithTitle(activity, payPrice, fromTag, null, listener);
    }

    /**
     * fromTag must not be null, because a switch on a null String throws NullPointerException,
     * even though the earlier equals check tolerates null.
     */
    public static Dialog showPayDialogWithTitle(final Activity activity, float payPrice, String fromTag, String title, OnSelectedPayStyleListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.pay_choose_dialog);
        dialog.setContentView(R.layout.pay_choose_dialog);

        final ImageView iv_exit = (ImageView) dialog.findViewById(R.id.iv_exit);

        final Button but_wx_pay = (Button) dialog.findViewById(R.id.but_wx_pay);
        final Button but_ali_pay = (Button) dialog.findViewById(R.id.but_ali_pay);

        final LinearLayout ll_edit_num = (LinearLayout) dialog.findViewById(R.id.ll_edit_num);           // 自定义金额
        final RelativeLayout rl_pay_num = (RelativeLayout) dialog.findViewById(R.id.rl_pay_num);         // 显示金额
        final EditText edit_num = (EditText) dialog.findViewById(R.id.edit_num);                          // 输入金额
        // An array rather than a plain float, because anonymous listeners can only capture
        // effectively final locals; they share its single slot.
        final float[] payAmount = {0};                                                  // 支付金额
        final TextView tv_pay_num = (TextView) dialog.findViewById(R.id.tv_pay_num);                     // 显示的金额
        final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        final View rl_content = dialog.findViewById(R.id.rl_content);

        // Runs on any dismissal, including the one each pay button triggers, so a typed-amount
        // session does not leave the keyboard open.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                Utils.hideKeyboard(activity.getCurrentFocus(), activity);
            }
        });
        // For buy_vol_package the window is anchored to the bottom and stretched to the full
        // display width.
        if("buy_vol_package".equals(fromTag)){
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = d.getWidth(); // 宽度设置为屏幕
            dialog.getWindow().setAttributes(p);
        }

        switch (fromTag) {
            case "emolument":
                // Custom amount: both pay buttons stay disabled, and payAmount stays 0, until the
                // text watcher sees input.
                if (payPrice <= 0) {  // 自定义金额
                    ll_edit_num.setVisibility(View.VISIBLE);
                    rl_pay_num.setVisibility(View.GONE);
                    tv_title.setText(R.string.thank_choose_other);
                    but_wx_pay.setEnabled(false);
                    but_ali_pay.setEnabled(false);
                } else {
                    rl_pay_num.setVisibility(View.VISIBLE);
                    ll_edit_num.setVisibility(View.GONE);
                    tv_pay_num.setText(activity.getString(R.string.pay_num_format, payPrice));
                    tv_title.setText(R.string.thank_choose_money);
                    payAmount[0] = payPrice;
                }
                break;
            case "buy_song":
                rl_pay_num.setVisibility(View.VISIBLE);
                ll_edit_num.setVisibility(View.GONE);
                tv_pay_num.setText(activity.getString(R.string.pay_num_format, payPrice));
                tv_title.setText(R.string.thank_choose_money);
                payAmount[0] = payPrice;
                break;
            case "buy_vol_package":
                // Hides the content area and exit icon, shows the caller's title, and takes
                // payPrice directly as the amount.
                rl_content.setVisibility(View.GONE);
                tv_title.setPadding(20,20,20,15);
                tv_title.setText(title);
                iv_exit.setVisibility(View.GONE);
                payAmount[0] = payPrice;
                break;
            default:
                break;
        }

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        edit_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit re-enables both buttons; afterTextChanged disables them again if the
                // field ends up empty or exactly 0.
                but_wx_pay.setEnabled(true);
                but_ali_pay.setEnabled(true);

                // Keeps at most two decimals: for 1.234 the dot is at index 1 and 5 - 1 - 1 = 3
                // exceeds 2, so the text is cut to index 4, giving 1.23, with the cursor at the
                // end. setText re-enters this watcher with the shortened text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        edit_num.setText(s);
                        edit_num.setSelection(s.length());
                    }
                }

                // A leading dot gains a zero, so .5 becomes 0.5, with the cursor placed just after
                // the dot.
                if (s.toString().trim().startsWith(".")) {
                    s = "0" + s;
                    edit_num.setText(s);
                    edit_num.setSelection(2);
                }

                // A leading zero may only be followed by a dot, so typing 05 resets the field to
                // 0.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edit_num.setText(s.subSequence(0, 1));
                        edit_num.setSelection(1);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field after any rewrites above: 12.5 stores 12.5 in payAmount, while
                // empty text or 0 disables payment instead.
                String top_account_edit_str = edit_num.getText().toString().trim();
                if (!"".equals(top_account_edit_str) && !"0".equals(top_account_edit_str)) {
                    payAmount[0] = Float.parseFloat(top_account_edit_str);
                } else {//edittext 为空
                    but_wx_pay.setEnabled(false);
                    but_ali_pay.setEnabled(false);
                }
            }
        });
        but_wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // WeChat reports through onPayStyleChanged, and only when the install check
                // passes; the dialog is dismissed either way.
                if (listener != null) {
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
                    if (Utils.checkWeChatInstalled(activity, msgApi)) {
                        listener.onPayStyleChanged(payAmount[0]);
                    }
                }
                dialog.dismiss();
            }
        });
        but_ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    // Alipay has no install check and reports through onPayStyleSelected.
                    listener.onPayStyleSelected(payAmount[0]);
                }
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Opens the keyboard only for the typed-amount variant, after the dialog has been shown.
        if(ll_edit_num.getVisibility() == View.VISIBLE){
            Utils.showKeyboard(edit_num, activity);
        }
        return dialog;
    }

}
