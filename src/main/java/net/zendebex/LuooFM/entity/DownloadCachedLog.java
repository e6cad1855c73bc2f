/*
 * Carries the app and resource ids, the source ids and the quality of a cached download; Gson
 * writes each field under its snake_case key.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 下载缓存入参
 */
public class DownloadCachedLog {

    /**
     * 应用id
     */
    @SerializedName("app_id")
    private int appId;

    /**
     * 资源id
     */
    @SerializedName("res_id")
    private long resId;

    /**
     * 来源app id
     */
    @SerializedName("from_app_id")
    private int fromAppId;

    /**
     * 来源资源id
     */
    @SerializedName("from_res_id")
    private long fromResId;

    @SerializedName("quality")
    private int quality;

    /**
     * The five values are fixed here, because the class has no setters or getters.
     */
    public DownloadCachedLog(int appId, long resId, int fromAppId, long fromResId, int quality) {
        this.appId = appId;
        this.resId = resId;
        this.fromAppId = fromAppId;
        this.fromResId = fromResId;
        this.quality = quality;
    }
}
