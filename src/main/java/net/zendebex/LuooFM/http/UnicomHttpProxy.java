/*
 * Declares a BaseHttpProxy implementation that adds no members.
 */
package net.zendebex.LuooFM.http;

public class UnicomHttpProxy implements BaseHttpProxy {
}
