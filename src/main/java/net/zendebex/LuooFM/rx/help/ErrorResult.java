/*
 * Holds the error_code and error_msg fields that Gson reads from a server reply.
 */
package net.zendebex.LuooFM.rx.help;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端返回结果的基类: 错误码 (0 为成功) 和错误信息.
 */
public class ErrorResult {

    /**
     * A reply without error_code leaves this at the int default 0.
     */
    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("error_msg")
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorResult{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
