/*
 * Paged notice list with NoticeItem entries from the "data" key and a Pager, on top of the
 * inherited error fields.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class NoticeListEntity extends ErrorResult {

    @SerializedName("data")
    private List<NoticeItem> list;

    @SerializedName("pager")
    private Pager pager;

    public List<NoticeItem> getList() {
        return list;
    }

    public Pager getPager() {
        return pager;
    }
}
