/*
 * Holds up to four image URLs for one cover, read from the JSON keys origin, large, large_low and
 * small. Gson fills it from responses. Parcelable lets it be written inside other parcels, as
 * ForumSearchSong and From do, and Serializable covers Java serialization. Many getters and
 * setters are aliases that read or write one of the same four fields, so getUrl, getImageUrl and
 * getCoverUrl all return large.
 */
package net.zendebex.LuooFM.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Cover implements Parcelable, Serializable {

    @SerializedName("origin")
    private String origin;
    @SerializedName("large")
    private String large;
    @SerializedName("large_low")
    private String largeLow;
    @SerializedName("small")
    private String small;

    public String getLargeUrl() {
        return this.large;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getLargeLow() {
        return largeLow;
    }

    public void setLargeLow(String largeLow) {
        this.largeLow = largeLow;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the strings in the fixed order origin, large, largeLow, small, and the Parcel
        // constructor reads them back in that same order. Changing only one side would shift
        // values into the wrong fields.
        dest.writeString(this.origin);
        dest.writeString(this.large);
        dest.writeString(this.largeLow);
        dest.writeString(this.small);
    }

    public Cover() {
    }

    protected Cover(Parcel in) {
        this.origin = in.readString();
        this.large = in.readString();
        this.largeLow = in.readString();
        this.small = in.readString();
    }

    /**
     * Lets Parcel.readParcelable rebuild a Cover by delegating to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Cover> CREATOR = new Parcelable.Creator<Cover>() {
        public Cover createFromParcel(Parcel source) {
            return new Cover(source);
        }

        public Cover[] newArray(int size) {
            return new Cover[size];
        }
    };

    @Override
    public String toString() {
        return "Cover{" +
                "origin='" + origin + '\'' +
                ", large='" + large + '\'' +
                ", largeLow='" + largeLow + '\'' +
                ", small='" + small + '\'' +
                '}';
    }

    public String getOrigin() {
        return origin;
    }

    public String getUrl() {
        return large;
    }

    public String getImageUrl() {
        return large;
    }

    public String getCoverUrl() {
        return large;
    }

    /**
     * The alternate and medium getters both return largeLow.
     */
    public String getAlternateCoverUrl() {
        return largeLow;
    }

    public String getMedium() {
        return largeLow;
    }

    public String getSmallUrl() {
        return small;
    }

    public String getThumbnailUrl() {
        return small;
    }

    public String getThumbUrl() {
        return small;
    }

    /**
     * The setter aliases mirror the getter aliases: setLargeUrl writes large, the medium setters
     * write largeLow, and the small and thumb setters write small.
     */
    public void setLargeUrl(String value) {
        this.large = value;
    }

    public void setMedium(String value) {
        this.largeLow = value;
    }

    public void setMediumUrl(String value) {
        this.largeLow = value;
    }

    public void setSmallUrl(String value) {
        this.small = value;
    }

    public void setThumbUrl(String value) {
        this.small = value;
    }
}
