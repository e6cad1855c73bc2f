/*
 * Wraps a single SongItem directly under data; it stays null until set.
 */
package net.zendebex.LuooFM.entity;

/**
 * 单曲实体
 */
public class SongEntity extends BaseEntity{

	SongItem data;

	public SongItem getData() {
		return data;
	}

	public void setData(SongItem data) {
		this.data = data;
	}

}
