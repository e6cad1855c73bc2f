/*
 * Declares an element-free annotation that marks code without holding values.
 */
package net.zendebex.LuooFM.enums;

public @interface SortType {
}
