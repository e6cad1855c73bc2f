/*
 * Empty class with no fields or methods; only its type is used.
 */
package net.zendebex.LuooFM.event;

public class AdEvent {
}
