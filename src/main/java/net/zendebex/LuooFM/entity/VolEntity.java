/*
 * Vol record parsed by Gson that can also pass between Android components as a Parcelable and be
 * shown as a view-pager item through ViewPagerItemDesc. The Parcel constructor and writeToParcel
 * must read and write the same fields in the same order, and CREATOR hands that constructor to the
 * framework. getTitle builds a display title from volNumber and the raw title, while the
 * interface's subtitle, description and image URL are always null here. Several getters are
 * aliases that read the same field.
 */
package net.zendebex.LuooFM.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.interfaces.ViewPagerItemDesc;

public class VolEntity implements Parcelable, ViewPagerItemDesc {
    @SerializedName("vol_id") private long volId;
    @SerializedName("number") private int number;
    @SerializedName("title") private String title;
    @SerializedName("covers") private Cover covers;
    @SerializedName("content") private String content;
    @SerializedName("content_html") private String contentHtml;
    @SerializedName("summary") private String summary;
    @SerializedName("create_time") private long createTime;
    @SerializedName("comments_count") private int commentsCount;
    @SerializedName("favs_count") private int favsCount;
    @SerializedName("vol_number") private String volNumber;
    /**
     * is_free and is_trial arrive as ints, not booleans, and getFreeFlag and getTrialFlag return
     * them unchanged.
     */
    @SerializedName("is_free") private int freeFlag;
    @SerializedName("is_trial") private int trialFlag;
    @SerializedName("tags") private List<Tag> tags;
    @SerializedName("thank_enabled") private int thankEnabled;

    public VolEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; volNumber sits after summary
     * and before createTime in both, and moving a call in only one place shifts every later value.
     */
    protected VolEntity(Parcel in) {
        volId = in.readLong();
        number = in.readInt();
        title = in.readString();
        covers = in.readParcelable(Cover.class.getClassLoader());
        content = in.readString();
        contentHtml = in.readString();
        summary = in.readString();
        volNumber = in.readString();
        createTime = in.readLong();
        commentsCount = in.readInt();
        favsCount = in.readInt();
        freeFlag = in.readInt();
        trialFlag = in.readInt();
        // tags is filled into a new ArrayList, so after unparcelling it is never the sender's list
        // object.
        tags = new ArrayList<>();
        in.readList(tags, Tag.class.getClassLoader());
        thankEnabled = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray sizes arrays of
     * the type.
     */
    public static final Creator<VolEntity> CREATOR = new Creator<VolEntity>() {
        @Override
        public VolEntity createFromParcel(Parcel in) {
            return new VolEntity(in);
        }

        @Override
        public VolEntity[] newArray(int size) {
            return new VolEntity[size];
        }
    };

    public String getContentHtml() {
        return contentHtml;
    }

    public int getTrialFlag() {
        return trialFlag;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getFavsCount() {
        return favsCount;
    }

    public String getSummary() {
        return summary;
    }

    public long getVolId() {
        return volId;
    }

    public int getNumber() {
        return number;
    }

    public String getRawTitle() {
        return title;
    }

    @Override
    public Cover getCover() {
        return covers;
    }

    @Override
    public String getTitle() {
        // Concatenates without checks, e.g. volNumber "900" and title "Rain" give "vol.900 Rain";
        // getRawTitle returns the title alone.
        return "vol." + volNumber + " " + title;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }


    public Cover getCoverImage() {
        return covers;
    }

    public int getFreeFlag() {
        return freeFlag;
    }


    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(volId);
        dest.writeInt(number);
        dest.writeString(title);
        // covers is written as a nested Parcelable, which needs Cover to implement Parcelable, and
        // pairs with readParcelable using Cover's class loader.
        dest.writeParcelable(covers, flags);
        dest.writeString(content);
        dest.writeString(contentHtml);
        dest.writeString(summary);
        dest.writeString(volNumber);
        dest.writeLong(createTime);
        dest.writeInt(commentsCount);
        dest.writeInt(favsCount);
        dest.writeInt(freeFlag);
        dest.writeInt(trialFlag);
        dest.writeList(tags);
        dest.writeInt(thankEnabled);
    }

    public Cover getCovers() {
        return covers;
    }

    public long getId() {
        return volId;
    }

    public String getVolNumber() {
        return volNumber;
    }

    public int getCommentCount() {
        return commentsCount;
    }

    public int getFavCount() {
        return favsCount;
    }

    public long getDate() {
        return createTime;
    }

    public int getThankEnabled() {
        return thankEnabled;
    }
}
