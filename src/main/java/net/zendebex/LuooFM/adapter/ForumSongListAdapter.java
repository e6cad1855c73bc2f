/*
 * Shows a list of forum songs in a RecyclerView, one row per song with cover, title and content
 * text, and highlights the row whose song matches the one the music player currently reports. The
 * constructor copies the given songs into the adapter's own list. onCreateViewHolder inflates a
 * row, and onBindViewHolder fills it through bindSongItemViewHolder, which also attaches a click
 * handler that passes the holder and position to the registered listener.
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

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.ForumAudiosEntity;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.SongUtils;

public class ForumSongListAdapter extends RecyclerView.Adapter {

	/**
	 * Owned by the adapter: the constructor copies the entries in, so later adding or removing
	 * entries in the caller's list is not seen here.
	 */
	private List<ForumAudiosEntity> songs = new ArrayList<>();

	private Context context;

	OnItemClickListener itemClickListener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every row comes from createSongItemViewHolder, so this cast holds while only that holder
		// type is created.
		bindSongItemViewHolder((SongItemViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
			viewType) {
		return createSongItemViewHolder(parent, viewType);
	}

	/**
	 * Set this before rows are bound, because bindSongItemViewHolder attaches a click handler only
	 * when a listener is already present.
	 */
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public static interface OnItemClickListener {
		public void onItemClick(SongItemViewHolder viewHolder, int position);
	}

	public ForumSongListAdapter(Context context, List<ForumAudiosEntity>
			songs) {
		this.context = context;
		this.songs.clear();
		this.songs.addAll(songs);
	}

	@Override
	public int getItemCount() {
		return songs == null ? 0 : songs.size();
	}

	public SongItemViewHolder createSongItemViewHolder(ViewGroup parent, int
			viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout
				.current_song_list_item, parent, false);
		return new SongItemViewHolder(v);
	}

	public static class SongItemViewHolder extends RecyclerView.ViewHolder {

		public View rootView;
		public ImageView coverImage;
		public TextView titleView;
		public TextView contentView;

		public SongItemViewHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			coverImage = (ImageView) itemView.findViewById(R.id.img_song);
			titleView = (TextView) itemView.findViewById(R.id.tv_title);
			contentView = (TextView) itemView.findViewById(R.id.tv_content);
		}
	}

	public void bindSongItemViewHolder(final SongItemViewHolder viewHolder,
	                                   final int position) {
		ForumAudiosEntity song = songs.get(position);
		// The cover object is read without a check, so each song needs a non-null cover.
		String imageUrl = song.getCover().getUrl();
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoaderUtils.getLoader().loadImage(imageUrl, R.drawable.cover_img,
					viewHolder.coverImage);
		} else {
			viewHolder.coverImage.setImageResource(R.drawable
					.player_image_bg);
		}
		viewHolder.titleView.setText(song.getTitle());
		viewHolder.contentView.setText(song.getContent());
		// Both branches set colours because holders are recycled; without the else branch, a
		// reused row would keep the red highlight of the song shown there before.
		if (SongUtils.isSameSong(MusicPlayer.getCurrentSong(), song)) {
			viewHolder.titleView.setTextColor(context.getResources()
					.getColor(R.color.red));
			viewHolder.contentView.setTextColor(context.getResources()
					.getColor(R.color.red));
		} else {
			viewHolder.titleView.setTextColor(context.getResources().getColor
					(R.color.color_1a1a1a));
			viewHolder.contentView.setTextColor(context.getResources().getColor
					(R.color.color_7b7b7b));
		}
		if (itemClickListener != null) {
			viewHolder.rootView.setOnClickListener(new View
					.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Passes the position captured when the row was bound.
					itemClickListener.onItemClick(viewHolder, position);
				}
			});
		}
	}
}
