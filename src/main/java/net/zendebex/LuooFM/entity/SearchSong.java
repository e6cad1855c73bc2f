/*
 * A searched song, parsed by Gson and carried either as a Parcelable or through Java
 * serialization. Identity is the single id alone: equals and hashCode both use it, so two results
 * for the same song with different covers or quality URLs count as one in sets and maps. The
 * Parcel constructor reads the ten fields back in exactly the order writeToParcel writes them.
 */
package net.zendebex.LuooFM.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 搜索歌曲
 * ================================================
 */
public class SearchSong implements Parcelable, Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("cover_small")
    private String coverSmall;

    @SerializedName("cover_medium")
    private String coverMedium;

    @SerializedName("single_name")
    private String singleName;

    @SerializedName("single_id")
    private long singleId;

    @SerializedName("album_name")
    private String albumName;

    @SerializedName("performer_name")
    private String performerName;

    @SerializedName("low_quality")
    private String lowQuality;

    @SerializedName("high_quality")
    private String highQuality;

    @SerializedName("cover_large")
    private String coverLarge;

    @SerializedName("type")
    private int type = 0;

    public long getSingleId() {
        return singleId;
    }

    public SearchSong() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coverSmall);
        dest.writeString(this.coverMedium);
        dest.writeString(this.singleName);
        dest.writeLong(this.singleId);
        dest.writeString(this.albumName);
        dest.writeString(this.performerName);
        dest.writeString(this.lowQuality);
        dest.writeString(this.highQuality);
        dest.writeString(this.coverLarge);
        dest.writeInt(this.type);
    }

    protected SearchSong(Parcel in) {
        this.coverSmall = in.readString();
        this.coverMedium = in.readString();
        this.singleName = in.readString();
        this.singleId = in.readLong();
        this.albumName = in.readString();
        this.performerName = in.readString();
        this.lowQuality = in.readString();
        this.highQuality = in.readString();
        this.coverLarge = in.readString();
        this.type = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        // True for the same instance or for another SearchSong with an equal singleId; null and
        // other types give false, while subclasses still pass the instanceof check.
        return o != null && (o == this || o instanceof SearchSong
                && ((SearchSong) o).getSingleId() == this.singleId);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by xoring its high and low halves, the same value
        // Long.hashCode gives; e.g. id 5 hashes to 5.
        return (int) (singleId ^ (singleId >>> 32));
    }

    /**
     * Declared with the raw Creator type, so newArray must return Object[]; it forwards to
     * createArray, which still builds a SearchSong[].
     */
    public static final Creator<SearchSong> CREATOR = new Creator() {
        @Override
        public SearchSong createFromParcel(Parcel source) {
            return new SearchSong(source);
        }

        public SearchSong[] createArray(int size) {
            return new SearchSong[size];
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    };
}
