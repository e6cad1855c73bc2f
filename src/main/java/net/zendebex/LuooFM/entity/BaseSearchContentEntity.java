/*
 * One group of results from the older search interface, read by Gson from the "list" key.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 旧搜索接口的一类结果.
 */
public class BaseSearchContentEntity {

    @SerializedName("list")
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * A single result with a cover, a title, text content and the resource id from "res_id", which
     * getRes_id returns under that same name.
     */
    public static class ListEntity {

        @SerializedName("cover")
        private String cover;

        @SerializedName("title")
        private String title;

        @SerializedName("content")
        private String content;

        @SerializedName("res_id")
        private long res_id;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getRes_id() {
            return res_id;
        }
    }
}
