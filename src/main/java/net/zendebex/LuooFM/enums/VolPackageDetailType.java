/*
 * Declares a marker annotation with no elements under the default retention.
 */
package net.zendebex.LuooFM.enums;

public @interface VolPackageDetailType {
}
