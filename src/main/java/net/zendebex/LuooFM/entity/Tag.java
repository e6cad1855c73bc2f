/*
 * Holds one tag with an optional list of child tags in sons, read by Gson and passed between
 * components as a Parcelable. getLocalizedName chooses between alias and name from the language of
 * the given context, and getDisplayName and getTypeName both return that same choice. Several
 * getters are alternate names for the same fields, such as getId for tagId, getType for typeId and
 * getCoverUrl for cover.
 */
package net.zendebex.LuooFM.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 标签实体
 */

public class Tag extends ErrorResult implements Parcelable {

    @SerializedName("alias")
    private String alias;

    @SerializedName("tag_id")
    private long tagId;
    @SerializedName("name")
    private String name;
    @SerializedName("cover")
    private String cover;
    @SerializedName("type_id")
    private long typeId;
    @SerializedName("children_id")
    private String childrenId;
    /**
     * Child tags of the same type, parceled recursively through writeList and readList.
     */
    @SerializedName("son")
    private List<Tag> sons;

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public List<Tag> getSons() {
        return sons;
    }

    /**
     * Leaves out sons, so nested tags are not printed.
     */
    @Override
    public String toString() {
        return "Tag{" +
                "alias='" + alias + '\'' +
                ", tagId=" + tagId +
                ", name='" + name + '\'' +
                ", cover='" + cover + '\'' +
                ", typeId='" + typeId + '\'' +
                ", childrenId='" + childrenId + '\'' +
                '}';
    }

    public String getChildrenId() {
        return childrenId;
    }

    /**
     * Picks alias when the locale's language is English (en, en_US, en_GB ...); every other
     * locale gets name.
     */
    public String getLocalizedName(Context context) {
        // The language comes from the configuration of the context passed in, so the result
        // follows that context's resources.
        boolean isEn = context.getResources().getConfiguration().locale.getLanguage().equals(Locale.ENGLISH.getLanguage());
        return isEn ? getAlias() : getName();
    }

    public Tag() {
    }

    /**
     * Field order must match writeToParcel: tagId, name, alias, cover, childrenId, typeId, then
     * sons.
     */
    protected Tag(Parcel in) {
        this.tagId = in.readLong();
        this.name = in.readString();
        this.alias = in.readString();
        this.cover = in.readString();
        this.childrenId = in.readString();
        this.typeId = in.readLong();
        // readList appends into this fresh list, so sons written as null comes back as an empty
        // list.
        this.sons = new ArrayList<>();
        in.readList(this.sons, Tag.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes sons last; each child is itself written through this same method.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.tagId);
        dest.writeString(this.name);
        dest.writeString(this.alias);
        dest.writeString(this.cover);
        dest.writeString(this.childrenId);
        dest.writeLong(this.typeId);
        dest.writeList(this.sons);
    }

    public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
        public Tag createFromParcel(Parcel source) {return new Tag(source);}

        public Tag[] newArray(int size) {return new Tag[size];}
    };

    public long getId() {
        return tagId;
    }

    public long getType() {
        return typeId;
    }

    public String getCoverUrl() {
        return cover;
    }

    public void setCoverUrl(String value) {
        this.cover = value;
    }

    /**
     * Both getDisplayName and getTypeName return the localized name, so they always give the same
     * string.
     */
    public String getDisplayName(Context context) {
        return getLocalizedName(context);
    }

    public String getTypeName(Context context) {
        return getLocalizedName(context);
    }
}
