/*
 * Serializable launch-screen setting with a cover, a link, an int type and three timing values.
 * getImage and getCover return the same Cover.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 启动页配置, 时间为秒.
 */
public class Startup implements Serializable {

    @SerializedName("cover")
    private Cover cover;

    @SerializedName("link")
    private String link;

    @SerializedName("type")
    private int type;

    /**
     * Duration and the start and end times are stored as received; nothing here converts them to
     * milliseconds.
     */
    @SerializedName("duration")
    private long duration;

    @SerializedName("start_time")
    private long startTime;

    @SerializedName("end_time")
    private long endTime;

    public Cover getCover() {
        return cover;
    }

    public Cover getImage() {
        return cover;
    }

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
