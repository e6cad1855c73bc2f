/*
 * Two callbacks carrying a float value, one on selection and one on change.
 */
package net.zendebex.LuooFM.listener;

public interface OnSelectedPayStyleListener {

	/**
	 * 支付方式选择（支付宝还是微信）
	 */
	void onPayStyleSelected(float value);

	void onPayStyleChanged(float value);
}
