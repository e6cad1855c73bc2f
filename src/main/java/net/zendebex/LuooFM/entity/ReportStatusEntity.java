/*
 * Holds an error code, a message and a boolean data flag without extending BaseEntity; isSuccess
 * and isData both return that same flag.
 */
package net.zendebex.LuooFM.entity;

public class ReportStatusEntity {

    private int err_code;
    private String msg;
    private boolean data;

    /**
     * Reads false until setData(true) runs, and err_code is never consulted.
     */
    public boolean isSuccess() {
        return data;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public int getErr_code() {
        return err_code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isData() {
        return data;
    }
}
