/*
 * Declares an empty class with no fields or methods.
 */
package net.zendebex.LuooFM.aop;

public class ClickAop {
}
