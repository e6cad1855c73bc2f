/*
 * Shows a list of songs in a RecyclerView, with an optional custom header row above them. Callers
 * pass new data to replaceSongs or appendSongs. These copy the rows on screen into displayedSongs,
 * update songs and run dispatchDiff, so the view is told only what changed. bindSongView fills
 * each row from songs: title, artist, price, a highlight for the current song, and click handlers
 * for playing, buying or the more menu. For a logged-in user it may also start a poller that
 * redraws download progress every 32 ms. The source string given at construction decides which
 * rows hide the number or price and which analytics event ids are sent.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.musician.BuySongActivity;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.downloadmanager.DownloadTask;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.listener.OnSongItemListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.LoadingCircleView;

public class SongListAdapter extends UltimateViewAdapter {
    Activity activity;
    LayoutInflater inflater;

    /**
     * Backs every row. The reference never changes: replaceSongs clears and refills this same
     * list, and the row click hands this list to MusicPlayer.
     */
    List<SongItem> songs = new ArrayList<>();
    /**
     * Snapshot of the rows the view currently shows. It stays null until the first replaceSongs or
     * appendSongs and serves as the old list in dispatchDiff.
     */
    List<SongItem> displayedSongs;

    OnSongItemListener listener;

    int minCount = 0;
    /**
     * Once true, each running download poller removes itself on its next tick.
     */
    private boolean released = false;
    /**
     * Selects per-screen behaviour in every switch below. It must not be null, because a switch on
     * a null String throws NullPointerException.
     */
    String                 source      = "";
    /**
     * Always prints two decimals and at least one integer digit, so 3.5 becomes "3.50" and 0.25
     * becomes "0.25".
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00");

    public SongListAdapter(Activity activity, OnSongItemListener listener, int minCount, String source) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.listener = listener;
        this.minCount = minCount;
        this.source = source;
    }

    /**
     * Leaves minCount at 0.
     */
    public SongListAdapter(Activity activity, OnSongItemListener listener, String source) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.listener = listener;
        this.source = source;
    }

    /**
     * A null list is ignored. The snapshot must be copied before songs is cleared; otherwise the
     * diff would see an empty old list and report every row as newly inserted instead of matching
     * unchanged ones.
     */
    public void replaceSongs(List<SongItem> songs) {
        if (songs != null) {
            displayedSongs = new ArrayList<>(this.songs);
            this.songs.clear();
            prepareSongs(songs);
            this.songs.addAll(songs);

            dispatchDiff();
        }
    }

    /**
     * Mutates the caller's items in place: every item gets item type 19 and uses its maxId as its
     * item id.
     */
    private void prepareSongs(List<SongItem> songs) {
        for (SongItem item : songs) {
            item.setItemType(19);
            item.setItemId(item.getMaxId());
        }
    }

    /**
     * Keeps the existing rows. For example, with 10 songs shown, appending 5 diffs a 10-row old
     * list against a 15-row new one, which reports 5 rows inserted at position 10 (11 with a
     * header).
     */
    public void appendSongs(List<SongItem> songs) {
        if (songs != null) {
            displayedSongs = new ArrayList<>(this.songs);
            prepareSongs(songs);
            this.songs.addAll(songs);

            dispatchDiff();
        }
    }

    /**
     * Holders made here skip view binding, so all their view fields stay null and only itemView
     * may be used.
     */
    public SongViewHolder newHeaderHolder(View view) {
        return new SongViewHolder(view, false);
    }

    public SongViewHolder newFooterHolder(View view) {
        return new SongViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public SongViewHolder createSongViewHolder(ViewGroup parent) {
        // Inflated without a parent, so the root's layout params from the row layout are not
        // applied against the RecyclerView.
        View view = inflater.inflate(R.layout.song_list_new_item, null);
        SongViewHolder holder = new SongViewHolder(view, true);

        // Numbers are hidden on the find and musician screens; every other source shows them.
        switch (source) {
            case "find":
            case "musician":
                holder.tvSongNum.setVisibility(View.GONE);
                break;
        }

        holder.ivSongCover.setLayoutParams(ViewParamUtils.applyLayoutType(activity, holder.ivSongCover, "TYPE_140"));

        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createSongViewHolder(parent);
    }

    @Override
    public int getAdapterItemCount() {
        int count = songs.size();
        switch (source) {
            case "find":
            case "musician":
                if (count < minCount) {
                }
                break;
            default:
                break;
        }

        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSongView((SongViewHolder) holder, position);
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    /**
     * With a header (this.customHeaderView set), adapter position 0 is the header and songs sit at
     * 1..size, so the position is shifted down by one. Without a header, songs sit at 0..size-1.
     * Out-of-range positions return and leave the holder as it was.
     */
    public void bindSongView(final SongViewHolder holder, int position) {
        if (position >= getItemCount() || (this.customHeaderView != null ? position > songs.size() : position >= songs.size()) || (this.customHeaderView != null && position <= 0)) {
            return;
        }

        if (this.customHeaderView != null) {
            position--;
        }

        // The click lambdas below capture this index into songs, not the adapter position, which
        // is one higher when there is a header.
        final int index = position;
        final SongItem item = songs.get(index);

        // Holders are recycled. The download indicators and the price click are reset and the
        // previous row's poller is removed, so it cannot keep drawing another song's progress here.
        // Resetting downloadId to -1 makes the new poller look up the id for this item.
        holder.downloadId = -1;
        holder.lcProgress.setVisibility(View.GONE);
        holder.ivDownloadOk.setVisibility(View.GONE);
        holder.flPrice.setOnClickListener(null);
        if (holder.pendingUpdate != null) {
            holder.lcProgress.removeCallbacks(holder.pendingUpdate);
        }

        // The shown number is 1-based, so index 0 is formatted from 1.
        holder.tvSongNum.setText(Utils.formatTwoDigits(index + 1));

        ImageLoaderUtils.getLoader().displayImage(item.getCover().getUrl(), R.drawable.cover_img, holder.ivSongCover);
        holder.tvSongName.setText(item.getSongName());
        // Falls back to the artist when the indie name is null or empty.
        holder.tvSongArtist.setText(TextUtils.isEmpty(item.getIndieName()) ? item.getArtist() : item.getIndieName());
        // Purchased songs show the download label instead of a price. Otherwise a price of 0 shows
        // the free label, and a price of 12.5 shows "¥12.50".
        if (item.isPurchased()) {
            holder.tvSongPrice.setText(activity.getText(R.string.dialog_download));
        } else {
            holder.tvSongPrice.setText((item.getPrice() == 0 ? activity.getText(R.string.for_free) : "¥" + priceFormat.format(item.getPrice())));
        }
        holder.flPrice.setVisibility("buy".equals(source) ? View.GONE : View.VISIBLE);

        // The playing song's number, title and artist turn red. Other rows get their normal
        // colours back, which a recycled holder needs if it last showed the current song.
        if (SongUtils.isCurrentSong(item)) {
            holder.tvSongName.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color.red));
            holder.tvSongArtist.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color.red));
            holder.tvSongNum.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color.red));
        } else {
            holder.tvSongName.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color.color_1a1a1a));
            holder.tvSongArtist.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color.color_3b3b3b));
            holder.tvSongNum.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color.black));
        }

        // Notifies the listener first, then logs an event id chosen by source; sources not listed
        // here log an empty id.
        holder.ivMore.setOnClickListener(v -> {
            listener.onSongItem(item);

            String eventId = "";
            switch (source) {
                case "find":
                    eventId = "VI23";
                    break;
                case "musician":
                    eventId = "VI26";
                    break;
                case "fav":
                    eventId = "VI27";
                    break;
                case "buy":
                    eventId = "VI29";
                    break;
                case "download":
                    eventId = "VI28";
                    break;
            }

            UmengAgentUtils.trackEventWithId(activity, item.getMaxId(), eventId);
        });

        // The cached status for this song and user picks the indicators. 0 shows the finished
        // icon, -1 makes the price button start a download or a purchase and then polls, and 1
        // only polls. Any other value leaves the indicators hidden by the reset above.
        if (UserUtils.isLogin(activity)) {
            switch (SongUtils.getCachedStatusFor(item, UserUtils.getUserId(activity))) {
                case 0:
                    holder.ivDownloadOk.setVisibility(View.VISIBLE);
                    break;
                case -1:
                    // Purchased songs are handed to the activity for download; others open
                    // BuySongActivity with the cover, name, album, price and maxId. The find and
                    // musician screens also log an event.
                    holder.flPrice.setOnClickListener(v -> {
                        if (((BaseFragmentActivity) activity).ensureLoggedIn()) {
                            if (item.isPurchased()) {
                                if (activity instanceof BaseFragmentActivity) {
                                    ((BaseFragmentActivity) activity).requestDownload(item);
                                }
                            } else {
                                if (activity instanceof BaseFragmentActivity) {
                                    if (((BaseFragmentActivity) activity).ensureLoggedIn()) {
                                        BuySongActivity.launch(activity, item.getCover().getUrl(), item.getSongName(), item.getAlbumName(), item.getPrice(), item.getMaxId());
                                    }
                                }
                            }
                            switch (source) {
                                case "find":
                                case "musician":
                                    UmengAgentUtils.trackEventWithId(activity, item.getMaxId(), "VI8");
                                    break;
                            }
                        }
                    });
                    // falls through: the download progress is polled as well
                case 1:
                    // polls the download progress until the file is complete
                    holder.lcProgress.post(new Runnable() {
                        @Override
                        public void run() {
                            if (released) {
                                holder.lcProgress.removeCallbacks(this);
                                return;
                            }

                            // Without a download manager the poller returns without reposting, so
                            // polling ends for this bind.
                            if (DBUtils.getDownloadManager() == null) {
                                return;
                            }

                            // Recorded on each tick so the next bind of this holder can cancel it.
                            holder.pendingUpdate = this;
                            // The id is looked up once and cached on the holder; a result of 0 or
                            // less is looked up again on the next tick.
                            if (holder.downloadId <= 0) {
                                long id = DownloadHelper.getDownloadId(item.getMaxId(), item.getAppId(), item.getSongType(), UserUtils.getUserId(activity));
                                holder.downloadId = id;
                            }
                            DownloadTask task = DBUtils.getDownloadManager().getTask(holder.downloadId);
                            // A missing task or status 3 leaves the indicators as they are, but
                            // polling continues.
                            if (task != null && task.getDownloadStatus() != 3) {
                                long completed = task.getCompletedSize();
                                long total = task.getTotalSize();
                                // A download counts as complete only when some bytes exist and all
                                // have arrived. 1000 of 1000 shows the finished icon and stops
                                // polling, 500 of 1000 shows 50% progress through getProgress, and
                                // 0 of 0 keeps polling.
                                if (completed > 0 && completed == total) {
                                    holder.lcProgress.setVisibility(View.GONE);
                                    holder.ivDownloadOk.setVisibility(View.VISIBLE);
                                    holder.lcProgress.removeCallbacks(this);
                                    return;
                                }
                                holder.ivDownloadOk.setVisibility(View.GONE);
                                holder.lcProgress.setVisibility(View.VISIBLE);
                                holder.lcProgress.setProgress((int) task.getProgress());
                            }
                            // Repeats about 31 times a second until the download is complete or
                            // released is set.
                            holder.lcProgress.postDelayed(this, 32);
                        }
                    });
                    break;
            }
        } else {
            holder.ivDownloadOk.setVisibility(View.GONE);
            holder.lcProgress.setVisibility(View.GONE);
        }

        // Tapping a row plays from index in this list. If the player's list is not equal to songs,
        // the whole list is handed over starting at index; otherwise the player just jumps to
        // index.
        holder.itemView.setOnClickListener(v -> {
            switch (source) {
                case "find":
                case "musician":
                    UmengAgentUtils.trackEventWithId(activity, item.getMaxId(), "VI9");
                    break;
            }

            if (!MusicPlayer.getPlayList().equals(songs)) {
                MusicPlayer.setPlayList(songs, index);
            } else {
                MusicPlayer.playAtIndex(index);
            }
        });
    }

    /**
     * Holds one row's views and the state of its download poller. The view fields are filled by
     * ButterKnife.bind only when init is true.
     */
    static class SongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_song_num)
        TextView tvSongNum;
        @BindView(R.id.iv_song_cover)
        ImageView ivSongCover;
        @BindView(R.id.lc_progress)
        LoadingCircleView lcProgress;
        @BindView(R.id.tv_song_name)
        TextView tvSongName;
        @BindView(R.id.iv_download_ok)
        ImageView ivDownloadOk;
        @BindView(R.id.tv_song_artist)
        TextView tvSongArtist;
        @BindView(R.id.tv_song_price)
        TextView tvSongPrice;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.fl_price)
        FrameLayout flPrice;

        /**
         * Stays -1 until the poller looks up the download id, and is reset on every bind.
         */
        long     downloadId    = -1;
        /**
         * The last poller that ran for this holder, kept so a rebind can remove it from
         * lcProgress's message queue.
         */
        Runnable pendingUpdate = null;

        public SongViewHolder(View itemView, boolean init) {
            super(itemView);

            if (init) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * The old list is displayedSongs and the new list is songs. Rows match only when both appId
     * and maxId are equal. Matched rows count as unchanged only for the current song while
     * playing; all others are rebound. With a header, each song's row is one below its index.
     */
    public void dispatchDiff() {
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return displayedSongs.size();
            }

            @Override
            public int getNewListSize() {
                return songs.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Identity needs both ids, so two songs with equal maxId but different appId are
                // different rows.
                return songs.get(newItemPosition).getAppId() == displayedSongs.get(oldItemPosition).getAppId()
                        && songs.get(newItemPosition).getMaxId() == displayedSongs.get(oldItemPosition).getMaxId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return SongUtils.isCurrentSong(displayedSongs.get(oldItemPosition)) && MusicPlayer.isPlaying();
            }
        }).dispatchUpdatesTo(new ListUpdateCallback() {
            // Fixed when the callback is created. DiffUtil positions count only songs, so a header
            // shifts each one; for example, song 0 is reported as adapter position 1.
            final int offset = customHeaderView != null ? 1 : 0;

            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position + offset, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position + offset, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition + offset, toPosition + offset);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                notifyItemRangeChanged(position + offset, count, payload);
            }
        });

        // After dispatch the snapshot equals songs, matching what the view now shows.
        displayedSongs.clear();
        displayedSongs.addAll(songs);
    }
}
