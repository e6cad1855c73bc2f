/*
 * Declares a marker annotation with no elements and default class-file retention.
 */
package net.zendebex.LuooFM.enums;

public @interface CommentIncludeType {
}
