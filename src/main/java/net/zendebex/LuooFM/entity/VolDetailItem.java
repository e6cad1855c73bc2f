/*
 * Serializable detail response for one vol: the vol itself, its tags, songs, related vols,
 * counters, the next and previous vol ids and package info, plus ErrorResult's fields. The getters
 * after toString are aliases that read the same fields as the earlier ones, e.g. getThanksCount
 * returns donateCount and getVolPackage returns packageInfo.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import net.zendebex.LuooFM.rx.help.ErrorResult;

public class VolDetailItem extends ErrorResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("url") private String url;
    /**
     * vol, tags and singles are package-private, unlike the other fields, so classes in this
     * package can read and set them directly.
     */
    @SerializedName("vol") VolEntity vol;
    @SerializedName("tags") List<Tag> tags;
    @SerializedName("comments_count") private long commentsCount;
    @SerializedName("next") private long next;
    @SerializedName("prev") private long prev;
    @SerializedName("favs_count") private long favsCount;
    @SerializedName("singles") List<SongItem> singles;
    @SerializedName("relation") private List<VolEntity> relation;
    @SerializedName("donate_count") private long donateCount;
    @SerializedName("package") private VolPackageInfoEntity packageInfo;


    public VolDetailItem() {
    }

    public VolPackageInfoEntity getPackageInfo() {
        return packageInfo;
    }

    public String getUrl() {
        return url;
    }

    public VolEntity getVol() {
        return vol;
    }

    public List<SongItem> getSingles() {
        return singles;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public long getNext() {
        return next;
    }

    public long getPrev() {
        return prev;
    }

    public long getFavsCount() {
        return favsCount;
    }

    /**
     * Only changes this object; nothing here sends or stores the new count.
     */
    public void setFavsCount(long favsCount) {
        this.favsCount = favsCount;
    }

    public long getCommentsCount() {
        return commentsCount;
    }

    public long getDonateCount() {
        return donateCount;
    }

    public List<VolEntity> getRelation() {
        return relation;
    }

    @Override
    public String toString() {
        // packageInfo is not part of this text.
        return "VolDetailItem{" +
                "commentsCount=" + commentsCount +
                ", vol=" + vol +
                ", singles=" + singles +
                ", tags=" + tags +
                ", next=" + next +
                ", prev=" + prev +
                ", favsCount=" + favsCount +
                ", donateCount=" + donateCount +
                ", url='" + url + '\'' +
                ", relation=" + relation +
                '}';
    }

    public long getNextVolId() {
        return next;
    }

    public long getPreVolId() {
        return prev;
    }

    public long getThanksCount() {
        return donateCount;
    }

    public long getFavCount() {
        return favsCount;
    }

    public long getCommentCount() {
        return commentsCount;
    }

    /**
     * Takes an int that widens into the long field, so it cannot carry a count above
     * Integer.MAX_VALUE.
     */
    public void setFavCount(int favCount) {
        this.favsCount = favCount;
    }

    public VolPackageInfoEntity getVolPackage() {
        return packageInfo;
    }
}
