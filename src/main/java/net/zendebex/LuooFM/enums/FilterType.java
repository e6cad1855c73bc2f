/*
 * Declares an empty annotation with no elements, so it only marks code.
 */
package net.zendebex.LuooFM.enums;

public @interface FilterType {
}
