/*
 * Declares an empty annotation that is used only as a marker.
 */
package net.zendebex.LuooFM.enums;

public @interface SongSourceType {
}
