/*
 * Shows the about screen: links to the intro, join and contact web pages, the follow screen and
 * the terms page, and the current version label. From a Version cached under "luoo_version" it
 * also shows either a newer-version row that opens an update dialog or an up-to-date note.
 * onCreate binds the views, wires the listeners and fills the version rows, onClick routes taps by
 * view id, and showUpdateDialog builds the prompt. The cache handle opened in onCreate is reused
 * by onClick.
 */
package net.zendebex.LuooFM.activity.common;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.android.walle.WalleChannelReader;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.user.FollowActivity;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.Version;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.widget.SinWaveView;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.tv_cur_version)
    TextView tvCurVersion;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.ll_luoo)
    LinearLayout llLuoo;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_join)
    LinearLayout llJoin;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    /**
     * Opened in onCreate and read again by onClick, so onClick relies on onCreate having run
     * first.
     */
    private ACache cache;
    /**
     * Time of the previous icon tap in milliseconds; zero until the first tap.
     */
    long lastClickTime;
    /**
     * Number of consecutive icon taps that each came within 500 ms of the one before.
     */
    int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        ButterKnife.bind(this);

        setSinWaveView(btTopBarRight2);

        tvTopBarTitle.setText(getString(R.string.setting_about));
        btTopBarRight1.setVisibility(View.INVISIBLE);
        btTopBarLeft.setOnClickListener(view -> finish());

        llLuoo.setOnClickListener(this);
        llFollow.setOnClickListener(this);
        llJoin.setOnClickListener(this);
        llContact.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvCurVersion.setOnLongClickListener(view -> {
            // Long-pressing the version label toasts the install channel read by Walle, followed
            // by a fixed string; returning false leaves the long click unconsumed.
            showToast(WalleChannelReader.getChannel(getApplication()) + "  237   6.3.2");
            return false;
        });
        ivIcon.setOnClickListener(view -> {
            // Example: with taps 300 ms apart, the first tap sets lastClickTime to its own time,
            // so the gap is 0 and the count becomes 1. The fifth such tap makes it 5, opens
            // HideActivity and resets it to 0. A gap of 500 ms or more resets the count to 0, so
            // five more quick taps are then needed. Each gap is measured from the tap just before.
            long clickTime = System.currentTimeMillis();
            if (lastClickTime <= 0)
                lastClickTime = clickTime;
            if (clickTime - lastClickTime < 500L) {
                clickCount++;
            } else {
                clickCount = 0;
            }
            if (clickCount >= 5) {
                IntentUtil.startActivity(this, HideActivity.class);
                clickCount = 0;
            }

            lastClickTime = clickTime;
        });

        String versionName = "6.3.2";
        // Drops a trailing numeric fourth segment from the shown version
        String[] split = TextUtils.split(versionName, "\\.");
        if (split != null && split.length > 3 && TextUtils.isDigitsOnly(split[split.length - 1])) {
            int index = versionName.lastIndexOf('.');
            versionName = versionName.substring(0, index);
        }
        tvCurVersion.setText("V " + versionName);

        cache = ACache.get(this);
        // If nothing is cached, or the object is not a Version, the new-version label keeps its
        // layout text and the version row gets no click listener.
        Object obj = cache.getAsObject("luoo_version");

        if (obj != null && obj instanceof Version) {
            Version version = (Version) obj;
            // Only a cached version code above Configs.VERSION is shown as newer. It is shown in red, and the
            // row then opens the update dialog.
            if (version.getVersionCode() > Configs.VERSION) {
                tvNewVersion.setTextColor(getResources().getColor(R.color.red));
                tvNewVersion.setText("V " + version.getVersionName());
                llVersion.setOnClickListener(this);
            } else {
                // Otherwise, including when the version codes are equal, the label uses
                // text_color_666 and shows the up-to-date string.
                tvNewVersion.setTextColor(getResources().getColor(R.color.text_color_666));
                tvNewVersion.setText(getString(R.string.about_update_new));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_version:
                // Reads the cache again rather than keeping the Version from onCreate, so the
                // dialog shows whatever is cached at tap time. This row is only wired when
                // onCreate found a newer version.
                Object obj = cache.getAsObject("luoo_version");
                if (obj != null && obj instanceof Version)
                    showUpdateDialog((Version) obj);
                break;
            case R.id.ll_luoo:
                IntentUtil.startActivityWithExtras(this, LuooWebViewActivity.class, new KeyValuePair[]{new KeyValuePair("flag", "intro")});
                break;
            case R.id.ll_follow:
                IntentUtil.startActivity(this, FollowActivity.class);
                break;
            case R.id.ll_join:
                IntentUtil.startActivityWithExtras(this, LuooWebViewActivity.class, new KeyValuePair[]{new KeyValuePair("flag", "join")});
                break;
            case R.id.ll_contact:
                IntentUtil.startActivityWithExtras(this, LuooWebViewActivity.class, new KeyValuePair[]{new KeyValuePair("flag", "contact")});
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this, TermsOfUseActivity.class));
                break;
            case R.id.Linear_above_toHome:
                finish();
                break;
        }
    }

    private void showUpdateDialog(final Version version) {
        final Dialog dialog = new Dialog(this, R.style.updateDialog);
        dialog.setContentView(R.layout.prompt_dialog);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        // An update-log mode of 0 selects the main update log; any other value selects the
        // alternate one.
        tvMessage.setText(LuooApplication.getInstance().getSetting().getUpdateLogMode()
                == 0 ? version.getUpdateLog() : version.getAlternateUpdateLog());
        TextView tvPrompt = (TextView) dialog.findViewById(R.id.tv_prompt);
        tvPrompt.setText(String.format(getString(R.string.dialog_update_title), version.getVersionName()));
        // A forced update shows the bottom bar and makes the dialog non-cancelable. Tapping the
        // bar opens the download URL but leaves the dialog open.
        if (version.isForceUpdate()) {
            LinearLayout llBottom = (LinearLayout) dialog.findViewById(R.id.ll_bottom);
            llBottom.setVisibility(View.VISIBLE);
            dialog.setCancelable(false);
            llBottom.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl()))));
        } else {
            // For an optional update, the left button only dismisses, while the right one opens
            // the download URL and then dismisses.
            Button btnLeft = (Button) dialog.findViewById(R.id.btn_left);
            btnLeft.setOnClickListener(v -> dialog.dismiss());

            Button btnRight = (Button) dialog.findViewById(R.id.btn_right);
            btnRight.setOnClickListener(v -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl())));
                dialog.dismiss();
            });
        }
        dialog.show();
    }
}
