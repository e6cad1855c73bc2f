/*
 * An empty annotation with no elements, kept with the default class retention.
 */
package net.zendebex.LuooFM.enums;

public @interface VolDetailFrom {
}
