/*
 * City for event lists, parsed by Gson from the city and province keys. sortLetters has no
 * annotation and is absent from the JSON, so it stays null until a caller sets it. The class is
 * Serializable, and all its fields are strings or longs.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventCity implements Serializable {

    @SerializedName("city_id")
    private long cityId;

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("city_name_en")
    private String cityNameEn;

    /**
     * Parent province id, 0 when the key is missing.
     */
    @SerializedName("province_id")
    private long provinceId;

    private String sortLetters;

    public long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityNameEn() {
        return cityNameEn;
    }

    public void setCityNameEn(String cityNameEn) {
        this.cityNameEn = cityNameEn;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
