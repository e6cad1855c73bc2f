/*
 * An element-free annotation kept under the default class retention.
 */
package net.zendebex.LuooFM.enums;

public @interface UploadTokenType {
}
