/*
 * Callback delivering a clicked SearchItemEntity together with its list position.
 */
package net.zendebex.LuooFM.listener;

import net.zendebex.LuooFM.entity.SearchItemEntity;

public interface OnSearchItemClickListener {
	void onSearchItemClick(SearchItemEntity entity, int position);
}
