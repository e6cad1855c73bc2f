/*
 * Gson target for one response that bundles six lists (banners, musicians, recommended items,
 * songs, albums and videos) on top of the inherited error fields. Each list has a plain getter,
 * and any list is null when its key is missing from the JSON.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

/**
 * 音乐人首页.
 */
public class MusiciansOverviewEntity extends ErrorResult {

    @SerializedName("banners")
    private List<BannerEntity> banners;

    @SerializedName("musicians")
    private List<MusicianInfoEntity> musicians;

    /**
     * Items use the nested RecommendListEntity.RecommendItem type, the same type that
     * RecommendDetailEntity.toListItem builds.
     */
    @SerializedName("recommends")
    private List<RecommendListEntity.RecommendItem> recommends;

    @SerializedName("songs")
    private List<SongItem> songs;

    @SerializedName("albums")
    private List<AlbumEntity> albums;

    @SerializedName("videos")
    private List<VideoEntity> videos;

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public List<MusicianInfoEntity> getMusicians() {
        return musicians;
    }

    public List<RecommendListEntity.RecommendItem> getRecommends() {
        return recommends;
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

    /**
     * Delegates to the inherited getErrorCode, so getCode and getErrorCode return the same value.
     */
    public int getCode() {
        return getErrorCode();
    }
}
