/*
 * Serializable holder for a user's id and name, read from the "uid" and "user_name" JSON keys;
 * both fields are read-only.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("uid")
    private long uid;

    @SerializedName("user_name")
    private String userName;

    /**
     * 获取用户id
     *
     * @return uid
     */
    public long getUid() {
        return this.uid;
    }

    /**
     * 获取用户名称
     *
     * @return user name
     */
    public String getUserName() {
        return this.userName;
    }
}
