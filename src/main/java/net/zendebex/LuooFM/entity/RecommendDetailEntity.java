/*
 * Detail response for one song recommendation, holding the recommendation record, the song, its
 * tags, two counters and the ids of the neighbouring songs, on top of the inherited error fields.
 * toListItem copies part of this into a RecommendListEntity.RecommendItem.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.io.Serializable;
import java.util.List;

/**
 * 单曲推荐详情.
 */
public class RecommendDetailEntity extends ErrorResult implements Serializable {

    @SerializedName("recommend")
    private Recommend recommend;

    @SerializedName("song")
    private SongItem song;

    @SerializedName("tags")
    private List<Tag> tags;

    @SerializedName("comments_count")
    private int commentCount;

    @SerializedName("favs_count")
    private int favCount;

    /**
     * Ids of the next and previous songs. They are primitive longs, so a missing key reads as 0.
     */
    @SerializedName("next")
    private long nextSongId;

    @SerializedName("prev")
    private long prevSongId;

    public Recommend getRecommend() {
        return recommend;
    }

    public SongItem getSong() {
        return song;
    }

    /**
     * Alias of getSong.
     */
    public SongItem getSongItem() {
        return song;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getFavCount() {
        return favCount;
    }

    /**
     * Lets a local change to the favourite count be kept; toListItem copies whatever value is
     * current.
     */
    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public long getNextSongId() {
        return nextSongId;
    }

    public long getPrevSongId() {
        return prevSongId;
    }

    /**
     * Same result as toListItem.
     */
    public static RecommendListEntity.RecommendItem toListEntity(RecommendDetailEntity entity) {
        return toListItem(entity);
    }

    /**
     * Requires getRecommend() to be non-null, otherwise recommend.getId() throws
     * NullPointerException. It copies song, tags and fav count from the entity, and id, song id,
     * type and remark from the nested Recommend. Comment count, neighbour ids, title, cover,
     * musician id and is_first are not carried over, and a new item is built on each call.
     */
    public static RecommendListEntity.RecommendItem toListItem(RecommendDetailEntity entity) {
        Recommend recommend = entity.getRecommend();
        RecommendListEntity.RecommendItem item = new RecommendListEntity.RecommendItem();
        item.setSingle(entity.getSong());
        item.setTags(entity.getTags());
        item.setRecommendId(recommend.getId());
        item.setSingleId(recommend.getSongId());
        item.setType(recommend.getType());
        item.setRemark(recommend.getContent());
        item.setFavsCount(entity.getFavCount());
        return item;
    }

    /**
     * Nested Serializable record whose getter names differ from the JSON keys: "remark" is read by
     * getContent, "indie_id" by getMusicianId and "covers" by getCover.
     */
    public static class Recommend implements Serializable {

        @SerializedName("recommend_id")
        private long id;

        @SerializedName("single_id")
        private long songId;

        @SerializedName("type")
        private int type;

        @SerializedName("title")
        private String title;

        @SerializedName("covers")
        private Cover covers;

        @SerializedName("remark")
        private String content;

        @SerializedName("indie_id")
        private long musicianId;

        /**
         * isStarting reads the JSON "is_first" flag, which is false when the key is absent.
         */
        @SerializedName("is_first")
        private boolean starting;

        public long getId() {
            return id;
        }

        public long getSongId() {
            return songId;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public Cover getCover() {
            return covers;
        }

        public String getContent() {
            return content;
        }

        public long getMusicianId() {
            return musicianId;
        }

        public boolean isStarting() {
            return starting;
        }
    }
}
