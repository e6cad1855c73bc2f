/*
 * Callback passing a PostFollowEntity together with a boolean follow flag.
 */
package net.zendebex.LuooFM.listener;

import net.zendebex.LuooFM.entity.PostFollowEntity;

public interface OnFollowListener {

	void onFollow(PostFollowEntity follow, boolean isFollow);

}
