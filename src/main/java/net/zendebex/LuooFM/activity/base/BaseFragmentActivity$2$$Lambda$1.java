/*
 * Stateless Action1 that casts each emitted value to UploadDownloadCachedLogResult and hands it to
 * BaseFragmentActivity$2.lambda$null$186; one static instance serves all callers because nothing
 * is captured.
 */
package net.zendebex.LuooFM.activity.base;

import net.zendebex.LuooFM.entity.UploadDownloadCachedLogResult;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$2$$Lambda$1 implements Action1 {
    private static final BaseFragmentActivity$2$$Lambda$1 instance = new BaseFragmentActivity$2$$Lambda$1();

    private BaseFragmentActivity$2$$Lambda$1() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        BaseFragmentActivity$2.lambda$null$186((UploadDownloadCachedLogResult) obj);
    }
}
