package net.zendebex.LuooFM.event;

/*
 * 切换语言的消息
 */
public class LanguageChangeEvent {
}
