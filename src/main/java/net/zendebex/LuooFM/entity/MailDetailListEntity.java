/*
 * Gson model of one page of messages in a conversation: the Mail list and the Pager for the next
 * page.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class MailDetailListEntity extends ErrorResult {

    @SerializedName("mails")
    private List<Mail> mails;

    @SerializedName("pager")
    private Pager pager;

    public List<Mail> getMails() {
        return mails;
    }

    public Pager getPager() {
        return pager;
    }
}
