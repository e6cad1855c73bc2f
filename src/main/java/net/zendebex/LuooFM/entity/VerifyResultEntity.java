/*
 * Holds the outcome of a verification-code check that Gson reads from JSON: a verified flag, a
 * numeric code, tokens, and the phone or email involved. It has only getters, so its values come
 * only from deserialization.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 验证码校验结果.
 */
public class VerifyResultEntity extends ErrorResult {

    @SerializedName("verified")
    private boolean verified;

    @SerializedName("token")
    private String token;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("code")
    private int code;

    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    public boolean isVerified() {
        return verified;
    }

    /**
     * Returns the same verified field as isVerified, so callers may use either name.
     */
    public boolean isSuccess() {
        return verified;
    }

    public String getToken() {
        return token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
