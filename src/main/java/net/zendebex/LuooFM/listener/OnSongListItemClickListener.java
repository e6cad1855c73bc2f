package net.zendebex.LuooFM.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 歌单item点击监听
 * 
 */
public interface OnSongListItemClickListener<T> {

	/**
	 * One overload receives the ViewHolder as well, for callers that need the row view.
	 */
	void onSongListItemClick(T t, int position);

	void onSongListItemClick(T t, RecyclerView.ViewHolder holder, int position);

}
