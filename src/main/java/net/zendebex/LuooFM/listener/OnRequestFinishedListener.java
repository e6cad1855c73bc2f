/*
 * Interface with no methods; implementing it adds no behavior.
 */
package net.zendebex.LuooFM.listener;

public interface OnRequestFinishedListener {
}
