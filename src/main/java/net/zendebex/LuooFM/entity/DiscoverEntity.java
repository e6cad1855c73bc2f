/*
 * Gson model of the discover response: banners, tags and a paged block of topics. TopicsEntity
 * nests the topic list with its own Pager. Each DataEntity is Serializable, so it can be written
 * with Java serialization, and it implements ViewPagerItemDesc. Several getters on DataEntity are
 * aliases of one field.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.interfaces.ViewPagerItemDesc;
import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.io.Serializable;
import java.util.List;

/**
 * GET /v1/discover.
 */
public class DiscoverEntity extends ErrorResult {

    @SerializedName("banners")
    private List<BannerEntity> banners;

    @SerializedName("tags")
    private List<Tag> tags;

    @SerializedName("topics")
    private TopicsEntity topics;

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public TopicsEntity getTopics() {
        return topics;
    }

    /**
     * Extends ErrorResult like the outer class, so the nested object is parsed with the same base
     * fields.
     */
    public static class TopicsEntity extends ErrorResult {

        @SerializedName("data")
        private List<DataEntity> data;

        @SerializedName("pager")
        private Pager pager;

        public List<DataEntity> getData() {
            return data;
        }

        public Pager getPager() {
            return pager;
        }

        /**
         * One topic. Its fields are set only by parsing, because it has no setters.
         */
        public static class DataEntity implements Serializable, ViewPagerItemDesc {

            @SerializedName("id")
            private long id;

            @SerializedName("title")
            private String title;

            /**
             * The JSON key is covers. getCover and getCovers both return this one object.
             */
            @SerializedName("covers")
            private Cover covers;

            @SerializedName("description")
            private String description;

            @SerializedName("intro")
            private String intro;

            /**
             * Number of volumes in the topic, 0 when the key is missing.
             */
            @SerializedName("vol_count")
            private int volCount;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Returns the title for callers that ask for a name.
             */
            public String getName() {
                return title;
            }

            public Cover getCover() {
                return covers;
            }

            public Cover getCovers() {
                return covers;
            }

            public String getDescription() {
                return description;
            }

            /**
             * No subtitle is parsed, so this always returns null and callers must handle that.
             */
            public String getSubtitle() {
                return null;
            }

            /**
             * No image URL is kept as a string, so this always returns null. The picture is
             * reached through getCover instead.
             */
            public String getImageUrl() {
                return null;
            }

            /**
             * getDesc, getContent and getDescription all return the description field. The intro
             * is a separate key.
             */
            public String getDesc() {
                return description;
            }

            public String getContent() {
                return description;
            }

            public String getIntro() {
                return intro;
            }

            public int getVolCount() {
                return volCount;
            }
        }
    }
}
