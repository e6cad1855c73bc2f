/*
 * Local holder for a third-party login result, with no @SerializedName keys. Each field has one
 * setter and one or two getters, often under different names.
 */
package net.zendebex.LuooFM.entity;

import java.io.Serializable;

/**
 * 第三方登录信息 (本地).
 */
public class OauthEntity implements Serializable {

    private String type;

    private String token;

    private String userId;

    private String nickname;

    private String avatar;

    public String getType() {
        return type;
    }

    /**
     * Returns the same field as getType.
     */
    public String getPlatform() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    /**
     * Same value as getToken.
     */
    public String getAccessToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Same value as getUserId.
     */
    public String getOpenId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Writes the nickname field, which is read back with getNickname.
     */
    public void setUserName(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Writes the avatar field, which is read back with getAvatar.
     */
    public void setUserIcon(String avatar) {
        this.avatar = avatar;
    }
}
