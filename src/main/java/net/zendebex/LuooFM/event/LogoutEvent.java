/*
 * An event with no fields, so only its type is meaningful.
 */
package net.zendebex.LuooFM.event;

public class LogoutEvent {
}
