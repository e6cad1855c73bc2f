/*
 * Reacts to the user's network choice before caching a song. Choosing Wi-Fi does nothing here,
 * while choosing mobile data saves the song through DownloadHelper and, when that succeeds,
 * uploads one cached-download log entry with both scheduling steps on the io scheduler. A failed
 * save only shows the download_failed toast.
 */
package net.zendebex.LuooFM.activity.base;

import com.orhanobut.logger.Logger;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.entity.DownloadCachedLog;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.listener.OnSelectedNetworkListener;

import rx.schedulers.Schedulers;

class BaseFragmentActivity$2 implements OnSelectedNetworkListener {

    final BaseFragmentActivity activity;
    final SongItem item;
    final long volId;
    final boolean showToast;

    BaseFragmentActivity$2(BaseFragmentActivity activity, SongItem item, long volId, boolean showToast) {
        this.activity = activity;
        this.item = item;
        this.volId = volId;
        this.showToast = showToast;
    }

    @Override
    public void onWifiSelected() {

    }

    @Override
    public void onMobileSelected() {
        // A return above zero counts as success; zero or a negative value falls through to the
        // failure toast.
        if (DownloadHelper.saveSong(item, 0, volId) > 0) {
            if (showToast)
                activity.showToastRes(R.string.toast_add_song_caching);

            // The array holds a single entry whose last argument is 1. The result and any error
            // are only logged, with the error text taken from the cause when there is one, so an
            // upload failure never reaches the user.
            ApiPostServiceV3.uploadDownloadCachedLogs(new DownloadCachedLog[]{
                    new DownloadCachedLog(item.getAppId(), item.getMaxId(), item.getSourceType(), item.getSourceId(), 1)
            })
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> Logger.d((Object) ("uploadDownloadLog:" + result)),
                            throwable -> Logger.d((Object) (throwable.getCause() != null
                                    ? throwable.getCause().getMessage() : throwable.getMessage())));
        } else {
            activity.showToastRes(R.string.download_failed);
        }
    }
}
