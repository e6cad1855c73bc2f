/*
 * Paired callbacks for selecting or removing an item of type T at a position.
 */
package net.zendebex.LuooFM.listener;

public interface OnSelectRemoveListener<T> {
	void onSelect(int position, T t);

	void onRemove(int position, T t);
}
