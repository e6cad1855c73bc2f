/*
 * Paged venue list with SiteItemEntity entries from "data", a Pager and a separate "url" string,
 * on top of the inherited error fields.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class SiteListEntity extends ErrorResult {

    @SerializedName("url")
    private String url;

    @SerializedName("data")
    private List<SiteItemEntity> data;

    @SerializedName("pager")
    private Pager pager;

    public String getUrl() {
        return url;
    }

    public List<SiteItemEntity> getData() {
        return data;
    }

    public Pager getPager() {
        return pager;
    }
}
