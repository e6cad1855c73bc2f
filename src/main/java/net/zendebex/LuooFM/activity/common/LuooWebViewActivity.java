/*
 * Shows one web page chosen by the "flag" intent extra: "contact", "join" or "intro". Each page
 * takes its URL from the ACache and falls back to a fixed default when the cached text is missing
 * or empty. Any other flag, including none, closes the activity at once. The web view stays hidden
 * behind the status view until onPageFinished reveals it. onDestroy clears the field, which is why
 * that callback checks for null.
 */
package net.zendebex.LuooFM.activity.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.widget.LuooWebView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

/**
 * Lint is silenced here because JavaScript is switched on for the web view below.
 */
@SuppressLint("SetJavaScriptEnabled")
public class LuooWebViewActivity extends BaseActivity {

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
    @BindView(R.id.status_view)
    StatusView statusView;
    @BindView(R.id.wb_view)
    LuooWebView wbView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This layout must hold every view bound below, or the binding fails.
        setContentView(R.layout.forgot_activity);
        ButterKnife.bind(this);
        ACache cache = ACache.get(this);

        wbView.requestFocus();

        btTopBarLeft.setOnClickListener(v -> finish());
        wbView.getSettings().setDefaultTextEncodingName("utf-8");
        wbView.getSettings().setJavaScriptEnabled(true);
        // INVISIBLE hides the button but keeps its space in the toolbar layout.
        btTopBarRight1.setVisibility(View.INVISIBLE);

        setSinWaveView(btTopBarRight2);

        String flag = getIntent().getStringExtra("flag");

        wbView.setOnLoadListener(new LuooWebView.OnLoadListener() {
            @Override
            public void onPageFinished() {
                // After onDestroy sets wbView to null, a late callback skips this step but still
                // hides the status view.
                if (wbView != null) {
                    wbView.setVisibility(View.VISIBLE);
                }
                statusView.hide();
            }

            @Override
            public void onContentReady() {
            }

            @Override
            public void onLoadError(String url, int code) {
            }
        });
        // Calling equals on the constant is null-safe, so a missing extra falls through to
        // finish().
        if ("contact".equals(flag)) {
            tvTopBarTitle.setText(getString(R.string.about_contact));
            String msg = cache.getAsString("WebUrlContact");
            // A null or empty cached URL selects the default, so the cache only overrides the
            // default.
            wbView.loadUrl(TextUtils.isEmpty(msg) ? "http://www.fm.example/m/contact" : msg);
        } else if ("join".equals(flag)) {
            tvTopBarTitle.setText(getString(R.string.about_join));
            String msg = cache.getAsString("WebUrlJobs");
            wbView.loadUrl(TextUtils.isEmpty(msg) ? "http://www.fm.example/m/jobs" : msg);
        } else if ("intro".equals(flag)) {
            tvTopBarTitle.setText(getString(R.string.about_luoo));
            String msg = cache.getAsString("WebUrlAbout");
            wbView.loadUrl(TextUtils.isEmpty(msg) ? "file:///android_asset/intro.html" : msg);
        } else {
            // No page is loaded, yet the listener set above still belongs to the view until the
            // activity is destroyed.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field makes the null check in onPageFinished skip any callback that arrives
        // later.
        wbView = null;
    }
}
