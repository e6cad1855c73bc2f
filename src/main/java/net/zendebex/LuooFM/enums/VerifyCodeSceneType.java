/*
 * A marker annotation with no elements and the default class-file retention.
 */
package net.zendebex.LuooFM.enums;

public @interface VerifyCodeSceneType {
}
