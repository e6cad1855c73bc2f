/*
 * Runs a screen where the user reports a resource by picking a preset reason or typing free text
 * under the "other" choice. The static start method opens it with appId and resId extras. onCreate
 * reads those extras, binds views, sets the top bar texts and wires the radio group. push builds
 * the report text, requires login, disables the submit button and calls ReportUtils.report. The
 * callback's result is posted through handler, which then shows a toast and either finishes the
 * screen or re-enables the button.
 */
package net.zendebex.LuooFM.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.WeakHandler;
import net.zendebex.LuooFM.utils.thread.ReportUtils;

public class ReportActivity extends BaseActivity {
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_bop_bar_right)
    Button tvBopBarRight;
    @BindView(R.id.rb_report_advertisement)
    RadioButton rbReportAdvertisement;
    @BindView(R.id.rb_report_other)
    RadioButton rbReportOther;
    @BindView(R.id.rg_report)
    RadioGroup rgReport;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * appId and resId are read from the start extras and passed unchanged to ReportUtils.report;
     * each is -1 when its extra is absent.
     */
    private int appId;
    private long resId;
    WeakHandler handler;
    /**
     * Maps a reason radio button id to the string resource sent as report text, filled from the
     * two arrays below by index, so both arrays must keep the same length and order; for example,
     * index 1 pairs rb_report_sex with report_sex_tip.
     */
    private SparseIntArray reportTipMap = new SparseIntArray();
    private int[] tipStringIds = {R.string.report_advertisement_tip, R.string.report_sex_tip, R.string.report_law_tip, R.string.report_slander_tip};
    private int[] radioButtonIds = {R.id.rb_report_advertisement, R.id.rb_report_sex, R.id.rb_report_law, R.id.rb_report_slander};
    /**
     * Rebuilt on every push from either the typed text or the mapped preset string.
     */
    private String commentContent;

    public static void start(final Activity activity, final int appId, final long resId) {
        IntentUtil.startActivityWithExtras(activity, ReportActivity.class, new KeyValuePair("appId", appId), new KeyValuePair("resId", resId));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Binding must come before any use of the annotated fields.
        ButterKnife.bind(this);
        appId = getIntent().getIntExtra("appId", -1);
        resId = getIntent().getLongExtra("resId", -1);
        handler = new WeakHandler();
        tvBopBarRight.setText(R.string.commit);
        tvTopBarTitle.setText(R.string.comment_report);
        // Uses rgReport, so it must run after ButterKnife.bind.
        isSinWaveEnabled();
    }

    /**
     * Fills reportTipMap and keeps the free-text field visible only while the "other" button is
     * checked, and gone for every other choice.
     */
    private void isSinWaveEnabled() {
        for (int i = 0; i < radioButtonIds.length; i++) {
            reportTipMap.put(radioButtonIds[i], tipStringIds[i]);
        }
        rgReport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_report_other) {
                    etContent.setVisibility(View.VISIBLE);
                } else {
                    etContent.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.bt_top_bar_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_bop_bar_right)
    public void push() {
        // For "other", the typed text is sent, and empty text stops submission with a toast; any
        // other checked id is looked up in reportTipMap to get its preset string.
        if (R.id.rb_report_other == rgReport.getCheckedRadioButtonId()) {
            commentContent = etContent.getText().toString();
            if (TextUtils.isEmpty(commentContent)) {
                showToastRes(R.string.report_empty_tip);
                return;
            }
        } else {
            commentContent = getString(reportTipMap.get(rgReport.getCheckedRadioButtonId()));
        }
        // Submission goes ahead only when ensureLoggedIn returns true.
        if (ensureLoggedIn()) {
            // Blocks repeat taps while the request is pending; only the failure branch makes the
            // button clickable again, because success finishes the screen.
            tvBopBarRight.setClickable(false);
            ReportUtils.report(appId, resId, commentContent, new ReportUtils.ReportCallback() {
                @Override
                public void onResult(final boolean success, final String message) {
                    // The callback does no view work itself; it posts the toast, finish or button
                    // reset through handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                showToastRes(R.string.toast_report_comment_success);
                                finish();
                            } else {
                                // The message from the callback is appended straight after the
                                // failure text.
                                showToast(getString(R.string.toast_report_comment_fail) + message);
                                tvBopBarRight.setClickable(true);
                            }
                        }
                    });
                }
            });
        }
    }
}
