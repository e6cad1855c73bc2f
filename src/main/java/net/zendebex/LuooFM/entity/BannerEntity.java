/*
 * Holds one banner from the server, filled by Gson through the named keys, and can be passed
 * between screens as a Parcelable. Its setters let code build or adjust a banner by hand.
 */
package net.zendebex.LuooFM.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 广告/横幅. type: 1 期刊, 2 专栏, 3/4 期刊/专栏专题, 5/6/8 网页, 9 社区话题, 10 单曲, 11 视频, 12 音乐人, 13 专辑, 14 期刊包, 15 活动, 16 场地.
 */
public class BannerEntity implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("ad_id")
    private long adId;

    @SerializedName("type")
    private int type;

    @SerializedName("link")
    private String link;

    @SerializedName("title")
    private String title;

    /**
     * This one "covers" object backs getCover, getCovers and getImage alike.
     */
    @SerializedName("covers")
    private Cover covers;

    @SerializedName("url")
    private String url;

    public long getId() {
        return id;
    }

    public long getAdId() {
        return adId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Cover getCover() {
        return covers;
    }

    public Cover getCovers() {
        return covers;
    }

    public Cover getImage() {
        return covers;
    }

    public void setCover(Cover covers) {
        this.covers = covers;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public BannerEntity() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: id, adId, type, link, title,
     * cover, url. Changing one order without the other mixes up the values.
     */
    protected BannerEntity(Parcel in) {
        this.id = in.readLong();
        this.adId = in.readLong();
        this.type = in.readInt();
        this.link = in.readString();
        this.title = in.readString();
        // The cover is read with the class loader of Cover, so Cover has to be Parcelable itself.
        this.covers = in.readParcelable(Cover.class.getClassLoader());
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.adId);
        dest.writeInt(this.type);
        dest.writeString(this.link);
        dest.writeString(this.title);
        dest.writeParcelable(this.covers, flags);
        dest.writeString(this.url);
    }

    /**
     * Android needs this static CREATOR to rebuild banners from a parcel.
     */
    public static final Parcelable.Creator<BannerEntity> CREATOR = new Parcelable.Creator<BannerEntity>() {
        public BannerEntity createFromParcel(Parcel source) {
            return new BannerEntity(source);
        }

        public BannerEntity[] newArray(int size) {
            return new BannerEntity[size];
        }
    };
}
