/*
 * Callback receiving the list position of the entry to resend.
 */
package net.zendebex.LuooFM.listener;

public interface OnResendListener {

	void onResend(int position);

}
