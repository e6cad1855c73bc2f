/*
 * Declares a public class with no fields or methods.
 */
package net.zendebex.LuooFM.payali;

public class SignUtils {

}
