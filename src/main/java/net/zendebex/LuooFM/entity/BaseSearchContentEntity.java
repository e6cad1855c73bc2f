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

    public static class ListEntity {

        @SerializedName("app")
        private String app;

        @SerializedName("label")
        private String label;

        @SerializedName("cover")
        private String cover;

        @SerializedName("title")
        private String title;

        @SerializedName("content")
        private String content;

        @SerializedName("res_id")
        private long res_id;

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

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
