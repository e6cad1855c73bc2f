/*
 * Gson reads the ids whose favourites were removed from the response's "res_id" list into this
 * ErrorResult subclass.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 删除收藏的结果.
 */
public class FavorCancelResult extends ErrorResult {
    @SerializedName("res_id")
    private List<Long> resIds;

    public List<Long> getResIds() {
        return resIds;
    }
}
