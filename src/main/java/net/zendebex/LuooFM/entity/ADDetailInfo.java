/*
 * Holds the URL of an ad detail, read by Gson from the "url" key.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

public class ADDetailInfo {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
