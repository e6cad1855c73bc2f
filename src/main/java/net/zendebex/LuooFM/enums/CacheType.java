/*
 * An element-free annotation with the default retention, used only as a marker.
 */
package net.zendebex.LuooFM.enums;

public @interface CacheType {
}
