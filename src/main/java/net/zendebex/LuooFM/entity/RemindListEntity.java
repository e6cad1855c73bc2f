/*
 * One page of reminder items plus its pager, filled by Gson from the data and pager keys, with the
 * error fields inherited from ErrorResult.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.zendebex.LuooFM.rx.help.ErrorResult;

public class RemindListEntity extends ErrorResult {


    @SerializedName("data")
    ArrayList<RemindItem> items;

    @SerializedName("pager")
    Pager pager;

    public Pager getPager() {
        return pager;
    }

    public ArrayList<RemindItem> getItems() {
        return items;
    }
}
