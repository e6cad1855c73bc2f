package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class FindOverviewEntity extends ErrorResult {

    @SerializedName("banners")
    private List<BannerEntity> banners;

    @SerializedName("indie")
    private Indie indie;

    @SerializedName("musics")
    private List<RecommendListEntity.RecommendItem> musics;

    @SerializedName("songs")
    private List<SongItem> songs;

    @SerializedName("vols")
    private List<VolContentItem> vols;

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public Indie getIndie() {
        return indie;
    }

    public List<RecommendListEntity.RecommendItem> getMusics() {
        return musics;
    }

    public List<SongItem> getSongs() {
        return songs;
    }

    public List<VolContentItem> getVols() {
        return vols;
    }

    public static class Indie {

        @SerializedName("indie_id")
        private long indieId;

        @SerializedName("name")
        private String name;

        @SerializedName("desc")
        private String desc;

        @SerializedName("covers")
        private Cover covers;

        public long getIndieId() {
            return indieId;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public Cover getCovers() {
            return covers;
        }
    }
}
