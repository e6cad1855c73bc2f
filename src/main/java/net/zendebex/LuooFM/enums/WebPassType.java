/*
 * Empty annotation that marks String values; LoginEvent applies it to its login type field.
 */
package net.zendebex.LuooFM.enums;

public @interface WebPassType {
}
