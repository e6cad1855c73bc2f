/*
 * Declares an element-free marker annotation with the default class-file retention.
 */
package net.zendebex.LuooFM.enums;

public @interface Quality {
}
