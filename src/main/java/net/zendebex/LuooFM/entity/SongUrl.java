/*
 * Holds a song's two url strings from the JSON keys path and full and carries them across Parcels;
 * getUrl and setUrl are alternate names for fullPath, and getHashPath returns path.
 */
package net.zendebex.LuooFM.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SongUrl implements Parcelable {

    @SerializedName("path")
    private String path;
    /**
     * Used as the play url; SongItem.getSongUrl fills it from playurl_low when the JSON had no url
     * object.
     */
    @SerializedName("full")
    private String fullPath;

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes path before fullPath, and the Parcel constructor reads them back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.fullPath);
    }

    public SongUrl() {
    }

    @Override
    public String toString() {
        return "SongUrl{" +
                "fullPath='" + fullPath + '\'' +
                ", path='" + path + '\'' +
                '}';
    }

    protected SongUrl(Parcel in) {
        this.path = in.readString();
        this.fullPath = in.readString();
    }

    public static final Creator<SongUrl> CREATOR = new Creator<SongUrl>() {
        public SongUrl createFromParcel(Parcel source) {return new SongUrl(source);}

        public SongUrl[] newArray(int size) {return new SongUrl[size];}
    };

    public String getUrl() {
        return fullPath;
    }

    public void setUrl(String value) {
        this.fullPath = value;
    }

    public String getHashPath() {
        return path;
    }
}
