/*
 * Declares BaseHttpProxy, an interface with no members of its own.
 */
package net.zendebex.LuooFM.http;

public interface BaseHttpProxy {
}
