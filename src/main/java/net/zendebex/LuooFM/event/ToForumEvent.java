package net.zendebex.LuooFM.event;

/*
 * 去讨论区的Event
 */
public class ToForumEvent {
}
