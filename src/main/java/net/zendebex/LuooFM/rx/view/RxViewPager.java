/*
 * Empty public class with no fields or methods, so it offers nothing to call.
 */
package net.zendebex.LuooFM.rx.view;

public class RxViewPager {
}
