/*
 * A mutable holder for a message type, state and id; the type and state can each be read through
 * two getter names that return the same field.
 */
package net.zendebex.LuooFM.event;

import android.support.annotation.NonNull;

/*
 * 消息状态更新
 */
public class MessageStateEvent {

    @NonNull
    private int msgType;

    @NonNull
    private int msgState;

    /**
     * Private, with no setter and no assigning constructor in this class.
     */
    private long msgId;

    public int getMsgType() {
        return msgType;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getMsgState() {
        return msgState;
    }

    public int getType() {
        return msgType;
    }

    /**
     * Writes msgType, so both getMsgType and getType see the new value.
     */
    public void setType(int type) {
        this.msgType = type;
    }

    public int getState() {
        return msgState;
    }

    /**
     * Writes msgState, so both getMsgState and getState see the new value.
     */
    public void setState(int state) {
        this.msgState = state;
    }
}
