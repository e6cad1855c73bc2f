/*
 * Holds one page of recommended items from a Gson-parsed response, together with its pager. It
 * turns a single item into the SongItem used elsewhere: toSongItem takes the item's embedded song
 * and stamps the recommendation's ids, remark and source fields onto it, and toSongList only
 * forwards to it. RecommendItem carries the per-recommendation data: covers, title, tags, counts,
 * type and the embedded song.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 推荐列表
 * ================================================
 */
public class RecommendListEntity extends ErrorResult {

    @SerializedName("data")
    private List<RecommendItem> items;

    @SerializedName("pager")
    private Pager pager;

    public Pager getPager() {
        return pager;
    }

    public List<RecommendItem> getItems() {
        return items;
    }

    /**
     * Changes and returns the very SongItem held by item, not a copy, so the item sees the new ids
     * afterwards. item.getSingle() must be non-null or the first setter call throws
     * NullPointerException. The recommend id is stored as its decimal string, e.g. 1024 becomes
     * "1024".
     */
    public static SongItem toSongItem(RecommendListEntity.RecommendItem item) {
        SongItem songItem = item.getSingle();
        songItem.setSingleId(item.getSingleId());
        // Type 1 gives app id 19, and every other type gives 3. For example, type 2 yields 3.
        songItem.setAppId(item.getType() == 1 ? 19 : 3);
        songItem.setRecommendId(String.valueOf(item.getRecommendId()));
        // Source type is always 3 for items built here, whatever the item's type.
        songItem.setSourceType(3);
        songItem.setRemark(item.getRemark());
        songItem.setIndieId(item.getIndieId());
        return songItem;
    }

    /**
     * Marked Serializable, so every field type it holds must also be serializable for Java
     * serialization of an item to succeed.
     */
    public static class RecommendItem implements Serializable {

        @SerializedName("covers")
        private Cover covers;

        @SerializedName("recommend_id")
        private long recommendId;

        @SerializedName("title")
        private String title;

        @SerializedName("indie_id")
        private long indieId;

        @SerializedName("single_id")
        private long singleId;

        @SerializedName("remark")
        private String remark;

        @SerializedName("type")
        private int type;

        /* 评论数 */
        @SerializedName("comments_count")
        private int commentsCount;

        /* 赞数 */
        @SerializedName("favs_count")
        private int favsCount;

        @SerializedName("tags")
        private List<Tag> tags;

        @SerializedName("single")
        private SongItem single;

        /**
         * Filled from the JSON key is_first, and stays false when that key is absent.
         */
        @SerializedName("is_first")
        private boolean first;

        public Cover getCovers() {
            return covers;
        }

        public boolean isFirst() {
            return first;
        }

        public SongItem getSingle() {
            return single;
        }

        public void setSingle(SongItem single) {
            this.single = single;
        }

        public List<Tag> getTags() {
            return tags;
        }

        public void setTags(List<Tag> tags) {
            this.tags = tags;
        }

        public long getRecommendId() {
            return recommendId;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Boxes the primitive field into a Long, so the result is never null.
         */
        public Long getIndieId() {
            return indieId;
        }

        public String getRemark() {
            return remark;
        }

        public int getType() {
            return type;
        }

        public long getSingleId() {
            return singleId;
        }


        public int getCommentsCount() {
            return commentsCount;
        }

        public int getFavsCount() {
            return favsCount;
        }

        public void setFavsCount(int favsCount) {
            this.favsCount = favsCount;
        }

        public void setRecommendId(long recommendId) {
            this.recommendId = recommendId;
        }

        public void setSingleId(long singleId) {
            this.singleId = singleId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Gives the same result as toSongItem under a second name.
     */
    public static SongItem toSongList(RecommendListEntity.RecommendItem item) {
        return toSongItem(item);
    }
}
