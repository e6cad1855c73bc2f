/*
 * Wraps one page of vols, the tags sent with them, and the Pager for the next request. Gson fills
 * each list from its key, and a key missing from the JSON leaves that list null.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class VolListEntity extends ErrorResult {

    @SerializedName("vols")
    private List<VolEntity> vols;

    @SerializedName("tags")
    private List<Tag> tags;

    @SerializedName("pager")
    private Pager pager;

    public List<VolEntity> getVols() {
        return vols;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public Pager getPager() {
        return pager;
    }
}
