/*
 * A checked exception that pairs a message with an int error code; the code is given directly,
 * read from an ErrorResult, or set to a fixed default.
 */
package net.zendebex.LuooFM.exception;

import net.zendebex.LuooFM.enums.ErrorCode;
import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 服务端错误码异常类
 */
public class LuooException extends Exception {

    @ErrorCode
    private int errorCode;

    public LuooException(@ErrorCode int errorCode, String msg) {
        // Also attaches a new Throwable with the same message as the cause, so getCause is
        // non-null only for this constructor.
        super(msg, new Throwable(msg));
        this.errorCode = errorCode;
    }

    /**
     * Takes both the message and the code from the ErrorResult, with no cause attached.
     */
    public LuooException(ErrorResult errorResult) {
        super(errorResult.getErrorMessage());
        this.errorCode = errorResult.getErrorCode();
    }

    /**
     * Uses -1111 as the error code when the caller supplies none.
     */
    public LuooException(String msg) {
        super(msg);
        this.errorCode = -1111;
    }

    /**
     * Produces output such as LuooException{errorCode=-1111 , message=text}.
     */
    @Override
    public String toString() {

        return "LuooException{" +
                "errorCode=" + errorCode
                + " , message=" + getMessage()
                + "}";
    }

    @ErrorCode
    public int getErrorCode() {
        return errorCode;
    }
}
