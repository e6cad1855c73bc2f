/*
 * Gson model pairing a name with a host string from the name and host keys. Neither field has a
 * setter.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

public class MediaHostsItem {

    @SerializedName("name")
    private String name;

    @SerializedName("host")
    private String host;

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }
}
