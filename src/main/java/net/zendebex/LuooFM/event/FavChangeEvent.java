/*
 * Records a favorite change as a type, a string id, an untyped extra object and the new favorite
 * flag.
 */
package net.zendebex.LuooFM.event;

/**
 * 喜欢状态改变
 */
public class FavChangeEvent {

    /**
     * Only this field has a getter; the id, extra and flag are set by the constructor and never
     * read in this class.
     */
    private int favType;
    private String favId;
    private Object extra;
    private boolean favorite;

    public FavChangeEvent(int favType, String favId, Object extra, boolean favorite) {
        this.favType = favType;
        this.favId = favId;
        this.extra = extra;
        this.favorite = favorite;
    }

    public int getFavType() {
        return favType;
    }
}
