/*
 * Observable.OnSubscribe that captures nothing, and on each subscription gives the subscriber to
 * the static BaseFragmentActivity.subscribeAlbums.
 */
package net.zendebex.LuooFM.activity.base;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class BaseFragmentActivity$$Lambda$2 implements Observable.OnSubscribe {
    /**
     * With no per-use state, every lambdaFactory$ call returns this single shared instance.
     */
    private static final BaseFragmentActivity$$Lambda$2 instance = new BaseFragmentActivity$$Lambda$2();

    private BaseFragmentActivity$$Lambda$2() {
    }

    public static Observable.OnSubscribe lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        BaseFragmentActivity.subscribeAlbums((Subscriber) obj);
    }
}
