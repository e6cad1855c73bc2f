/*
 * Shows the terms text in a web view with JavaScript enabled. It loads the address cached under
 * WebUrlTerm when one is present, otherwise the bundled about.html asset. The top bar's left
 * button closes the page and the first right button is hidden. The status bar is made translucent
 * and padded only when its height is known.
 */
package net.zendebex.LuooFM.activity.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.StatusBarUtils;
import net.zendebex.LuooFM.widget.LuooWebView;
import net.zendebex.LuooFM.widget.SinWaveView;

/**
 * 加载文本页面，用户协议
 */
public class TermsOfUseActivity extends BaseActivity {

    @BindView(R.id.bt_top_bar_left)
    android.widget.ImageButton btTopBarLeft;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.wv)
    LuooWebView wView;

    /**
     * Status bar height measured in applyStatusBarColor; 0 leaves the default status bar
     * untouched.
     */
    private int statusBarHeight2 = 0;

    @Override
    //屏蔽掉setJavaScriptEnabled()方法时的安全隐含提示
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.terms_of_use);
        ButterKnife.bind(this);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TermsOfUseActivity.this.finish();
            }
        });

        // INVISIBLE rather than GONE keeps the button's space in the bar.
        btTopBarRight1.setVisibility(View.INVISIBLE);
        setSinWaveView(btTopBarRight2);

        wView.getSettings().setJavaScriptEnabled(true);
        wView.getSettings().setDefaultTextEncodingName("utf-8");
        String webUrl = ACache.get(this).getAsString("WebUrlTerm");
        // An empty or missing cached address falls back to the packaged asset page.
        wView.loadUrl(TextUtils.isEmpty(webUrl) ? "file:///android_asset/about.html" : webUrl);
    }

    /**
     * Every finish call, including the one from the left button, is routed to the base class's
     * finishActivity.
     */
    @Override
    public void finish() {
        super.finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wView = null;
    }

    @Override
    protected void applyStatusBarColor() {
        statusBarHeight2 = StatusBarUtils.getStatusBarHeight(this);
        // Translucent status and padding are applied only when a positive height is measured.
        if (statusBarHeight2 > 0) {
            StatusBarUtils.setTranslucentStatus(this);
            StatusBarUtils.setStatusBarPadding(this, statusBarHeight2);
        }
    }
}
