/*
 * Holds a user's login token data, which Gson fills from the JSON keys token, uid, expire_at and
 * refresh_token through @SerializedName. It extends ErrorResult and is Serializable.
 */
package net.zendebex.LuooFM.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * Login token data of a user as returned by the API.
 */

public class Token extends ErrorResult implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("token")
    private String token;

    @SerializedName("uid")
    private int uid;

    @SerializedName("expire_at")
    private int expireAt;

    @SerializedName("refresh_token")
    private String refreshToken;

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }


    /**
     * Lists all four fields, naming expire_at and refresh_token by their JSON keys.
     */
    @Override
    public String toString() {
        return "Token{" +
                "uid=" + uid +
                ", token='" + token + '\'' +
                ", expire_at=" + expireAt +
                ", refresh_token='" + refreshToken + '\'' +
                '}';
    }
}
