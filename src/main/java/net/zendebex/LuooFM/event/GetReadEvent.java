/*
 * An empty event class whose type alone carries the meaning.
 */
package net.zendebex.LuooFM.event;

public class GetReadEvent {
}
