/*
 * Declares an empty marker annotation with no elements and no stored values.
 */
package net.zendebex.LuooFM.enums;

public @interface UserModifyType {
}
