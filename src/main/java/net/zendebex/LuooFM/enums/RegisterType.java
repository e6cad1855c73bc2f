/*
 * An empty annotation with no elements and the default class retention.
 */
package net.zendebex.LuooFM.enums;

public @interface RegisterType {
}
