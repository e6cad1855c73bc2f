/*
 * Shows every song of one musician. start packs the musician's name and id into intent extras, and
 * onCreate reads them back. setupViews then titles the screen with the name and places a
 * HotSongFragment built from the id into the fragment_content container. Tapping the top bar's
 * back area closes the screen.
 */
package net.zendebex.LuooFM.activity.musician;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.fragment.HotSongFragment;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;

public class MusicianSongActivity extends BaseActivity {

    @BindView(R.id.Linear_above_toHome)
    LinearLayout LinearAboveToHome;
    @BindView(R.id.tv_above_title)
    TextView tvAboveTitle;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;

    private long musicianId;
    private String songName;

    /**
     * Launch entry point. The extras are keyed "name" and "id", the same keys onCreate reads, so
     * renaming one side alone leaves the title or the id unset.
     */
    public static void start(Activity activity, long musicianId, String musicianName) {
        IntentUtil.startActivityWithExtras(activity, MusicianSongActivity.class,
                new KeyValuePair[]{new KeyValuePair("name", musicianName),
                new KeyValuePair("id", musicianId)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_recommend);

        ButterKnife.bind(this);

        songName = getIntent().getStringExtra("name");
        // A missing id extra yields -1, which is passed on to the fragment unchanged.
        musicianId = getIntent().getLongExtra("id", -1L);

        setupViews();
    }

    private void setupViews() {
        LinearAboveToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvAboveTitle.setVisibility(View.VISIBLE);
        tvAboveTitle.setText(String.format(getString(R.string.musician_all_song), songName));
        // replace removes any fragment already in the container, so only one song list is shown in
        // it.
        HotSongFragment fragment = new HotSongFragment("played", musicianId);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
