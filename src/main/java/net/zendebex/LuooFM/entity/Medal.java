/*
 * A medal as parsed by Gson: id, Cover image and description. The class is Serializable, so a
 * non-null Cover must be serializable too when a Medal is written.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Medal implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("image")
    private Cover image;

    @SerializedName("description")
    private String description;

    public long getId() {
        return id;
    }

    public Cover getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
