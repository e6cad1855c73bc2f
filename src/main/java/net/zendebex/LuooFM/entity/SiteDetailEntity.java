/*
 * Venue detail holding the house record, an optional SiteItemEntity, an event count, users, two
 * counters and a url. Unlike most responses here it does not extend ErrorResult, and site, users,
 * favsCount and url can be replaced through setters after parsing.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 场地详情.
 */
public class SiteDetailEntity {

    @SerializedName("house")
    private HouseEntity house;

    private SiteItemEntity site;

    /**
     * A count, not a list of events.
     */
    @SerializedName("events")
    private int events;

    @SerializedName("users")
    private List<User> users;

    @SerializedName("comments_count")
    private int commentsCount;

    @SerializedName("favs_count")
    private int favsCount;

    @SerializedName("url")
    private String url;

    public HouseEntity getHouse() {
        return house;
    }

    public SiteItemEntity getSite() {
        return site;
    }

    public void setSiteItem(SiteItemEntity site) {
        this.site = site;
    }

    public int getEvents() {
        return events;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getFavsCount() {
        return favsCount;
    }

    public void setFavsCount(int favsCount) {
        this.favsCount = favsCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Nested venue record. Latitude and longitude are doubles that stay 0.0 when the keys are
     * missing, so a real 0.0 cannot be told apart from an absent position.
     */
    public static class HouseEntity {

        @SerializedName("house_id")
        private long houseId;

        @SerializedName("name")
        private String name;

        @SerializedName("address")
        private String address;

        /**
         * Read by getCovers and null when "covers" is absent.
         */
        @SerializedName("covers")
        private Cover covers;

        @SerializedName("introduction")
        private String introduction;

        @SerializedName("latitude")
        private double latitude;

        @SerializedName("longitude")
        private double longitude;

        public long getHouseId() {
            return houseId;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public Cover getCovers() {
            return covers;
        }

        public String getIntroduction() {
            return introduction;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
