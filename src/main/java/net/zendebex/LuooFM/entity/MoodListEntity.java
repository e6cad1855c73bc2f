/*
 * Gson model of one page of MoodEntity items, with the Pager for the next request.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class MoodListEntity extends ErrorResult {

    @SerializedName("data")
    private List<MoodEntity> data;

    @SerializedName("pager")
    private Pager pager;

    public List<MoodEntity> getData() {
        return data;
    }

    public Pager getPager() {
        return pager;
    }
}
