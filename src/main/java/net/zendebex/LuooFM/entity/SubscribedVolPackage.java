/*
 * Subscribed package entry holding its id, title, an update count and its latest vol as a nested
 * LastVolEntity. getVolPackageId is an alias of getPackageId and getName of getTitle, and
 * setUpdateCount lets the count change locally after parsing.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 已订阅的期刊包.
 */
public class SubscribedVolPackage {

    @SerializedName("package_id")
    private long packageId;

    @SerializedName("title")
    private String title;

    /**
     * Primitive int, so it is 0 when the key is missing.
     */
    @SerializedName("update_count")
    private int updateCount;

    /**
     * Null when "last_vol" is absent, so check it before reading the vol.
     */
    @SerializedName("last_vol")
    private LastVolEntity lastVol;

    public long getPackageId() {
        return packageId;
    }

    public long getVolPackageId() {
        return packageId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public LastVolEntity getLastVol() {
        return lastVol;
    }

    /**
     * Latest vol summary. number is a String, so it is shown as received rather than as an int,
     * and createTime is the raw number from the JSON with no unit conversion.
     */
    public static class LastVolEntity {

        @SerializedName("vol_id")
        private long volId;

        @SerializedName("number")
        private String number;

        @SerializedName("title")
        private String title;

        @SerializedName("summary")
        private String summary;

        @SerializedName("covers")
        private Cover covers;

        @SerializedName("create_time")
        private long createTime;

        /**
         * Both counters are 0 when their keys are missing.
         */
        @SerializedName("favs_count")
        private int favsCount;

        @SerializedName("comments_count")
        private int commentsCount;

        public long getVolId() {
            return volId;
        }

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public Cover getCovers() {
            return covers;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getFavsCount() {
            return favsCount;
        }

        public int getCommentsCount() {
            return commentsCount;
        }
    }
}
