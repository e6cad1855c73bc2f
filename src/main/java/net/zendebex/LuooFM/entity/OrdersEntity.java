/*
 * Paged list of orders, each holding its own song list, plus the inherited error fields.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

/**
 * 已购订单.
 */
public class OrdersEntity extends ErrorResult {

    @SerializedName("orders")
    private List<OrderItem> orderItems;

    @SerializedName("pager")
    private Pager pager;

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public Pager getPager() {
        return pager;
    }

    /**
     * Delegates to the inherited getErrorCode, so both return the same value.
     */
    public int getCode() {
        return getErrorCode();
    }

    /**
     * One order. Only its "songs" array is mapped.
     */
    public static class OrderItem {

        @SerializedName("songs")
        private List<SongItem> songs;

        public List<SongItem> getSongs() {
            return songs;
        }
    }
}
