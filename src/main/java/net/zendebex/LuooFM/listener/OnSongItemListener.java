package net.zendebex.LuooFM.listener;

import net.zendebex.LuooFM.entity.SongItem;

/**
 * 歌曲信息更新监听
 * 
 */
public interface OnSongItemListener {

	/**
	 * 解析SongItem信息完成
	 */
	void onSongItem(SongItem songItem);

}
