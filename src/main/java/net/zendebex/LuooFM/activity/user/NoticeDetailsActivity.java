/*
 * Shows a single notice from the Serializable "notice" extra: its title, its date formatted by
 * DateUtil, and its HTML content in the web view from the layout. Without the extra, the activity
 * closes at once.
 */
package net.zendebex.LuooFM.activity.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.entity.NoticeItem;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.widget.LuooWebView;
import net.zendebex.LuooFM.widget.SinWaveView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Shows one system notice, passed by NoticeAdapter in the "notice" extra.
 */
public class NoticeDetailsActivity extends BaseActivity {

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
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.webView)
    LuooWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        ButterKnife.bind(this);
        btTopBarLeft.setOnClickListener(v -> finish());
        setSinWaveView(btTopBarRight2);

        NoticeItem notice = (NoticeItem) getIntent().getSerializableExtra("notice");
        // The return after finish is needed, since finish does not stop this method and the lines
        // below would read the null notice.
        if (notice == null) {
            finish();
            return;
        }
        tvTitle.setText(notice.getTitle());
        tvTime.setText(DateUtil.formatDateValue(notice.getDate()));
        // The content is an HTML string loaded without a base URL, as UTF-8 text.
        webView.loadDataWithBaseURL(null, notice.getContent(), "text/html", "utf-8", null);
    }
}
