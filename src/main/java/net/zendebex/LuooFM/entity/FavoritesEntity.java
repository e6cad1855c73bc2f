/*
 * Groups the user's favourite resource ids into sets, one per numeric string JSON key, such as "1"
 * for vols and "16" for forums. Each getter puts in an empty HashSet when the field is null, so
 * callers can add or check ids without null checks. The set a caller receives is the one stored
 * here. getFavIssues and getFavJingXuan are aliases for the single and misc sets.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class FavoritesEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("1")
    private Set<Long> vols;

    @SerializedName("2")
    private Set<Long> essays;

    @SerializedName("3")
    private Set<Long> single;

    @SerializedName("11")
    private Set<Long> events;

    /**
     * web.
     */
    @SerializedName("12")
    private Set<Long> sites;

    @SerializedName("16")
    private Set<Long> forums;

    @SerializedName("19")
    private Set<Long> misc;

    public Set<Long> getEvents() {
        // A response that omits the "11" key leaves this null. The first call replaces it with an
        // empty set, and later calls keep returning that set.
        if (this.events == null) {
            this.events = new HashSet<>();
        }
        return events;
    }

    public Set<Long> getSites() {
        if (this.sites == null) {
            this.sites = new HashSet<>();
        }
        return sites;
    }

    public Set<Long> getForums() {
        if (this.forums == null) {
            this.forums = new HashSet<>();
        }
        return forums;
    }

    /**
     * The string lists six of the seven sets and leaves out misc.
     */
    @Override
    public String toString() {
        return "FavoritesEntity{" +
                "vols=" + vols +
                ", essays=" + essays +
                ", single=" + single +
                ", events=" + events +
                ", sites=" + sites +
                ", forums=" + forums +
                '}';
    }

    public Set<Long> getVols() {
        if (this.vols == null) {
            this.vols = new HashSet<>();
        }
        return vols;
    }


    public Set<Long> getEssays() {
        if (this.essays == null) {
            this.essays = new HashSet<>();
        }

        return essays;
    }

    public Set<Long> getSingle() {
        if (this.single == null) {
            this.single = new HashSet<>();
        }
        return single;
    }

    public Set<Long> getMisc() {
        if (this.misc == null) {
            this.misc = new HashSet<>();
        }
        return misc;
    }

    public Set<Long> getFavIssues() {
        return getSingle();
    }

    public Set<Long> getFavJingXuan() {
        return getMisc();
    }
}
