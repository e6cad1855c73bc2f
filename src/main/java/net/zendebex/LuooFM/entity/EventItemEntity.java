/*
 * Gson model of one event with its title, cover, time, fee and place. Time and fee are kept as the
 * strings the server sends, with no parsing. A few fields have setters, so a caller can fill an
 * item by hand.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 活动.
 */
public class EventItemEntity {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("covers")
    private Cover covers;

    /**
     * Kept as text. Nothing here turns it into a date or time value.
     */
    @SerializedName("time")
    private String time;

    @SerializedName("fee")
    private String fee;

    /**
     * city and city_name come from separate keys, and neither is derived from the other.
     */
    @SerializedName("city")
    private String city;

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("site")
    private String site;

    @SerializedName("livehouse_name")
    private String livehouseName;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getCover and getCovers return the covers field, and setCover replaces it.
     */
    public Cover getCover() {
        return covers;
    }

    public Cover getCovers() {
        return covers;
    }

    public void setCover(Cover covers) {
        this.covers = covers;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFee() {
        return fee;
    }

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSite() {
        return site;
    }

    public String getLivehouseName() {
        return livehouseName;
    }

    /**
     * Returns the livehouse name, not the site or the city.
     */
    public String getLocation() {
        return livehouseName;
    }

    public void setLivehouseName(String livehouseName) {
        this.livehouseName = livehouseName;
    }
}
