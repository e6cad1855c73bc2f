/*
 * Generic callback passing an item of type T and a boolean favor flag.
 */
package net.zendebex.LuooFM.listener;

public interface OnFavorListener<T> {
	void onFavor(T t, boolean isFavor);
}
