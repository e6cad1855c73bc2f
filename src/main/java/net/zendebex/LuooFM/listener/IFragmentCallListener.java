/*
 * Callback receiving a position and an untyped child object through notifyCityChanged.
 */
package net.zendebex.LuooFM.listener;

/**
 * Fragment回调监听
 * 
 */
public interface IFragmentCallListener {
	void notifyCityChanged(int position, Object childObj);
}
