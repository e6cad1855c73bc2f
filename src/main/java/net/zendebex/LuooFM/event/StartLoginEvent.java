package net.zendebex.LuooFM.event;

/*
 * 显示登陆界面Event
 */
public class StartLoginEvent {
}
