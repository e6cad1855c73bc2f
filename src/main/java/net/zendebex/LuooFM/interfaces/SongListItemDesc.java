/*
 * Three String getters describing a song-list item: title, small image URL and content.
 */
package net.zendebex.LuooFM.interfaces;

/**
 * 歌单item描述
 * 
 */

public interface SongListItemDesc {

	String getSongTitle();

	String getSongSmallImgUrl();

	String getSongContent();

}
