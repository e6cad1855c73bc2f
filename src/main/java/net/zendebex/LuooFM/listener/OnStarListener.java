/*
 * Callback passing a StartResult together with a boolean star flag.
 */
package net.zendebex.LuooFM.listener;

import net.zendebex.LuooFM.entity.StartResult;

public interface OnStarListener {

	void onStar(StartResult result, boolean isStar);

}
