/*
 * Empty annotation that marks int values as error codes, as LuooException does for its field and
 * getter.
 */
package net.zendebex.LuooFM.enums;

public @interface ErrorCode {

}
