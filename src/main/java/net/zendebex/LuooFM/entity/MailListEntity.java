/*
 * Gson model of one page of private-message sessions, each a SessionInfoEntity with ids, nickname,
 * avatar, content, time and status, plus the Pager for the next page.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class MailListEntity extends ErrorResult {

    @SerializedName("sessions")
    private List<SessionInfoEntity> sessions;

    @SerializedName("pager")
    private Pager pager;

    public List<SessionInfoEntity> getSessions() {
        return sessions;
    }

    public Pager getPager() {
        return pager;
    }

    /**
     * 私信会话; status 为 read 或 unread.
     */
    public static class SessionInfoEntity {

        @SerializedName("sess_id")
        private long sessId;

        @SerializedName("to_uid")
        private long toUid;

        @SerializedName("uid")
        private long uid;

        @SerializedName("nickname")
        private String nickname;

        /**
         * The avatar arrives as a Cover object, not as a URL string.
         */
        @SerializedName("avatar")
        private Cover avatar;

        @SerializedName("content")
        private String content;

        @SerializedName("time")
        private long time;

        /**
         * Kept as the string the server sends. setStatus changes it in place without a new
         * request.
         */
        @SerializedName("status")
        private String status;

        public long getSessId() {
            return sessId;
        }

        /**
         * Returns sessId. getUserName likewise returns nickname.
         */
        public long getId() {
            return sessId;
        }

        public long getToUid() {
            return toUid;
        }

        public long getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserName() {
            return nickname;
        }

        public Cover getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
