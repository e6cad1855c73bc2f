package net.zendebex.LuooFM.listener;

/**
 * 播放监听
 * 
 */
public interface OnPlayerListener {
}
