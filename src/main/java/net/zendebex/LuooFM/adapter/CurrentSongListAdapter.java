/*
 * Drives a RecyclerView that lists the songs given at construction, showing cover, title and
 * artist for each. onCreateViewHolder and onBindViewHolder pass the work to createItemViewHolder
 * and bindSongItem. Rows are wired to a click listener only if one has been set. Binding also
 * compares each position with MusicPlayer's current index to color the playing song.
 */
package net.zendebex.LuooFM.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;

public class CurrentSongListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SongItem> songs;
    /**
     * Package-visible and not set here; rows get a click handler only while it is non-null at bind
     * time.
     */
    OnItemClickListener itemClickListener;

    public CurrentSongListAdapter(Context context, List<SongItem> songs) {
        this.context = context;
        this.songs = songs;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, so the cast to SongItemViewHolder holds.
        bindSongItem((SongItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static class SongItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView songImage;
        public TextView titleText;
        public TextView contentText;

        public SongItemViewHolder(View rootItemView) {
            super(rootItemView);
            this.rootView = rootItemView;
            this.songImage = (ImageView) rootItemView.findViewById(R.id.img_song);
            this.titleText = (TextView) rootItemView.findViewById(R.id.tv_title);
            this.contentText = (TextView) rootItemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SongItemViewHolder holder, int position);
    }


    public SongItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // parent is passed with attachToRoot false, so the row keeps its layout params without
        // being added to the parent.
        View rootItemView = LayoutInflater.from(context).inflate(R.layout.current_song_list_item, parent, false);
        return new SongItemViewHolder(rootItemView);
    }

    public void bindSongItem(final SongItemViewHolder holder, final int position) {
        SongItem song = songs.get(position);
        // An empty or null url shows the player_image_bg drawable. Otherwise the url, the
        // cover_img drawable and the image view are handed to the shared loader.
        String imageUrl = song.getCover().getUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderUtils.getLoader().displayImage(imageUrl, R.drawable.cover_img, holder.songImage);
        } else {
            holder.songImage.setImageResource(R.drawable.player_image_bg);
        }
        holder.titleText.setText(song.getSongName());
        holder.contentText.setText(song.getArtist());
        if (itemClickListener != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the row was bound.
                    itemClickListener.onItemClick(holder, position);
                }
            });
        }
        // highlight the song that is currently playing
        if (MusicPlayer.getCurrentIndex() == position) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.red));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            // Non-playing rows are reset to black because a recycled holder may still carry the
            // red of an earlier playing row.
            holder.titleText.setTextColor(context.getResources().getColor(R.color.black));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.black));
        }

    }


}
