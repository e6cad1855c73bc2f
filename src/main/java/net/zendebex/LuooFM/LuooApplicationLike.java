package net.zendebex.LuooFM;

/**
 * Facade of the application for callers written against an application delegate.
 */
public class LuooApplicationLike {

    public static LuooApplication getInstance() {
        return LuooApplication.getInstance();
    }
}
