/*
 * Paged list of supporters that reuses the Supporter type nested in MusicianDetailEntity, with a
 * Pager and the inherited error fields.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class SupportsEntity extends ErrorResult {

    @SerializedName("supporters")
    private List<MusicianDetailEntity.Supporter> supporters;

    @SerializedName("pager")
    private Pager pager;

    public List<MusicianDetailEntity.Supporter> getSupporters() {
        return supporters;
    }

    public Pager getPager() {
        return pager;
    }
}
