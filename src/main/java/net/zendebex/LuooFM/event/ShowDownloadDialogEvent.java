/*
 * Carries a download id that can be read and written under two pairs of accessor names, while a
 * static counter tracks how many events have been built.
 */
package net.zendebex.LuooFM.event;

/*
 * 显示下载对话框
 */
public class ShowDownloadDialogEvent {

    /**
     * Shared by all instances and raised once per constructor call; nothing in this class lowers
     * it, and the increment is not synchronized.
     */
    public static int instanceCount = 0;

    private long downloadId;

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public ShowDownloadDialogEvent(long downloadId) {
        instanceCount++;
        this.downloadId = downloadId;
    }

    /**
     * An alias for getDownloadId; setId likewise writes the same downloadId field.
     */
    public long getId() {
        return downloadId;
    }

    public void setId(long id) {
        this.downloadId = id;
    }
}
