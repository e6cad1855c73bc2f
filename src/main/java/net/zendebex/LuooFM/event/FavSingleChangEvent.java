package net.zendebex.LuooFM.event;

/**
 * Marker event with no fields; its type alone carries the meaning.
 */
public class FavSingleChangEvent {
}
