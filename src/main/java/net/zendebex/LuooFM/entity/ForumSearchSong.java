/*
 * Describes one song as the forum APIs return it; Gson fills it, and it can be written to and
 * rebuilt from a Parcel. Two factories build it from other sources. fromOnlineSong copies an
 * OnlineSong from the SDK and builds a Cover from its image URLs, while fromSearchItem copies a
 * SearchItemEntity. equals and hashCode use only songId and songType, so two objects with the same
 * id and type match even if their names or URLs differ.
 */
package net.zendebex.LuooFM.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selvanix.sdk.entities.OnlineSong;

import java.io.Serializable;

import net.zendebex.LuooFM.enums.SongType;

/**
 * 论坛接口返回的歌曲实体类.
 */

public class ForumSearchSong implements Parcelable, Serializable {

    /**
     * 歌曲id.
     */
    @SerializedName("songId")
    private long songId;

    /**
     * 歌曲名字.
     */
    @SerializedName("name")
    private String name;

    /**
     * 专辑名.
     */
    @SerializedName("albumName")
    private String albumName;

    /**
     * 封面.
     */
    @SerializedName("cover")
    private Cover cover;

    /**
     * 地址.
     */
    @SerializedName("songUrl")
    private String songUrl;

    /**
     * 演唱.
     */
    @SerializedName("artist")
    private String artist;

    /**
     * 歌曲类型.
     * ${@link SongType}
     */
    @SerializedName("songType")
    @SongType
    private int songType = 0;

    /**
     * Gson and both factories start from this empty object; songType stays 0 unless set.
     */
    public ForumSearchSong() {
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public Cover getCover() {
        return cover;
    }

    public void setCover(Cover cover) {
        this.cover = cover;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public int getSongType() {
        return songType;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public static ForumSearchSong fromOnlineSong(OnlineSong song) {
        ForumSearchSong fss = new ForumSearchSong();
        // Songs built from an OnlineSong are always tagged type 1, whereas fromSearchItem copies
        // the type from the search item.
        fss.setSongType(1);
        fss.setArtist(song.getArtistName());
        fss.setName(song.getSongName());
        fss.setSongId(song.getSongId());
        Cover cover = new Cover();
        // origin and large both take the URL requested with 720, largeLow the one requested with
        // 480, and small the one requested with 160.
        cover.setOrigin(song.getImageUrl(720));
        cover.setLarge(song.getImageUrl(720));
        cover.setLargeLow(song.getImageUrl(480));
        cover.setSmall(song.getImageUrl(160));
        fss.setCover(cover);
        fss.setAlbumName(song.getAlbumName());
        // The address comes from the SDK's listen file; fromSearchItem leaves songUrl and
        // albumName null.
        fss.setSongUrl(song.getListenFile());
        return fss;
    }

    /**
     * 通过 搜索结果对象 返回 歌曲实体.
     *
     * @param e 搜索对象
     * @return 歌曲实体
     */
    public static ForumSearchSong fromSearchItem(SearchItemEntity e) {
        // The search item's content becomes the artist, its title the name and its resId the
        // songId. The Cover object is shared with the item, not copied.
        ForumSearchSong fss = new ForumSearchSong();
        fss.setSongType(e.getSongType());
        fss.setArtist(e.getContent());
        fss.setName(e.getTitle());
        fss.setSongId(e.getResId());
        fss.setCover(e.getCovers());
        return fss;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, including the nested Cover
        // written with writeParcelable.
        dest.writeLong(this.songId);
        dest.writeString(this.name);
        dest.writeString(this.albumName);
        dest.writeParcelable(this.cover, flags);
        dest.writeString(this.songUrl);
        dest.writeString(this.artist);
        dest.writeInt(this.songType);
    }

    protected ForumSearchSong(Parcel in) {
        this.songId = in.readLong();
        this.name = in.readString();
        this.albumName = in.readString();
        // Cover's class loader is passed so readParcelable can find Cover.CREATOR.
        this.cover = in.readParcelable(Cover.class.getClassLoader());
        this.songUrl = in.readString();
        this.artist = in.readString();
        this.songType = in.readInt();
    }

    public static final Parcelable.Creator<ForumSearchSong> CREATOR = new Parcelable.Creator<ForumSearchSong>() {
        public ForumSearchSong createFromParcel(Parcel source) {
            return new ForumSearchSong(source);
        }

        public ForumSearchSong[] newArray(int size) {
            return new ForumSearchSong[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ForumSearchSong that = (ForumSearchSong) o;

        // Only id and type are compared, so the same id under a different songType counts as a
        // different song.
        return songId == that.songId && songType == that.songType;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, then mixes in
        // songType. For songId 5 and songType 1 the result is 31*5+1 = 156.
        int result = (int) (songId ^ (songId >>> 32));
        result = 31 * result + songType;
        return result;
    }

    @Override
    public String toString() {
        return "ForumSearchSong{" +
                "songId=" + songId +
                ", name='" + name + '\'' +
                ", albumName='" + albumName + '\'' +
                ", cover=" + cover +
                ", songUrl='" + songUrl + '\'' +
                ", artist='" + artist + '\'' +
                ", songType=" + songType +
                '}';
    }
}
