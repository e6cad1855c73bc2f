/*
 * Declares an empty marker annotation with no elements and the default retention.
 */
package net.zendebex.LuooFM.enums;

public @interface PayType {
}
