/*
 * Gson result carrying a status code and a check-in flag.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

public class StatusEntity extends ErrorResult {

    @SerializedName("status")
    private int status;

    @SerializedName("chechkin")
    private boolean checkin;

    public int getStatus() {
        return status;
    }

    public boolean isCheckin() {
        return checkin;
    }

    /**
     * Only status 1 counts as success; a missing key leaves 0, which counts as failure.
     */
    public boolean isSuccess() {
        return status == 1;
    }
}
