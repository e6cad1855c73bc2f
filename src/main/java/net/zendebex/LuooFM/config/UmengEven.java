/*
 * Declares UmengEven, an annotation type with no members.
 */
package net.zendebex.LuooFM.config;

public @interface UmengEven {
}
