package net.zendebex.LuooFM.event;

/*
 * 用户改变的Event
 */
public class UserChangeEvent {
}
