/*
 * Shows the comment list for one collection id passed in the launching intent. start packs the id
 * as an extra. onCreate inflates the layout, binds the views and then calls isSinWaveEnabled,
 * which checks the id, sets up the top bar and places a CommentNewFragment in the content frame.
 * An id that is absent or not positive closes the screen before any of that setup.
 */
package net.zendebex.LuooFM.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.fragment.user.CommentNewFragment;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.widget.SinWaveView;

public class CollectionCommentActivity extends BaseActivity {

    /**
     * Holds the id read from the intent, and any value of zero or less makes the activity finish.
     */
    private long volPackagesId;

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;

    @BindView(R.id.bt_top_bar_right)
    ImageButton btTopBarRight;

    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;

    @BindView(R.id.wave_view)
    SinWaveView waveView;

    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;

    public static void start(Activity activity, long volPackagesId) {
        IntentUtil.startActivityWithExtras(activity, CollectionCommentActivity.class,
                new KeyValuePair("volPackagesId", volPackagesId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_comment);
        // Must run after setContentView and before isSinWaveEnabled, which uses the bound views.
        ButterKnife.bind(this);

        isSinWaveEnabled();
    }

    private void isSinWaveEnabled() {
        volPackagesId = getIntent().getLongExtra("volPackagesId", -1);

        if (volPackagesId <= 0) {
            finish();
            return;
        }

        btTopBarLeft.setImageResource(R.drawable.top_bar_back);
        tvTopBarTitle.setText(R.string.recommendation_comments);
        btTopBarLeft.setOnClickListener(view -> finish());
        btTopBarRight.setVisibility(View.GONE);
        // set sin wave view
        setSinWaveView(waveView);
        // The fragment is built from the checked id plus the fixed arguments here, and replace
        // swaps out whatever already sits in fragment_content.
        CommentNewFragment commentNewFragment = CommentNewFragment.newInstance("new", volPackagesId,
                23, -1, null);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, commentNewFragment)
                .commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
