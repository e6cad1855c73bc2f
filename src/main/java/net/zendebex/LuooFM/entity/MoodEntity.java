/*
 * Gson maps a mood entry's id, content and creation time onto this ErrorResult subclass, which can
 * also be Java-serialized.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.zendebex.LuooFM.rx.help.ErrorResult;

public class MoodEntity extends ErrorResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("mood_id")
    private String moodId;

    @SerializedName("content")
    private String content;

    /**
     * The creation time is kept as the string sent in the response; nothing here parses it.
     */
    @SerializedName("create_time")
    private String createTime;

    public String getContent() {
        return content;
    }

    public String getMoodId() {
        return moodId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
