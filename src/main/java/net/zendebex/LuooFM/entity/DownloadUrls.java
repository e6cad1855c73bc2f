/*
 * Holds a song's download URL for each quality level, as parsed by Gson, and implements Parcelable
 * so the object can be put in an Intent or Bundle. The fields are written to and read from the
 * Parcel in one fixed order.
 */
package net.zendebex.LuooFM.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 单曲各音质的下载地址.
 */
public class DownloadUrls implements Parcelable {

    @SerializedName("normal")
    private String normalUrl;

    @SerializedName("hq")
    private String hqUrl;

    @SerializedName("sq")
    private String sqUrl;

    public String getNormalUrl() {
        return normalUrl;
    }

    public String getHqUrl() {
        return hqUrl;
    }

    public String getSqUrl() {
        return sqUrl;
    }

    public DownloadUrls() {
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them: normal, hq, sq. Changing one
     * order without the other would swap the URLs.
     */
    protected DownloadUrls(Parcel in) {
        this.normalUrl = in.readString();
        this.hqUrl = in.readString();
        this.sqUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.normalUrl);
        dest.writeString(this.hqUrl);
        dest.writeString(this.sqUrl);
    }

    /**
     * Android looks up this creator by the name CREATOR when it rebuilds the object from a Parcel.
     */
    public static final Parcelable.Creator<DownloadUrls> CREATOR = new Parcelable.Creator<DownloadUrls>() {
        public DownloadUrls createFromParcel(Parcel source) {
            return new DownloadUrls(source);
        }

        public DownloadUrls[] newArray(int size) {
            return new DownloadUrls[size];
        }
    };
}
