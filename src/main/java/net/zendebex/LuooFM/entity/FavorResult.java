/*
 * Response of a favourite action. Beyond its ErrorResult base it carries res_id, which is 0 when
 * the key is missing.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

public class FavorResult extends ErrorResult {

    @SerializedName("res_id")
    private long resId;

    public long getResId() {
        return resId;
    }
}
