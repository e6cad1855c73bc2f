/*
 * An immutable event naming the fragment to switch to; the constructor stores the name exactly as
 * given, including null.
 */
package net.zendebex.LuooFM.event;

/**
 * 切换Fragment
 */
public class ChangeFragmentEvent {

    private String fragmentName;

    public ChangeFragmentEvent(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public String getFragmentName() {
        return fragmentName;
    }
}
