/*
 * Lists the downloaded songs of the current user whose files still exist on disk, and offers
 * playing from a tapped row, shuffle play and an edit screen. Loading runs on a worker thread: it
 * filters the stored download records, resets any record whose file is missing, then sends message
 * 4 to the handler, which fills the adapter and chooses the empty or hidden status.
 * CacheChangeEvent posts over EventBus keep the list in step by removing a row at a position,
 * reloading everything, or inserting a new entry at the top. Player callbacks refresh every row so
 * that the playing state redraws.
 */
package net.zendebex.LuooFM.fragment.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hugo.weaving.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.download.EditCachedSongsActivity;
import net.zendebex.LuooFM.adapter.SongAdapter;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.event.CacheChangeEvent;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.greendaobean.DownloadDBEntity;
import net.zendebex.LuooFM.greendaobean.Song;
import net.zendebex.LuooFM.listener.OnSongListItemClickListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.WeakHandler;
import net.zendebex.LuooFM.widget.StatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class MyCachedAllFragment extends BaseFragment {

    public Activity activity;
    private View rootView;
    /**
     * Replaced as a whole on each load by the worker thread, and read by the handler when message
     * 4 arrives.
     */
    private List<DownloadDBEntity> cachedEntities = new ArrayList<>();

    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SongAdapter<DownloadDBEntity> adapter;
    StatusView statusView;
    private LinearLayout shufflePlayLayout, editLayout;

    /**
     * Refreshed when the view is created and again on each player start.
     */
    private long currentSongId;

    private List<Song> songs = new ArrayList<>();

    /**
     * Message 4 is the only case handled. It applies cachedEntities to the adapter, updates the
     * count text, and shows the empty state when there is nothing to list. Returning false leaves
     * the message unconsumed.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4: // cached songs loaded
                    adapter.setSongs(cachedEntities);
                    cachedCountView.setText(getString(R.string.cached_count, adapter.getItemCount()));
                    if (cachedEntities == null || cachedEntities.size() == 0) {
                        statusView.showEmpty();
                    } else {
                        statusView.hide();
                    }
                    break;
            }
            return false;
        }
    });
    TextView cachedCountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        // Registered here so that onCacheChange receives cache events.
        EventBus.getDefault().register(this);
        enablePlayerReceiver();
        rootView = inflater.inflate(R.layout.my_cached, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_cached_song_list);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // A click that comes with a view holder plays the whole list from that row. The other
        // overload plays only that one song.
        adapter = new SongAdapter<DownloadDBEntity>((BaseFragmentActivity) getActivity(), null, new OnSongListItemClickListener<DownloadDBEntity>() {
            @Override
            public void onSongListItemClick(DownloadDBEntity entity, RecyclerView.ViewHolder viewHolder, int position) {
                playSong(position);
            }

            @Override
            public void onSongListItemClick(DownloadDBEntity value, int position) {
                playSongItem(SongItem.fromSong(value.getSong()), position, true, true);
            }
        }) {
            @Override
            @DebugLog
            public boolean isSongDownloaded(DownloadDBEntity value) {
                SongItem pltmp = MusicPlayer.getCurrentSong();
                return pltmp != null && pltmp.getMaxId() == value.getSong().getSongId();

            }
        };
        recyclerView.setAdapter(adapter);
        statusView = (StatusView) rootView.findViewById(R.id.statusView);
        shufflePlayLayout = (LinearLayout) rootView.findViewById(R.id.ll_suff_play);
        editLayout = (LinearLayout) rootView.findViewById(R.id.ll_edit);
        cachedCountView = (TextView) rootView.findViewById(R.id.tv_cached_count);
        shufflePlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 tells playSong to shuffle from a random start.
                playSong(-1);
            }
        });

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen opens only when there is at least one cached song; otherwise a
                // toast says the list is empty.
                if (adapter.getItemCount() == 0) {
                    Utils.showToast(activity, activity.getString(R.string.my_caching_empty));
                } else {
                    Intent intent = new Intent(activity, EditCachedSongsActivity.class);
                    activity.startActivity(intent);
                }
            }
        });

        // Loading reads the database and checks files on disk, so it runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadCachedSongs();
            }
        }).start();

        currentSongId = MusicPlayer.getCurrentSongId();
        return rootView;
    }

    final void loadCachedSongs() {
        // Without a download manager nothing is loaded and no message is sent, so the list keeps
        // its current state.
        if (getDownloadManager() != null) {
            List<DownloadDBEntity> downloadedEntities = DownloadHelper.getDownloadedEntities(getCurrentUserId());
            cachedEntities = new ArrayList<>();
            if (downloadedEntities == null || downloadedEntities.isEmpty()) {
                // The status view is hidden here, but message 4 still follows and then shows the
                // empty state, because cachedEntities is empty.
                statusView.post(new Runnable() {
                    @Override
                    public void run() {
                        statusView.hide();
                    }
                });
            } else {
                for (DownloadDBEntity downloadDBEntity : downloadedEntities) {
                    String saveDirPath = downloadDBEntity.getSaveDirPath();
                    String fileName = downloadDBEntity.getFileName();
                    // A record with an empty directory or file name is neither listed nor reset;
                    // it is simply skipped.
                    if (!TextUtils.isEmpty(saveDirPath) && !TextUtils.isEmpty(fileName)) {
                        // The path is the directory and the file name joined by a slash, for
                        // example "/sdcard/music" and "a.mp3" give "/sdcard/music/a.mp3".
                        File file = new File(saveDirPath + "/" + fileName);
                        if (file.exists()) {
                            cachedEntities.add(downloadDBEntity);
                        } else {
                            // file is gone: reset the download record
                            downloadDBEntity.setCompletedSize(0L);
                            downloadDBEntity.setDownloadStatus(-1);
                            downloadDBEntity.update();
                        }
                    }
                }
            }
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * BACKGROUND mode delivers the event off the main thread, so adapter and view changes are
     * posted through the handler. A full reload calls loadCachedSongs directly because it reports
     * back through message 4.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCacheChange(CacheChangeEvent event) {
        switch (event.getType()) {
            case 0: // removal at a position, or full reload when negative
                // The sub-type carries the adapter position to remove; a negative value asks for a
                // complete reload.
                final int pos = event.getSubType();
                if (pos < 0) {
                    loadCachedSongs();
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.removeSong(pos);
                            cachedCountView.setText(getString(R.string.cached_count, adapter.getItemCount()));
                        }
                    });
                }
                break;
            case 1: // new cached entry
                // Looks up the download record by the event value. The posted task skips entities
                // already in the list, so a repeated event does not insert the same entity twice.
                final DownloadDBEntity entity = DownloadHelper.findDownloadEntity(event.getValue());
                if (entity != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.getSongs().contains(entity)) {
                                return;
                            }
                            // New entries go to the top, and the list scrolls there so the
                            // addition is visible.
                            adapter.insertSong(0, entity);
                            layoutManager.scrollToPosition(0);
                            cachedCountView.setText(getString(R.string.cached_count, adapter.getItemCount()));
                            statusView.hide();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Marks the adapter detached and drops pending handler messages and tasks, so that a
        // queued load result or posted update does not touch views after they are destroyed.
        adapter.setDetached(true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPlayerStart() {
        super.onPlayerStart();
        currentSongId = MusicPlayer.getCurrentSongId();
        // Every row is refreshed, because the adapter marks rows by comparing them with the
        // current song.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    public void onPlayerPause() {
        super.onPlayerPause();
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * A negative position picks a random start and sets play mode 1; any other position keeps that
     * index and sets mode 0. For example, with 5 songs, nextInt(5) gives a start from 0 to 4. An
     * empty list only shows a toast.
     */
    private void playSong(int pos) {
        songs = new ArrayList<>();
        for (int i = 0; i < adapter.getSongs().size(); i++) {
            songs.add(adapter.getSongs().get(i).getSong());
        }

        if (songs.size() == 0) {
            Utils.showToast(activity, activity.getString(R.string.my_caching_empty));
        } else {
            if (pos < 0) {
                // shuffle from a random start
                Random random = new Random();
                pos = random.nextInt(songs.size());
                MusicPlayer.setPlayMode(1);
            } else {
                MusicPlayer.setPlayMode(0);
            }
            List<SongItem> songItems = new ArrayList<>();
            for (Song song : songs) {
                songItems.add(SongItem.fromSong(song));
            }
            // The whole cached list becomes the play list, starting at pos, and the rows are then
            // refreshed to show the new state.
            MusicPlayer.setPlayList(songItems, pos);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    @Override
    public void onSongChanged() {
        super.onSongChanged();
        // Redraws every row so that the marking follows the new current song.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

}
