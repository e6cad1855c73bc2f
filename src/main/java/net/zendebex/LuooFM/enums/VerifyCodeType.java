/*
 * Declares an element-free annotation that serves only to mark code.
 */
package net.zendebex.LuooFM.enums;

public @interface VerifyCodeType {
}
