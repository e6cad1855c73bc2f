/*
 * Gson reads the response's status code into this object, and getStatus returns it.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

public class MessageControlResultEntity {

    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
