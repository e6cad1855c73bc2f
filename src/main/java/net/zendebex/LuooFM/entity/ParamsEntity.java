/*
 * Gson fills comment and favourite counts, a cover URL string, a time string, a livehouse name and
 * an address from a parameters object; all are read-only.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

public class ParamsEntity {

    @SerializedName("comments_count")
    private int commentsCount;

    @SerializedName("favs_count")
    private int favsCount;

    /**
     * Here the cover is a plain string, unlike the Cover objects used by the other entities.
     */
    @SerializedName("cover")
    private String cover;

    @SerializedName("time")
    private String time;

    @SerializedName("livehouse_name")
    private String livehouseName;

    @SerializedName("address")
    private String address;

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getFavsCount() {
        return favsCount;
    }

    public String getTime() {
        return time;
    }

    public String getLivehouseName() {
        return livehouseName;
    }

    public String getAddress() {
        return address;
    }

    public String getCover() {
        return cover;
    }
}
