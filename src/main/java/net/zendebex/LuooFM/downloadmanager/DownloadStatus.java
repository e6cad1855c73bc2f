/*
 * Empty annotation type: declares no elements, targets or retention.
 */
package net.zendebex.LuooFM.downloadmanager;

public @interface DownloadStatus {
}
