package net.zendebex.LuooFM.event;

/*
 * 消息状态更新
 */
public class MsgReadEvent {
}
