/*
 * Gson maps a single essay response onto this class: the essay itself, its author, attached
 * singles, related essays, comment and favourite counts, and a link. Every field is read-only
 * except favsCount.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 单篇lof.
 */
public class EssayDetailEntity extends ErrorResult {

    @SerializedName("essay")
    private EssayItemEntity essay;

    @SerializedName("author")
    private AuthorEntity author;

    @SerializedName("singles")
    private List<SongItem> singles;

    @SerializedName("relation")
    private List<EssayItemEntity> relation;

    @SerializedName("comments_count")
    private int commentsCount;

    @SerializedName("favs_count")
    private int favsCount;

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public AuthorEntity getAuthor() {
        return author;
    }

    public EssayItemEntity getEssay() {
        return essay;
    }

    public List<SongItem> getSingles() {
        return singles;
    }

    public List<EssayItemEntity> getRelation() {
        return relation;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getFavsCount() {
        return favsCount;
    }

    /**
     * The only setter. It lets callers overwrite the favourite count held in this object, while
     * every other field stays as deserialized.
     */
    public void setFavsCount(int favsCount) {
        this.favsCount = favsCount;
    }
}
