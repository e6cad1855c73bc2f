/*
 * One search result row, filled either by Gson from JSON or by fromOnlineSong from an SDK song,
 * and passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the eight fields in the same order and with matching types, and CREATOR is what
 * Android uses to rebuild the object. songType tells the two sources apart: fromOnlineSong sets it
 * to 1, while Gson-built items keep the default 0 unless the JSON carries a songType key.
 */
package net.zendebex.LuooFM.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selvanix.sdk.entities.OnlineSong;

import net.zendebex.LuooFM.enums.SongType;

/**
 * 搜索结果的实体类
 * ================================================
 */
public class SearchItemEntity implements Parcelable {

    @SerializedName("res_id")
    private long resId;

    @SerializedName("app_id")
    private int appId;

    @SerializedName("covers")
    private Cover covers;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("number")
    private String number;

    @SerializedName("duration")
    private String duration;


    /**
     * 1 网络音乐
     * 0 电台音乐
     */
    @SongType
    private int songType = 0;

    public long getResId() {
        return resId;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public Cover getCovers() {
        return covers;
    }

    public void setCovers(Cover covers) {
        this.covers = covers;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSongType() {
        return songType;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public SearchItemEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.resId);
        dest.writeInt(this.appId);
        dest.writeParcelable(this.covers, flags);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.number);
        // songType is written before duration, and the constructor reads them back in that same
        // order.
        dest.writeInt(this.songType);
        dest.writeString(this.duration);
    }

    protected SearchItemEntity(Parcel in) {
        this.resId = in.readLong();
        this.appId = in.readInt();
        // Cover's class loader lets the nested Parcelable be found on read; a null covers is
        // handled, since writeParcelable writes a null marker for it.
        this.covers = in.readParcelable(Cover.class.getClassLoader());
        this.title = in.readString();
        this.content = in.readString();
        this.number = in.readString();
        this.songType = in.readInt();
        this.duration = in.readString();
    }

    public static final Parcelable.Creator<SearchItemEntity> CREATOR = new Parcelable.Creator<SearchItemEntity>() {
        public SearchItemEntity createFromParcel(Parcel source) {
            return new SearchItemEntity(source);
        }

        public SearchItemEntity[] newArray(int size) {
            return new SearchItemEntity[size];
        }
    };

    /**
     * Builds a network-music item from an SDK song: the artist name becomes the content line, the
     * song id becomes the resource id, and appId is 0. Cover URLs are requested at 720 for origin
     * and large, 480 for largeLow and 160 for small. number and duration stay null.
     */
    public static SearchItemEntity fromOnlineSong(OnlineSong onlineSong) {
        SearchItemEntity searchItemEntity = new SearchItemEntity();
        searchItemEntity.setSongType(1);
        searchItemEntity.setContent(onlineSong.getArtistName());
        searchItemEntity.setTitle(onlineSong.getSongName());
        searchItemEntity.setResId(onlineSong.getSongId());
        searchItemEntity.setAppId(0);

        Cover cover = new Cover();
        cover.setOrigin(onlineSong.getImageUrl(720));
        cover.setLarge(onlineSong.getImageUrl(720));
        cover.setLargeLow(onlineSong.getImageUrl(480));
        cover.setSmall(onlineSong.getImageUrl(160));

        searchItemEntity.setCovers(cover);

        return searchItemEntity;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        // Lists every field except duration.
        final StringBuilder sb = new StringBuilder("SearchItemEntity{");
        sb.append("resId=").append(resId);
        sb.append(", appId=").append(appId);
        sb.append(", covers=").append(covers);
        sb.append(", title='").append(title).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", number='").append(number).append('\'');
        sb.append(", songType=").append(songType);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns the same field as getCovers.
     */
    public Cover getCover() {
        return covers;
    }
}
