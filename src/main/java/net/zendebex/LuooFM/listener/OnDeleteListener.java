/*
 * Callback that hands a DeleteResult to its implementor.
 */
package net.zendebex.LuooFM.listener;

import net.zendebex.LuooFM.entity.DeleteResult;

public interface OnDeleteListener {

	void onDelete(DeleteResult result);

}
