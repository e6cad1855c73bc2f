/*
 * Two no-argument callbacks, one for the wifi choice and one for the mobile choice.
 */
package net.zendebex.LuooFM.listener;

public interface OnSelectedNetworkListener {

	void onWifiSelected();

	void onMobileSelected();

}
