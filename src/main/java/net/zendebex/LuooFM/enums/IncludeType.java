/*
 * Declares an empty annotation that marks code without storing any values.
 */
package net.zendebex.LuooFM.enums;

public @interface IncludeType {
}
