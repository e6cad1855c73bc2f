/*
 * Gson data holder for the discover screen, with separate lists for top banners, bottom banners,
 * volumes, packages and featured comments. It has getters only, and a list whose JSON key is
 * missing stays null, so callers must check it before iterating.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发现界面主要数据内容
 * ================================================
 */
public class RecommendationEntity {

    /**
     * 顶部广告
     */
    @SerializedName("banners")
    private List<BannerEntity> banners;

    /**
     * 底部广告
     */
    @SerializedName("bottom_banners")
    private List<BannerEntity> bottomBanners;

    /**
     * 过刊&最新期刊
     */
    @SerializedName("vols")
    private List<VolEntity> vols;

    /**
     * 特辑
     */
    @SerializedName("packages")
    private List<VolPackageInfoEntity> packages;

    /**
     * 精彩评论
     */
    @SerializedName("comments")
    private List<CommentEntity> comments;

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public List<BannerEntity> getBottomBanners() {
        return bottomBanners;
    }

    public List<VolEntity> getVols() {
        return vols;
    }

    public List<VolPackageInfoEntity> getPackages() {
        return packages;
    }

    public List<CommentEntity> getComments() {
        return comments;
    }
}
