/*
 * One default method, scrollToTopAndRefresh, which does nothing unless an implementor overrides
 * it.
 */
package net.zendebex.LuooFM.listener;

/**
 * 双击手势监听
 */
public interface OnDoubleClickListener {
	default void scrollToTopAndRefresh() {
	}
}
