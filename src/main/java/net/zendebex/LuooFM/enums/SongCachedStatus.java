/*
 * An element-free annotation kept in class files under the default retention.
 */
package net.zendebex.LuooFM.enums;

public @interface SongCachedStatus {
}
