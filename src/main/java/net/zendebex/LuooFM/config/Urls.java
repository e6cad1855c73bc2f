package net.zendebex.LuooFM.config;

/**
 * Declares no members, so it holds no URLs yet.
 */
public class Urls {

}
