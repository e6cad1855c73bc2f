/*
 * An empty annotation with no elements, retained in class files by default.
 */
package net.zendebex.LuooFM.enums;

public @interface NetworkPlayStatus {
}
