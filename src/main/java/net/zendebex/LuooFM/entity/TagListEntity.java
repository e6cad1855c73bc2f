/*
 * Paged tag list with one extra tag held apart from "tags", a Pager and the inherited error
 * fields. extraTag is null when absent.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class TagListEntity extends ErrorResult {

    @SerializedName("tags")
    private List<Tag> tags;

    @SerializedName("extra_tag")
    private Tag extraTag;

    @SerializedName("pager")
    private Pager pager;

    public List<Tag> getTags() {
        return tags;
    }

    public Tag getExtraTag() {
        return extraTag;
    }

    public Pager getPager() {
        return pager;
    }
}
