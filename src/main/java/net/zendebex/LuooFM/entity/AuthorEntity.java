/*
 * An author record read by Gson from the named keys, with id and uid kept as separate values. It
 * offers only getters, so code outside the parser reads the fields but cannot set them.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

public class AuthorEntity {

    @SerializedName("id")
    private long id;

    @SerializedName("uid")
    private long uid;

    @SerializedName("name")
    private String name;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("desc")
    private String desc;

    @SerializedName("sign")
    private String sign;

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDesc() {
        return desc;
    }

    public String getSign() {
        return sign;
    }
}
