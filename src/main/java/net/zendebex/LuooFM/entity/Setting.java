/*
 * Global app settings held as a Gson-mapped object: an image-resolution flag, a locale index, the
 * system config, the image and mp3 hosts, a host id and a song cache limit. Several accessors are
 * second names for the same fields. getLanguage and setLanguage use locale, getConfig and
 * getImageHost return the same values as getConfigEntity and getImgHost, and setQuality writes the
 * low-resolution flag.
 */
package net.zendebex.LuooFM.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * 存储一些全局设置
 * ================================================
 */
public class Setting {

    /**
     * 是否显示低分辨率图片
     */
    @SerializedName("isLowImageResolution")
    private Boolean lowImageResolution = false;

    /**
     * 语言选择
     */
    @SerializedName("locale")
    private int locale = 0;

    @SerializedName("configEntity")
    private SysConfigEntity configEntity;

    @SerializedName("imgHost")
    private String imgHost;

    @SerializedName("mp3HostEntity")
    private Mp3HostEntity mp3HostEntity;

    @SerializedName("hostId")
    private int hostId = 0;

    /**
     * 缓存歌曲数上限
     */
    @SerializedName("cacheLimit")
    private int cacheLimit = 50;

    public Boolean getLowImageResolution() {
        return lowImageResolution;
    }

    public void setLowImageResolution(Boolean lowImageResolution) {
        this.lowImageResolution = lowImageResolution;
    }

    public SysConfigEntity getConfigEntity() {
        return configEntity;
    }

    public int getLocale() {
        return locale;
    }

    public void setLocale(int locale) {
        this.locale = locale;
    }

    public String getImgHost() {
        return imgHost;
    }

    public Mp3HostEntity getMp3HostEntity() {
        return mp3HostEntity;
    }

    public void setMp3HostEntity(Mp3HostEntity mp3HostEntity) {
        this.mp3HostEntity = mp3HostEntity;
    }

    public Setting(Context context) {
    }

    public int getLanguage() {
        return locale;
    }

    public void setLanguage(int value) {
        this.locale = value;
    }

    public int getUpdateLogMode() {
        return locale;
    }

    public int getMessageMode() {
        return locale;
    }

    public SysConfigEntity getConfig() {
        return configEntity;
    }

    public String getImageHost() {
        return imgHost;
    }

    /**
     * Writes lowImageResolution, the same flag that useAlternateCover reads.
     */
    public void setQuality(boolean value) {
        this.lowImageResolution = value;
    }

    /**
     * Reads the low-resolution flag without risk of unboxing: a null Boolean, e.g. when the JSON
     * carries null, gives false instead of a NullPointerException.
     */
    public boolean useAlternateCover() {
        return Boolean.TRUE.equals(lowImageResolution);
    }

    /**
     * There is no setter for this field, so its value changes only through deserialization.
     */
    public int getCacheLimit() {
        return cacheLimit;
    }
}
