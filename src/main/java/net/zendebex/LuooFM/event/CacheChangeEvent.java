/*
 * An immutable cache-change event holding an int type plus an optional long value and sub type;
 * the three overloaded constructors fill progressively more of these fields, and the getters only
 * read them.
 */
package net.zendebex.LuooFM.event;

public class CacheChangeEvent {

    private int type;
    /**
     * Stays -1 unless the three-argument constructor supplies a sub type.
     */
    private int subType = -1;
    /**
     * Left at 0 when only the one-argument constructor is used.
     */
    private long value;

    public CacheChangeEvent(int type) {
        this.type = type;
    }

    public CacheChangeEvent(int type, long value) {
        this.type = type;
        this.value = value;
    }

    public CacheChangeEvent(int type, long value, int subType) {
        this.type = type;
        this.value = value;
        this.subType = subType;
    }

    public int getType() {
        return type;
    }

    public long getValue() {
        return value;
    }

    public int getSubType() {
        return subType;
    }
}
