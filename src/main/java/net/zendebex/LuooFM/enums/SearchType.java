/*
 * Declares a marker annotation with no elements that carries no data.
 */
package net.zendebex.LuooFM.enums;

public @interface SearchType {
}
