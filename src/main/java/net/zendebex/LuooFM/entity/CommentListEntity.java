/*
 * Gson model of one page of comments: the CommentEntity list, the Pager for the next request and
 * the From block for the content they belong to.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class CommentListEntity extends ErrorResult {

    @SerializedName("comments")
    private List<CommentEntity> comments;

    @SerializedName("pager")
    private Pager pager;

    @SerializedName("from")
    private From from;

    public List<CommentEntity> getComments() {
        return comments;
    }

    public Pager getPager() {
        return pager;
    }

    public From getFrom() {
        return from;
    }

    /**
     * 评论所属的内容.
     */
    public static class From {

        /**
         * Together with type, this names the commented content. Both default to 0 when their keys
         * are missing.
         */
        @SerializedName("id")
        private long id;

        @SerializedName("type")
        private int type;

        @SerializedName("tag")
        private String tag;

        @SerializedName("description")
        private String description;

        public long getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTag() {
            return tag;
        }

        public String getDescription() {
            return description;
        }
    }
}
