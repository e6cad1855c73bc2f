package net.zendebex.LuooFM.listener;

/**
 * 加载监听
 * 
 */
public interface LoadListener {
}
