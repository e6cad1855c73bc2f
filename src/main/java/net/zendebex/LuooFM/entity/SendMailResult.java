/*
 * Response to a mail request that carries the id read from the mail_id key, plus the error fields
 * inherited from ErrorResult.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 邮件状态
 * ================================================
 */
public class SendMailResult extends ErrorResult{

    @SerializedName("mail_id")
    private long mailId;

    public long getMailId() {
        return mailId;
    }
}
