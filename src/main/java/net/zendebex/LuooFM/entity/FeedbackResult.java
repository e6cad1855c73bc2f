/*
 * Response of a feedback submit. success is false when the key is missing, because that is the
 * boolean default.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

public class FeedbackResult extends ErrorResult {

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
