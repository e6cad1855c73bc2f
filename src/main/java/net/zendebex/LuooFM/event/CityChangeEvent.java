package net.zendebex.LuooFM.event;

/*
 * 切换城市的消息
 */
public class CityChangeEvent {
}
