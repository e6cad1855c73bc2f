/*
 * Base class with empty callbacks for each download task event, so a subclass overrides only the
 * events it needs. Every callback receives the task, and onError also receives an error code.
 */
package net.zendebex.LuooFM.downloadmanager;

import android.support.annotation.NonNull;

import net.zendebex.LuooFM.enums.ErrorCode;

public abstract class DownloadListener {

    public void onAdded(DownloadTask task) {}

    public void onPrepare(DownloadTask task) {}

    public void onStart(DownloadTask task) {}

    public void onPause(DownloadTask task) {}

    public void onProgress(DownloadTask task) {}

    public void onCancel(DownloadTask task) {}

    public void onStop(DownloadTask task) {}

    public void onPaused(DownloadTask task) {}

    public void onResumed(DownloadTask task) {}

    public void onCompleted(DownloadTask task) {}

    public void onFailed(DownloadTask task) {}

    public void onCancelled(DownloadTask task) {}

    public void onRemoved(DownloadTask task) {}

    public void onError(@NonNull DownloadTask task, @ErrorCode int error) {}
}
