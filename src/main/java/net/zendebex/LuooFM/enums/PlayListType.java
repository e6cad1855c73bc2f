/*
 * Declares a marker annotation with no elements, kept under the default retention.
 */
package net.zendebex.LuooFM.enums;

public @interface PlayListType {
}
