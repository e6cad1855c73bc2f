/*
 * Describes the item a like, favourite or comment is attached to: the app id and resource id that
 * locate it, plus a label, a title and a Cover. Gson fills it from responses, and it can be
 * written to and rebuilt from a Parcel. Only appId and resId have setters, so label, title and
 * covers come from JSON or a Parcel.
 */
package net.zendebex.LuooFM.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 赞和收藏或评论的关联内容.
 */
public class From implements Parcelable {

    @SerializedName("app_id")
    private int appId;

    /**
     * 评论和赞所依赖的 app 的资源id.
     */
    @SerializedName("res_id")
    private long resId;

    /**
     * Read from JSON and carried through parcels and toString, but no getter exposes it.
     */
    @SerializedName("label")
    private String label;

    /**
     * 关联内容的标题.
     */
    @SerializedName("title")
    private String title;

    /**
     * 关联内容的封面.
     */
    @SerializedName("covers")
    private Cover covers;

    public Cover getCovers() {
        return covers;
    }

    public String getTitle() {
        return title;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public long getResId() {
        return resId;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes appId, resId, label, title and covers in that order. The Parcel constructor reads
        // them back in the same order and uses Cover's class loader for the nested cover.
        dest.writeInt(this.appId);
        dest.writeLong(this.resId);
        dest.writeString(this.label);
        dest.writeString(this.title);
        dest.writeParcelable(this.covers, flags);
    }

    public From() {
    }

    protected From(Parcel in) {
        this.appId = in.readInt();
        this.resId = in.readLong();
        this.label = in.readString();
        this.title = in.readString();
        this.covers = in.readParcelable(Cover.class.getClassLoader());
    }

    public static final Creator<From> CREATOR = new Creator<From>() {
        @Override
        public From createFromParcel(Parcel source) {
            return new From(source);
        }

        @Override
        public From[] newArray(int size) {
            return new From[size];
        }
    };

    @Override
    public String toString() {
        return "From{" +
                "appId=" + appId +
                ", resId=" + resId +
                ", label='" + label + '\'' +
                ", title='" + title + '\'' +
                ", covers=" + covers +
                '}';
    }
}
