package net.zendebex.LuooFM.event;

/*
 * 发表状态Event
 */
public class AddForumStateEvent {
}
