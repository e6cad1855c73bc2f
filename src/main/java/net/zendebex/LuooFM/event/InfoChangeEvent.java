package net.zendebex.LuooFM.event;

/*
 * 个人资料信息改变
 */
public class InfoChangeEvent {
}
