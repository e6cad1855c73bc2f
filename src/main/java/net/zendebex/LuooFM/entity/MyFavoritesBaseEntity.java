/*
 * Generic paged list made of the "data" array and a "pager" object, on top of the inherited error
 * fields.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

/**
 * 收藏列表.
 */
public class MyFavoritesBaseEntity<T> extends ErrorResult {

    /**
     * Gson only yields T elements when given the full generic type, for example through a
     * TypeToken.
     */
    @SerializedName("data")
    private List<T> list;

    @SerializedName("pager")
    private Pager pager;

    public List<T> getList() {
        return list;
    }

    /**
     * Alias of getList.
     */
    public List<T> getData() {
        return list;
    }

    public Pager getPager() {
        return pager;
    }
}
