package net.zendebex.LuooFM.downloadmanager;

/**
 *
 * 下载错误码
 *
 */
public @interface DownloadErrorCode {

}
