/*
 * Wraps one page of videos with the Pager that describes where the list continues. Gson fills both
 * fields from the "data" and "pager" keys.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class VideoListEntity extends ErrorResult {

    @SerializedName("data")
    private List<VideoEntity> data;

    @SerializedName("pager")
    private Pager pager;

    public List<VideoEntity> getData() {
        return data;
    }

    public Pager getPager() {
        return pager;
    }
}
