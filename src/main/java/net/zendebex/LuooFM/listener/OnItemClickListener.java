/*
 * Click callback typed by ViewHolder and item types that also passes the position, a SongItem and
 * an int type code.
 */
package net.zendebex.LuooFM.listener;

import android.support.v7.widget.RecyclerView;

import net.zendebex.LuooFM.entity.SongItem;

/**
 * ViewHolder的点击事件，可在Adapter或者ViewHolder绑定此
 *
 */
public interface OnItemClickListener<T extends RecyclerView.ViewHolder,D> {
	void onItemClick(T holder, D item, int position, SongItem songItem, int type);
}
