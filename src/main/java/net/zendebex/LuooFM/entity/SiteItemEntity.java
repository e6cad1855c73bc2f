/*
 * Venue list item with an id, name, cover, description, distance and address. Name and cover each
 * have two getters that read the same field (getName/getTitle, getCover/getCovers), and setTitle,
 * setCover and setAddress overwrite the parsed values.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 场地 (livehouse).
 */
public class SiteItemEntity {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("covers")
    private Cover covers;

    @SerializedName("description")
    private String description;

    /**
     * Kept as the String from the JSON; no number parsing or unit handling is done here.
     */
    @SerializedName("distance")
    private String distance;

    @SerializedName("address")
    private String address;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public Cover getCover() {
        return covers;
    }

    public Cover getCovers() {
        return covers;
    }

    public void setCover(Cover covers) {
        this.covers = covers;
    }

    public String getDescription() {
        return description;
    }

    public String getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
