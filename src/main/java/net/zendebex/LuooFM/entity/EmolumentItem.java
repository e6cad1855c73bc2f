/*
 * Gson model holding only an avatar string, read from the avatar key.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

public class EmolumentItem {

    @SerializedName("avatar")
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
