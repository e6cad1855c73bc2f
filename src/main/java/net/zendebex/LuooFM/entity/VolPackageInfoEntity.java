/*
 * Holds one vol package's data, which Gson fills from JSON and which can be passed between
 * components as a Parcelable or a Serializable. The Parcel constructor and writeToParcel handle
 * the same fifteen fields in the same order, and Android rebuilds instances from a Parcel through
 * CREATOR. Several values have two getters that return the same field.
 */
package net.zendebex.LuooFM.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.interfaces.ViewPagerItemDesc;

import java.io.Serializable;

/**
 * 期刊包信息.
 */
public class VolPackageInfoEntity implements Parcelable, Serializable, ViewPagerItemDesc {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    @SerializedName("title2")
    private String title2;

    @SerializedName("covers")
    private Cover covers;

    @SerializedName("desc")
    private String desc;

    @SerializedName("description")
    private String description;

    @SerializedName("price")
    private float price;

    @SerializedName("price_unit")
    private String priceUnit;

    @SerializedName("rule")
    private String rule;

    @SerializedName("start_time")
    private long startTime;

    @SerializedName("end_time")
    private long endTime;

    @SerializedName("trial_count")
    private int trialCount;

    @SerializedName("url")
    private String url;

    @SerializedName("is_subscribed")
    private boolean subscribed;

    public long getId() {
        return id;
    }

    /**
     * Returns the same value as getId.
     */
    public long getPackageId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the field read from the "title2" key.
     */
    public String getSubtitle() {
        return title2;
    }

    public String getImageUrl() {
        return null;
    }

    public Cover getCover() {
        return covers;
    }

    /**
     * Returns the same field as getCover.
     */
    public Cover getCovers() {
        return covers;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescription() {
        return description;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getRule() {
        return rule;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getTrialCount() {
        return trialCount;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * Gson can create instances through this constructor; fields keep Java defaults until they are
     * filled.
     */
    public VolPackageInfoEntity() {
    }

    /**
     * Reads the fields in exactly the order that writeToParcel writes them. If one side is
     * reordered or gets a new field, the other must change too, or the values shift into the wrong
     * fields.
     */
    protected VolPackageInfoEntity(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.title = in.readString();
        this.title2 = in.readString();
        // Cover must itself be Parcelable, and its class loader is passed so Android can find
        // Cover while reading.
        this.covers = in.readParcelable(Cover.class.getClassLoader());
        this.desc = in.readString();
        this.description = in.readString();
        this.price = in.readFloat();
        this.priceUnit = in.readString();
        this.rule = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.trialCount = in.readInt();
        this.url = in.readString();
        // The boolean travels as one byte: it is written as 1 or 0, and any nonzero byte reads
        // back as true.
        this.subscribed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.title2);
        dest.writeParcelable(this.covers, flags);
        dest.writeString(this.desc);
        dest.writeString(this.description);
        dest.writeFloat(this.price);
        dest.writeString(this.priceUnit);
        dest.writeString(this.rule);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.trialCount);
        dest.writeString(this.url);
        dest.writeByte(this.subscribed ? (byte) 1 : (byte) 0);
    }

    /**
     * Android looks up this public static field by name to rebuild instances; createFromParcel
     * hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<VolPackageInfoEntity> CREATOR = new Parcelable.Creator<VolPackageInfoEntity>() {
        public VolPackageInfoEntity createFromParcel(Parcel source) {
            return new VolPackageInfoEntity(source);
        }

        // Returns an array of the given size full of nulls, for Parcel to fill.
        public VolPackageInfoEntity[] newArray(int size) {
            return new VolPackageInfoEntity[size];
        }
    };
}
