/*
 * Gson model of a musician page: the info block, songs, albums, videos, a link and a Supports
 * block. Supports holds a total count and a list of Supporter entries, each with a user id,
 * avatar, nickname, time and support type. Only Supporter has setters, and every other field is
 * set only by parsing.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class MusicianDetailEntity extends ErrorResult {

    @SerializedName("info")
    private MusicianInfoEntity info;

    @SerializedName("songs")
    private List<SongItem> songs;

    @SerializedName("albums")
    private List<AlbumEntity> albums;

    @SerializedName("videos")
    private List<VideoEntity> videos;

    @SerializedName("supports")
    private Supports supports;

    @SerializedName("url")
    private String url;

    public MusicianInfoEntity getInfo() {
        return info;
    }

    /**
     * Returns info, the same value as getInfo.
     */
    public MusicianInfoEntity getMusician() {
        return info;
    }

    public List<SongItem> getSongs() {
        return songs;
    }

    public List<AlbumEntity> getAlbums() {
        return albums;
    }

    public List<VideoEntity> getVideos() {
        return videos;
    }

    public Supports getSupports() {
        return supports;
    }

    public String getUrl() {
        return url;
    }

    public static class Supports {

        /**
         * Parsed apart from supporters, and nothing here ties it to supporters.size().
         */
        @SerializedName("count")
        private int count;

        @SerializedName("supporters")
        private List<Supporter> supporters;

        public int getCount() {
            return count;
        }

        public List<Supporter> getSupporters() {
            return supporters;
        }
    }

    /**
     * One supporter entry. setUserId and setAvatar let a caller fill one without parsing.
     */
    public static class Supporter {

        @SerializedName("id")
        private long id;

        @SerializedName("user_id")
        private long userId;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("nickname")
        private String nickname;

        @SerializedName("support_time")
        private long supportTime;

        /**
         * Raw integer from support_type, 0 when the key is missing.
         */
        @SerializedName("support_type")
        private int supportType;

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * Returns the same avatar string as getAvatar.
         */
        public String getAvatarUrl() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public long getSupportTime() {
            return supportTime;
        }

        public int getSupportType() {
            return supportType;
        }
    }
}
