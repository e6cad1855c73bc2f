/*
 * Gson fills the delete response's status code and message into this ErrorResult subclass; both
 * are read-only.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 删除的返回结果.
 */
public class DeleteResult extends ErrorResult {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
