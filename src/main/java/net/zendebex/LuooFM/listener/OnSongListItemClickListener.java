package net.zendebex.LuooFM.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 歌单item点击监听
 * 
 */
public interface OnSongListItemClickListener<T> {

	/**
	 * One overload receives the ViewHolder as well, for callers that need the row view.
	 * Implementors override the calls they handle.
	 */
	default void onSongListItemClick(T t, int position) {
	}

	default void onSongListItemClick(T t, RecyclerView.ViewHolder holder, int position) {
	}

	/** The item's menu button was tapped; listeners that don't override it handle the menu in onSongListItemClick(T, int). */
	default void onMenuClick(T t, int position) {
		onSongListItemClick(t, position);
	}

}
