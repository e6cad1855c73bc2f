/*
 * Element-free annotation with default class retention that only marks code.
 */
package net.zendebex.LuooFM.enums;

public @interface PlatformType {
}
