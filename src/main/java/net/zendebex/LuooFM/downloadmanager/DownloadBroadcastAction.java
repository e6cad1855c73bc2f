package net.zendebex.LuooFM.downloadmanager;

/**
 * 下载Action
 */
public @interface DownloadBroadcastAction {

}
