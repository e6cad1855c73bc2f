/*
 * Shows one of two song lists, chosen by the "type" extra: the player's current queue (type 1, the
 * default) or the signed-in user's play log (type 2). The queue is read straight from MusicPlayer,
 * and the activity closes if the queue is empty. The play log is read from DBUtils through an Rx
 * chain, and statusView shows its loading, empty and error states. Both paths end in
 * queueDownloads, which builds a SongAdapter, and only the play log allows swipe removal.
 * onSongChanged rebinds all rows, and onDestroy marks the adapter detached.
 */
package net.zendebex.LuooFM.activity.player;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.adapter.SongAdapter;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.enums.PlayListType;
import net.zendebex.LuooFM.listener.OnSelectRemoveListener;
import net.zendebex.LuooFM.listener.OnSongListItemClickListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

import rx.Observable;

/**
 * 播放器播放列表
 */
public class PlayerSongListActivity extends BaseActivity {

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right)
    ImageButton btTopBarRight;
    @BindView(R.id.rv_songs)
    RecyclerView rvSongs;
    @BindView(R.id.wave_view)
    SinWaveView waveView;
    @BindView(R.id.status_view)
    StatusView statusView;


    /**
     * 播放器类型:
     * 1 / 正在播放列表
     * 2 / 播放记录列表
     */
    private
    @PlayListType
    int playListType;

    /**
     * Null until queueDownloads first runs and replaced on each later call, so onSongChanged and
     * onDestroy check it for null.
     */
    private SongAdapter adapter;

    /**
     * The type goes under the "type" extra, which refreshPlayerBar reads.
     */
    public static void start(Activity activity, @PlayListType int playList) {
        IntentUtil.startActivityWithExtras(activity, PlayerSongListActivity.class,
                new KeyValuePair[]{new KeyValuePair("type", playList)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_song_list);
        ButterKnife.bind(this);
        refreshPlayerBar();

        registerPlayerReceiver();
    }

    private void refreshPlayerBar() {
        // A missing extra falls back to type 1, the current queue.
        playListType = getIntent().getIntExtra("type", 1);
        btTopBarLeft.setImageResource(R.drawable.top_bar_back);
        tvTopBarTitle.setVisibility(View.VISIBLE);
        switch (playListType) {
            case 1:
                tvTopBarTitle.setText(R.string.song_list);
                btTopBarRight.setVisibility(View.GONE);
                loadSongList();
                break;
            case 2:
                // The method returns right after finish(), so nothing else in this case runs.
                if (!ensureLoggedIn()) {
                    finish();
                    return;
                }
                tvTopBarTitle.setText(R.string.play_log_list);
                btTopBarRight.setVisibility(View.VISIBLE);
                setSinWaveView(waveView);
                initBottomDialog();
                break;
            // Any other type sets up only the back icon and the visible title.
            default:
                break;
        }
    }

    final void initBottomDialog() {
        statusView.showLoading();
        // The status view's button reruns this method, so a retry shows the loading state again
        // and rereads the log.
        statusView.setOnButtonClickListener(v -> initBottomDialog());

        // The play log read is deferred until subscription, so it runs under the scheduler
        // transformer and its errors reach the error handler.
        Observable.defer(() -> Observable.just(DBUtils.getPlayLogSongs(getCurrentUserId())))
                .compose(RxSchedulersHelper.schedulerTransformer())
                .subscribe(songs -> {
                    // A null or empty result shows the empty state; otherwise the list is built
                    // with delete controls on.
                    if (songs == null || songs.isEmpty()) {
                        statusView.showEmpty();
                    } else {
                        queueDownloads(songs, true);
                    }
                }, throwable -> statusView.showError());
    }

    private void loadSongList() {
        List<SongItem> songItems = MusicPlayer.getPlayList();
        if (songItems != null && !songItems.isEmpty()) {
            queueDownloads(songItems, false);
        } else {
            // An empty or missing queue closes the activity instead of showing an empty list.
            finish();
        }
    }

    /**
     * A new adapter is built on every call. Delete controls appear only for the play log, where a
     * row's swipe Delete removes the user's log of that song. Row taps do nothing, and the menu opens
     * the song menu.
     */
    private void queueDownloads(List<SongItem> songItems, boolean showDelete) {
        adapter = new SongAdapter(PlayerSongListActivity.this, songItems, showDelete, new OnSongListItemClickListener() {
            @Override
            public void onSongListItemClick(Object data, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onMenuClick(Object data, int position) {
                showDefaultSongMenu((SongItem) data);
            }
        });
        if (showDelete) {
            // Swipe is turned on only for the play log.
            adapter.setSwipeEnabled(true);
            adapter.setSelectRemoveListener(new OnSelectRemoveListener() {
                @Override
                public void onSelect(int position, Object data) {
                }

                @Override
                public void onRemove(int position, Object data) {
                    // The log entry is deleted from the database first, then the adapter row at
                    // the same position is removed.
                    DBUtils.deletePlayLog(getCurrentUserId(), (SongItem) data);
                    adapter.removeSong(position);
                }
            });
        }
        // The layout manager and adapter are set again on every call.
        rvSongs.setLayoutManager(new LinearLayoutManager(PlayerSongListActivity.this));
        rvSongs.setAdapter(adapter);
        // Hides the loading state that initBottomDialog shows.
        statusView.hide();
    }

    @OnClick(R.id.bt_top_bar_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_top_bar_left:
                // The back button closes the screen through isSinWaveEnabled.
                isSinWaveEnabled();
                break;
        }
    }

    public void isSinWaveEnabled() {
        // finishAfterTransition plays any exit transition before finishing; on platforms without
        // transitions it simply finishes.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onSongChanged() {
        if (adapter != null) {
            // Rebinds every row when the playing song changes.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // The adapter is marked detached before the activity's own teardown runs.
            adapter.setDetached(true);
        }
        super.onDestroy();
    }
}
