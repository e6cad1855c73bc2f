/*
 * Serializable container for three Weibo-typed objects read from the "weibo", "douban" and "qq"
 * keys; it offers no getters, only a toString that prints all three.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OauthInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("weibo")
    private Weibo weibo;

    @SerializedName("douban")
    private Weibo douban;

    @SerializedName("qq")
    private Weibo qq;

    @Override
    public String toString() {
        return "OauthInfo{" +
                "weibo=" + weibo +
                ", douban=" + douban +
                ", qq=" + qq +
                '}';
    }
}
