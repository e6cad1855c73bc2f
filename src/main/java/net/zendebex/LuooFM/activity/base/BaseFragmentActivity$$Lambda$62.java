/*
 * Stateless Action1 that casts each received value to UploadDownloadCachedLogResult and passes it
 * to BaseFragmentActivity.lambda$null$184; because nothing is captured, every factory call reuses
 * one static instance.
 */
package net.zendebex.LuooFM.activity.base;

import net.zendebex.LuooFM.entity.UploadDownloadCachedLogResult;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$62 implements Action1 {
    private static final BaseFragmentActivity$$Lambda$62 instance = new BaseFragmentActivity$$Lambda$62();

    private BaseFragmentActivity$$Lambda$62() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        BaseFragmentActivity.lambda$null$184((UploadDownloadCachedLogResult) obj);
    }
}
