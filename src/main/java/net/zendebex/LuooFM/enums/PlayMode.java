/*
 * An empty annotation with no elements, so it only marks code.
 */
package net.zendebex.LuooFM.enums;

public @interface PlayMode {
}
