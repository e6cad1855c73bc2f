/*
 * Gson maps a musician profile onto this class: avatar Cover, key, indie id, name, tags, support
 * count, intro and description. Only key has a setter; every other field comes from JSON.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 音乐人信息对象.
 */

public class MusicianInfoEntity {

    /**
     * avatars.
     */
    @SerializedName("avatars")
    private Cover avatars;

    /**
     * key.
     */
    @SerializedName("key")
    private String key;

    /**
     * indie Id.
     */
    @SerializedName("indie_id")
    private int indieId;

    /**
     * name.
     */
    @SerializedName("name")
    private String name;

    /**
     * 标签.
     */
    @SerializedName("tags")
    private List<Tag> tags;

    /**
     * Count from the "support_count" key, returned unchanged by getSupportCount.
     */
    @SerializedName("support_count")
    private int supportCount;

    /**
     * intro.
     */
    @SerializedName("intro")
    private String intro;

    /**
     * 描述.
     */
    @SerializedName("desc")
    private String desc;

    public String getKey() {
        return key;
    }

    /**
     * Replaces the key read from JSON; this is the only field callers can change.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getIntro() {
        return intro;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * indieId is an int here, while AlbumDetailEntity.Info stores indie_id as a long.
     */
    public int getIndieId() {
        return indieId;
    }

    public String getName() {
        return name;
    }

    public Cover getAvatars() {
        return avatars;
    }

    public int getSupportCount() {
        return supportCount;
    }

    @Override
    public String toString() {
        return "MusicianInfoEntity{" +
                "avatars=" + avatars +
                ", key='" + key + '\'' +
                ", indieId=" + indieId +
                ", name='" + name + '\'' +
                ", tags=" + tags +
                ", supportCount=" + supportCount +
                ", intro='" + intro + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }

    /**
     * getCover and getAvatar both return the avatars Cover, the same object as getAvatars.
     */
    public Cover getCover() {
        return avatars;
    }

    public Cover getAvatar() {
        return avatars;
    }
}
