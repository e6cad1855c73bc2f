/*
 * A deprecated class with only a private constructor and no members.
 */
package net.zendebex.LuooFM.utils;

@Deprecated
public class DebugLog {

    private DebugLog() {
    }
}
