/*
 * Gson model of a page of essays by one author, with the author's totals and the Pager for the
 * next page.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class EssayListEntity extends ErrorResult {

    @SerializedName("essays")
    private List<EssayItemEntity> essays;

    @SerializedName("author")
    private AuthorEntity author;

    @SerializedName("essay_count")
    private int essayCount;

    @SerializedName("read_count")
    private int readCount;

    @SerializedName("pager")
    private Pager pager;

    public List<EssayItemEntity> getEssays() {
        return essays;
    }

    /**
     * getEssays, getItems and getData all return the same list, so a change made through one shows
     * in the others.
     */
    public List<EssayItemEntity> getItems() {
        return essays;
    }

    public List<EssayItemEntity> getData() {
        return essays;
    }

    public AuthorEntity getAuthor() {
        return author;
    }

    public int getEssayCount() {
        return essayCount;
    }

    public int getReadCount() {
        return readCount;
    }

    /**
     * Returns read_count, because the list has no separate view count.
     */
    public int getViewCount() {
        return readCount;
    }

    public Pager getPager() {
        return pager;
    }
}
