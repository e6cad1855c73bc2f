/*
 * Shows a growing list of songs in a RecyclerView, each row with a number, name, price, download
 * mark and a more button, without cover art. Songs are appended through addSongs, which refreshes
 * the whole list. onCreateViewHolder inflates bound rows and onBindViewHolder passes each to
 * bindSongView, which shifts positions down by one when a custom header view is set. A row click
 * either hands this list to the player starting at the tapped song, or jumps within the player's
 * list when it already equals this one. The price text opens the buy screen for songs whose cached
 * status is -1.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.musician.BuySongActivity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.listener.OnSongItemListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

public class SongListNoCoverAdapter extends XUltimateViewAdapter {
    /**
     * Row clicks pass this list to MusicPlayer.setPlayList and compare it with the player's list
     * using equals.
     */
    List<SongItem> songs = new ArrayList<>();
    /**
     * Always two decimals with at least one integer digit: 5 formats as "5.00" and 0.5 as "0.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00");

    private boolean pending = false;
    Activity activity;
    LayoutInflater inflater;

    OnSongItemListener listener;

    public SongListNoCoverAdapter(Activity activity, OnSongItemListener listener) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();

        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate songs; a null argument is ignored
     * and triggers no refresh.
     */
    public void addSongs(List<SongItem> songs) {
        if (songs != null) {
            this.songs.addAll(songs);
            notifyDataSetChanged();
        }
    }

    /**
     * hasItem false skips ButterKnife binding, so the holder's view fields stay null and it must
     * not reach the row-filling code in bindSongView.
     */
    public SongViewHolder newViewHolder(View view) {
        return new SongViewHolder(view, false);
    }

    public SongViewHolder inflateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.song_item_no_cover, null);
        // hasItem true makes ButterKnife fill the five row views from the inflated layout.
        return new SongViewHolder(view, true);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        // Header holders use the unbound form, so the guard in bindSongView has to keep position 0
        // away from the row code whenever a header is set.
        return newViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    @Override
    public int getAdapterItemCount() {
        return songs.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSongView((SongViewHolder) holder, position);
    }

    public void bindSongView(SongViewHolder holder, final int position) {
        // With a header and 3 songs, positions 1 to 3 pass and map to songs 0 to 2, while position
        // 0 (the header) is skipped; without a header, positions 0 to 2 pass.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= songs.size() : position < songs.size())
                && (customHeaderView == null || position > 0)) {

            // a header view takes position 0
            int adjPosition = position;
            if (customHeaderView != null) {
                adjPosition--;
            }
            // Copied into a final local so the click lambdas below can capture the header-adjusted
            // index.
            final int songPosition = adjPosition;

            final SongItem song = songs.get(adjPosition);

            // Numbering starts at 1: song index 0 shows Utils.formatTwoDigits(1) followed by a
            // dot.
            holder.tvSongNum.setText(Utils.formatTwoDigits(adjPosition + 1) + ".");
            holder.tvSongName.setText(song.getSongName());

            // Purchased songs show the download label in place of a price. Otherwise a price of 0
            // shows the free label, and any other price shows a yen sign, so 3 becomes "¥3.00".
            if (song.isPurchased()) {
                holder.tvSongPrice.setText(activity.getText(R.string.dialog_download));
            } else {
                holder.tvSongPrice.setText(song.getPrice() == 0
                        ? activity.getText(R.string.for_free)
                        : "¥" + priceFormat.format(song.getPrice()));
            }

            // The playing song turns red. Other rows set their colours back explicitly, since a
            // recycled holder would otherwise keep red from an earlier bind.
            if (SongUtils.isCurrentSong(song)) {
                holder.tvSongName.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color
                        .red));
                holder.tvSongNum.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color.red));
            } else {
                holder.tvSongName.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color
                        .color_1a1a1a));
                holder.tvSongNum.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color.black));
            }

            // Each bind replaces the listener, so a recycled holder reports the song it currently
            // shows.
            holder.ivMore.setOnClickListener(v -> {
                listener.onSongItem(song);
            });

            // The status comes from the cache for this song and the logged-in user: 0 shows the
            // download mark, -1 makes the price open the buy screen, and any other value changes
            // neither.
            if (UserUtils.isLogin(activity)) {
                int status = SongUtils.getCachedStatusFor(song, UserUtils.getUserId(activity));

                switch (status) {
                    case 0:
                        holder.ivDownloadOk.setVisibility(View.VISIBLE);
                        break;
                    case -1:
                        holder.tvSongPrice.setOnClickListener(v -> {
                            BuySongActivity.launch(activity, song.getCover().getUrl(),
                                    song.getSongName(), song.getAlbumName(),
                                    song.getPrice(), song.getMaxId()
                            );
                        });
                        break;
                }
            } else {
                // Logged-out users never see the download mark.
                holder.ivDownloadOk.setVisibility(View.GONE);
            }

            // If the player's list differs from this one, the player is given this list starting
            // at the header-adjusted index; otherwise only the index changes.
            holder.itemView.setOnClickListener(v -> {
                if (!MusicPlayer.getPlayList().equals(songs)) {
                    MusicPlayer.setPlayList(songs, songPosition);
                } else {
                    MusicPlayer.playAtIndex(songPosition);
                }
            });
        }
    }

    /**
     * The field annotations are filled by the generated binding only when the holder is built with
     * hasItem true.
     */
    static class SongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_song_num)
        TextView tvSongNum;
        @BindView(R.id.tv_song_name)
        TextView tvSongName;
        @BindView(R.id.tv_song_price)
        TextView tvSongPrice;
        @BindView(R.id.iv_download_ok)
        ImageView ivDownloadOk;
        @BindView(R.id.iv_more)
        ImageView ivMore;

        public SongViewHolder(View itemView, boolean hasItem) {
            super(itemView);

            if (hasItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
