/*
 * Gson maps the lyric response's "origin" object to the nested Lyric, whose content text is
 * returned by both getContent and getLyric.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 歌词返回数据.
 */
public class LyricEntity extends ErrorResult {

    @SerializedName("origin")
    private Lyric origin;

    /**
     * Null when the response has no "origin" key, since Gson leaves missing fields unset.
     */
    public Lyric getOrigin() {
        return origin;
    }

    /**
     * 具体歌词.
     */
    public static class Lyric {

        @SerializedName("content")
        private String content;

        public String getContent() {
            return content;
        }

        public String getLyric() {
            return content;
        }
    }

}
